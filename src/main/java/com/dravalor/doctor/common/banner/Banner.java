/*
 * Shows its BannerItem children as a looping carousel. Every child fills the view and is placed
 * only by translationX, one page width apart. scrollPage counts whole pages moved, and
 * setTranslationOrder turns scrollPage plus a fractional drag into positions that wrap around the
 * ends of the ring. Every page change, from a drag or from the timer, goes through startAnimating,
 * which moves from a start fraction to 0 or ±1 and adds a ±1 result to scrollPage when it ends. A
 * shared static Timer posts one page step per tick to the UI thread, and each add, remove or
 * setter restarts that schedule.
 */
package com.dravalor.doctor.common.banner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播主试图
 *
 */
public class Banner extends FrameLayout implements IBanner {

    /** 轮播方向 */
    private Direction mDirection = Direction.LEFT;
    /** 页面切换时长 */
    private int mSwitchPagePeriod = 2550;
    /** 页面切换动画时长 */
    private int mSwitchAnimationPeriod = 450;
    /** 动画进行标志位 */
    private boolean mAnimating = false;

    /**
     * Largest drag seen in this gesture, as a fraction of the view width. Below 0.01 the touch
     * still reaches the children, so a tap can click an item.
     */
    float maxTransX;//手指滑动过程中的最大位移

    /**
     * The x of the down event; each later drag is measured from it.
     */
    private float originX;

    /** 当前选中软标记相对左位移 */
    private float itemIconLocationX;
    /** 软标记坐标范围 */
    private RectF rectF;
    private Paint mRectUnSelect;
    private Paint mRectSelect;

    /** 主视图参数 */
    FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** 添加内容
     * @param item 内容
     */
    @Override
    public IBanner addItem(BannerItem item, BannerItem.OnBannerItemClickListener clickListener) {
        // Replaces any listener the item already had.
        item.setOnBannerItemClickListener(clickListener);
        // Every item is laid out full size at the same spot, and setTranslationOrder later spreads
        // them apart.
        addView(item, mLayoutParams);
        // Restarting the schedule fires a page step at once, because the timer task has no initial
        // delay.
        resetAutoAnimation();
        return this;
    }

    @Override
    public IBanner addItem(String linkUri, Bitmap mBitmap, String imageUri, String tip, BannerItem.OnBannerItemClickListener listener) {
        BannerItem item = new BannerItem(getContext(),linkUri,mBitmap, imageUri, tip,listener);
        addView(item, mLayoutParams);
        resetAutoAnimation();
        return this;
    }


    @Override
    public IBanner addItem(Bitmap image, BannerItem.OnBannerItemClickListener clickListener){
        BannerItem item = new BannerItem(getContext(),image,clickListener);
        addView(item, mLayoutParams);
        resetAutoAnimation();
        return this;
    }

    @Override
    public IBanner addItem(String imageUrl, BannerItem.OnBannerItemClickListener clickListener){
        BannerItem item = new BannerItem(getContext(),imageUrl,clickListener);
        addView(item, mLayoutParams);
        resetAutoAnimation();
        return this;
    }

    /** 删除指定位置的内容
     * @param index 内容下标
     * @return 当前的Banner
     */
    @Override
    public IBanner removeItem(int index) {
        // The index is the child order, not the position on screen after scrolling.
        removeViewAt(index);
        resetAutoAnimation();
        return this;
    }

    /** 删除指定的内容
     * @param item 需要被删除的内容
     * @return 当前的Banner
     */
    @Override
    public IBanner removeItem(BannerItem item) {
        removeView(item);
        resetAutoAnimation();
        return this;
    }

    /**
     * 设置轮播方向
     *
     * @param direction 轮播方向
     * @return 当前的Banner
     */
    @Override
    public IBanner setDirection(Direction direction) {
        // Its value, -1 or 1, is the step that each timer tick passes to startAnimating.
        mDirection = direction;
        resetAutoAnimation();
        return this;
    }

    /**
     * 设置页面切换时长
     *
     * @param period 页面切换时长[毫秒]
     * @return 当前的Banner
     */
    @Override
    public IBanner setSwitchPagePeriod(int period) {
        mSwitchPagePeriod = period;
        resetAutoAnimation();
        return this;
    }

    /**
     * 设置页面切换动画时长
     *
     * @param period 页面切换动画时长[毫秒]
     * @return 当前的Banner
     */
    @Override
    public IBanner setSwitchAnimationPeriod(int period) {
        mSwitchAnimationPeriod = period;
        resetAutoAnimation();
        return this;
    }

    /** 开始滑动动画
     * @param step 滑动幅度
     */
    private void startAnimating(final float step) {
        // A step that arrives while another animation runs is dropped, for example a timer tick
        // during a snap.
        if(mAnimating) {
            return;
        }
        mAnimating = true;
        float mStart = 0, mTarget = 1;
        // Exactly ±1 is a full automatic page move, animated from 0.
        if(Math.abs(step) == 1f) {
            mStart = 0;mTarget = step;
        } else if(Math.abs(step) < 0.2f){
            mStart = step;mTarget = 0;
        } else {
            // A longer drag finishes the page in its own direction. For example, -0.6 goes to -1
            // over 0.4 × 450 = 180 ms.
            mStart = step;mTarget = step > 0 ? 1 : -1;
        }
        ValueAnimator mAnimator = ValueAnimator.ofFloat(mStart, mTarget);
        // Duration is proportional to the distance left, so a full page takes
        // mSwitchAnimationPeriod.
        mAnimator.setDuration((int) Math.abs((mStart - mTarget) * mSwitchAnimationPeriod));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mStep = (Float) animation.getAnimatedValue();
                // scrollPage still holds the old value here, and the fraction moves every child
                // relative to it.
                setTranslationOrder(scrollPage + mStep);
            }
        });
        final float finalTarget = mTarget;
        mAnimator.addListener(new Animator.AnimatorListener() {
            float target = finalTarget;
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a finished page changes scrollPage; a spring-back leaves it as it was.
                if(Math.abs(target) == 1f) {
                    scrollPage += target;
                }
                mAnimating = false;
                invalidate();

                // 刷新中央轮播图的内容
                int mainPage = getMainPageIndex();
                // -1 means there are no children. Otherwise the centred item gets a chance to
                // download its image if it has none.
                if(mainPage >= 0) {
                    ((BannerItem)getChildAt(mainPage)).updateState();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        mAnimator.start();
    }

    /**
     * Net whole pages moved, negative for leftward steps. It is never wrapped; setTranslationOrder
     * does the wrapping.
     */
    int scrollPage;
    /** 按照轮播顺序依次设置BannderItem的位置
     * @param center 屏幕中心BannerItem(下标为[getMainPathIndex])的append位移(左为-1, 右为1)
     */
    private void setTranslationOrder(float center) {
        int count = getChildCount();
        // With fewer than two children there is nothing to rotate. Before layout the width is 0,
        // and every position would be 0.
        if(count < 2 || getWidth() == 0) {
            return;
        }
        for(int i=0;i < count;i++) {
            // Example with 3 children, width 100 and center 0: child 2 gives x = 200, which
            // reaches (3-1)·100 and moves to 200-300 = -100. The children then sit at 0, 100 and
            // -100, one page on each side of the centre.
            int x = (int) ((i + center) * getWidth());
            // Java's % keeps the sign of x, so transX can be negative, and both wrapping branches
            // below are needed.
            int transX = x % (getWidth() * count);
            if(transX >= (count - 1) * getWidth()) {//右滑, 大于屏幕右侧第一个的时候, 转移到左侧
                getChildAt(i).setTranslationX(transX - getWidth() * count);
            } else if(transX <= (1 - count) * getWidth()) {//左滑, 大于屏幕左侧第一个的时候, 转移到右侧
                getChildAt(i).setTranslationX(getWidth() * count + transX);
            }else {
                getChildAt(i).setTranslationX(transX);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled=false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down refuses the gesture while a page change runs, so the
                // rest of it is not delivered to this view.
                if(mAnimating) {
                    return handled;
                }
                mAnimating = true;

                maxTransX = 0;
                originX = ev.getX();
                mAnimating = false;
                // originX was just set, so the step is 0, and a zero-length animation re-lays the
                // children at the current scrollPage.
                startAnimating((ev.getX() - originX) / getWidth());
                resetAutoAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Children follow the finger directly, without animation.
                setTranslationOrder(scrollPage + (ev.getX() - originX) / getWidth());
                maxTransX= Math.max(maxTransX,Math.abs((ev.getX() - originX) / getWidth()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mAnimating = false;
                // The release decides the outcome: under 0.2 of the width springs back, and more
                // moves one page.
                startAnimating((ev.getX() - originX) / getWidth());
                resetAutoAnimation();
                break;

        }

        // After a real drag the children never see the event, so lifting the finger does not count
        // as a click.
        if(maxTransX<0.01f){
            super.dispatchTouchEvent(ev);
        }
        return true;

    }

    private void init() {
        // A ViewGroup skips its own drawing by default, and this turns that off.
        setWillNotDraw(false);
        mRectUnSelect = new Paint();
        mRectUnSelect.setStyle(Paint.Style.FILL);
        mRectUnSelect.setColor(0x55000000);
        mRectSelect = new Paint();
        mRectSelect.setStyle(Paint.Style.FILL);
        mRectSelect.setColor(0xffffffff);
        rectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Indicator layout is derived from the size. For example, height 400 puts the strip from
        // 320 to 322, and its start is at 5% of the width.
        itemIconLocationX = w * 0.05f ;
        rectF.top = h * 0.800f;
        rectF.bottom = rectF.top + 2.0f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * 获取中央轮播图的页码
     *
     * @return 全部绘制后刷新数据时的下标
     */
    private int getMainPageIndex(){
        if(getChildCount() == 0) {
            return -1;
        }
        for(int i=0;i < getChildCount();i++) {
            // Finds the child whose index plus scrollPage is a multiple of the count. For example,
            // scrollPage -1 with 3 children picks child 1, which setTranslationOrder places at 0.
            if((scrollPage + i) % getChildCount() == 0) {
                return i;
            }
        }
        return -1;
    }

    TimerTask timerTask;
    /** 重置自动翻页 */
    private void resetAutoAnimation() {
        // Only one task per banner stays scheduled, because the old one is cancelled first.
        if(timerTask != null) {
            timerTask.cancel();
        }
        // getContext() must be an Activity, because the tick is posted through runOnUiThread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startAnimating(mDirection.value);
                    }
                });
            }
        };
        // There is no initial delay, then one tick per animation plus pause: 450 + 2550 = 3000 ms
        // with the defaults.
        timer.schedule(timerTask, 0, mSwitchAnimationPeriod + mSwitchPagePeriod);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if a schedule existed before, so a banner that never had an item added or
        // a setting changed stays still.
        if(timerTask != null) {
            resetAutoAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the task but keeps the reference, which lets onAttachedToWindow restart it.
        if(timerTask != null) {
            timerTask.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** 自动翻页定时器 */
    protected static Timer timer = new Timer();

}
