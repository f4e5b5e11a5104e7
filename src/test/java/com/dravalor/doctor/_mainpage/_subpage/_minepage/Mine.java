package com.dravalor.doctor._mainpage._subpage._minepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;


/** What the Mine tests share: an account signed in through the app's own login, the Mine tab, popups and toasts. */
public final class Mine {
    private Mine() {
    }

    /** The backend's record of {@code phone}, made (verified, password 123456) when unknown. */
    public static BackendServer.M account(String phone, String userType) {
        // Called by every entry point, so each works without any other setup.
        BackendServer server = BackendServer.start();
        // Signs in with the fixed password 123456; a second call with the same phone returns the
        // same record.
        server.signIn(phone, "123456", userType);
        return server.user(phone);
    }

    /** Goes on as a guest. */
    public static void guest() {
        BackendServer.start();
        RSAuthManager.getDefault().authGhostLoading();
    }

    /** The main screen showing the Mine tab. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.main_tab_mine);
        return main;
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        // Popups are tracked by the application's shadow, not by any activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the view {@code id} in the popup shown last. */
    public static void clickInPopup(int id) {
        Screens.click(popup().getContentView().findViewById(id));
    }

    /** Sends {@code url} with the signed-in user's phone, type and token and these pairs, as the app would; the answer must be OK. */
    public static void post(String url, String... pairs) {
        Map<String, String> params = new HashMap<>();
        // Phone and type are put first, so a pair with the same key overrides them.
        params.put("phoneNumber", GlobalCfg.getUsr().phoneNumber);
        params.put("userType", GlobalCfg.getUsr().userType);
        // Pairs are read as key, value; an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        boolean[] done = new boolean[1];
        HttpManager.getDefault().post(url, params, header, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                // Only error "0" sets done; any other code or a failure leaves it false, so the
                // wait below does not pass.
                done[0] = "0".equals(data.error);
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
        TestSupport.waitUntil(() -> done[0]);
    }

    /** The text of every row of a list, as its adapter makes them (rows need not be laid out). */
    public static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // A list with no adapter gives an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }

    /** The rows of a pull-to-refresh list. */
    public static String rows(Activity activity, int id) {
        return rows(((PullToRefreshListView) activity.findViewById(id)).getRefreshableView());
    }

    /**
     * Depth-first; every TextView, including buttons and edit fields, adds its text on its own
     * line.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
