/*
 * Robolectric test that switches the Wi-Fi-only preference and the reported network type, binds a
 * one-doctor RadioDoctorAdapter row, and checks which drawable the avatar ImageView ends up with.
 * The network helper replaces the active network on the shadowed ConnectivityManager. The avatar
 * helpers parse a doctor from JSON and bind it, and loaded idles the main looper before it
 * inspects the drawable. Each step of the single test depends on the preference and network state
 * set just before it.
 */
package com.dravalor.doctor.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadDoctorMode;
import com.dravalor.doctor.common.Utiles;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

import static com.dravalor.doctor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With "Wi-Fi only" set, the doctor list's avatars load on Wi-Fi only; with it off they load anywhere. */
@RunWith(RobolectricTestRunner.class)
public class WifiOnlyImagesTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Must run before any row is bound, because the avatar URL is built from
        // BackendServer.DOMAIN.
        BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type argument changes between calls; the network is always reported as
        // available and connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private ImageView avatar(String headUrl) {
        return avatar(headUrl, null);
    }

    /** Binds a doctor row, into a recycled row when one is given. */
    private ImageView avatar(String headUrl, android.view.View row) {
        // headUrl is spliced in as raw JSON, so avatar(null) produces "headUrl":null rather than
        // the string "null".
        RadDoctorMode.Doctorlist doctor = new Gson().fromJson(
                "{\"realName\":\"张明\",\"headUrl\":" + (headUrl == null ? "null" : "\"" + headUrl + "\"") + "}",
                RadDoctorMode.Doctorlist.class);
        RadioDoctorAdapter adapter = new RadioDoctorAdapter(activity, Collections.singletonList(doctor));
        // A non-null row is passed in as the recycled view; the FrameLayout serves only as the
        // parent argument.
        return (ImageView) adapter.getView(0, row, new FrameLayout(activity)).findViewById(R.id.persinimage);
    }

    /** Picasso hands its results to the main thread in batches, after a short delay. */
    private static boolean loaded(ImageView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Drawable d = view.getDrawable();
        // Only a bitmap 64 pixels wide counts as the loaded avatar.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
    }

    @Test
    public void wifiOnlySettingGatesAvatarLoading() {
        String url = BackendServer.DOMAIN + "/img/zhangming.png";
        Sharedpreference.saveString(activity, Utiles.WIFI, "true");
        network(ConnectivityManager.TYPE_MOBILE);
        ImageView onMobile = avatar(url);
        assertEquals("当前不是WiFi环境", ShadowToast.getTextOfLatestToast());
        // With the setting on over mobile, no bitmap arrives even after idling.
        assertTrue(!loaded(onMobile));

        network(ConnectivityManager.TYPE_WIFI);
        ImageView onWifi = avatar(url);
        // Polled rather than checked once, because the fetch from the server can take longer than
        // one idle period.
        waitUntil(() -> loaded(onWifi));
        // a row recycled off Wi-Fi shows no picture rather than the previous doctor's
        network(ConnectivityManager.TYPE_MOBILE);
        // The previous row's root view is passed back in as convertView.
        ImageView recycled = avatar(url, onWifi.getRootView());
        assertSame(onWifi, recycled);
        assertEquals(R.drawable.personno, shadowOf(recycled.getDrawable()).getCreatedFromResId());

        Sharedpreference.saveString(activity, Utiles.WIFI, "false");
        network(ConnectivityManager.TYPE_MOBILE);
        // Cleared so that the count below reflects only the next binding.
        ShadowToast.reset();
        ImageView settingOff = avatar(url);
        waitUntil(() -> loaded(settingOff));
        assertEquals(0, ShadowToast.shownToastCount());
        // A doctor with no headUrl gets the personno resource and no bitmap, even with the setting
        // off.
        ImageView noPicture = avatar(null);
        assertEquals(R.drawable.personno, shadowOf(noPicture.getDrawable()).getCreatedFromResId());
        assertTrue(!loaded(noPicture));
    }
}
