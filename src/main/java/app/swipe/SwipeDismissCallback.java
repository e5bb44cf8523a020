/*
 * Drag callback that lets a view be swiped sideways and dismissed. Capturing a view records the
 * owning pointer and the view's left edge in startX. While the view is dragged, horizontal
 * movement is clamped to one view width on the sides allowed by the behavior's c mode, vertical
 * movement is pinned, and alpha fades between two width fractions read from the behavior. On
 * release it picks a target of startX or one width beyond it and passes that target to the
 * behavior's a.o. If o returns true, VerifyAccountNavLambda is posted for the next animation
 * frame; otherwise it runs at once.
 */
package app.swipe;

import callbacks.VerifyAccountNavLambda;

import drag.DragCallback;

import views.ViewStates;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissCallback extends DragCallback {
    /**
     * A value of -1 means no pointer owns the drag; it is set on capture and reset to -1 on
     * release.
     */
    public int activePointerId = -1;
    /**
     * The view's left edge at capture; clamping, fading and release targets are all measured from
     * it.
     */
    public int startX;
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        swipeBehavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        WeakHashMap weakHashMap = ViewStates.entries;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        boolean rtl = child.getLayoutDirection() == 1;
        int slideModel = swipeBehavior.c;
        int minLeft;
        int maxLeft;
        // Mode 0 allows movement only toward the end side (right in LTR, left in RTL), mode 1 only
        // toward the start side, and any other mode both ways. Example in LTR with mode 0, startX
        // 0 and width 300: the range is [0, 300], so left -50 clamps to 0 and 400 clamps to 300.
        if (slideModel == 0) {
            if (rtl) {
                minLeft = startX - child.getWidth();
                maxLeft = startX;
            } else {
                minLeft = startX;
                maxLeft = startX + child.getWidth();
            }
        } else if (slideModel == 1) {
            if (rtl) {
                minLeft = startX;
                maxLeft = startX + child.getWidth();
            } else {
                minLeft = startX - child.getWidth();
                maxLeft = startX;
            }
        } else {
            minLeft = startX - child.getWidth();
            maxLeft = startX + child.getWidth();
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // While one pointer holds the drag, another pointer cannot capture the view, and r must
        // also accept the view.
        return (activePointerId == -1 || activePointerId == pointerId) && swipeBehavior.r(child);
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        startX = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // Stops ancestor views from intercepting the touch stream while this view is being
            // dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags) {
        swipeBehavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        // Fading runs from fraction d to fraction e of the width past startX, and alpha falls
        // linearly between the two. Example: startX 0, width 200, d 0.1 and e 0.6 give a span of
        // 20 to 120, so left 70 gives alpha 0.5. Drags to the left of startX stay at alpha 1.
        float startFade = startX + (child.getWidth() * swipeBehavior.d);
        float endFade = startX + (child.getWidth() * swipeBehavior.e);
        if (left <= startFade) {
            child.setAlpha(1.0f);
        } else if (left >= endFade) {
            child.setAlpha(0.0f);
        } else {
            float alpha = Math.min(Math.max(0.0f, 1.0f - ((left - startFade) / (endFade - startFade))), 1.0f);
            child.setAlpha(alpha);
        }
    }

    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        int target;
        // true when the view should slide fully out instead of returning to its start
        boolean settleAway;
        boolean dismiss = true;
        // Releasing frees the drag, so any pointer may capture the view next.
        activePointerId = -1;
        int width = child.getWidth();
        // With horizontal velocity, direction decides. Mode 2 always settles away, mode 0 settles
        // away only when flung toward the end side, mode 1 only when flung toward the start side,
        // and other modes never do.
        if (xvel != 0.0f) {
            WeakHashMap weakHashMap = ViewStates.entries;
            boolean rtl = child.getLayoutDirection() == 1;
            int slideModel = swipeBehavior.c;
            if (slideModel == 2) {
                settleAway = true;
            } else if (slideModel == 0) {
                if ((rtl && xvel < 0.0f) || (!rtl && xvel > 0.0f)) {
                    settleAway = true;
                } else {
                    settleAway = false;
                }
            } else if (slideModel == 1) {
                if ((rtl && xvel > 0.0f) || (!rtl && xvel < 0.0f)) {
                    settleAway = true;
                } else {
                    settleAway = false;
                }
            } else {
                settleAway = false;
            }
        } else {
            // With no velocity, distance decides: the view settles away once it has moved at least
            // half its width from startX in either direction. Example with width 300: the
            // threshold is 150, so a 149 px drag snaps back and a 150 px drag settles away.
            int currentLeft = child.getLeft();
            int startLeft = startX;
            int distance = currentLeft - startLeft;
            float w = child.getWidth();
            swipeBehavior.getClass();
            int thresh = Math.round(w * 0.5f);
            if (Math.abs(distance) < thresh) {
                settleAway = false;
            } else {
                settleAway = true;
            }
        }
        if (settleAway) {
            // The side is taken from the view's current position, not from the velocity; a view
            // exactly at startX goes to the right.
            target = child.getLeft() < startX ? startX - width : startX + width;
        } else {
            target = startX;
            dismiss = false;
        }
        // When a.o returns true, the runnable is posted for the next animation frame instead of
        // running now.
        if (swipeBehavior.a.o(target, child.getTop())) {
            VerifyAccountNavLambda nav = new VerifyAccountNavLambda(swipeBehavior, child, dismiss);
            WeakHashMap weakHashMap = ViewStates.entries;
            child.postOnAnimation(nav);
        } else {
            // Already at the target, nothing is left to settle: the runnable's single step reports
            // the dismiss at once.
            new VerifyAccountNavLambda(swipeBehavior, child, dismiss).run();
        }
    }
}
