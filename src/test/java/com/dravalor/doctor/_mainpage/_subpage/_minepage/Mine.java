package com.dravalor.doctor._mainpage._subpage._minepage;

import android.widget.PopupWindow;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor.component.client.model.LoginModel;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.HashMap;
import java.util.Map;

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
    /** Sends {@code url} with the signed-in user's phone, type and token and these pairs, as the app would; the answer must be OK. */
    public static void post(String url, String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", GlobalCfg.getUsr().phoneNumber);
        params.put("userType", GlobalCfg.getUsr().userType);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        boolean[] done = new boolean[1];
        HttpManager.getDefault().post(url, params, header, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                done[0] = "0".equals(data.error);
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
        TestSupport.waitUntil(() -> done[0]);
    }
}
