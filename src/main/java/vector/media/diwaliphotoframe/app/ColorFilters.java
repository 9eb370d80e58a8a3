package vector.media.diwaliphotoframe.app;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * The preview's adjustments as one colour filter.
 */
public class ColorFilters {

    /**
     * Each value runs from 0 to 100, and 0 leaves its property as it is: brightness adds up to 128
     * to each channel, contrast stretches around mid-grey up to twice, saturation goes up to twice
     * and hue turns up to 180 degrees.
     */
    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
        float offset = brightness * 1.28f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});

        float scale = 1 + contrast / 100f, shift = (1 - scale) * 128;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));

        ColorMatrix saturate = new ColorMatrix();
        saturate.setSaturation(1 + saturation / 100f);
        matrix.postConcat(saturate);

        // Turns the colours around the grey axis, keeping their luminance.
        double angle = Math.toRadians(hue * 1.8);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float r = 0.213f, g = 0.715f, b = 0.072f;
        matrix.postConcat(new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }
}
