package vector.media.diwaliphotoframe.app.TextDemo;

import android.graphics.Bitmap;

/**
 * Static hand-off of the text picture from the text screens (AddTextActivity, AddTextActivity2) to
 * FrameEditor.
 */
public class TextStyleStore {

    /** The typed text drawn in its style; AddTextActivity trims it to its pixels. */
    public static Bitmap textBitmap;

    /** The opacity chosen for it, from 0 to 255. */
    public static int alpha;
}
