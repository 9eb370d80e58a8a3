/*
 * Lets the user drag and pinch-zoom the photo in an ImageView by keeping a private Matrix and
 * writing it to the view after every event. The first finger switches the view to matrix scaling.
 * Later fingers only change that matrix.
 */
package touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user place a photo: on its ImageView a drag moves the picture and a two-finger pinch
 * zooms it. The first touch takes over the picture where its scale type had put it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * Holds the picture's current placement. It is copied from the view once and then changed in
     * place.
     */
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpan;
    private boolean pinching;

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // Copying the image matrix before switching to MATRIX keeps the picture where
                    // its earlier scale type drew it, instead of jumping to the top-left.
                    matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                pinching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float span = span(event);
                    if (lastSpan > 0) {
                        // Scales by the ratio of finger spans about their midpoint: spreading from
                        // 100 px to 150 px zooms by 1.5.
                        matrix.postScale(span / lastSpan, span / lastSpan,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else if (!pinching) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                break;
        }
        // Stored on every event, so a drag's first move measures from the down position.
        lastX = event.getX();
        lastY = event.getY();
        imageView.setImageMatrix(matrix);
        return true;
    }
}
