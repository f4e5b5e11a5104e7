/*
 * Screen for sending a friend request to one user, who arrives as JSON in the launching Intent.
 * onCreate reads and parses that JSON, then pre-fills the verification text with the current
 * user's real name. The switch flips userAgreeOrder and recolours itself. Submit checks for a
 * phone number, shows a progress spinner and calls RSFriendsManager.askFriend. Its callback shows
 * a result toast and closes the spinner, and on success it finishes the screen.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.client.IAskFriendCallBack;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;

/**
 * 向目标用户发送好友请求
 * <p/>
 */
public class AskFriendSendMessageActivity extends AbsActivity {


    /**
     * Starts true and is inverted on each switch click; switchUserAgreeOrder reads it to pick the
     * animation and colour.
     */
    private boolean userAgreeOrder = true;//是否同意好友接入
    @Bind(R.id.verification_content)
    EditText verificationContent;//输入验证内容
    @Bind(R.id.verification_switch)
    FrameLayout switchButton;
    @Bind(R.id.verification_icon)
    View switchIcon;
    private User user;//目标用户
    private String userJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_agree);
        // getDataFromIntent must run before initUI and before any submit, because postAskFriend
        // dereferences user without a null check.
        getDataFromIntent();
        initUI();
    }

    @OnClick({R.id.activity_finish, R.id.bar_submit, R.id.verification_switch})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification_switch://点击切换按钮
                userAgreeOrder = !userAgreeOrder;
                switchUserAgreeOrder();
                break;
            case R.id.activity_finish:
                finish();
                break;
            case R.id.bar_submit://点击确定完成添加
                postAskFriend();
                break;
        }
    }

    private void initUI() {
        User mine = GlobalCfg.getUsr();
        // With no logged-in user the name becomes empty, so the text is "我是 " followed by nothing.
        verificationContent.setText(String.format("我是 %s", mine == null ? "" : mine.realName));
    }

    public static final String INTENT_DATA_USER = "INTENT_DATA_USER";

    /**
     * A missing extra, or JSON that Gson parses to null, leaves user null and throws, so the
     * screen cannot open without a target.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_DATA_USER)) {
            userJson = intent.getStringExtra(INTENT_DATA_USER);
            user = new Gson().fromJson(userJson, User.class);
        }

        if (user == null) {
            throw new RuntimeException("paras miss :" + INTENT_DATA_USER);
        }
    }

    /**
     * 切换同意或者拒绝动画
     */
    private void switchUserAgreeOrder() {
        // True loads the right-hand animation on a green background; false loads the left-hand one
        // on gray.
        if (userAgreeOrder) {
            Animation a = AnimationUtils.loadAnimation(this, R.anim.switch_order_right);
            switchIcon.setAnimation(a);
            switchButton.setBackgroundResource(R.drawable.bac_green);
        } else {
            Animation b = AnimationUtils.loadAnimation(this, R.anim.switch_order_left);
            switchIcon.setAnimation(b);
            switchButton.setBackgroundResource(R.drawable.bac_gray);
        }
    }

    private void postAskFriend() {
        // A user without a phone number gets the same toast as a refused request, and no request
        // is sent.
        if (!Util.checkStringUnNull(user.phoneNumber)) {
            Toast.makeText(this, "该用户并未开通人脉功能", Toast.LENGTH_SHORT).show();
            return;
        }
        final CircleDarkProgress toast = new CircleDarkProgress(this);
        toast.showProgress();

        // The raw userJson string is passed along with the id, phone and typed message, so the
        // manager receives the target exactly as it arrived.
        RSFriendsManager.getDefault().askFriend(user.accountId, user.phoneNumber, verificationContent.getText().toString(), userJson, new IAskFriendCallBack() {
            @Override
            public void ask(final boolean isAsked) {
                // The toast and finish are handed to postRunnableAfterCloseMethods with a 400
                // argument rather than being run directly in the callback.
                postRunnableAfterCloseMethods(new Runnable() {
                    @Override
                    public void run() {
                        if (isAsked) {
                            Toast.makeText(AskFriendSendMessageActivity.this, "请求已发送", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AskFriendSendMessageActivity.this, "该用户并未开通人脉功能", Toast.LENGTH_SHORT).show();
                        }
                        // The progress view is cancelled in both branches, so it closes whether or
                        // not the request succeeded.
                        toast.cancel();
                    }
                }, 400);
            }
        });
    }
}
