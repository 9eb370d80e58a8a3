/*
 * Tests AddTextActivity as opened from FrameEditor: the setup clicks the editor's text button,
 * takes the started request and builds the text screen from that intent, so a result can later be
 * handed back to the editor. One test styles a word and checks that the bitmap left in
 * TextStyleStore.textBitmap is trimmed to the text and patterned, then that the editor adds it as
 * a sticker; the others check that Done is refused without text and that whitespace-only text adds
 * nothing.
 */
package vector.media.diwaliphotoframe.app.TextDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerView;
import vector.media.diwaliphotoframe.app.AppCont.Activity.FrameEditor;
import vector.media.diwaliphotoframe.app.AppCont.Activity.SharedAssets;
import vector.media.diwaliphotoframe.app.R;
import vector.media.diwaliphotoframe.app.Touch;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    private FrameEditor editor;
    private ShadowActivity.IntentForResult request;
    private AddTextActivity screen;

    @Before
    public void openFromTheFrameEditor() {
        SharedAssets.sharedBitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(FrameEditor.class).setup().get();
        editor.findViewById(R.id.text).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        // The editor must use request code 111; the same intent is handed back later through
        // receiveResult.
        assertEquals(111, request.requestCode);
        screen = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean visibleAt(Bitmap bitmap, int x, int y) {
        // Any alpha above 0 counts as drawn.
        return Color.alpha(bitmap.getPixel(x, y)) > 0;
    }

    @Test
    public void styledTextComesBackTrimmedAndBecomesASticker() {
        ((EditText) screen.findViewById(R.id.edittext)).setText("Diwali");
        // Confirms the typed text; each style grid is then opened by its button and rows 2, 1 and
        // 2 are picked.
        screen.findViewById(R.id.editDone).performClick();
        screen.findViewById(R.id.text_color).performClick();
        Touch.tapRow(screen.findViewById(R.id.colorGV), 2);
        screen.findViewById(R.id.text_font).performClick();
        Touch.tapRow(screen.findViewById(R.id.fontGV), 1);
        screen.findViewById(R.id.text_bg_texture).performClick();
        Touch.tapRow(screen.findViewById(R.id.textureGv), 2);
        screen.findViewById(R.id.done).performClick();

        // Done sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        Bitmap text = TextStyleStore.textBitmap;
        // Index of the last column and the last row.
        int right = text.getWidth() - 1, bottom = text.getHeight() - 1;
        boolean left = false, last = false, top = false, base = false, patterned = false;
        // Each side must hold a drawn pixel, otherwise the bitmap keeps an empty margin there.
        for (int y = 0; y <= bottom; y++) {
            left |= visibleAt(text, 0, y);
            last |= visibleAt(text, right, y);
        }
        for (int x = 0; x <= right; x++) {
            top |= visibleAt(text, x, 0);
            base |= visibleAt(text, x, bottom);
            // The third texture must leave at least one pixel of exactly 0xFFFDD835 in the
            // letters.
            for (int y = 0; y <= bottom; y++) patterned |= text.getPixel(x, y) == 0xFFFDD835;
        }
        assertTrue("trimmed to the text on every side", left && last && top && base);
        assertTrue("the third pattern fills the letters", patterned);

        FrameLayout layer = editor.findViewById(R.id.mainfram);
        int before = layer.getChildCount();
        // The editor receives the result for the same request and must add the text as a
        // StickerView at the end of the layer.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(before + 1, layer.getChildCount());
        assertTrue(layer.getChildAt(before) instanceof StickerView);
    }

    @Test
    public void doneWithoutTextIsRefused() {
        // Nothing was typed, so Done shows a toast and keeps the screen open.
        screen.findViewById(R.id.done).performClick();
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void textWithNothingToShowAddsNoSticker() {
        ((EditText) screen.findViewById(R.id.edittext)).setText("   ");
        screen.findViewById(R.id.editDone).performClick();
        screen.findViewById(R.id.done).performClick();
        FrameLayout layer = editor.findViewById(R.id.mainfram);
        int before = layer.getChildCount();
        // Three spaces give nothing to draw, so the editor must add no child when the result
        // arrives.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(before, layer.getChildCount());
    }
}
