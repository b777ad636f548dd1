// Replacement for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView that fits
// its image in the view and zooms it with two fingers (1x to 4x) or a double tap, and pans the
// zoomed image by dragging.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    /**
     * Pinch zoom stops at 4x in this stub, whereas the library's default maximum scale is 3x.
     */
    private static final float MAX_SCALE = 4f;

    private Matrix base, zoom;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        base = new Matrix();
        zoom = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here toggles between 1x and 2x. The library's default steps through
                // 1x, 1.75x and 3x.
                zoomBy((scale > 1f ? 1f : 2f) / scale, e.getX(), e.getY());
                return true;
            }
        });
        reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float fx, float fy) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        zoom.postScale(factor, factor, fx, fy);
        apply();
    }

    /** Fits the image in the view (as fitCenter) and drops any zoom. */
    private void reset() {
        if (base == null) return; // called by the ImageView constructor before ours ran
        Drawable d = getDrawable();
        base.reset();
        zoom.reset();
        scale = 1f;
        int vw = getWidth(), vh = getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed image over the view (no gaps at the edges) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null && scale > 1f) {
            Matrix m = new Matrix(base);
            m.postConcat(zoom);
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(r);
            zoom.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        } else {
            zoom.reset();
        }
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    private static float shift(float lo, float hi, int size) {
        if (hi - lo <= size) return (size - lo - hi) / 2;
        if (lo > 0) return -lo;
        if (hi < size) return size - hi;
        return 0;
    }
}
