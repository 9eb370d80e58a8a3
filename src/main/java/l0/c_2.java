package l0;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads pictures into views: c_2.e(context).a(path) makes a request for a picture that a(ImageView)
 * then shows.
 */
public class c_2 {
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 e(Context context) {
        return new c_2(context);
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public j_2<Drawable> a(String path) {
        return new j_2<>(context, path);
    }
}
