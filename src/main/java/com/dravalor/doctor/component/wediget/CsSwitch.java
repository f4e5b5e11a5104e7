/*
 * Draws a toggle switch itself on the canvas instead of using CompoundButton's text and button
 * drawable. CompoundButton keeps the checked state. The overridden setChecked starts a 200 ms
 * animation of position between 0 and 1 whenever the state actually changes, and onDraw reads
 * position to place the thumb and choose the track colour. A click goes through CompoundButton's
 * toggle, which calls setChecked and so animates as well.
 */
package com.dravalor.doctor.component.wediget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：圆角底条上滑动的圆钮，开为绿色，关为灰色。A click toggles it with the slide animation.
 */
public class CsSwitch extends CompoundButton {
    private static final int COLOR_ON = Color.rgb(0x4C, 0xB8, 0x5A);
    private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** thumb position, 0 = off (left), 1 = on (right) */
    private float position;
    private ValueAnimator animator;

    public CsSwitch(Context context) {
        this(context, null);
    }

    public CsSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Clears any text so that only the custom drawing shows.
        setText(null);
    }

    /**
     * Slides the switch from the given state to the other one and takes that other state
     * (startAnimator(false) turns it on).
     */
    public void startAnimator(boolean fromChecked) {
        // The new state is simply the opposite of the argument. If fromChecked already differs
        // from the current state, the call sets the current state again and nothing animates.
        setChecked(!fromChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super.setChecked updates the state, so setting the state the switch
        // already has starts no animation.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            animateTo(checked ? 1f : 0f);
        }
    }

    private void animateTo(float target) {
        // Cancels a running slide so two animators do not fight over position. The new one starts
        // where the thumb is now, e.g. reversing at 0.7 animates from 0.7 back to 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 52 by 30 dp, e.g. 104 by 60 px at density 2. resolveSize lets an exact
        // or smaller parent constraint win.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        // When turning on, the track is green at once. When turning off, it stays green until the
        // thumb passes the halfway point (position 0.5).
        paint.setColor(isChecked() || position > 0.5f ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre runs from r to w - r. For example, w 104 and h 60 give r 30, so cx goes
        // from 30 to 74. Radius r - 2 leaves a 2 px track border around it.
        float cx = r + (w - 2 * r) * position;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
