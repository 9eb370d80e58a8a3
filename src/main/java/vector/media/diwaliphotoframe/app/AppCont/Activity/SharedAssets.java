package vector.media.diwaliphotoframe.app.AppCont.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Static handoff of the edited bitmap between screens.
 */
public class SharedAssets {

    // var where user selcted image saved after editng for edit it next screen show same user selected

    public static Bitmap sharedBitmap ;

    /**
     * Creates a new Typeface on every call.
     */
    public static Typeface loadFont(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(),"JosefinSans-Regular.ttf");
    }
}
