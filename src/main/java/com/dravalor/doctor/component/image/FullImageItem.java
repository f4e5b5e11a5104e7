/*
 * Draws one gallery page: a spinning indicator bitmap at the centre until a ModelPair's bitmaps
 * arrive, then the small image centred with the spinner over it, and finally the large image
 * scaled to fit. A long ValueAnimator serves as a frame clock: each update rebuilds the spinner
 * matrix from the current time, lazily builds the image matrices once the view has a size and the
 * bitmaps exist, and invalidates. Because ModelPair fills its bitmaps without notifying anyone,
 * this per-frame polling is what makes loaded images appear. The animator chains a new run when it
 * ends and is cancelled when the view leaves the window.
 */
package com.dravalor.doctor.component.image;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dravalor.doctor.R;

public class FullImageItem extends View {

    /**
     * Static, so the indicator bitmap is decoded once and shared by every instance.
     */
    private static Bitmap circleBitmap;
    Matrix smallMatrix, bigMatrix,circleMatrix;
    ModelPair model;
    ValueAnimator valueAnimator;
    Paint paint;

    public FullImageItem(Context context) {
        super(context);
        init();
    }

    public FullImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circleMatrix = new Matrix();

        paint = new Paint();
        if (circleBitmap==null)
        circleBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.xyz)).getBitmap();
        // Started from the constructor, so frames run even before the view is attached.
        startAutoAnimation();
        System.out.println();
    }


    @Override
    protected void onSizeChanged(int w, int h,int oldw ,int oldh) {
        super.onSizeChanged(w, h,oldw,oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts after a detach cancelled the previous animator, without adding a second one
        // while one is running.
        if (valueAnimator == null || !valueAnimator.isStarted())
            startAutoAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null)
            valueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No pair shows only the spinner, a ready large image is drawn alone, a ready small image
        // is drawn with the spinner on top, and otherwise only the spinner is drawn.
        if (!(canvas.getHeight() == 0 || canvas.getWidth() == 0)) {
            if (model == null) {
                mDrawCircle(canvas);
            } else if (model.bigMap != null && bigMatrix != null) {
                canvas.drawBitmap(model.bigMap, bigMatrix, paint);
            } else if (model.smallMap != null && smallMatrix != null) {
                canvas.drawBitmap(model.smallMap, smallMatrix, paint);
                mDrawCircle(canvas);
            } else {
                mDrawCircle(canvas);
            }
        }
    }

    private void mDrawCircle(Canvas canvas) {
        canvas.drawBitmap(circleBitmap, circleMatrix, paint);
    }

    private void startAutoAnimation() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        // The animated value is never read; each 50-second run only drives update callbacks, and
        // the end listener chains the next run.
        valueAnimator.setDuration(50000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ensureMatrix();
                if (getHeight()==0||getWidth()==0)
                    return;
                // Rotation comes from wall-clock time at one degree per 3 ms, so a full turn takes
                // 1080 ms whatever the animator's progress.
                int rotate = ((int) ((System.currentTimeMillis() / 3L) % 360L));
                circleMatrix.reset();
                float minRadio;
                if (model != null && model.smallMap != null) {
                    minRadio = Math.min(model.smallMap.getWidth(), model.smallMap.getHeight());
                } else {
                    // Integer division: a 1080x1920 view gives min(180, 320) = 180 px.
                    minRadio = Math.min(getWidth()/6, getHeight()/6);
                }
                // Scales the indicator to a minRadio square, then rotates about that square's
                // centre and moves it to the view centre; each post call applies after the
                // previous, so the order matters.
                circleMatrix.postScale(minRadio / circleBitmap.getHeight(), minRadio / circleBitmap.getWidth());
                circleMatrix.postRotate(rotate, minRadio / 2, minRadio / 2);
                circleMatrix.postTranslate(getWidth() / 2 - minRadio / 2, getHeight() / 2 - minRadio / 2);
                invalidate();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            // Set only by cancel, so an end caused by a detach does not spawn another animator.
            boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled)
                    startAutoAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    void loadData(ModelPair pair) {
        // Clears the matrices only for a different pair, so repeated calls with the same pair
        // during a drag keep them.
        if (model != pair) {
            this.model = pair;
            bigMatrix = null;
            smallMatrix = null;
        }
    }

    private void ensureMatrix() {
        if (model == null || getHeight() == 0 || getWidth() == 0)
            return;
        if (model.bigMap != null && bigMatrix == null) {
            bigMatrix = new Matrix();
            // Fit-centre scaling: a 2000x1000 bitmap in a 1080x1920 view gives min(0.54, 1.92) =
            // 0.54, a 1080x540 image shifted down 690 px.
            float widScale = getWidth() * 1f / model.bigMap.getWidth();
            float heiScale = getHeight() * 1f / model.bigMap.getHeight();
            float mScale = Math.min(widScale, heiScale);
            bigMatrix.postScale(mScale, mScale);
            bigMatrix.postTranslate(getWidth() / 2 - model.bigMap.getWidth() * mScale / 2, getHeight() / 2 - model.bigMap.getHeight() * mScale / 2);
        }
        if (model.smallMap != null && smallMatrix == null) {
            smallMatrix = new Matrix();
            // The small image is centred at its own size, without scaling.
            smallMatrix.postTranslate(getWidth() / 2 - model.smallMap.getWidth() / 2, getHeight() / 2 - model.smallMap.getHeight() / 2);
        }
    }

}
