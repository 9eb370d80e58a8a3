/*
 * Keeps one Matrix that maps bitmap pixels to view coordinates. Placement, drags, pinches and the
 * hit tests all read or change that matrix. A touch is classed on ACTION_DOWN as a handle press
 * (DELETE) or a bitmap drag (DRAG); a second finger switches to PINCH. Later moves then act on
 * that mode until the finger lifts or the gesture is cancelled.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker on FrameEditor's sticker layer. The view fills the layer and draws its bitmap at its
 * own place, scale and angle; it takes only touches that land on the bitmap (or, in edit state, on
 * its delete handle), so others pass to the views under it. A drag moves the sticker and a
 * two-finger pinch scales and turns it.
 */
public class StickerView extends View {

    /**
     * The sticker calls these on the owner: onRemoved when the delete handle is tapped, and
     * onSelected with onBroughtToFront when a sticker not in edit state is touched.
     */
    public interface OperationListener {
        void onRemoved();

        void onSelected(StickerView stickerView);

        void onBroughtToFront(StickerView stickerView);
    }

    /**
     * Gesture modes, set on down and pointer-down and cleared on up or cancel.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, DELETE = 3;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp in pixels, so the handle is the same physical size on every screen density.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * False until the bitmap has been centred. Set back to false by setBitmap so a new bitmap is
     * placed afresh.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY, lastSpan, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Centres the bitmap, shrunk to at most half the view. */
    private void place() {
        // Before the first layout the width is 0; onSizeChanged calls place again once the size is
        // known.
        if (placed || bitmap == null || getWidth() == 0) return;
        // Fits the bitmap into half the view and never enlarges it. For a 1000×800 view and an
        // 800×400 bitmap, min(500/800, 400/400) = 0.625, giving 500×250. The next line then
        // offsets it by (250, 275) to centre it.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Transforming the corners through the matrix keeps the frame and handle on the bitmap
        // even when it is rotated.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) return;
        float[] p = corners();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(handleRadius / 6);
        // The modulo joins the last corner back to the first, closing the frame.
        for (int i = 0; i < 8; i += 2) canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        paint.setColor(Color.RED);
        // The delete handle sits on the transformed top-left corner, the same point onHandle
        // tests.
        canvas.drawCircle(p[0], p[1], handleRadius, paint);
        paint.setColor(Color.WHITE);
        float arm = handleRadius / 2;
        canvas.drawLine(p[0] - arm, p[1] - arm, p[0] + arm, p[1] + arm, paint);
        canvas.drawLine(p[0] - arm, p[1] + arm, p[0] + arm, p[1] - arm, paint);
    }

    private boolean onHandle(float x, float y) {
        float[] p = corners();
        // The hit area is 1.5 times the drawn radius so the handle is easier to hit with a finger.
        return inEdit && Math.hypot(x - p[0], y - p[1]) <= handleRadius * 1.5;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels makes the hit test exact for any scale or
        // rotation, not just the bounding box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onHandle(x, y)) {
                    mode = DELETE;
                    return true;
                }
                // Returning false leaves the gesture to the views below, so stacked stickers each
                // get their own touches.
                if (!onBitmap(x, y)) return false;
                // Only a sticker not yet in edit state asks to be selected and raised; one already
                // being edited just starts dragging.
                if (!inEdit) {
                    operationListener.onSelected(this);
                    operationListener.onBroughtToFront(this);
                    bringToFront();
                }
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A handle press keeps DELETE even if a second finger lands.
                if (mode != DELETE && event.getPointerCount() == 2) {
                    lastSpan = span(event);
                    lastAngle = angle(event);
                    mode = PINCH;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == PINCH && event.getPointerCount() >= 2) {
                    float span = span(event), angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    // The span check avoids dividing by zero when both fingers report the same
                    // point.
                    if (lastSpan > 0) matrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
                    // Scaling and turning about the fingers' midpoint keeps the content under the
                    // fingers in place.
                    matrix.postRotate(angle - lastAngle, midX, midY);
                    lastSpan = span;
                    lastAngle = angle;
                } else if (mode == DRAG) {
                    // lastX and lastY hold the previous event's position, so each move adds only
                    // its own step.
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Removal needs both press and release on the handle, so sliding off the handle
                // cancels it.
                if (mode == DELETE && onHandle(x, y)) operationListener.onRemoved();
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
