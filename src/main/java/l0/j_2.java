package l0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import h1.f_2;

/**
 * One picture request. Paths name the app's assets as file:///android_asset/folder/name.
 */
public class j_2<T> {
    private static final String ASSETS = "file:///android_asset/";
    private final Context context;
    private final String path;
    private float thumbnail;
    private f_2 options = new f_2();

    j_2(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /** Shows the picture at this fraction of its size first, until the whole one is read. */
    public j_2<T> b(float sizeMultiplier) {
        thumbnail = sizeMultiplier;
        return this;
    }

    public j_2<T> a(f_2 options) {
        this.options = options;
        return this;
    }

    /**
     * Shows the thumbnail, or the options' placeholder, at once; the whole picture follows on the
     * view's next turn. A path that can't be read leaves the placeholder.
     */
    public void a(final ImageView view) {
        Drawable first = thumbnail > 0 ? decode(Math.round(1 / thumbnail)) : null;
        view.setImageDrawable(first != null ? first : options.placeholder(context));
        view.post(new Runnable() {
            @Override
            public void run() {
                Drawable whole = decode(1);
                view.setImageDrawable(whole != null ? whole : options.placeholder(context));
            }
        });
    }

    private Drawable decode(int sampleSize) {
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inSampleSize = sampleSize;
        try (InputStream in = context.getAssets().open(path.replace(ASSETS, ""))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, decoding);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
