/*
 * A base for popup windows laid over an activity's content view. The constructor finds the
 * activity's content root, inflates the subclass layout and binds its views; show() then sizes the
 * popup from the ratio hooks, places it with showAsDropDown relative to that root, and notifies
 * the optional listener, which hidden() also notifies. Subclasses supply the layout and may
 * override the animation, size ratios and alignment.
 */
package com.dravalor.doctor.component.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.dravalor.doctor.R;

/**
 * 浮窗
 */
public abstract class AbsWicket {

    enum AlignWindowDirection {LEFT, RIGHT, CENTER, BUTTON, TOP}
    protected PopupWindow mPopupWindow;
    protected Activity mActivity;
    protected ViewGroup mMainView;
    private View rootView;
    protected IStateChangeListener mStateChangeListener;
    public interface IStateChangeListener {
        void onShow();
        void onDismiss();
        void onEventPost(Object event);
    }
    public AbsWicket(Activity activity){
        mActivity = activity;
        mInit();
    }

    /**
     * Must run after the activity's setContentView, because rootView is the first child of the
     * content frame; it also calls getResId before subclass fields are initialized.
     */
    private void mInit() {
        ViewGroup parent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        rootView = parent.getChildAt(0);
        if (rootView == null) {
            throw new RuntimeException("can not find rootView from mActivity");
        }
        mMainView = (ViewGroup) mActivity.getLayoutInflater().inflate(getResId(), null);
        mPopupWindow = new PopupWindow();
        ButterKnife.bind(this,mMainView);
    }


    public void show(){

        mPopupWindow.setContentView(mMainView);

        if(getAnimationStyleRes() != 0) {
            mPopupWindow.setAnimationStyle(getAnimationStyleRes());
        }

        // Zero specs mean UNSPECIFIED, so the measured size is the layout's natural size, used
        // when a ratio is negative.
        mMainView.measure(0, 0);
        int contentWei ;
        if(getShowRatioWei() < 0){
            contentWei = mMainView.getMeasuredWidth();
        }else {
            // A ratio of zero or more scales the root's current size, and the default 1.0 fills
            // it; before layout the root reports zero, which makes the popup zero-sized.
            contentWei = (int) (rootView.getWidth() * getShowRatioWei());
        }
        int contentHei ;
        if(getShowRatioHei() < 0){
            contentHei = mMainView.getMeasuredHeight();
        }else {
            contentHei = (int) (rootView.getHeight() * getShowRatioHei());
        }
        mPopupWindow.setWidth(contentWei);
        mPopupWindow.setHeight(contentHei);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AlignWindowDirection direction = getAlignWindowDirection();

        int locationX = 0;
        int locationY = 0;
        // A null alignment falls back to CENTER.
        if(direction == null) direction = AlignWindowDirection.CENTER;
        // showAsDropDown places the popup below the root's bottom-left corner, so a negative y
        // moves it up; for example a 1000x2000 root and 600x400 content centered give x=200 and
        // y=-1200, putting the popup's top 800 pixels down.
        switch (direction){
            case CENTER:
                //设置pop显示在布局中间位置
                locationX = (rootView.getWidth()/2) - (contentWei/2);
                locationY = (-rootView.getHeight()/2) - (contentHei/2);
                break;
            case LEFT:
                //设置pop左边对齐父窗口左边
                locationX = 0;
                locationY = (-rootView.getHeight()/2) - (contentHei/2);
                break;
            case RIGHT:
                //设置pop右边对齐父窗口右边
                locationX = rootView.getWidth() - contentWei;
                locationY = (-rootView.getHeight()/2) - (contentHei/2);
                break;
            case TOP:
                //上边对齐,居中
                locationX = rootView.getWidth()/2 - contentWei/2;
                // Moving up by the full root height puts the popup's top on the root's top edge.
                locationY = -rootView.getHeight() ;
                break;
            case BUTTON:
                //下边对齐,居中
                locationX = rootView.getWidth()/2 - contentWei/2;
                // Moving up by the popup height puts its bottom on the root's bottom edge.
                locationY = -contentHei ;
                break;


        }
        mPopupWindow.showAsDropDown(rootView,locationX, locationY);
        // The listener is told on each call, whether or not the popup was already showing.
        if(mStateChangeListener != null) mStateChangeListener.onShow();
    }
    public boolean isShow(){
        return mPopupWindow.isShowing();
    }
    public void hidden(){
        mPopupWindow.dismiss();
        if(mStateChangeListener != null) mStateChangeListener.onDismiss();
    }
    public void setStateChangeListener(IStateChangeListener listener){
        mStateChangeListener = listener;
    }
    public IStateChangeListener getStateChangeListener(){
        return mStateChangeListener;
    }
    protected int getAnimationStyleRes(){
        // An override returning 0 keeps the window's default animation, since show then skips
        // setAnimationStyle.
        return R.style.pop_up_down_anim_style;
    }
    protected float getShowRatioHei(){
        return 1.0f;
    }
    protected float getShowRatioWei(){
        return 1.0f;
    }
    protected AlignWindowDirection getAlignWindowDirection(){
        return AlignWindowDirection.BUTTON;
    }
    protected abstract int getResId();
}
