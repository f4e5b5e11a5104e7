/*
 * Animates a view open or closed by rewriting its layout-params height on every frame and
 * requesting layout. expand measures the content height first, then grows the view from 0 to that
 * height; contract shrinks it from its current height to 0. Both end by setting the height back to
 * WRAP_CONTENT and applying the final visibility. As a result, an expanded view can still resize
 * later, and a collapsed one stays hidden through GONE.
 */
package com.dravalor.doctor.component.wediget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：把视图的高度从0拉到内容高度，或从当前高度收到0后隐藏
 */
public class ExpandAnimation {
    private final View mView;
    private final int mDuration;

    public ExpandAnimation(View view, int duration) {
        mView = view;
        mDuration = duration;
    }

    /** Shows the view, growing its height from 0 to the height of its content. */
    public void expand() {
        View parent = (View) mView.getParent();
        int parentWidth = parent == null ? 0 : parent.getWidth();
        // Measures at most the parent's width so wrapping text reports its real height. With no
        // parent, or a parent not yet laid out (width 0), the width is unconstrained.
        int widthSpec = parentWidth > 0 ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = mView.getMeasuredHeight();
        // Height goes to 0 before the view is made visible, so it does not flash at full height
        // before the first frame.
        mView.getLayoutParams().height = 0;
        mView.setVisibility(View.VISIBLE);
        start(0, target, ViewGroup.LayoutParams.WRAP_CONTENT, View.VISIBLE);
    }

    /** Shrinks the view from its height to 0, then hides it. */
    public void contract() {
        // getHeight is the last laid-out height. For a view never laid out this is 0, so the
        // animation only hides it at the end.
        start(mView.getHeight(), 0, ViewGroup.LayoutParams.WRAP_CONTENT, View.GONE);
    }

    private void start(final int from, final int to, final int endHeight, final int endVisibility) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the fixed pixel height is replaced by WRAP_CONTENT and the end
                // visibility is applied.
                if (interpolatedTime >= 1f) {
                    mView.getLayoutParams().height = endHeight;
                    mView.setVisibility(endVisibility);
                } else {
                    // Linear step between the two heights, e.g. from 0 to 200 at time 0.25 gives
                    // 50 px.
                    mView.getLayoutParams().height = (int) (from + (to - from) * interpolatedTime);
                }
                mView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(mDuration);
        // Clears a running expand or contract so the new one replaces it.
        mView.clearAnimation();
        mView.startAnimation(animation);
    }
}
