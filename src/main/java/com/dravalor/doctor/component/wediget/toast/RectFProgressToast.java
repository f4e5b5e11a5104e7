/*
 * Shows a blocking progress overlay in a PopupWindow sized and placed over the activity's first
 * content child, with a spinning bitmap and optional text, then can swap to a success graphic
 * revealed from left to right. The constructor builds the popup and a square ToastView.
 * showProgress passes the text to the view, which measures it and starts a 15 s spinner animator,
 * and then shows the popup. showSuccess sets shared flags and starts the reveal animator. The
 * reveal's start cancels the spinner and its end dismisses the popup. isFinish blocks later
 * showProgress calls, and mIsResultRight switches onDraw to the success branch.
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
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;

public class RectFProgressToast implements ProgressToast {
    private PopupWindow mPopupWindow;
    private ViewGroup mainView;

    /**
     * Does nothing, but attaching it makes both views clickable, so taps on the overlay are
     * consumed without any action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private ToastView toastView;
    int resultSuccessAnimationTime;
    boolean mIsResultRight;
    /**
     * Set by cancel() and showSuccess() and never reset, so once either runs, showProgress() is a
     * no-op for this instance.
     */
    boolean isFinish;
    private View rootView;




    public RectFProgressToast(Activity activity) {
        init(activity);
    }

    private void init(Activity activity) {
        // The overlay is sized and anchored from this view, so it must exist when the toast is
        // constructed.
        rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView == null) throw new RuntimeException("can not find rootView from mActivity");

        mPopupWindow = new PopupWindow();
        mainView = new FrameLayout(activity);
        // The square toast is half the smaller root side, for example a 1080x1920 root gives
        // 540x540.
        int mimLen = Math.min(rootView.getHeight(), rootView.getWidth()) / 2;
        ViewGroup.LayoutParams lps = new FrameLayout.LayoutParams(mimLen,mimLen);
        ((FrameLayout.LayoutParams) lps).gravity = Gravity.CENTER;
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
        isFinish = true;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (toastView != null && toastView.autoCircleAnimation != null && toastView.autoCircleAnimation.isRunning()) {
            toastView.autoCircleAnimation.cancel();
        }
        if (toastView != null && toastView.showSuccessAnimation != null && toastView.showSuccessAnimation.isRunning()) {
            toastView.showSuccessAnimation.cancel();
        }
    }

    @Override
    public void showProgress(String info) {
        if (!isFinish) {
            // Called before showing so the text width is measured and the spinner animator is
            // already running.
            toastView.setProgressInfo(info);
            mPopupWindow.setContentView(mainView);
            mPopupWindow.setAnimationStyle(R.style.pop_fade_in_out_anim_style);

            // The popup matches the root size, and the transparent background keeps everything
            // outside the centred toast see-through.
            mPopupWindow.setWidth(rootView.getWidth());
            mPopupWindow.setHeight(rootView.getHeight());

            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // showAsDropDown places the popup below its anchor, so a y offset of minus the root
            // height moves it up to cover the root exactly.
            mPopupWindow.showAsDropDown(rootView, 0, -rootView.getHeight());
        }
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    /**
     * animationTime is the reveal duration in milliseconds; it must be stored before
     * showSuccessResult() because that method reads it when setting the animator duration.
     */
    public void showSuccess(int animationTime) {
        isFinish = true;
        resultSuccessAnimationTime = animationTime;
        mIsResultRight = true;
        toastView.showSuccessResult();
    }


    private class ToastView extends View {
        private String progressInfo;
        int locationX, locationY;

        Matrix circleMatrix = new Matrix();
        Matrix completeMatrix = new Matrix();
        Paint paint = new Paint();
        Paint textPain = new TextPaint();
        float textLen;
        float lenCircle;

        Bitmap mCircle = Util.getBitmapByResId(R.drawable.xyz);
        Bitmap mCompleteBac = Util.getBitmapByResId(R.drawable.post_success_bac);
        Bitmap mCompleteFro = Util.getBitmapByResId(R.drawable.post_success_frome);


        float completeLen;
        private Path mResultAnimationpath;
        float textSize;

        public ToastView(Context context) {
            super(context);
            setBackgroundResource(R.drawable.full_screan_popwindow_gray);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The full background bitmap is drawn first, then the foreground bitmap only inside
            // the clip rect, which widens as the reveal progresses.
            if (mIsResultRight) {
                canvas.drawBitmap(mCompleteBac, completeMatrix, null);
                // the foreground image is revealed through the growing clip rect
                if (mResultAnimationpath != null) {
                    canvas.clipPath(mResultAnimationpath);
                }
                canvas.drawBitmap(mCompleteFro, completeMatrix, null);

            } else {
                // The spinner is shifted left by half the text width, so the text starts at its
                // right edge. For example, width 540 gives lenCircle 154.3, and with textLen 100,
                // locX = 270 + 77.1 - 50 = 297.1, while the spinner spans 142.9 to 297.2.
                float locX = canvas.getWidth() / 2 + lenCircle / 2 - textLen / 2;
                float locY = locationY + textSize / 2.3f;

                canvas.drawBitmap(mCircle, circleMatrix, paint);
                if (progressInfo != null) {
                    canvas.drawText(progressInfo, locX, locY, textPain);
                }
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            measureCanvasLocation();
        }

        void setProgressInfo(String info) {
            progressInfo = info;
            measureCanvasLocation();
            startAutoCircleAnimation();
        }

        /**
         * Runs on size changes and when text is set, recomputing text metrics and the
         * success-graphic matrix from the current view size.
         */
        private void measureCanvasLocation() {
            locationY = getHeight() / 2;
            locationX = getWidth() / 2;
            textSize = Util.sp2px(getContext(), 15);

            textPain.setTextSize(textSize);
            textPain.setColor(0xffdfdfdf);
            textLen = (progressInfo == null ? 0 : textPain.measureText(progressInfo));

            lenCircle = getWidth() / 3.5f;

            // The success graphic is a square of width/1.8 centred in the view, for example 300 px
            // in a 540 px view.
            completeLen = getWidth() / (1.8f);
            completeMatrix.reset();
            completeMatrix.postScale(completeLen / mCompleteBac.getHeight(), completeLen / mCompleteBac.getWidth());
            completeMatrix.postTranslate(locationX - completeLen / 2, locationY - completeLen / 2);
        }

        ValueAnimator autoCircleAnimation;

        private void startAutoCircleAnimation() {
            autoCircleAnimation = ValueAnimator.ofFloat(0, 1);
            autoCircleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Skips updates until the view has been laid out, since the matrix depends on
                    // its size.
                    if (getHeight() == 0 || getWidth() == 0) return;
                    // The angle comes from the wall clock and not from the animator fraction,
                    // giving one full turn every 1080 ms; the animator only drives redraws.
                    int rotate = (int) ((System.currentTimeMillis() / 3) % 360);
                    circleMatrix.reset();
                    circleMatrix.postScale(lenCircle / mCircle.getHeight(), lenCircle / mCircle.getWidth());
                    circleMatrix.postRotate(rotate, lenCircle / 2, lenCircle / 2);
                    circleMatrix.postTranslate(locationX - lenCircle / 2 - textLen / 2, locationY - lenCircle / 2);
                    invalidate();
                }
            });
            autoCircleAnimation.addListener(new Animator.AnimatorListener() {
                boolean isCancel = false;
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also fires when the spinner is cancelled, so the popup is
                    // dismissed here only when no success reveal exists, that is, after the full
                    // 15 s pass with no result.
                    if (showSuccessAnimation == null && mPopupWindow.isShowing()) {
                        try {
                            mPopupWindow.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            autoCircleAnimation.setDuration(1000 * 15);
            autoCircleAnimation.start();
        }

        ValueAnimator showSuccessAnimation;

        private void showSuccessResult() {
            showSuccessAnimation = ValueAnimator.ofFloat(0, 1);
            showSuccessAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (getHeight() == 0 || getWidth() == 0) return;
                    // The clip grows from the left edge to startLen + value * valueLen. For width
                    // 540, completeLen 300 gives valueLen 195 and startLen 172.5, so the edge
                    // moves from 172.5 to 367.5 across a graphic spanning 120 to 420.
                    float valueLen = completeLen * 0.65f;
                    float startLen = (getWidth() - valueLen) / 2;
                    mResultAnimationpath = new Path();
                    mResultAnimationpath.addRect(0, 0, value * (valueLen) + startLen, getHeight(), Path.Direction.CCW);
                    mResultAnimationpath.close();
                    invalidate();
                }
            });
            showSuccessAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Stops the spinner once the reveal begins; the spinner's end listener then
                    // sees showSuccessAnimation set and leaves the popup open.
                    if (autoCircleAnimation != null && autoCircleAnimation.isRunning()) {
                        autoCircleAnimation.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Closes the overlay once the reveal has run for its full duration.
                    mPopupWindow.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            showSuccessAnimation.setDuration(resultSuccessAnimationTime);
            showSuccessAnimation.start();
        }
    }
}
