/*
 * Stand-in for com.isseiaoki:simplecropview's CropImageView, which no registry here serves: a small
 * working crop view written from CropImageActivity's calls. It shows the picture with a crop frame
 * that follows the crop mode (FREE starts as the whole picture; a ratio gives the largest centred
 * frame of that ratio). A drag moves the frame and, in FREE mode, a drag from a corner resizes it.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Extends View, so the ImageView methods that the library's CropImageView inherits are not
 * available here.
 */
public class CropImageView extends View {

    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final float HANDLE_DP = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix toView = new Matrix();
    /** The crop frame, in the picture's pixels. */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private int ratioX = 1, ratioY = 1;
    private int corner = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    public Bitmap getCroppedBitmap() {
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    /** Width over height of the frame, or 0 when it is free. */
    private float ratio() {
        switch (cropMode) {
            case FIT_IMAGE: return (float) bitmap.getWidth() / bitmap.getHeight();
            case SQUARE: return 1f;
            case RATIO_3_4: return 3f / 4;
            case RATIO_4_3: return 4f / 3;
            case RATIO_9_16: return 9f / 16;
            case RATIO_16_9: return 16f / 9;
            case CUSTOM: return (float) ratioX / ratioY;
            default: return 0f;
        }
    }

    private void resetFrame() {
        if (bitmap == null) return;
        float width = bitmap.getWidth(), height = bitmap.getHeight(), ratio = ratio();
        float frameWidth = width, frameHeight = height;
        if (ratio > 0 && width / height > ratio) frameWidth = height * ratio;
        else if (ratio > 0) frameHeight = width / ratio;
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
        invalidate();
    }

    /** Fits the picture inside the padding, centred. */
    private void fitPicture() {
        float areaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float areaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(areaWidth / bitmap.getWidth(), areaHeight / bitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate(getPaddingLeft() + (areaWidth - bitmap.getWidth() * scale) / 2,
                getPaddingTop() + (areaHeight - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        fitPicture();
        canvas.drawBitmap(bitmap, toView, null);
        RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF();
        toView.mapRect(picture);
        toView.mapRect(shown, frame);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(picture, Path.Direction.CW);
        outside.addRect(shown, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
        if (cropMode == CropMode.FREE) {
            float radius = HANDLE_DP / 3 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(i == 0 || i == 3 ? shown.left : shown.right, i < 2 ? shown.top : shown.bottom, radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        fitPicture();
        float scale = toView.mapRadius(1f);
        Matrix toPicture = new Matrix();
        toView.invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        float reach = HANDLE_DP * getResources().getDisplayMetrics().density / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = -1;
                // Only FREE mode gets corner handles in this stub; the library's CropImageView
                // also lets a ratio frame be resized by its handles, keeping the ratio.
                for (int i = 0; cropMode == CropMode.FREE && i < 4; i++) {
                    float x = i == 0 || i == 3 ? frame.left : frame.right, y = i < 2 ? frame.top : frame.bottom;
                    if (Math.hypot(point[0] - x, point[1] - y) <= reach) corner = i;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    float x = Math.max(0, Math.min(point[0], bitmap.getWidth()));
                    float y = Math.max(0, Math.min(point[1], bitmap.getHeight()));
                    if (corner == 0 || corner == 3) frame.left = Math.min(x, frame.right - reach);
                    else frame.right = Math.max(x, frame.left + reach);
                    if (corner < 2) frame.top = Math.min(y, frame.bottom - reach);
                    else frame.bottom = Math.max(y, frame.top + reach);
                } else {
                    float dx = Math.max(-frame.left, Math.min(point[0] - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(point[1] - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                }
                invalidate();
                break;
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }
}
