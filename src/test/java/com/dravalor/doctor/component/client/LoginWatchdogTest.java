package com.dravalor.doctor.component.client;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.component.net.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.dravalor.doctor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** When the server no longer knows the token, the watchdog signs in again with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class LoginWatchdogTest {
    private long lastCall;

    @Test
    public void anAnswerSayingTheTokenIsInvalidLeadsToAFreshSignIn() {
        BackendServer.start();
        RSAuthManager auth = RSAuthManager.getDefault();
        HttpManager http = HttpManager.getDefault();
        auth.authLoading("13800000001", "123456", null);
        waitUntil(() -> auth.getRSLoginState() == LoginState.LOGINED);

        // The server does not know this token, so the next answers should mark it invalid.
        GlobalCfg.setToken_Key("expired");
        waitUntil(() -> {
            // the user goes on using the app; answers to calls made before may still come in
            if ("expired".equals(GlobalCfg.getToken_Key()) && System.currentTimeMillis() - lastCall > 1000) {
                lastCall = System.currentTimeMillis();
                auth.getAuthBaseInfo(null);
            }
            // All three must hold together, because a late answer to an earlier call can change
            // the state after the sign-in.
            return !"expired".equals(GlobalCfg.getToken_Key())
                    && http.getNetBrokOrTokenInvalidInfo() == HttpManager.NetWorkError.NET_WORK_OK
                    && auth.getRSLoginState() == LoginState.LOGINED;
        });
        // The manager and the global config must end up holding the same new token.
        assertEquals(GlobalCfg.getToken_Key(), auth.getToken_Key());
    }
}
