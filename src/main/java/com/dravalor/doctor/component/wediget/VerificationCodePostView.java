/*
 * Draws a send prompt and, once progress text is given, a rotating circle bitmap with that text
 * beside it. setProgressInfo stores the text, triggers a new measure and starts an animator.
 * onMeasure derives the circle size, padding and text width, onSizeChanged records the centre, and
 * each animator frame rebuilds circleMatrix from these and invalidates so that onDraw paints the
 * bitmap and text.
 */
package com.dravalor.doctor.component.wediget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;

/**
 * 验证码发送
 */

public class VerificationCodePostView extends View {

    Paint clickPaint;//人点击的圈
    Paint fixedPaint; //固定圈
    Paint timePaint;//时间点上的圈

    /**
     * Side of the square the bitmap is scaled into; it is set from 30 dp in onMeasure and stays 0
     * until then.
     */
    float lenCircle;//圆圈的长度设置

    float textLen;
    float textSize;

    /**
     * Centre of the view, set in onSizeChanged and read by the animator to place the circle.
     */
    int locationY;
    int locationX;

    private String clickInfo = "发送验证码";
    private String time="00";
    private String animationInfo=" S后重发";
    /**
     * Null until setProgressInfo; once set, it replaces clickInfo in the width measurement and is
     * drawn beside the circle.
     */
    private String progressInfo;

    Matrix circleMatrix = new Matrix();
    Paint paint = new Paint();
    Paint textPain = new TextPaint();

    Bitmap mCircle = Util.getBitmapByResId(R.drawable.progress_circle);
    Context mContext;

    ValueAnimator autoCircleAnimation;
    boolean isAnimation;


    /**
     * Only constructors taking an AttributeSet are declared, so the view is built from a layout or
     * with explicit attributes.
     */
    public VerificationCodePostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    public VerificationCodePostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        clickPaint = new Paint();
        fixedPaint = new Paint();
        timePaint = new Paint();
        clickPaint.setColor(Color.GREEN);
        this.setBackgroundResource(R.drawable.post_verification_circle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isAnimation){
            // Text is offset right by half the circle so circle and text sit together centred;
            // textLen is clickInfo's width when progressInfo is null.
            float locX = canvas.getWidth() / 2 + lenCircle / 2 - textLen / 2;
            canvas.drawText(clickInfo, locX, locationY + textSize / 2.8f, textPain);
        }

        // Until an animator frame writes circleMatrix it is the identity matrix, so the bitmap is
        // drawn at its own size at the top-left corner.
        if (progressInfo!=null){
            canvas.drawBitmap(mCircle, circleMatrix, paint);
            float locX = canvas.getWidth() / 2 + lenCircle / 2 - textLen / 2;
            canvas.drawText(progressInfo, locX, locationY + textSize / 2.8f, textPain);
        }else {
            canvas.drawBitmap(mCircle, circleMatrix, paint);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textSize = Util.sp2px(getContext(), 14.5f);
        textPain.setTextSize(textSize);
        textPain.setColor(0xffdfdfdf);
        textLen = textPain.measureText(progressInfo == null ? clickInfo : progressInfo);

        lenCircle = Util.dip2px(getContext(), 30);
        // The size ignores both measure specs. Width is circle plus text plus four paddings, and
        // height is circle plus two paddings, with padding a sixth of the circle. For example,
        // lenCircle 90 and textLen 60 give padding 15 and a 210 x 120 view.
        int padding = (int) (lenCircle / 6);
        setMeasuredDimension((int) (lenCircle + textLen + padding * 4), (int) (lenCircle + padding * 2));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        locationY = getHeight() / 2;
        locationX = getWidth() / 2;
    }

    /**
     * Starts a new rotation animator on every call without stopping an earlier one; the width is
     * measured again for the new text.
     */
    void setProgressInfo(String info) {
        progressInfo = info;
        requestLayout();
        startAutoCircleAnimation();
    }

    /**
     * The animator acts only as a 15 s frame ticker; its value is never used.
     */
    private void startAutoCircleAnimation() {
        autoCircleAnimation = ValueAnimator.ofFloat(0.0f, 1.0f);
        autoCircleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Before layout, lenCircle and the centre are still unset, so building the matrix
                // now would collapse or misplace the bitmap.
                if (getHeight() == 0 || getWidth() == 0){
                    return;
                }
                // The angle comes from wall-clock time at one degree per 3 ms, so a full turn
                // takes 1080 ms whatever the animator's duration.
                int rotate = (int) ((System.currentTimeMillis() / 3) % 360);
                circleMatrix.reset();
                // Order matters: the bitmap is scaled into a lenCircle square, rotated about that
                // square's centre so it spins in place, and only then moved.
                circleMatrix.postScale(lenCircle / mCircle.getHeight(), (lenCircle / mCircle.getWidth()));
                circleMatrix.postRotate(rotate, lenCircle / 2, lenCircle / 2);

                // With width 210, lenCircle 90 and textLen 60, the left edge is 105 - 45 - 30 =
                // 30. The circle spans 30 to 120 and the text runs from 120 to 180, leaving 30 on
                // each side.
                circleMatrix.postTranslate(locationX - lenCircle / 2 - textLen / 2, locationY - lenCircle / 2);
                invalidate();
            }
        });
        autoCircleAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // After 15 s no more frames invalidate, so the circle stays at its last angle.
        autoCircleAnimation.setDuration(15 * 1000);
        autoCircleAnimation.start();
    }

}
