/*
 * Handles pull to close in two stages. onInterceptTouchEvent watches the children's touches, and
 * through startDrag takes the stream once the pull test passes. onTouchEvent then moves the first
 * child, reports progress, and on up or cancel calls release, which decides between complete and
 * spring back. A VelocityTracker fed by track in both methods lasts until the gesture ends. The
 * Callback hears start, progress as a fraction of this view's height, cancel and complete; on
 * complete, the child is left where it is.
 */
package com.velnevex.gaowei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull down to close. While the flag is set, a mainly vertical downward drag (one finger, the
 * content already at its top) moves the child with the finger; released past a quarter of the
 * height, or flung down, it completes, otherwise the child slides back and the pull is cancelled.
 * Horizontal drags and drags a child keeps to itself (requestDisallowInterceptTouchEvent) are
 * left to the children.
 */
public class PullBackLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * Eight times the platform's minimum fling speed, in pixels per second, compared with the
     * downward velocity at release.
     */
    private final int flingVelocity;
    /**
     * False by default, so nothing is intercepted until setFlag(true).
     */
    private boolean flag;
    private Callback callback;
    /**
     * True from the moment startDrag accepts a pull until up or cancel; it lets onTouchEvent
     * finish a drag even if the flag is cleared mid-gesture.
     */
    private boolean dragging;
    private float downX, downY;
    private VelocityTracker velocityTracker;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        flingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
    }

    /**
     * Whether pulling down to close is allowed.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!flag) {
            return false;
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Down is never intercepted, so children always see the start of a gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag off and no drag running, touches that no child took get FrameLayout's
        // default handling.
        if (!flag && !dragging) {
            return super.onTouchEvent(ev);
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claiming down keeps the rest of a gesture that no child wanted coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    // Measured from downY, which startDrag moved by the slop, so the child starts
                    // at 0. Example: slop 24, down at 100, accepted at 130: downY 124, dy 6.
                    // Moving above the start clamps to 0.
                    float dy = Math.max(0, ev.getY() - downY);
                    View child = getChildAt(0);
                    if (child != null) {
                        child.setTranslationY(dy);
                    }
                    if (callback != null && getHeight() > 0) {
                        // Example: 250 px on a 1000 px tall view gives 0.25, the point past which
                        // release completes.
                        callback.onPull(dy / getHeight());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    release(ev.getY() - downY, velocityTracker.getYVelocity(),
                            ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
                }
                dragging = false;
                // Freed on every up or cancel; track obtains a new one at the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture drops the previous gesture's samples.
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        View child = getChildAt(0);
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A pull needs one finger, a downward move past the slop that is larger than the sideways
        // move, and a first child already at its top. Example: slop 24, dx 10, dy 30 passes; dx
        // 40, dy 30 does not.
        if (ev.getPointerCount() > 1 || child == null || dy <= touchSlop || dy <= Math.abs(dx)
                || child.canScrollVertically(-1)) {
            return false;
        }
        dragging = true;
        // Moving the start by the slop keeps the child from jumping that distance on the first
        // move.
        downY += touchSlop;
        // Stops ancestors from taking the gesture while the pull runs.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (callback != null) {
            callback.onPullStart();
        }
        return true;
    }

    private void release(float dy, float velocityY, boolean cancelled) {
        View child = getChildAt(0);
        // Completes when pulled more than a quarter of the height, or moving down faster than
        // flingVelocity while below the start; a cancel always springs back. Example: at height
        // 1000, dy 260 completes, while dy 100 at a slow speed animates back over 200 ms.
        if (!cancelled && (dy > getHeight() / 4f || velocityY > flingVelocity && dy > 0)) {
            if (callback != null) {
                callback.onPullComplete();
            }
            return;
        }
        if (child != null) {
            child.animate().translationY(0).setDuration(200).start();
        }
        if (callback != null) {
            callback.onPullCancel();
        }
    }

    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }
}
