/*
 * Stand-in for GPUImage's renderer (jp.co.cyberagent.android:gpuimage), whose OpenGL ES 2 renderer
 * and JNI library do not load on this JVM. It runs no shader: it keeps the image and the filter it
 * is handed, and getBitmapWithFilterApplied() hands back the image as it was given.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
