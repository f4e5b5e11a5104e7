/*
 * Shows a horizontally swipeable gallery of ModelPair pages with just two FullImageItem children
 * that are reassigned as the user drags. Position is a non-positive offset: mainPage 0 shows pair
 * 0 and mainPage -k shows pair k, with pair i placed at (i + offset) times the width. Touch moves
 * drag the offset live; on release startAnimating either snaps back or slides one page, then
 * commits the new mainPage. draw paints a row of page dots over the children with the current page
 * highlighted.
 */
package com.dravalor.doctor.component.image;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.List;

public class FullImageLayout extends FrameLayout {
    int mainPage;
    private boolean isDataFixed = true;
    private List<ModelPair> listPairs;
    private Paint mRectSelect,mRectUnSelect;

    FrameLayout.LayoutParams mLayoutParams = new
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public FullImageLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Resets to the first page; call it before touches arrive, since startAnimating reads the list
     * size.
     */
    public void setFixedDataList(List<ModelPair> pairList) {
        this.listPairs = pairList;
        mainPage = 0;
        setTranslationOrder(mainPage);
    }

    /**
     * Milliseconds for a full one-page slide; shorter remaining distances get proportionally
     * shorter durations.
     */
    private int mSwitchAnimationPeriod = 450;
    /**
     * Blocks a second settle animation while one runs; releases in that time start nothing.
     */
    private boolean mAnimating = false;

    private void startAnimating(float step) {
        if (!mAnimating) {
            mAnimating = true;
            float target, mStart;
            // Snaps back when the drag is under a fifth of the width, or would move before the
            // first page or past the last (mainPage 1 - size). Otherwise it slides one page in the
            // drag direction: a release at step -0.5 on page 0 animates to -1 over 225 ms and ends
            // at mainPage -1, showing pair 1.
            if (Math.abs(step) < 0.2 || (mainPage == 0 && step >= 0f) || (mainPage == 1 - listPairs.size()
                    && step <= 0f)) {
                mStart = step;
                target = 0f;
            } else {
                mStart = step;
                target = step > 0 ? 1f : -1f;
            }
            ValueAnimator mAnimator = ValueAnimator.ofFloat(mStart, target);
            mAnimator.setDuration((int) (Math.abs(mStart - target) * mSwitchAnimationPeriod));
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float mStep = (Float) animation.getAnimatedValue();
                    // Starts from the drag step, so pages continue from where the finger left
                    // them.
                    setTranslationOrder(mainPage + mStep);
                }
            });
            final float mTarget = target;
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Compound assignment narrows the float target to int; the target is always
                    // -1, 0 or 1.
                    mainPage += mTarget;
                    mAnimating = false;
                    // Redraws so the page dots pick up the new page.
                    invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mAnimator.start();
        }

    }

    private void setTranslationOrder(float center) {
        //查找当前可见范围内的最多两个ModelPair
        if (listPairs == null)
            return;
        int count = listPairs.size();
        int index = 0;
        ModelPair data1 = null, data2 = null;
        int data1TransX = getWidth(), data2TransX = getWidth();
        for (int i = 0; i < count && index < 2; i++) {
            // Width 1000 and center -0.3 put pair 0 at -300 and pair 1 at 700; at a whole-page
            // center only one pair is strictly inside, so data2 stays null.
            int transX = (int) ((i + center) * getWidth());
            // Both bounds are compared against the width.
            if (transX > -getWidth() && transX < getWidth()) {
                if (data1 == null) {
                    data1 = listPairs.get(i);
                    data1TransX = transX;
                } else {
                    data2 = listPairs.get(i);
                    data2TransX = transX;
                }
                index++;
            }
        }
        // Each call places one pair and passes the other so that child is left alone. With data2
        // null, the second call gives the spare child no pair and moves it one width to the right.
        loadDataToView(data1,data1TransX,data2);
        loadDataToView(data2,data2TransX,data1);
    }

    private void loadDataToView(ModelPair select,int selectTransx, ModelPair unSelect) {
        FullImageItem item1 = (FullImageItem) getChildAt(0);
        FullImageItem item2 = ((FullImageItem) getChildAt(1));
        //item1已持有select，或item2已持有unSelect
        if (item1.model == select || item2.model == unSelect) {
            //直接更新item1的translate的x
            item1.loadData(select);
            item1.setTranslationX(selectTransx);
        } else if (item2.model == select || item1.model == unSelect) {
            //直接更新item2的translate的x
            item2.loadData(select);
            item2.setTranslationX(selectTransx);
        } else {
            // Neither child holds either pair here, so the first child is reassigned.
            item1.loadData(select);
            item1.setTranslationX(selectTransx);
        }
    }

    /**
     * True between a down and its up or cancel; a further ACTION_DOWN in that window is rejected.
     */
    boolean fightMove;
    private float originX, originY, finalX, finalY;
    float destineX;
    /**
     * Set by a second finger; live dragging then stops and the release measures the swipe to where
     * that finger landed.
     */
    boolean doubleFightTouch;


    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The super call comes first so children and click handling still see every event; this
        // method then returns true except for a rejected down.
        super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            doubleFightTouch = true;
            destineX = ev.getX();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                originX = ev.getX();
                originY = ev.getY();
                if (!fightMove) {
                    fightMove = true;
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finalX = ev.getX();
                finalY = ev.getY();
                fightMove = false;
                if (doubleFightTouch) {
                    // Dividing by the width gives a page fraction: a 300 px swipe on a 1000 px
                    // screen gives 0.3, enough to change page.
                    startAnimating((destineX - originX) / getWidth());
                } else {
                    startAnimating((ev.getX() - originX) / getWidth());
                }
                doubleFightTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!doubleFightTouch)
                    setTranslationOrder(mainPage + (ev.getX() - originX) / getWidth());
                break;

        }
        return true;
    }

    @Override
    public boolean performClick() {
        // A click counts only when the finger moved less than 0.5% of the width overall, under 5
        // px on a 1000 px screen, so swipes do not reach the click listener.
        double sqrt = Math.sqrt(Math.pow(Math.abs(finalX - originX), 2) + Math.pow(Math.abs(finalY - originY), 2));
        return sqrt / getWidth() < 0.005 && super.performClick();
    }

    private void init() {
        setWillNotDraw(false);
        mRectUnSelect = new Paint();
        mRectUnSelect.setStyle(Paint.Style.FILL);
        mRectUnSelect.setColor(0x44ffffff);
        mRectUnSelect.setAntiAlias(true);
        mRectSelect = new Paint();
        mRectSelect.setStyle(Paint.Style.FILL);
        mRectSelect.setColor(0xEEffffff);
        mRectSelect.setAntiAlias(true);
        setBackgroundColor(0xEE000000);
        // Two children back every page; setTranslationOrder and loadDataToView address them as
        // child 0 and 1.
        for (int i = 0; i < 2; i++) {
            FullImageItem item = new FullImageItem(getContext());
            addView(item, mLayoutParams);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Translations scale with the width, so pages are placed again once the size is known.
        setTranslationOrder(mainPage);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (listPairs==null||listPairs.size()==0||!isDataFixed)
            return;
        int iconCount = listPairs.size();
        int mainPageIndex = getMainPageIndex();
        // Dot pitch is a 25th of the width, or less past 25 pages: 5 pages on 1000 px give 40 px
        // spacing, a 200 px row whose first dot sits at x 420, and dots of radius 10.
        float itemIconLength=Math.min(canvas.getWidth()/25f,1f*canvas.getWidth()/iconCount);
        float iconWid=iconCount*itemIconLength;
        float iconLocationX=canvas.getWidth()/2-iconWid/2f+0.5f*itemIconLength;
        float iconLocationY=canvas.getHeight()*0.98f-itemIconLength;
        for (int i = 0; i < iconCount; i++) {
            if (mainPageIndex==i){
                canvas.drawCircle(iconLocationX+i*itemIconLength,iconLocationY,0.25f*itemIconLength,mRectSelect);
            }else {
                canvas.drawCircle(iconLocationX+i*itemIconLength,iconLocationY,0.25f*itemIconLength,mRectUnSelect);
            }
        }
    }

    /**
     * 返回当前页对应的指示点下标，无数据时返回-1
     * @return 计算完成的iconIndex
     */
    private int getMainPageIndex(){
        if (listPairs==null)
            return -1;
        // mainPage is 0 or negative, so negating it gives the 0-based page index.
        return -mainPage;
    }
}
