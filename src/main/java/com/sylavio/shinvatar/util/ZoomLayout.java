package com.sylavio.shinvatar.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The style maker's character area: a FrameLayout holding one full-size ImageView per style part,
 * in drawing order. Pinching zooms the whole character. The scale and the vertical offset set by
 * setY(int) are applied to the layout itself, so each part keeps its own offset (the movable
 * parts' positions) and getChildAt(i) stays the view of part i.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;

    private Mode mode = Mode.NONE;
    private float scale = 1f;
    private float lastScaleFactor = 0f;

    /**
     * dx is never assigned in this class, so the horizontal translation stays 0.
     */
    private float dx = 0f;
    private float dy = 0f;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every event goes to the scale detector; while two fingers are down the new scale is applied
     * at once.
     */
    private void init(Context context) {
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits, so a second finger's ACTION_POINTER_DOWN
                // matches whichever pointer it was.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mode = Mode.ZOOM;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any one finger ends zoom mode, even if two fingers are still down.
                    case MotionEvent.ACTION_UP:
                        mode = Mode.NONE;
                        break;
                }

                // The detector sees every event, not only those in zoom mode, so it tracks the
                // gesture from its first finger.
                scaleDetector.onTouchEvent(event);

                if (mode == Mode.ZOOM) {
                    // Keeps a parent, such as a scrolling container, from taking over the pinch.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    applyScaleAndTranslation();
                }
                // Consumes every event so the rest of the gesture keeps coming to this listener.
                return true;
            }
        });
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to report onScale for this gesture.
        return true;
    }

    /**
     * The detector's factor is multiplied into scale and clamped to 1 to 3. When its sign differs
     * from the last accepted factor, that event is dropped and the sign memory resets.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            scale *= scaleFactor;
            // Clamping example: 2.8 times 1.2 is 3.36 and is kept at 3; 1.0 times 0.9 stays at 1.
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Puts the accumulated scale and the dx/dy offset on the layout. Changes to scale or dy do not
     * show until this runs.
     */
    public void applyScaleAndTranslation() {
        // Scaling uses the view's pivot, which is its centre unless a pivot is set.
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(dx);
        setTranslationY(dy);
    }

    /**
     * This int overload does not move the view at once: it stores the vertical offset in pixels
     * and resets the zoom, both shown by the next applyScaleAndTranslation. Calls with a float
     * reach View.setY instead.
     */
    public void setY(int value) {
        // Replaces the earlier offset rather than adding to it.
        dy = value;
        scale = 1f;
    }

    private enum Mode {
        NONE,
        ZOOM
    }
}
