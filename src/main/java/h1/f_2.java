package h1;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Options of a picture request: the picture shown while it loads or when its path fails.
 */
public class f_2 {
    private int placeholderId;

    public f_2 h() {
        return this;
    }

    public f_2 a(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public Drawable placeholder(Context context) {
        return placeholderId == 0 ? null : context.getDrawable(placeholderId);
    }
}
