package com.dravalor.doctor._mainpage._subpage._subcribepage;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static com.dravalor.doctor.Screens.click;

/** Signs in through the app's own login call and hosts the screens as the app does. */
public abstract class SubscribeTestBase {
    /** 张明, a verified doctor of the seed data, wrote articles 1 and 2. */
    protected static final String ZHANG = "13800000001";
    /**
     * The backend keeps its accounts for the whole run, so every call needs a phone number not
     * used before.
     */
    private static int accounts;

    /**
     * Signs in a new verified doctor, who follows, likes and collects nothing yet (the backend
     * stand-in keeps its state for the whole test run); returns the name the backend gave it.
     */
    protected static String newDoctor() {
        // The first call gives "13611000001"; six digits allow 999999 accounts.
        String phone = String.format("13611%06d", ++accounts);
        BackendServer.start().signIn(phone, "123456", "10");
        TestSupport.login(phone);
        return GlobalCfg.getUsr().realName;
    }

    /** Sends a request as the signed-in user, as the app's screens do, and waits for its answer. */
    protected static void send(String url, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // Every request carries the user's phone and type. The pairs are put in after them, so a
        // pair with the same key replaces them.
        params.put("phoneNumber", GlobalCfg.getUsr().phoneNumber);
        params.put("userType", GlobalCfg.getUsr().userType);
        // The arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        boolean[] done = {false};
        HttpManager.getDefault().post(url, params, header, new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                // Only an answer with error "0" ends the wait; any other answer or a failure
                // leaves done false.
                done[0] = "0".equals(data.error);
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
        TestSupport.waitUntil(() -> done[0]);
    }

    /** A new doctor comments on 张明's article 2 and likes it; 张明 is signed in afterwards. Returns the doctor's name. */
    protected static String commentAndLikeZhangsArticle() {
        String name = newDoctor();
        send(Utiles.My_POSTDISSCUSS_ONLINE, "subscribeId", "2", "replyId", "0", "discussContent", "很实用", "type", "1");
        // 10001 is 张明's account, the author of article 2.
        send(Utiles.TOSAY_GOOD, "subscribeId", "2", "clickUserId", "10001", "type", "1", "isAdmire", "0");
        TestSupport.login(ZHANG);
        return name;
    }

    /** The position of the first row whose view {@code id} shows {@code text}, or -1. */
    protected static int find(ListView list, int id, String text) {
        for (int i = 0; i < rows(list); i++) {
            if (text.equals(((android.widget.TextView) row(list, i).findViewById(id)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** A row of a list as the list shows it (header rows left out); the list is laid out tall enough to show it. */
    protected static View row(ListView list, int position) {
        TestSupport.waitUntil(() -> true);
        // A fixed 480 by 20000 layout makes the list create a view for every row; unlaid rows have
        // no child, and getChildAt returns null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // Children are counted from the first visible position and include the header rows.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    protected static int rows(ListView list) {
        // The adapter count includes the header and footer views, so they are subtracted; a list
        // with no adapter counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps a list row as a user does (header rows left out). */
    protected static void tapRow(ListView list, int position) {
        // performItemClick takes the position in the adapter, which counts the header rows.
        int p = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), p, p);
        TestSupport.waitUntil(() -> true);
    }

    protected static String text(Activity activity) {
        return com.dravalor.doctor.Screens.text(activity);
    }
}
