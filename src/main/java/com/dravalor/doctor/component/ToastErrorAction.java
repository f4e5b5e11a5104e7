/*
 * Checks the signed-in user from GlobalCfg against forbid flags that are set through chained
 * setters, and gives the first matching refusal as a short toast. The checks run in a fixed order:
 * guest first, then company, company sub-account, a doctor of the OTHER kind, and last the status
 * values "0", "1" and "2". All flags start false, so a fresh instance lets every user through.
 */
package com.dravalor.doctor.component;

import android.app.Activity;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;

/**
 * 权限检查：按设置的禁止项（游客、企业、企业子账号、“其他”类型医生、认证状态0/1/2）检查当前用户，
 * 不允许时提示原因并返回false。
 */
public class ToastErrorAction {
    /**
     * Used only as the toast's context. When it is null the refusal is silent, but checkAccess
     * still returns false.
     */
    private final Activity mActivity;
    /**
     * Each setter returns this so calls can chain, e.g. new
     * ToastErrorAction(a).setGhostForbid(true).setState_2_Forbid(true).checkAccess().
     */
    private boolean ghostForbid;
    private boolean companyForbid;
    private boolean companySonForbid;
    private boolean typeOtherForbid;
    private boolean state0Forbid;
    private boolean state1Forbid;
    private boolean state2Forbid;

    public ToastErrorAction(Activity activity) {
        mActivity = activity;
    }

    public ToastErrorAction setGhostForbid(boolean forbid) {
        ghostForbid = forbid;
        return this;
    }

    public ToastErrorAction setCompanyForbid(boolean forbid) {
        companyForbid = forbid;
        return this;
    }

    public ToastErrorAction setCompanySonForbid(boolean forbid) {
        companySonForbid = forbid;
        return this;
    }

    public ToastErrorAction setType_Other_Forbid(boolean forbid) {
        typeOtherForbid = forbid;
        return this;
    }

    public ToastErrorAction setState_0_Forbid(boolean forbid) {
        state0Forbid = forbid;
        return this;
    }

    public ToastErrorAction setState_1_Forbid(boolean forbid) {
        state1Forbid = forbid;
        return this;
    }

    public ToastErrorAction setState_2_Forbid(boolean forbid) {
        state2Forbid = forbid;
        return this;
    }

    /** True when the current user may go on; otherwise tells why and returns false. */
    public boolean checkAccess() {
        // The user is read again on each call, so a check sees any sign-in change made since
        // construction.
        String reason = refusal(GlobalCfg.getUsr());
        if (reason != null) {
            if (mActivity != null) {
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    private String refusal(User user) {
        UserType type = UserType.getTypeByUser(user);
        // A guest returns here whether or not guests are forbidden, so the later type and status
        // flags never apply to a guest.
        if (type == UserType.Ghost) {
            return ghostForbid ? "游客无法使用此功能，请先登录" : null;
        }
        if (companyForbid && type == UserType.Company) {
            return "企业用户无法使用此功能";
        }
        if (companySonForbid && type == UserType.CompanySon) {
            return "企业子账号无法使用此功能";
        }
        if (typeOtherForbid && type == UserType.Doctor && DoctorType.getByUser(user) == DoctorType.OTHER) {
            return "其他类型用户无法使用此功能";
        }
        // Status is compared as a string. For example, status "1" with state1Forbid set and no
        // earlier match yields the "submit certification" text.
        if (state0Forbid && "0".equals(user.status)) {
            return "请先完善基本信息";
        }
        if (state1Forbid && "1".equals(user.status)) {
            return "请先提交认证信息";
        }
        if (state2Forbid && "2".equals(user.status)) {
            return "您的认证信息正在审核中，请耐心等待";
        }
        return null;
    }
}
