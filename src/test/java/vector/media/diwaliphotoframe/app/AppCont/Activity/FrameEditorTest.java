/*
 * Drives FrameEditor under Robolectric with synthetic clicks and touches, then checks the frame
 * image, the stickers in the mainfram layer, the photo's image matrix and the saved JPEG. Each
 * test starts from a fresh editor built over a solid 120x80 photo placed in
 * SharedAssets.sharedBitmap beforehand. Stickers are reached by child index: the layer holds two
 * children before any sticker, so the first sticker is child 2 and each later one is appended
 * after it, on top. The main looper is idled after steps that lay views out, so sizes exist before
 * touch coordinates are worked out from them.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import sticker.StickerView;
import vector.media.diwaliphotoframe.app.HorizontalListView;
import vector.media.diwaliphotoframe.app.R;
import vector.media.diwaliphotoframe.app.SplashExit.activities.ShareActivity;
import vector.media.diwaliphotoframe.app.TextDemo.TextStyleStore;
import vector.media.diwaliphotoframe.app.Touch;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {
    private FrameEditor activity;
    private FrameLayout layer;

    @Before
    public void openWithAPhoto() {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        SharedAssets.sharedBitmap = photo;
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before the looper is idled.
        activity = Robolectric.buildActivity(FrameEditor.class).setup().get();
        // Runs the work queued on the paused main looper, such as layout passes, so the views
        // found below already have sizes.
        shadowOf(Looper.getMainLooper()).idle();
        layer = activity.findViewById(R.id.mainfram);
    }

    @Test
    public void pickingAFrameShowsItOverThePhoto() throws Exception {
        // Touch.tapRow lays the strip out, then taps the centre of the third row.
        Touch.tapRow(activity.findViewById(R.id.hlv_frame), 2);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.framimageview)).getDrawable()).getBitmap();
        // Assumes rows follow the order of names listed in the frames asset folder, so row 2 is
        // the third name.
        String name = activity.getAssets().list("frames")[2];
        try (InputStream in = activity.getAssets().open("frames/" + name)) {
            // sameAs compares size, config and every pixel, so the shown bitmap must be the
            // decoded asset at its own size.
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown));
        }
    }

    @Test
    public void aPickedStickerIsAddedAndItsDeleteHandleRemovesIt() {
        activity.findViewById(R.id.stickers).performClick();
        HorizontalListView stickers = activity.findViewById(R.id.hlv_stickers);
        Touch.tapRow(stickers, 0);
        // Two children come before any sticker, so one picked sticker makes three, at index 2.
        assertEquals(3, layer.getChildCount());
        StickerView sticker = (StickerView) layer.getChildAt(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The 96-pixel sticker sits centred at its own size; the handle is on its top-left corner.
        float handleX = (sticker.getWidth() - 96) / 2f, handleY = (sticker.getHeight() - 96) / 2f;
        // The drag starts at the sticker's centre (corner + 48) and ends at corner + (88, 68),
        // moving it 40 right and 20 down, so its handle ends up at (handleX + 40, handleY + 20).
        Touch.drag(sticker, handleX + 48, handleY + 48, handleX + 88, handleY + 68);
        // The old corner is now empty, so this tap removes nothing.
        Touch.tap(sticker, handleX, handleY);
        assertEquals(3, layer.getChildCount());
        // A tap on the moved handle deletes the sticker, leaving only the two original children.
        Touch.tap(sticker, handleX + 40, handleY + 20);
        assertEquals(2, layer.getChildCount());
    }

    @Test
    public void touchingAnEarlierStickerSelectsItAndBringsItToFront() {
        activity.findViewById(R.id.stickers).performClick();
        HorizontalListView stickers = activity.findViewById(R.id.hlv_stickers);
        Touch.tapRow(stickers, 0);
        Touch.tapRow(stickers, 1);
        // The later sticker lies above the earlier one, at index 3.
        StickerView first = (StickerView) layer.getChildAt(2), second = (StickerView) layer.getChildAt(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Both 96-pixel stickers start centred on each other; the second is dragged 100 pixels right.
        float left = (first.getWidth() - 96) / 2f, top = (first.getHeight() - 96) / 2f;
        // Sent through the layer, the drag from the shared centre moves the top (second) sticker
        // 100 pixels right, so it now spans left + 100 to left + 196.
        Touch.drag(layer, left + 48, top + 48, left + 148, top + 48);
        // x = left + 20 lies inside the first sticker only, so this tap reaches it.
        Touch.tap(layer, left + 20, top + 48);
        // Being touched raised the first sticker to the top index.
        assertSame(first, layer.getChildAt(3));
        // Only the touched sticker is in edit state; the second no longer draws its handle at its
        // moved corner.
        assertTrue(showsDeleteHandle(first, left, top));
        assertFalse(showsDeleteHandle(second, left + 100, top));
        // A tap on the first sticker's handle deletes it, so the second drops back to index 2.
        Touch.tap(layer, left, top);
        assertEquals(3, layer.getChildCount());
        assertSame(second, layer.getChildAt(2));
    }

    @Test
    public void aDeletedTextStickerGoesEvenWhenAnotherIsTouchedWhileItShrinks() {
        activity.findViewById(R.id.stickers).performClick();
        Touch.tapRow(activity.findViewById(R.id.hlv_stickers), 0);
        StickerView picked = (StickerView) layer.getChildAt(2);
        // Opens the text screen for a result; the request is kept so a result can be delivered for
        // it.
        activity.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Sets a 40x20 black text picture with full alpha in TextStyleStore, which the editor
        // reads when the result arrives.
        TextStyleStore.textBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        TextStyleStore.textBitmap.eraseColor(Color.BLACK);
        TextStyleStore.alpha = 255;
        // RESULT_OK makes the editor add the text sticker as child 3, above the picked one.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        StickerView text = (StickerView) layer.getChildAt(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The text comes doubled to 80x40, centred over the picked sticker; it is dragged 100 pixels right.
        float left = text.getLeft() + (text.getWidth() - 80) / 2f, top = text.getTop() + (text.getHeight() - 40) / 2f;
        // Moves the text 100 pixels right from its centre, so its top-left handle is now at (left
        // + 100, top).
        Touch.drag(layer, left + 40, top + 20, left + 140, top + 20);
        // This tap on the handle deletes the text, which then shrinks away.
        Touch.tap(layer, left + 100, top);
        // While it shrinks, the layer centre, where the picked sticker still sits, is touched; the
        // text must still be removed.
        Touch.tap(layer, layer.getWidth() / 2f, layer.getHeight() / 2f);
        // Advances the main looper's clock by one second so the shrinking runs to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // indexOfChild gives -1 once the text is out of the layer.
        assertEquals(-1, layer.indexOfChild(text));
        assertSame(picked, layer.getChildAt(2));
    }

    /** Whether the sticker draws its red delete handle on the corner at (x, y), as it does in edit state. */
    private static boolean showsDeleteHandle(StickerView sticker, float x, float y) {
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        // Samples the pixel 10 to the left of and 4 above the corner, which must fall inside the
        // red handle drawn there.
        return drawn.getPixel((int) x - 10, (int) y - 4) == Color.RED;
    }

    @Test
    public void aDragMovesThePhoto() {
        ImageView photo = activity.findViewById(R.id.mainimageview);
        float[] before = new float[9], after = new float[9];
        photo.getImageMatrix().getValues(before);
        // The drag goes down, through the midpoint, then to (150, 130): 50 right and 30 down in
        // all.
        Touch.drag(photo, 100, 100, 150, 130);
        photo.getImageMatrix().getValues(after);
        // Matrix values 2 and 5 are the x and y translations, so the photo must move by exactly
        // the finger's 50 and 30.
        assertEquals(before[2] + 50, after[2], 0.01f);
        assertEquals(before[5] + 30, after[5], 0.01f);
    }

    @Test
    public void doneSavesAJpegAndOpensTheShareScreen() {
        activity.findViewById(R.id.done).performClick();
        // The editor records where it wrote the picture in this static field.
        File saved = new File(FrameEditor.savedImagePath);
        assertEquals(activity.getString(R.string.app_name), saved.getParentFile().getName());
        BitmapFactory.Options info = new BitmapFactory.Options();
        // Reads only the header, giving type and size without decoding pixels.
        info.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), info);
        assertEquals("image/jpeg", info.outMimeType);
        // The saved picture is as wide as the frame layer.
        assertEquals(layer.getWidth(), info.outWidth);
        assertEquals(new ComponentName(activity, ShareActivity.class), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void aFailedSaveStaysInTheEditorAndSaysSo() throws Exception {
        // A file where the app's folder belongs makes the JPEG unwritable.
        assertTrue(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile());
        activity.findViewById(R.id.done).performClick();
        // A failed save starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
    }
}
