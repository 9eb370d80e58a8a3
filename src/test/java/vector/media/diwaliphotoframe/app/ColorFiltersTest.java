/*
 * Checks ColorFilters.adjustColor by drawing one pixel through a Paint that uses the returned
 * filter and reading the result back. Judged by their effects, the four arguments act as
 * brightness, contrast, saturation and hue amounts.
 */
package vector.media.diwaliphotoframe.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFiltersTest {

    private static int apply(ColorFilter filter, int color) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(color);
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(out).drawBitmap(pixel, 0, 0, paint);
        return out.getPixel(0, 0);
    }

    /**
     * Gap between the strongest and weakest channel; more saturation widens it.
     */
    private static int spread(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
    }

    @Test
    public void allZeroLeavesTheColour() {
        assertEquals(0xFF996633, apply(ColorFilters.adjustColor(0, 0, 0, 0), 0xFF996633));
    }

    @Test
    public void eachBarRaisesItsOwnProperty() {
        // The first argument raises grey; the second darkens a dark grey and lightens a light one;
        // the third widens the spread of 0xFF996633; the fourth, at 100, turns a red until its red
        // falls below both green and blue.
        assertTrue(Color.red(apply(ColorFilters.adjustColor(50, 0, 0, 0), 0xFF808080)) > 0x80);
        assertTrue(Color.red(apply(ColorFilters.adjustColor(0, 50, 0, 0), 0xFF404040)) < 0x40);
        assertTrue(Color.red(apply(ColorFilters.adjustColor(0, 50, 0, 0), 0xFFC0C0C0)) > 0xC0);
        assertTrue(spread(apply(ColorFilters.adjustColor(0, 0, 50, 0), 0xFF996633)) > spread(0xFF996633));
        int turned = apply(ColorFilters.adjustColor(0, 0, 0, 100), 0xFFCC2020);
        assertTrue(Color.red(turned) < Color.green(turned) && Color.red(turned) < Color.blue(turned));
    }
}
