/*
 * Drives MainActivity under Robolectric: the filter strip, the strength panel, the light-leak
 * strip, the four adjustment bars and the Done hand-off. What the renderer was handed is read by
 * reflection from gpuImage's private filter group, so these tests depend on the field names
 * filter, filters, opacity and bitmap. Each test starts from a fresh activity over a solid 120x80
 * photo, with both static selection indexes reset to -1 so a pick left by an earlier test cannot
 * carry over.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.List;

import filter.LeakFilter;
import filter.OpacityFilter;
import vector.media.diwaliphotoframe.app.HorizontalListView;
import vector.media.diwaliphotoframe.app.PassThroughFilter;
import vector.media.diwaliphotoframe.app.R;
import vector.media.diwaliphotoframe.app.Touch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private HorizontalListView filterList;

    @Before
    public void openWithAPhoto() {
        MainActivity.selectedFilterIndex = -1;
        MainActivity.selectedLeakIndex = -1;
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF996633);
        SharedAssets.sharedBitmap = photo;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        filterList = activity.findViewById(R.id.hlvFilter);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The steps that the renderer was last handed. */
    private List<?> chain() {
        // The group held by gpuImage keeps its steps in a list, one entry per applied effect.
        Object group = ReflectionHelpers.getField(activity.gpuImage, "filter");
        return ReflectionHelpers.getField(group, "filters");
    }

    private static float opacity(Object step) {
        return ReflectionHelpers.<Float>getField(step, "opacity");
    }

    private Bitmap asset(String folder, int position) throws Exception {
        // Rows follow the order of names listed in the asset folder, so position n is the nth
        // name.
        String name = activity.getAssets().list(folder)[position];
        try (InputStream in = activity.getAssets().open(folder + "/" + name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void releaseStrengthAt(int progress) {
        SeekBar strength = activity.findViewById(R.id.filterseekbar);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly;
        // the activity applies the strength on release, progress 35 giving opacity 0.35.
        strength.setProgress(progress);
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
    }

    /** A tap on the chosen row lands on its mark, which opens the strength panel. */
    private void openStrengthPanel(int row) {
        // tapRow lays the strip out first, so rows have positions to tap.
        Touch.tapRow(filterList, row);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbarLL).getVisibility());
    }

    private Bitmap preview() {
        View view = activity.findViewById(R.id.imgview);
        // Draws the preview into a bitmap of its own size, giving its pixels as shown.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void pickingAFilterRendersItsOverlayAtFullStrength() throws Exception {
        Touch.tapRow(filterList, 3);
        // Row 3 gives a single OpacityFilter at opacity 1 whose bitmap is the fourth filters
        // asset.
        OpacityFilter step = (OpacityFilter) chain().get(0);
        assertEquals(1, chain().size());
        assertEquals(1f, opacity(step), 0f);
        assertTrue(asset("filters", 3).sameAs(ReflectionHelpers.getField(step, "bitmap")));

        // Row 0 leaves a PassThroughFilter as the first step.
        Touch.tapRow(filterList, 0);
        assertTrue(chain().get(0) instanceof PassThroughFilter);
    }

    @Test
    public void aDragScrollsTheStripWithoutPickingARow() {
        // A 200-pixel leftward drag scrolls the strip and must not count as a tap on a row.
        Touch.drag(filterList, 300, 30, 100, 30);
        assertTrue(filterList.getScrollX() > 0);
        assertEquals(-1, MainActivity.selectedFilterIndex);
        Touch.tapRow(filterList, 5);
        assertEquals(5, MainActivity.selectedFilterIndex);
    }

    @Test
    public void strengthIsKeptByDoneAndRestoredByCancelAndBack() {
        // The first tap selects row 2; openStrengthPanel taps it again, which opens the panel.
        Touch.tapRow(filterList, 2);
        openStrengthPanel(2);
        releaseStrengthAt(35);
        assertEquals(0.35f, opacity(chain().get(0)), 1e-6f);
        activity.findViewById(R.id.donefilter).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.seekbarLL).getVisibility());
        assertEquals(0.35f, opacity(chain().get(0)), 1e-6f);

        openStrengthPanel(2);
        releaseStrengthAt(80);
        // Cancel drops the 80 and puts back the 0.35 kept by Done.
        activity.findViewById(R.id.cancelfilter).performClick();
        assertEquals(0.35f, opacity(chain().get(0)), 1e-6f);

        // A newly picked filter starts at full strength.
        Touch.tapRow(filterList, 1);
        openStrengthPanel(1);
        releaseStrengthAt(60);
        // Back with the panel open puts back the strength of 1 and does not finish the activity.
        activity.onBackPressed();
        assertEquals(1f, opacity(chain().get(0)), 1e-6f);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLightLeakFollowsTheFilter() throws Exception {
        Touch.tapRow(filterList, 1);
        // Opens the light-leak strip; the picked leak becomes a second step after the filter.
        activity.findViewById(R.id.blender).performClick();
        idle();
        Touch.tapRow(activity.findViewById(R.id.hlvoverlay), 2);
        assertEquals(2, chain().size());
        assertTrue(chain().get(0) instanceof OpacityFilter);
        assertTrue(asset("leaks", 2).sameAs(ReflectionHelpers.getField(chain().get(1), "bitmap")));
        assertTrue(chain().get(1) instanceof LeakFilter);
    }

    @Test
    public void eachAdjustmentChangesThePreviewAndZeroRestoresIt() {
        Bitmap original = preview();
        // Each bar is raised to 60 and set back to 0; at 0 the preview must match the original
        // pixel for pixel.
        for (int id : new int[]{R.id.seek_brightness, R.id.seek_contrast, R.id.seek_saturation, R.id.seek_hue}) {
            SeekBar bar = activity.findViewById(id);
            bar.setProgress(60);
            assertFalse(original.sameAs(preview()));
            bar.setProgress(0);
            assertTrue(original.sameAs(preview()));
        }
    }

    @Test
    public void doneHandsThePreviewToTheFrameEditor() {
        View view = activity.findViewById(R.id.imgview);
        // Done puts a bitmap of the preview's size in SharedAssets and opens FrameEditor.
        activity.findViewById(R.id.done).performClick();
        assertEquals(view.getWidth(), SharedAssets.sharedBitmap.getWidth());
        assertEquals(view.getHeight(), SharedAssets.sharedBitmap.getHeight());
        assertEquals(new ComponentName(activity, FrameEditor.class), shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
