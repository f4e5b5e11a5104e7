package com.dravalor.doctor._mainpage._subpage._minepage;

import android.widget.PopupWindow;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor.component.client.model.LoginModel;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the Mine tests share: a signed-in account on the backend stand-in, popups and toasts. */
public final class Mine {
    private Mine() {
    }

    /** Starts the backend and signs in as {@code phone} (password 123456; made when unknown). */
    public static BackendServer signIn(String phone, String userType) {
        BackendServer server = BackendServer.start();
        GlobalCfg.init(RuntimeEnvironment.getApplication());
        LoginModel login = new Gson().fromJson(server.signIn(phone, "123456", userType), LoginModel.class);
        GlobalCfg.setToken_Key(login.token.key);
        GlobalCfg.setUser(login.user);
        ShadowToast.reset();
        return server;
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
