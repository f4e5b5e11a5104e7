/*
 * A ListView whose rows can be swiped left, sliding a row's content view aside to uncover a delete
 * view that the row holder wires to a friend-delete request. dispatchTouchEvent follows one
 * gesture from DOWN to UP. On DOWN it finds the touched row's holder through the adapter given to
 * setAdapter(FriendSimpleAdapter). During the first bit of motion it decides whether the drag is a
 * leftward swipe, then moves that row's animationView with the finger. On release it runs
 * openAnimation or closeAnimation. Shared flags record whether a row is open or animating, and a
 * single targetItem is tracked at a time. The nested holder also draws first-letter section
 * headers and opens a profile screen when a row is tapped.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.wediget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicalenterpriseaccount.MedicalEnterAccount;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.IDeleteFriendCallBack;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.wediget.toast.DarkProgressToast;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class FriendsListView extends ListView {

    /**
     * Coordinates of the touch-down. Each MOVE measures its drag as the current position minus
     * these.
     */
    private float originX;
    private float originY;

    /**
     * Holder of the row being swiped or resting open. It is assigned only on a DOWN that hits a
     * row while no row is open and none is animating.
     */
    private ViewHolder targetItem;
    /**
     * isAnimating is true from the start to the end of an open or close animation. isExpand
     * becomes true when openAnimation ends away from 0, and resetState clears it.
     */
    private boolean isAnimating = false;
    private boolean isExpand = false;
    /**
     * True when this gesture's DOWN landed on the open row, left of the right edge of its shifted
     * content. MOVE and UP then drag that row instead of passing events to ListView.
     */
    private boolean isShowItemSelect = false;
    /**
     * checkRightScroll stays true until the finger has moved more than 1% of the list width, and
     * then the direction is decided once. interRightScroll records whether that first motion was
     * mostly leftward.
     */
    private boolean checkRightScroll = true;
    private boolean interRightScroll = false;
    /**
     * Translation of the open row at DOWN, so dragging an open row continues from where it rests
     * instead of from zero.
     */
    private float targetShowItemTransX;

    ValueAnimator openAnimator;
    ValueAnimator closeAnimator;
    /**
     * Set only by setAdapter(FriendSimpleAdapter). DOWN calls it to map a touched view to its
     * holder, so that overload must be used before any touch arrives.
     */
    FriendSimpleAdapter mFriendAdapter;

    public FriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendsListView(Context context) {
        super(context);
    }

    public FriendsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true when the list itself handles the event (dragging or swiping a row). Otherwise
     * it returns whatever ListView's own dispatch returns, so normal scrolling and item clicks
     * keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkRightScroll = true;
                interRightScroll = false;

                originX = ev.getX();
                originY = ev.getY();

                // pointToPosition gives a negative value when the touch hits no row, such as empty
                // space below the last item. Nothing is tracked then, and the DOWN returns false.
                int viewItem = pointToPosition((int) originX, (int) originY);
                if (viewItem < 0) {
                    break;
                }

                // getChildAt takes an index among the visible children, so the adapter position is
                // offset by the first visible position. For example, position 12 with first
                // visible 10 is child 2.
                View selectView = getChildAt(viewItem - getFirstVisiblePosition());
                ViewHolder currentItem = (ViewHolder) mFriendAdapter.getViewHolderByView(selectView);

                if (isExpand) {         //当前有成员展开
                    if (currentItem == targetItem) {        //目标相同
                        targetShowItemTransX = targetItem.animationView.getTranslationX();

                        // justLine is the x of the content view's right edge after its shift. With
                        // width 1080 shifted by -200 it is 880: a touch at x 500 grabs the row for
                        // dragging, while a touch at 950 in the uncovered area goes to ListView.
                        float justLine = targetItem.animationView.getTranslationX() + targetItem.animationView.getWidth();
                        if (justLine > ev.getX()) {
                            isShowItemSelect = true;
                            b = true;
                        } else {
                            isShowItemSelect = false;
                            b = super.dispatchTouchEvent(ev);
                        }
                    } else {        //目标不同
                        // A DOWN on any other row while one is open only starts closing the open
                        // row. b stays false, so this gesture gets no further handling here.
                        closeAnimation();
                    }
                } else {
                    // With no row open, a DOWN that arrives during an animation is neither tracked
                    // nor passed on.
                    if (isAnimating) {
                        // touches are ignored while an item is animating
                    } else {
                        // This is the only place targetItem is assigned, and it happens only while
                        // no row is open.
                        targetItem = currentItem;
                        b = super.dispatchTouchEvent(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If no row was tracked, for example because the DOWN missed every row, the move
                // is plain list scrolling.
                if (targetItem == null) {
                    b = super.dispatchTouchEvent(ev);
                } else if (isExpand) {
                    // Drag offset added to the rest position. A row resting at -200 with the
                    // finger moved 50 to the right gives -150.
                    float xTrans = ev.getX() - originX + targetShowItemTransX;
                    if (isShowItemSelect) {
                        b = true;
                        // The row follows the finger only while the offset is smaller than the
                        // delete width in either direction. Past that it stays at its last
                        // position.
                        if (Math.abs(xTrans) < (targetItem.delete).getWidth()) {
                            targetItem.animationView.setTranslationX(xTrans);
                        }
                    } else {
                        b = super.dispatchTouchEvent(ev);
                    }
                } else {
                    // The direction is decided once per gesture, after the finger moves more than
                    // 1% of the list width (about 10 px on a 1080 px list). A motion whose cosine
                    // with the x axis is below -0.8, within about 37 degrees of straight left,
                    // marks a swipe. For example, dx -30 and dy 10 give -0.95, which is a swipe;
                    // dx -10 and dy 30 give about -0.32, which is not.
                    if (checkRightScroll) {
                        float absX = ev.getX() - originX;
                        float absY = ev.getY() - originY;
                        double xTransAbs = absX * absX + absY * absY;
                        double absXy = Math.sqrt(xTransAbs);
                        float Allowed = getWidth() * 0.01f;
                        if (absXy > Allowed) {
                            checkRightScroll = false;
                            // A rightward or vertical first motion leaves interRightScroll false,
                            // so the rest of the gesture goes to ListView.
                            if (absX < 0) {
                                double cos = absX / absXy;
                                if (cos < -0.8f) {
                                    interRightScroll = true;
                                } else {
                                    interRightScroll = false;
                                }
                            }
                        }
                    }

                    // Until the direction is decided interRightScroll is false, so the first small
                    // moves still reach ListView.
                    if (interRightScroll) {
                        float xTrans = ev.getX() - originX;
                        if (Math.abs(xTrans) < (float) (targetItem.delete).getWidth()) {
                            targetItem.animationView.setTranslationX(xTrans);
                        }
                        b = true;
                    } else {
                        b = super.dispatchTouchEvent(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (targetItem == null) {
                    b = super.dispatchTouchEvent(ev);
                } else if (isExpand) {
                    if (isShowItemSelect) {
                        b = true;
                        // When an open row is released, it snaps shut unless it is still at least
                        // 96% of the delete width out. With a delete width of 200, a translation
                        // of -190 gives 0.95 and closes, while -195 gives 0.975 and reopens.
                        float maxSpace = (targetItem.delete).getWidth();
                        float space = targetItem.animationView.getTranslationX();
                        double targetWidth = Math.abs(space / maxSpace);

                        if (targetWidth < 0.96f) {
                            closeAnimation();
                        } else {
                            openAnimation();
                        }
                    } else {
                        // A gesture that started right of the open row's content puts the row back
                        // at zero without animation. ListView still receives this UP, so the tap
                        // that began there completes.
                        resetState();
                        b = super.dispatchTouchEvent(ev);
                    }
                } else if (interRightScroll) {
                    b = true;
                    openAnimation();
                } else {
                    b = super.dispatchTouchEvent(ev);
                }
                break;
        }
        return b;
    }


    /**
     * Animates targetItem from its current translation to either 0 or minus the delete width. A
     * row moved less than 20 px left springs back: with a 200 px delete view, -15 goes to 0 and
     * -60 goes to -200. The duration is half a millisecond per pixel, so the 140 px from -60 to
     * -200 take 70 ms.
     */
    private void openAnimation() {
        if (targetItem != null) {
            // The holder is captured so the listeners keep moving the row that was targeted when
            // the animation began.
            final ViewHolder animationTarget = targetItem;

            float animationXBegin = targetItem.animationView.getTranslationX();
            float animationXTarget;

            if (animationXBegin > -20) {
                animationXTarget = 0;
            } else {
                animationXTarget = -(targetItem.delete).getWidth();
            }
            // f keeps the chosen end point for the listener, which marks the row open only when
            // the end point is not 0.
            final float f = animationXTarget;

            openAnimator = ValueAnimator.ofFloat(animationXBegin, animationXTarget);
            openAnimator.setDuration((long) (Math.abs(animationXBegin - animationXTarget) * 0.5f));
            openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animationTarget.animationView.setTranslationX((float) animation.getAnimatedValue());
                }
            });
            openAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    if (f != 0) {
                        isExpand = true;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnimating = false;
                    if (f != 0) {
                        isExpand = true;
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            openAnimator.start();
        }
    }

    /**
     * Slides targetItem back to 0 at half a millisecond per pixel, so 200 px take 100 ms.
     * resetState runs when the animation ends or is cancelled.
     */
    private void closeAnimation() {
        if (targetItem != null) {
            final ViewHolder animationTarget = targetItem;
            float animationXBegin = animationTarget.animationView.getTranslationX();
            float animationXTarget = 0;

            closeAnimator = ValueAnimator.ofFloat(animationXBegin, animationXTarget);
            closeAnimator.setDuration((long) (Math.abs(animationXBegin) * 0.5f));
            closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animationTarget.animationView.setTranslationX((float) animation.getAnimatedValue());
                }
            });
            closeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // isExpand is held true while closing, so a DOWN during the close goes through
                    // the open-row branch.
                    isExpand = true;
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    resetState();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetState();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            closeAnimator.start();
        }
    }

    /**
     * Returns to idle: clears both flags, stops any running animator and puts the target row's
     * content back at zero. It dereferences targetItem, so it may run only after a row has been
     * tracked.
     */
    private void resetState() {
        isAnimating = false;
        isExpand = false;
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
        targetItem.animationView.setTranslationX(0);
    }

    /**
     * Use this overload. It also stores the adapter that dispatchTouchEvent needs to map touched
     * views to holders.
     */
    public void setAdapter(FriendSimpleAdapter adapter) {
        super.setAdapter(adapter);
        mFriendAdapter = adapter;
    }

    /**
     * This overload does not record the adapter, so swiping works only after the
     * FriendSimpleAdapter overload has been called.
     */
    @Deprecated
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Adapter of User rows that returns the nested holder class to AbsSimpleAdapter.
     */
    public static class FriendSimpleAdapter extends AbsSimpleAdapter<User, FriendsListView.ViewHolder> {

        public FriendSimpleAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class<FriendsListView.ViewHolder> getHolderClass() {
            return FriendsListView.ViewHolder.class;
        }
    }

    /**
     * In each row, animationView is the content that slides, delete is the view it uncovers, and
     * letterFixed is the first-letter section header.
     */
    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<User> {

        FriendSimpleAdapter mFriendAdapter;

        @Bind(R.id.show_letter_fixed)
        TextView letterFixed;
        @Bind(R.id.delete_item)
        TextView delete;
        @Bind(R.id.target_item)
        View animationView;
        @Bind(R.id.user_head)
        ImageView userHead;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_content)
        TextView userHospital;
        @Bind(R.id.user_hospital_dep)
        TextView userWork;

        @Override
        protected int getResId() {
            return R.layout.adapter_friend_delete_item;
        }

        @Override
        protected void loadData(Context context, AbsSimpleAdapter<User, ?> adapter, User data, List<User> dataList, AbsSimpleAdapter.SelectState state) {
            super.loadData(context, adapter, data, dataList, state);

            // The cast requires this holder to be used only with FriendSimpleAdapter; any other
            // adapter throws ClassCastException.
            mFriendAdapter = (FriendSimpleAdapter) adapter;

            // When Util.checkStringUnNull rejects a field, the row shows the default head image or
            // a fixed placeholder text instead.
            if (Util.checkStringUnNull(mData.headPicPath)) {
                PicassoLoadImage.hasewifi(mContent,
                        mData.headPicPath
                        , R.drawable.auth_default_head_image
                        , userHead);
            } else {
                userHead.setImageResource(R.drawable.auth_default_head_image);
            }
            if (Util.checkStringUnNull(mData.realName)) {
                userName.setText(mData.realName);
            } else {
                userName.setText("服务器缺少返回");
            }
            if (Util.checkStringUnNull(mData.belongHospita)) {
                userHospital.setText(mData.belongHospita);
            } else {
                userHospital.setText("服务器缺少返回");
            }


            // Only the first character of the pinyin initial is compared, and an empty initial
            // becomes '#'.
            String letter = data.getPinYinFistLetter();
            if (letter.length() < 1) {
                letter = "#";
            } else {
                letter = letter.substring(0, 1);
            }

            // The header shows on row 0 and on any row whose letter differs from the previous
            // row's, so a list ordered by letter gets one header per group. Letters A, A, B show
            // headers on rows 0 and 2. indexOf returns the first equal entry, so with duplicate
            // users the position of the first one decides.
            int index = dataList.indexOf(data);
            if (index == 0) {
                letterFixed.setVisibility(View.VISIBLE);
                letterFixed.setText(letter);
            } else {
                String preLetter = dataList.get(index - 1).getPinYinFistLetter();
                if (preLetter.length() < 1) {
                    preLetter = "#";
                } else {
                    preLetter = preLetter.substring(0, 1);
                }

                if (letter.equals(preLetter)) {
                    letterFixed.setVisibility(View.GONE);
                } else {
                    letterFixed.setVisibility(View.VISIBLE);
                    letterFixed.setText(letter);
                }
            }
        }

        /**
         * Tapping the sliding content opens a profile screen chosen by user type, and tapping the
         * delete view starts a friend-delete request.
         */
        @OnClick({R.id.delete_item, R.id.target_item})
        protected void onClick(View view) {
            switch (view.getId()) {
                case R.id.delete_item:
                    postDeleteFriend();
                    break;
                case R.id.target_item:
                    UserType userType = UserType.getTypeByUser(mData);
                    DoctorType doctorType = DoctorType.getByUser(mData);

                    // A doctor with a null DoctorType opens nothing. A doctor of type OTHER goes
                    // to the same MedicalEnterAccount screen as a CompanySon, any other doctor
                    // type goes to PersonDetialActivity, and a Company goes to
                    // MedicineEnterprises. UserType values with no case start nothing.
                    switch (userType) {
                        case Doctor:
                            if (doctorType != null) {
                                switch (doctorType) {
                                    // default is written before OTHER, but Java matches a case
                                    // label first, so OTHER still takes its own branch.
                                    default:
                                        Intent intent = new Intent(mContent, PersonDetialActivity.class);
                                        intent.putExtra("INTENT_DATA_USER_P", mData.phoneNumber);
                                        intent.putExtra("INTENT_DATA_USER_A", mData.accountId);
                                        intent.putExtra("INTENT_DATA_USER_T", mData.userType);
                                        intent.putExtra("INTENT_DATA_USER_MIN", "mine");
                                        Log.i("TAG", "这里带的手机号码为" + mData.phoneNumber + "这里带的id为" + mData.accountId);
                                        mContent.startActivity(intent);
                                        break;
                                    case OTHER:
                                        Intent intent1 = new Intent(mContent, MedicalEnterAccount.class);
                                        intent1.putExtra("INTENT_Other_T", mData.userType);
                                        intent1.putExtra("INTENT_Other_A", mData.accountId);
                                        mContent.startActivity(intent1);
                                        break;
                                }
                            }
                            break;
                        case Company:
                            Intent intent = new Intent(mContent, MedicineEnterprises.class);
                            intent.putExtra("INTENT_DATA_USER_MC_P", mData.phoneNumber);
                            intent.putExtra("INTENT_DATA_USER_MC_A", mData.accountId);
                            intent.putExtra("INTENT_DATA_USER_MC_T", mData.userType);
                            intent.putExtra("INTENT_DATA_USER_MC_MINE", "MCmine");
                            Log.i("TAG", "这里带的手机号码为" + mData.phoneNumber + "这里带的id为" + mData.accountId);
                            mContent.startActivity(intent);
                            break;
                        case CompanySon:
                            Intent intentto = new Intent(mContent, MedicalEnterAccount.class);
                            intentto.putExtra("INTENT_Other_T", mData.userType);
                            intentto.putExtra("INTENT_Other_A", mData.accountId);
                            mContent.startActivity(intentto);
                            break;
                    }
                    break;
            }
        }

        /**
         * Runs only when the friend has a phone number, which is the key passed to deleteFriend.
         * It shows a progress toast, removes the item from the adapter on success, and 300 ms
         * later hides the toast and shows a success or failure message. mContent must be an
         * Activity because of the cast.
         */
        private void postDeleteFriend() {
            if (mData.phoneNumber != null) {
                DarkProgressToast toast = new DarkProgressToast((Activity) mContent);
                toast.showProgress("删除中...");
                RSFriendsManager.getDefault().deleteFriend(mData.phoneNumber, new IDeleteFriendCallBack() {
                    @Override
                    public void deleted(boolean isDeleted) {
                        String showInfo;
                        if (isDeleted) {
                            mAdapter.removeItem(mData);
                            showInfo = "删除成功";
                        } else {
                            showInfo = "删除失败";
                        }

                        final String s = showInfo;
                        // The progress toast is hidden and the result message shown from a
                        // Runnable posted to RSApplication.globeHandler.
                        RSApplication.globeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toast.cancel();
                                Toast.makeText(mContent, s, Toast.LENGTH_SHORT).show();
                            }
                        }, 300);
                    }
                });
            }


        }
    }
}
