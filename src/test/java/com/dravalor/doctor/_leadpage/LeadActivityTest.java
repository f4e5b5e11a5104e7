/*
 * Robolectric tests drive the app's start-up path against BackendServer. LeadActivity loads the
 * system config, then opens the guide, the forced update, the login or the main screen in turn.
 * Each screen is found with Screens.next, and its result is handed back to the screen that started
 * it with Screens.back. The tests share state through the backend, shared preferences and static
 * fields such as Utiles.ID and SysConst's config. Each test therefore sets up the parts it depends
 * on, and tooOldAVersionOpensTheUpdate restores the minimum version it changes.
 */
package com.dravalor.doctor._leadpage;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor.Screens;
import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor._leadpage.controller.GuideActivity;
import com.dravalor.doctor._leadpage.controller.SocialActivity;
import com.dravalor.doctor._leadpage.model.SysConfig;
import com.dravalor.doctor._loginpage.controller.RsLoginActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.modle.MessageNumber;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.setting.SettingActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.setting.UpdataActivity;
import com.dravalor.doctor.common.SysConst;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.service.Sharedpreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a running backend, because LeadActivity asks it for the config as
        // soon as it is created.
        BackendServer.start();
    }

    /** Start and the main screen: config, first-run guide, login, the tabs, sign-out in the settings back to login. */
    @Test
    public void startsThroughConfigAndGuideToLoginAndMain() {
        // setup() runs the create, start and resume steps; on a first run the loaded config leads
        // LeadActivity to start the guide.
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        GuideActivity guide = Screens.next(lead, GuideActivity.class);
        // Once the config is loaded, the backend domain is stored both in the "domain" preference
        // and in the static Utiles.ID.
        assertEquals(BackendServer.DOMAIN, Sharedpreference.getString(lead, "domain", null));
        assertEquals(BackendServer.DOMAIN, Utiles.ID);
        // The test does not fix the number of guide pages; it presses next until the guide
        // finishes itself.
        while (!guide.isFinishing()) {
            Screens.click(guide, R.id.guide_next);
        }
        // Handing the guide's result back to LeadActivity makes it go on to the login screen.
        Screens.back(guide, lead);
        RsLoginActivity login = Screens.next(lead, RsLoginActivity.class);
        // This phone number and password are ones the backend accepts, so the login succeeds.
        Screens.type(login, R.id.login_user_phone, "13800000002");
        Screens.type(login, R.id.login_user_password, "123456");
        Screens.click(login, R.id.login_click);
        // A successful login's result returned to LeadActivity makes it open MainActivity.
        Screens.back(login, lead);
        MainActivity main = Screens.next(lead, MainActivity.class);

        TextView badge = (TextView) main.findViewById(R.id.main_message_number);
        // The assert runs straight after post, so the badge must be updated during the post on
        // this thread, not later.
        EventBus.getDefault().post(new MessageNumber(3));
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        Screens.click(main, R.id.main_tab_mine);
        assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
        Screens.click(main, R.id.setting);
        SettingActivity setting = Screens.next(main, SettingActivity.class);
        // Logging out ends the settings screen. Its result then travels back through MainActivity
        // to LeadActivity, which opens the login again instead of finishing.
        Screens.click(setting, R.id.user_logout);
        Screens.back(setting, main);
        Screens.back(main, lead);
        Screens.next(lead, RsLoginActivity.class);
        assertFalse(lead.isFinishing());
    }

    /** The config's androidVersionLeast (seed.json) above the app's version opens the forced update first; an equal one, numbered as parts, does not. */
    @Test
    public void tooOldAVersionOpensTheUpdate() {
        // start() returns the server whose sysconfig map backs the config answer, so changes here
        // reach the next LeadActivity.
        BackendServer server = BackendServer.start();
        server.sysconfig.put("androidVersionLeast", "1.0.0");
        try {
            // With "1.0.0" the check passes, so the first-run guide opens and no update is shown.
            Screens.next(Robolectric.buildActivity(LeadActivity.class).setup().get(), GuideActivity.class);
            server.sysconfig.put("androidVersionLeast", "9.9");
            // "9.9" is higher than the app's version, so the forced update opens before anything
            // else.
            Screens.next(Robolectric.buildActivity(LeadActivity.class).setup().get(), UpdataActivity.class);
        } finally {
            // The finally block puts back the default minimum even if an assert failed, so later
            // tests in the same process see it.
            server.sysconfig.put("androidVersionLeast", "1.0");
        }
    }

    /** Leaving the login screen with Back ends the app. */
    @Test
    public void backOnLoginEndsTheApp() {
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        Activity guide = Screens.next(lead, GuideActivity.class);
        // Finishing without setResult returns RESULT_CANCELED. Once that result is handed back,
        // LeadActivity finishes itself.
        guide.finish();
        Screens.back(guide, lead);
        assertTrue(lead.isFinishing());
    }

    /** LeadActivityEx's chain opens the guide on the first run, then the ad page. */
    @Test
    public void chainStartOpensTheGuide() {
        Activity lead = Robolectric.buildActivity(LeadActivityEx.class).setup().get();
        // LeadActivityEx's chain runs from posted main-thread work. Idling the looper 600 ms lets
        // it run before the next screen is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GuideActivity guide = Screens.next(lead, GuideActivity.class);
        while (!guide.isFinishing()) {
            Screens.click(guide, R.id.guide_next);
        }
        Screens.back(guide, lead);
        // Screens.started gives the class name of the next activity LeadActivity started; here it
        // is the ad page.
        assertEquals(SocialActivity.class.getName(), Screens.started(lead));
    }

    /** With the guide seen and a user signed in, LeadActivityEx's chain goes from the ad page straight to the main screen. */
    @Test
    public void chainSkipsTheLoginOfASignedInUser() {
        // Together with the signed-in user below, this sets the state in which the chain skips
        // both the guide and the login.
        SysConst.needGuiderPick();
        TestSupport.login("13800000002");
        Activity lead = Robolectric.buildActivity(LeadActivityEx.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SocialActivity social = Screens.next(lead, SocialActivity.class);
        // Skipping the ad page returns its result to LeadActivityEx, which then starts
        // MainActivity directly.
        Screens.click(social, R.id.social_skip);
        Screens.back(social, lead);
        assertEquals(MainActivity.class.getName(), Screens.started(lead));
    }

    /** The ad page shows the config's first banner URL and goes on with RESULT_OK. */
    @Test
    public void socialShowsTheBannerAndGoesOn() {
        // Setting the config directly with SysConst.setConfig means SocialActivity reads it on
        // create without asking the backend. Only the first entry of bannerUrl is loaded.
        SysConfig config = new SysConfig();
        config.appDomain = BackendServer.DOMAIN;
        config.bannerUrl = new ArrayList<>();
        SysConfig.BannerUrl banner = new SysConfig.BannerUrl();
        banner.url = BackendServer.DOMAIN + "/ad.htm";
        config.bannerUrl.add(banner);
        SysConst.setConfig(config);
        Activity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        // The shadow WebView records the last URL passed to loadUrl, which must be the first
        // banner's URL.
        assertEquals(banner.url, shadowOf((WebView) social.findViewById(R.id.social_web)).getLastLoadedUrl());
        Screens.click(social, R.id.social_skip);
        assertEquals(Activity.RESULT_OK, shadowOf(social).getResultCode());
    }

    /** The forced update opens the download while the version is too old; otherwise it goes on. */
    @Test
    public void updateDownloadsOrGoesOn() {
        // The update screen reads three preferences. With "apknumber" below "apkverson", the OK
        // button starts a view of "apkurl".
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Sharedpreference.saveString(ctx, "apkurl", BackendServer.DOMAIN + "/app/doctor.apk");
        Sharedpreference.saveString(ctx, "apkverson", "2.0");
        Sharedpreference.saveString(ctx, "apknumber", "1.0");
        Activity update = Robolectric.buildActivity(UpdataActivity.class).setup().get();
        Screens.click(update, R.id.updata_ok);
        assertEquals(BackendServer.DOMAIN + "/app/doctor.apk", shadowOf(update).getNextStartedActivity().getDataString());
        // After the download starts, the update screen stays open, so the user cannot go past it.
        assertFalse(update.isFinishing());
        Screens.click(update, R.id.updata_exit);
        // The exit button cancels, and LeadActivity treats a cancel as the end of the start.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(update).getResultCode());

        // With "apknumber" equal to "apkverson", no update is needed, so OK just finishes with
        // RESULT_OK.
        Sharedpreference.saveString(ctx, "apknumber", "2.0");
        update = Robolectric.buildActivity(UpdataActivity.class).setup().get();
        Screens.click(update, R.id.updata_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
    }
}
