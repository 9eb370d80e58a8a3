package textsticker;

import android.content.Context;
import android.view.View;

/**
 * A text sticker on FrameEditor's layer; FrameEditor only takes it in and out of edit state.
 */
public class TextStickerView extends View {
    private boolean inEdit;

    public TextStickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }
}
