/*
 * Shows a dimmed full-window overlay holding a panel with a spinning circle and optional text,
 * added straight to the activity's WindowManager rather than to its layout. ensureParas lazily
 * builds the overlay and window params once. showProgress attaches them when they are detached and
 * hands the text to ToastView, and cancel detaches them. Showing is judged by whether the overlay
 * has a parent, so one instance can be shown and cancelled repeatedly. ToastView sizes itself from
 * the circle and text, and a 15 s animator rotates the bitmap beside the text.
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
import android.graphics.PixelFormat;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;

/**
 * 中间有可爱的小圈的加载dialog
 */
public class CircleDarkProgress implements ProgressToast {

    /**
     * An empty listener still marks a view clickable, so taps on the overlay and the panel are
     * consumed instead of reaching the activity beneath.
     */
    private View.OnClickListener clickListenerImp = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };
    ToastView toastView;
    Activity mActivity;

    FrameLayout mainView;

    /**
     * Built once in ensureParas and reused by every addView.
     */
    WindowManager.LayoutParams params;

    public CircleDarkProgress(Activity activity) {
        mActivity = activity;
    }

    /**
     * Does nothing if showProgress has not run yet; mainView is null until ensureParas builds it.
     */
    @Override
    public void cancel() {
        // getParent() is non-null only while the overlay is attached, which keeps removeView from
        // running on a view that was never added or was already removed.
        if (mainView != null && mainView.getParent() != null) {
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mainView);
        }
    }

    @Override
    public void showProgress(String extra) {
        // Must run first, because it creates the mainView and toastView that the next lines use.
        ensureParas();
        // A second call while showing skips addView, which would throw for a view already
        // attached. It only passes the new text and starts another animator.
        if (mainView.getParent() == null) {
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(mainView, params);
        }
        toastView.setProgressInfo(extra);
    }

    @Override
    public void showProgress() {
        // Null text makes ToastView measure textLen as 0, so only the centred circle shows.
        showProgress(null);
    }

    @Override
    public boolean isShowing() {
        return mainView != null && mainView.getParent() != null;
    }

    private void ensureParas() {
        // Built only once, so the same overlay and panel are reused across every show and cancel
        // cycle.
        if (mainView == null) {
            mainView = new FrameLayout(mActivity);
            mainView.setBackgroundColor(0x55000000);
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);
            lps.gravity = Gravity.CENTER;
            toastView = new ToastView(mActivity);
            mainView.addView(toastView, lps);
            mainView.setOnClickListener(clickListenerImp);
            toastView.setOnClickListener(clickListenerImp);
        }
        if (params == null) {
            params = new WindowManager.LayoutParams();
            // An application type window is added through the activity's window manager instead of
            // the activity's view tree.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_FOCUSABLE leaves key input with the activity window, and
            // FLAG_NOT_TOUCH_MODAL passes touches outside this window's bounds to windows behind
            // it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.height = WindowManager.LayoutParams.FILL_PARENT;
        }
    }

    /**
     * Wraps to the circle and text. Each animator frame recomputes the circle's position from the
     * centre stored in onSizeChanged and the widths set in onMeasure.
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
                // The text starts at the centre plus half a circle minus half its own width, which
                // puts it just right of the circle.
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
            // With null text and lenCircle 90, padding is 15 and the panel measures 150 x 120 with
            // the circle centred.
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

        /**
         * Only stores the text and starts a new animator. The text's width takes effect through
         * onMeasure on the next measure pass.
         */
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
                    // Driven by wall-clock time, one degree per 3 ms.
                    int rotate = (int) ((System.currentTimeMillis() / 3) % 360);
                    circleMatrix.reset();
                    circleMatrix.postScale(lenCircle / mCircle.getHeight(), (lenCircle / mCircle.getWidth()));
                    circleMatrix.postRotate(rotate, lenCircle / 2, lenCircle / 2);

                    // Shifts the circle left by half the text width so the circle and text
                    // together stay centred; with no text, the circle sits at the exact centre.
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

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Frames stop after 15 s, leaving the circle at its last angle while the overlay stays
            // attached.
            autoCircleAnimation.setDuration(15 * 1000);
            autoCircleAnimation.start();
        }


    }

}
