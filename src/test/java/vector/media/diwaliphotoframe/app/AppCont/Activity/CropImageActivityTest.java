/*
 * Robolectric tests of the crop screen. A blank 300×200 bitmap is put in SharedAssets before the
 * screen opens. Each test taps ratio or rotate buttons, presses done, and checks the cropped size
 * left in SharedAssets or the highlight colours of the ratio buttons.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vector.media.diwaliphotoframe.app.R;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    private CropImageActivity activity;

    @Before
    public void openWithA300x200Picture() {
        // Set before the activity is built, because the screen reads the picture while it is
        // created.
        SharedAssets.sharedBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
    }

    /**
     * Checks that done opens MainActivity and returns the bitmap the screen left in SharedAssets.
     */
    private Bitmap done() {
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals(new ComponentName(activity, MainActivity.class), shadowOf(activity).getNextStartedActivity().getComponent());
        return SharedAssets.sharedBitmap;
    }

    @Test
    public void squareGivesASquare() {
        // On a 300×200 picture the largest square is limited by the shorter side, giving 200×200.
        activity.findViewById(R.id.lll_1_1).performClick();
        Bitmap cropped = done();
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void sixteenByNineGivesThatRatio() {
        // Keeping the full 300 width, 16:9 needs 300 × 9 / 16 = 168.75 rows, which the screen is
        // expected to round to 169.
        activity.findViewById(R.id.lll_16_9).performClick();
        Bitmap cropped = done();
        assertEquals(300, cropped.getWidth());
        assertEquals(169, cropped.getHeight());
    }

    @Test
    public void originalAfterRotatingRightKeepsTheTurnedPicture() {
        // Turning right swaps 300×200 to 200×300. Tapping Original afterwards drops the earlier
        // 1:1 crop and keeps the whole turned picture.
        activity.findViewById(R.id.lll_1_1).performClick();
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.lll_Original).performClick();
        Bitmap cropped = done();
        assertEquals(200, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }

    @Test
    public void theHighlightFollowsTheLastTap() {
        // Free is highlighted on opening. After two taps only the last button, 9:16, keeps the
        // accent on its label and its icon tint; the buttons tapped earlier go back to white.
        int accent = activity.getResources().getColor(R.color.colorAccent);
        int white = activity.getResources().getColor(R.color.white);
        assertEquals(accent, ((TextView) activity.findViewById(R.id.tv_free)).getCurrentTextColor());
        activity.findViewById(R.id.lll_4_6).performClick();
        activity.findViewById(R.id.lll_9_16).performClick();
        assertEquals(white, ((TextView) activity.findViewById(R.id.tv_free)).getCurrentTextColor());
        assertEquals(white, ((TextView) activity.findViewById(R.id.tv_4_6)).getCurrentTextColor());
        assertEquals(accent, ((TextView) activity.findViewById(R.id.tv_9_16)).getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.ll_9_16)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(white, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.ll_free)).getColorFilter());
    }
}
