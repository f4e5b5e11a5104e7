/*
 * Places a single TextView inside a vertical LinearLayout and fixes its height to a set number of
 * lines. Size, color, line limit and the initial text come from the MoreTextStyle attributes when
 * the view is created, and setText rebinds new text later. After each bind, a posted check makes
 * the text tappable only when it needs more lines than the limit. Each tap then animates the
 * height between the full text and the limit.
 */
package com.dravalor.doctor._mainpage.wediget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.doctor.R;

/**
 * 能够折叠全文的TextView
 */
public class CanbefoldedTextView extends LinearLayout {
    protected TextView contentView;

    protected int textColor;

 
    protected float textSize;

    public int defaultTextColor = Color.BLACK;
    public int defaultTextSize = 16;
    public int defaultLine = 2;

    protected int maxLine;

    
    protected String text;

    
    public CanbefoldedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalize();
        initWithAttrs(context, attrs);
    }

    
    protected void initWithAttrs(Context context, AttributeSet attrs) {
        // Reads attributes by index (0 size, 1 color, 2 line limit, 3 text); missing ones fall
        // back to the default fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreTextStyle);

        int textColor = a.getColor(1, defaultTextColor);
        textSize = a.getDimensionPixelSize(0, defaultTextSize);
        maxLine = a.getInt(2, defaultLine);
        text = a.getString(3);

        bindTextView(textColor, textSize, maxLine, text);

        a.recycle();
    }

   
    protected void initalize() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.RIGHT);

        contentView = new TextView(getContext());
        addView(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    
    protected void bindTextView(int color, float size, final int line, CharSequence text) {
        contentView.setTextColor(color);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        contentView.setText(text);

        contentView.setGravity(Gravity.CENTER_VERTICAL);
        // set the height to the max line count
        contentView.setHeight(contentView.getLineHeight() * line);

        // The line count is only known after layout, so the check is posted to run later instead
        // of right away.
        post(new Runnable() {
            public void run() {
                // if line count > max line count(line), make the text clickable to expand
                if (contentView.getLineCount() > line) {
                    // A new listener is created on each bind and starts folded, which matches the
                    // height that was just reset.
                    contentView.setOnClickListener(new bindListener());
                } else {
                    contentView.setOnClickListener(null);
                }
            }
        });

    }

    
    public TextView getTextView() {
        return contentView;
    }

   
    public void setText(CharSequence charSequence) {
        bindTextView(defaultTextColor, textSize, maxLine, charSequence);
    }

  
    /**
     * Rounds dp to the nearest pixel: at density 2.0, 10.3 dp gives (int)(20.6 + 0.5) = 21.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    
    protected class bindListener implements OnClickListener {
        /**
         * Flipped on each tap; false means the view is currently folded.
         */
        boolean isExpand;

        public void onClick(View v) {
            isExpand = !isExpand;

            contentView.clearAnimation();
            final int startValue = contentView.getHeight();
            final int delta;
            int durationMillis = 350;

            RotateAnimation animation;
            if (isExpand) {
                // expand
                delta = contentView.getLineHeight() * contentView.getLineCount() - startValue;
                animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(durationMillis);
                animation.setFillAfter(true);
            } else {
                // fold
                delta = contentView.getLineHeight() * maxLine - startValue;
                animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(durationMillis);
                animation.setFillAfter(true);
            }


            // use animation to change text view's height
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    contentView.setHeight((int) (startValue + delta * interpolatedTime));
                }
            };

            a.setDuration(durationMillis);
            contentView.startAnimation(a);

        }

    }

}
