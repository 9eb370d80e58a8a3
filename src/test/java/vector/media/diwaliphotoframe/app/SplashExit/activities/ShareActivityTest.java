/*
 * Checks that ShareActivity shows the picture named by FrameEditor.savedImagePath and shares it
 * through a chooser. The test writes a 50x40 JPEG into the app cache, points the static path at
 * it, then checks the shown size, the ACTION_SEND intent inside the chooser, its read-grant flag
 * and that its stream Uri opens to the same picture.
 */
package vector.media.diwaliphotoframe.app.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import vector.media.diwaliphotoframe.app.AppCont.Activity.FrameEditor;
import vector.media.diwaliphotoframe.app.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void showsTheSavedPictureAndSharesIt() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Set before the activity is built, since the picture is already checked right after
        // setup.
        FrameEditor.savedImagePath = saved.getPath();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.shareImage)).getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(40, shown.getHeight());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Masking with the flag checks that it is set whatever other flags are on.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opening the Uri through the content resolver shows it leads to readable content, the
        // same 50-pixel-wide picture.
        try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
            assertEquals(50, BitmapFactory.decodeStream(in).getWidth());
        }
    }
}
