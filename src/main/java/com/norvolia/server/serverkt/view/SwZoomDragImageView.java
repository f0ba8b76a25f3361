/*
 * Keeps one Matrix as the image's transform. fitToView resets it to a centred fit whenever the
 * drawable or view size changes, the scale detector multiplies it around the pinch point, and
 * single-finger moves translate it. currentScale tracks the zoom the matrix holds so pinches can
 * be clamped.
 */
package com.norvolia.server.serverkt.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for viewing a picture: it starts fitted and centred, two fingers zoom it (up to four
 * times the fitted size, never below it) and one finger drags it.
 */
public class SwZoomDragImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private Matrix drawMatrix;
    private ScaleGestureDetector scaleDetector;
    private float fitScale = 1f;
    /**
     * Must stay equal to the matrix's scale; fitToView and onScale are its only writers.
     */
    private float currentScale = 1f;
    private float lastX;
    private float lastY;

    public SwZoomDragImageView(Context context) {
        super(context);
        init(context);
    }

    public SwZoomDragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwZoomDragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        drawMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example with fitScale 0.5: currentScale 1.8 times factor 1.5 is 2.7, clamped to
                // 2.0, so the matrix is scaled by 2.0 / 1.8 ≈ 1.11 and lands exactly on the cap.
                float target = Math.max(fitScale, Math.min(currentScale * detector.getScaleFactor(), fitScale * MAX_ZOOM));
                float factor = target / currentScale;
                currentScale = target;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(drawMatrix);
                return true;
            }
        });
        // Before layout the width is 0, so this returns early; onSizeChanged does the first real
        // fit.
        fitToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the ImageView constructor before init() has run.
        if (drawMatrix != null) {
            fitToView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    private void fitToView() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // A 2000×1000 image in a 1080×1920 view gets min(0.54, 1.92) = 0.54, is drawn 1080×540 and
        // moved down (1920 − 540) / 2 = 690.
        fitScale = Math.min((float) width / dw, (float) height / dh);
        currentScale = fitScale;
        drawMatrix.setScale(fitScale, fitScale);
        drawMatrix.postTranslate((width - dw * fitScale) / 2f, (height - dh * fitScale) / 2f);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves during a pinch or with several fingers do not drag, but lastX and lastY
                // still update, so the first single-finger move afterwards starts from the current
                // point without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    drawMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(drawMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN is what makes the view receive the rest of the gesture.
        return true;
    }
}
