/*
 * Shows a dimmed overlay with a spinning circle and optional text in a PopupWindow laid over the
 * activity's root view. The constructor builds the overlay once from the activity content.
 * showProgress sizes the popup to the root view and shows it, and ToastView starts a 15 s animator
 * whose end dismisses the popup. cancel stops that animator, dismisses the popup and sets a flag
 * after which showProgress does nothing for this instance.
 */
package com.dravalor.doctor.component.wediget.toast;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;

/**
 * Use {@link CircleDarkProgress} instead.
 */
@Deprecated
public class DarkProgressToast implements ProgressToast {

    private ViewGroup mainView;
    private View rootView;
    String resultErrorInfo;

    private ToastView toastView;
    private PopupWindow mPopupWindow;

    /**
     * Set by cancel and never cleared, so once cancelled this instance can never be shown again.
     */
    private boolean isCancel;
    /**
     * An empty listener still marks both views clickable, so taps on the overlay are consumed
     * instead of reaching the root view beneath.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    public DarkProgressToast(Activity activity) {
        init(activity);
    }

    private void init(Activity activity) {
        // The root is the first child of the content frame, so this must run after setContentView;
        // before that, getChildAt(0) is null and the exception below fires.
        rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView == null) {
            throw new RuntimeException("can not find rootView from mActivity");
        }
        mPopupWindow = new PopupWindow();
        mainView = new FrameLayout(activity);
        mainView.setBackgroundColor(0x55000000);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        toastView = new ToastView(activity);
        mainView.addView(toastView, lps);
        mainView.setOnClickListener(clickListener);
        toastView.setOnClickListener(clickListener);
    }

    @Override
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    @Override
    public void cancel() {
        isCancel = true;
        // Cancelling a running animator also delivers onAnimationEnd, whose dismiss closes the
        // popup, so the isShowing check below may find it already closed.
        if (toastView != null && toastView.autoCircleAnimation != null) {
            toastView.autoCircleAnimation.cancel();
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void showProgress(String extra) {
        if (isCancel) return;
        // Each call starts a new 15 s animator whose end dismisses the popup.
        toastView.setProgressInfo(extra);
        mPopupWindow.setContentView(mainView);
        mPopupWindow.setAnimationStyle(R.style.pop_fade_in_out_anim_style);
        // The popup takes the root's current size, so the root must already be laid out or both
        // values are 0.
        mPopupWindow.setWidth(rootView.getWidth());
        mPopupWindow.setHeight(rootView.getHeight());
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 向上偏移整个高度，覆盖整个根视图
        mPopupWindow.showAsDropDown(rootView, 0, -rootView.getHeight());
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }


    /**
     * Same layout and drawing as the panel in CircleDarkProgress, except that when its animator
     * ends it dismisses the enclosing popup.
     */
    private class ToastView extends View {
        Bitmap mCircle;
        float lenCircle;
        ValueAnimator autoCircleAnimation;
        int locationX;
        int locationY;
        Paint paint = new Paint();
        Paint textPain = new TextPaint();
        float textLen;
        float textSize;
        Matrix circleMatrix = new Matrix();
        private String progressInfo;

        public ToastView(Context context) {
            super(context);
            mCircle = Util.getBitmapByResId(R.drawable.progress_circle);
            setBackgroundResource(R.drawable.dark_screan_pop_gray);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (progressInfo != null) {
                canvas.drawBitmap(mCircle, circleMatrix, paint);
                float locX = canvas.getWidth() / 2 + lenCircle / 2 - textLen / 2;
                canvas.drawText(progressInfo, locX, locationY + textSize / 2.8f, textPain);
            } else {
                canvas.drawBitmap(mCircle, circleMatrix, paint);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            textSize = Util.sp2px(getContext(), 14.5f);
            textPain.setTextSize(textSize);
            textPain.setColor(0xffdfdfdf);
            // With null text and lenCircle 90, padding is 15, giving a 150 x 120 panel with the
            // circle centred.
            textLen = progressInfo == null ? 0 : textPain.measureText(progressInfo);

            lenCircle = Util.dip2px(getContext(), 30);
            int padding = (int) (lenCircle / 6);
            setMeasuredDimension((int) (lenCircle + textLen + padding * 4), (int) (lenCircle + padding * 2));

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            locationY = getHeight() / 2;
            locationX = getWidth() / 2;
        }

        void setProgressInfo(String info) {
            progressInfo = info;
            startAutoCircleAnimation();
        }

        private void startAutoCircleAnimation() {
            autoCircleAnimation = ValueAnimator.ofFloat(0.0f, 1.0f);
            autoCircleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (getHeight() == 0 || getWidth() == 0) {
                        return;
                    }
                    // One degree per 3 ms of wall-clock time, so a full turn takes 1080 ms.
                    int rotate = (int) ((System.currentTimeMillis() / 3) % 360);
                    circleMatrix.reset();
                    circleMatrix.postScale(lenCircle / mCircle.getHeight(), (lenCircle / mCircle.getWidth()));
                    circleMatrix.postRotate(rotate, lenCircle / 2, lenCircle / 2);

                    // With width 210, lenCircle 90 and textLen 60, the circle's left edge is 105 -
                    // 45 - 30 = 30, so the circle and text are centred together.
                    circleMatrix.postTranslate(locationX - lenCircle / 2 - textLen / 2, locationY - lenCircle / 2);
                    invalidate();
                }
            });
            autoCircleAnimation.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs when the 15 s run ends and also when cancel() cancels the animator, so
                    // the popup closes either way.
                    mPopupWindow.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Unless cancelled first, the popup closes 15 s after the most recent showProgress.
            autoCircleAnimation.setDuration(15 * 1000);
            autoCircleAnimation.start();
        }

        /**
         * Shows resultErrorInfo as a short toast and does nothing while it is null.
         */
        private void showErrorResult() {
            if (resultErrorInfo != null) {
                Toast toast = Toast.makeText(getContext(), resultErrorInfo, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
