/*
 * Node that requires a signed-in user with a bound phone number before the main page. On STARTAPP
 * it finishes at once if the stored user has an account type, and otherwise opens RsLoginActivity.
 * On RESULT_OK it moves through states, opening RsPhoneBindActivity when the number is missing and
 * finishing once a following page returns OK.
 */
package com.dravalor.doctor._leadpage.manager.impl;

import android.app.Activity;
import android.content.Intent;

import com.dravalor.doctor._leadpage.LeadActivityEx;
import com.dravalor.doctor._leadpage.manager.IManagerChainNode;
import com.dravalor.doctor._loginpage.controller.RsLoginActivity;
import com.dravalor.doctor._loginpage.controller.RsPhoneBindActivity;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;

/**
 * 产生登录页
 */
public class LoginManagerNode implements IManagerChainNode<Integer> {
    /**
     * LOGIN serves as both request code and state; BINDPHONE, REGISTER and ROLETYPE are only
     * compared with or assigned to currentState.
     */
    public final static int LOGIN = 0x00010056;
    public final static int REGISTER = 0x00010057;
    public final static int BINDPHONE = 0x00010058;
    public final static int ROLETYPE = 0x00010059;

    boolean isDone = false;
    public int currentState = -android.R.attr.dial;

    public Activity context;

    public LoginManagerNode(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public boolean taskExecute(Integer execute) {
        // Read on every call, so a login completed inside RsLoginActivity is seen when its result
        // comes back.
        User user = RSAuthManager.getDefault().getAuth();
        switch (execute) {
            case LeadActivityEx.STARTAPP:
                if (user != null && user.accountType != null) {// 如果已经登录
                    isDone = true;
                    break;
                }
                Intent intent2 = new Intent(context, RsLoginActivity.class);
                context.startActivityForResult(intent2, LOGIN);
                currentState = LOGIN;
                return true;
            case Activity.RESULT_OK:
                if (currentState == LOGIN) {
                    if (user == null || user.phoneNumber == null) {// 未绑定手机号则去绑定
                        // Reuses request code LOGIN. The break returns false with the node still
                        // pending, and the next RESULT_OK in state BINDPHONE finishes it.
                        intent2 = new Intent(context, RsPhoneBindActivity.class);
                        context.startActivityForResult(intent2, LOGIN);
                        currentState = BINDPHONE;
                        break;
                    }
                    if (user == null && user.accountType != null) {
                        break;
                    }
                    currentState = ROLETYPE;
                    isDone = true;
                } else if (currentState == REGISTER) {
                    isDone = true;
                } else if (currentState == BINDPHONE) {
                    isDone = true;
                } else if (currentState == ROLETYPE) {
                    isDone = true;
                }
                break;
        }
        return false;
    }
}
