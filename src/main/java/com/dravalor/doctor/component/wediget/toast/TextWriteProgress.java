/*
 * Shows a progress overlay by adding a full-screen TYPE_TOAST window straight to the
 * WindowManager, dimmed by a translucent backdrop, with a centred view that sizes itself around
 * the spinner and optional text. Nothing is built in the constructor; the first showProgress
 * creates the views and window params through ensureParas. showProgress adds the window only when
 * it is not attached, then sets the text, which starts a 20 s spinner animator. cancel removes the
 * window, and isShowing reports whether mainView currently has a parent.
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
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;

public class TextWriteProgress implements ProgressToast {

    /**
     * Empty, but setting it makes both views clickable so taps on the overlay are consumed.
     */
    private View.OnClickListener clickListenerImp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    FrameLayout mainView;
    ToastView toastView;
    Activity mActivity;
    WindowManager.LayoutParams params;

    public TextWriteProgress(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void cancel() {
        // A non-null parent means the view is attached to the window manager, so removal runs only
        // when it was added.
        if (mainView != null && mainView.getParent() != null) {
            WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            manager.removeView(mainView);
        }
    }

    @Override
    public void showProgress(String info) {
        ensureParas();
        // Adding an already attached view would fail, so repeated showProgress calls only update
        // the text and restart the spinner.
        if (mainView.getParent() == null) {
            WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            manager.addView(mainView, params);
        }
        toastView.setProgressInfo(info);
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public boolean isShowing() {
        return mainView != null && mainView.getParent() != null;
    }


    private void ensureParas() {
        if (mainView == null) {
            mainView = new FrameLayout(mActivity);
            mainView.setBackgroundColor(0x33000000);
            // -2 is WRAP_CONTENT, so the toast takes the size reported by its onMeasure and sits
            // centred.
            ViewGroup.LayoutParams lps = new FrameLayout.LayoutParams(-2, -2);
            ((FrameLayout.LayoutParams) lps).gravity = Gravity.CENTER;
            toastView = new ToastView(mActivity);
            mainView.addView(toastView, lps);
            mainView.setOnClickListener(clickListenerImp);
            toastView.setOnClickListener(clickListenerImp);
        }
        if (params == null) {
            params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.format = PixelFormat.RGBA_8888;
            // The window does not take focus, and it covers the whole screen with the dim
            // backdrop.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
    }


    private class ToastView extends View {
        ValueAnimator autoCircleAnimation;
        private String progressInfo;
        int locationX, locationY;

        Matrix circleMatrix = new Matrix();
        Paint paint;
        Paint textPain = new TextPaint();
        float textLen;
        float lenCircle;

        Bitmap mCircle = Util.getBitmapByResId(R.drawable.progress_circle);

        float textSize;

        public ToastView(Context context) {
            super(context);
            setBackgroundResource(R.drawable.dark_screan_pop_gray);
            paint = new Paint();
            // An alpha of 15 out of 255 draws the spinner bitmap very faintly behind the text.
            paint.setAlpha(15);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (progressInfo != null) {
                canvas.drawBitmap(mCircle, circleMatrix, paint);
                // Both the text and the spinner are centred on the view, so the text is drawn over
                // the spinner; the y offset of textSize/2.8 moves the baseline down so the glyphs
                // sit near the vertical centre.
                float locX = canvas.getWidth() / 2 - textLen / 2;
                float locY = locationY + textSize / 2.8f;
                canvas.drawText(progressInfo, locX, locY, textPain);
            } else {
                canvas.drawBitmap(mCircle, circleMatrix, paint);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            textSize = Util.sp2px(getContext(), 16.5f);
            final int padding = Util.sp2px(getContext(), 14.5f);
            // The spinner side is 1.5 times the text height plus padding, for example 33 and 29
            // give 93 px.
            lenCircle = (int) ((textSize + padding) * 1.5f);

            textPain.setTextSize(textSize);
            textPain.setColor(0xffdfdfdf);
            textPain.setTypeface(Typeface.SERIF);
            textLen = (progressInfo == null ? 0 : textPain.measureText(progressInfo));
            // Size is the text plus padding on each side, but never smaller than the spinner.
            setMeasuredDimension((int) Math.max(textLen + padding * 2, lenCircle), (int) Math.max(textSize + padding * 2, lenCircle));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The spinner matrix is translated from this centre point, so the spinner is centred
            // in the measured box.
            locationY = getHeight() / 2;
            locationX = getWidth() / 2;
        }

        void setProgressInfo(String info) {
            progressInfo = info;
            startAutoCircleAnimation();
        }

        private void startAutoCircleAnimation() {
            autoCircleAnimation = ValueAnimator.ofFloat(0, 1);
            autoCircleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (getHeight() == 0 || getWidth() == 0) return;
                    // The angle follows the wall clock (one turn every 1080 ms); the animator only
                    // triggers redraws.
                    int rotate = (int) ((System.currentTimeMillis() / 3) % 360);
                    circleMatrix.reset();
                    circleMatrix.postScale(lenCircle / mCircle.getHeight(), lenCircle / mCircle.getWidth());
                    circleMatrix.postRotate(rotate, lenCircle / 2, lenCircle / 2);
                    circleMatrix.postTranslate(locationX - lenCircle / 2, locationY - lenCircle / 2);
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
            // After 20 s the updates stop and the spinner stops turning, but the window stays
            // until cancel() removes it.
            autoCircleAnimation.setDuration(1000 * 20);
            autoCircleAnimation.start();
        }
    }

}
