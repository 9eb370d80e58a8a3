/*
 * Robolectric tests of the text screen. Setup types a word and confirms it, then each test checks
 * the picture handed on through TextStyleStore or drawn by the preview, by looking for an exact
 * pixel colour.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vector.media.diwaliphotoframe.app.R;
import vector.media.diwaliphotoframe.app.TextDemo.TextStyleStore;
import vector.media.diwaliphotoframe.app.Touch;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivity2Test {
    private AddTextActivity2 screen;

    @Before
    public void openAndType() {
        // Clearing the static bitmap first keeps a picture left by another test from passing the
        // check.
        TextStyleStore.textBitmap = null;
        screen = Robolectric.buildActivity(AddTextActivity2.class).setup().get();
        ((EditText) screen.findViewById(R.id.edittext)).setText("Diwali");
        screen.findViewById(R.id.editDone).performClick();
        // Runs the work posted to the main looper so the typed text has been applied before a test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans every pixel and stops at the first exact ARGB match. One fully coloured pixel is
     * enough, so soft edges of the glyphs do not matter.
     */
    private static boolean shows(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == color) return true;
        return false;
    }

    @Test
    public void doneHandsOnTheTextAndItsOpacity() {
        // Opens the opacity panel before moving its seek bar. The test expects the value 128 to
        // reach TextStyleStore.alpha unchanged, and the text to stay black by default.
        screen.findViewById(R.id.text_opacity).performClick();
        ((SeekBar) screen.findViewById(R.id.seek_opacity)).setProgress(128);
        screen.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(128, TextStyleStore.alpha);
        assertTrue(shows(TextStyleStore.textBitmap, Color.BLACK));
    }

    @Test
    public void aColourPickedAfterAPatternColoursTheText() {
        // Picks a pattern first and then a colour. The preview must show the colour, so a later
        // colour choice wins over an earlier pattern.
        screen.findViewById(R.id.text_bg_texture).performClick();
        Touch.tapRow(screen.findViewById(R.id.textureGv), 2);
        screen.findViewById(R.id.text_color).performClick();
        Touch.tapRow(screen.findViewById(R.id.colorGV), 2);
        assertTrue(shows(AddTextActivity2.getViewBitmap(screen.findViewById(R.id.resultTextview)), 0xFFE53935));
    }
}
