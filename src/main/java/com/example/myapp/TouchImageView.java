/*
 * One Matrix holds the image transform. fit resets it to a centred fit with zoom 1 whenever the
 * drawable or the view size changes. The scale listener scales it about the pinch focus, and
 * one-finger moves translate it. After each scale or pan, keepInside measures where the picture
 * now lies and shifts it so it stays centred or covers the view. zoom is the product of the scale
 * factors applied since the last fit, and the 1 to maxZoom clamp works on that product.
 */
package com.example.myapp;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view, zooms with two fingers up to the maximum zoom
 * and never below the fitted size, and pans with one finger inside its own edges.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Both values are relative to the fitted size, not to the drawable's pixel size.
     */
    private float maxZoom = 3f;
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the view draw through the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target zoom and applies only the ratio: zoom 2.5 with a gesture
                // factor of 1.5 and max 3 gives newZoom 3 and a postScale of 1.2.
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    /**
     * Takes effect at the next pinch; the current zoom is not clamped to the new value.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable is refitted, which drops any zoom or pan.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Scales the picture to fit the view, centred, and goes back to no zoom. */
    private void fit() {
        Drawable drawable = getDrawable();
        // With no drawable, before layout, or for a drawable without an intrinsic size, there is
        // nothing to fit and the matrix is left as it is.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.setRectToRect(picture, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Centres the picture on an axis where it is smaller than the view, else closes any gap at its edges. */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's own rectangle through the matrix to get its current bounds in the
        // view.
        matrix.mapRect(bounds);
        matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the offset to add on one axis. With a view size of 100, a picture from 10 to 70 is
     * centred by 20 - 10 = 10; a picture from 20 to 220 is larger and starts inside, so it gets
     * -20; a picture from -150 to 50 gets 100 - 50 = 50, which closes the gap at the end.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first so it can track pinches, and one-finger
        // panning waits until no pinch is in progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                }
                // last is updated on every move, including during a pinch, so the first pan step
                // afterwards does not jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, last moves to the other finger, so panning
                // continues from that finger without a jump.
                int other = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(other), event.getY(other));
                break;
        }
        // Returning true claims the whole gesture, so the later MOVE and POINTER_UP events keep
        // arriving here.
        return true;
    }
}
