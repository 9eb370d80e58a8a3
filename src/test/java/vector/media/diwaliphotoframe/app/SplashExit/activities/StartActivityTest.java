/*
 * Starts whichever activity the manifest names as the launcher and follows the photo pick: a click
 * on the pick button must ask for an image through ACTION_GET_CONTENT, a returned picture must
 * land in SharedAssets.sharedBitmap and open CropImageActivity, and a cancelled pick must change
 * nothing and start nothing. Each launch also writes a PNG of the first screen to
 * target/screenshot.png.
 */
package vector.media.diwaliphotoframe.app.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import vector.media.diwaliphotoframe.app.AppCont.Activity.CropImageActivity;
import vector.media.diwaliphotoframe.app.AppCont.Activity.SharedAssets;
import vector.media.diwaliphotoframe.app.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the manifest's launcher activity; also saves target/screenshot.png of its screen. */
    private Activity launch() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Resolves the launcher through the package manager, so the test follows the manifest
        // instead of naming a class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The decor view has its size after setup, so the shot covers the whole window.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    @Test
    public void aPickedPhotoReachesTheCropScreen() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.pick).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // A 30x20 PNG in the cache is returned as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri to the activity as the picker's answer.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The picture arrives in the shared bitmap at its own 30x20 size.
        assertEquals(30, SharedAssets.sharedBitmap.getWidth());
        assertEquals(20, SharedAssets.sharedBitmap.getHeight());
        assertEquals(new ComponentName(activity, CropImageActivity.class), shadow.getNextStartedActivity().getComponent());
    }

    @Test
    public void cancellingThePickerStaysOnTheScreen() throws Exception {
        Activity activity = launch();
        // Kept so the cancel can be checked by identity: the shared bitmap must not be replaced.
        Bitmap before = SharedAssets.sharedBitmap;
        activity.findViewById(R.id.pick).performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertSame(before, SharedAssets.sharedBitmap);
        assertNull(shadow.getNextStartedActivity());
    }
}
