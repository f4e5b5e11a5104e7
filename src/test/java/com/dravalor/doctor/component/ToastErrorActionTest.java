/*
 * Checks the access gate in ToastErrorAction. With every forbid flag set, a null user, userType
 * 200, userTypes 4 and 5, accountType 4 and statuses 0, 1 and 2 are each refused with their own
 * toast, while userType 10, accountType 1, status 3 passes without a toast. With only the ghost
 * flag set, or with no flag set, those same kinds of user pass silently. Each check stores its
 * user in GlobalCfg, and tearDown clears it.
 */
package com.dravalor.doctor.component;

import android.app.Activity;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.component.client.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToastErrorActionTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // GlobalCfg keeps the user beyond this test, so it is cleared after each one.
        GlobalCfg.cleanUserInfo();
    }

    private static User user(String userType, String accountType, String status) {
        User u = new User();
        u.userType = userType;
        u.accountType = accountType;
        u.status = status;
        return u;
    }

    /** Refused users are told why; allowed ones pass silently. */
    private void check(User u, ToastErrorAction action, String refusal) {
        GlobalCfg.setUser(u);
        // The reset stops a toast from an earlier check from satisfying a later null expectation.
        ShadowToast.reset();
        // checkAccess must return true exactly when no refusal text is expected.
        assertEquals(refusal == null, action.checkAccess());
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gateRefusesEachForbiddenKindAndStateAndLetsOthersThrough() {
        ToastErrorAction all = new ToastErrorAction(activity).setGhostForbid(true).setCompanyForbid(true)
                .setCompanySonForbid(true).setType_Other_Forbid(true)
                .setState_0_Forbid(true).setState_1_Forbid(true).setState_2_Forbid(true);
        check(null, all, "游客无法使用此功能，请先登录");
        // userType 200 is refused with the same text as having no user at all.
        check(user("200", null, null), all, "游客无法使用此功能，请先登录");
        check(user("4", null, "3"), all, "企业用户无法使用此功能");
        check(user("5", null, "3"), all, "企业子账号无法使用此功能");
        check(user("10", "4", "3"), all, "其他类型用户无法使用此功能");
        check(user("10", "1", "0"), all, "请先完善基本信息");
        check(user("10", "1", "1"), all, "请先提交认证信息");
        check(user("10", "1", "2"), all, "您的认证信息正在审核中，请耐心等待");
        check(user("10", "1", "3"), all, null);

        ToastErrorAction ghostOnly = new ToastErrorAction(activity).setGhostForbid(true);
        // With only the ghost flag set, a userType 4 user with status 0 passes, so the other
        // refusals stay off unless their flags are set.
        check(user("4", null, "0"), ghostOnly, null);
        check(user("10", "4", "2"), ghostOnly, null);
        // With no flag set, even a null user passes.
        check(null, new ToastErrorAction(activity), null);
    }
}
