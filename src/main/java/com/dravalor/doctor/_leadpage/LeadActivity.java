/*
 * Runs the app's launch sequence: it posts a request for the remote system config, stores the
 * returned settings and version fields in shared preferences, then starts at most one follow-up
 * page at a time. Pages are tried in a fixed order of update, guide, banner, login and main, each
 * launched for a result. onActivityResult picks up the sequence after the page that just closed,
 * and any result other than RESULT_OK finishes this activity. The config held in SysConst and the
 * socialShowed flag are the state shared between the network callback and the later checks.
 */
package com.dravalor.doctor._leadpage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.dravalor.doctor.MainActivity;
import com.dravalor.doctor.R;
import com.dravalor.doctor._leadpage.controller.GuideActivity;
import com.dravalor.doctor._leadpage.controller.SocialActivity;
import com.dravalor.doctor._leadpage.model.DoMainModel;
import com.dravalor.doctor._leadpage.model.SysConfig;
import com.dravalor.doctor._loginpage.controller.RsLoginActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.setting.UpdataActivity;
import com.dravalor.doctor.common.AppVersionUtil;
import com.dravalor.doctor.common.SysConst;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.client.LoginState;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.service.Sharedpreference;

/**
 * 引导页类 | 版本更新 | 引导页 | 自启页 | 登录页
 */
public class LeadActivity extends Activity {
    private static final String TAG = "LeadActivity : ";

    /**
     * Endpoint posted to on every create; its response supplies the SysConfig that the update and
     * banner checks read.
     */
    public static final String doMainUri = "http://m.appconfig.example/system/appconfig/sysConfig.do";

    /**
     * Request codes let onActivityResult tell which page returned, so each must stay distinct
     * within this activity.
     */
    private static final int INTENT_PAGE_UPDATE = 99;// 更新
    private static final int INTENT_PAGE_GUIDE = 101;// 引导
    private static final int INTENT_PAGE_SOCIAL = 100;// 启动时社交
    private static final int INTENT_PAGE_LOGIN = 102;// 登录
    private static final int INTENT_PAGE_MAIN = 104;// 主页

    /**
     * Set once the banner page has been launched, so rerunning the order after main returns skips
     * the banner.
     */
    private boolean socialShowed = false;// 标示广告是否显示

    /**
     * The run-once flag means the order starts at most once through this Runnable, whichever
     * callback reaches it.
     */
    private Runnable startTask = new Runnable() {
        boolean hasRun = false;

        @Override
        public void run() {
            if (!hasRun) {
                progressActivityOrder();
                hasRun = true;
            }
        }
    };


    /**
     * Posts with no parameters. On success it stores the config only when error is "0" and
     * sysconfig is present. Otherwise it still proceeds, so a failed or rejected fetch leads
     * straight into the checks with whatever config SysConst already holds.
     */
    private void postGetDoMainInfo() {
        HttpManager.getDefault().post(doMainUri, null, null, new IRsCallBack<DoMainModel>() {
            @Override
            public void successful(DoMainModel data, String json) {
                // The do-while(false) lets each break skip the saving while still falling through
                // to startTask.run() below.
                do {
                    if (data == null || !"0".equals(data.error)) {
                        break;
                    }
                    if (data.sysconfig == null) {
                        break;
                    }
                    // Must come before startTask.run(), because the update and banner checks read
                    // the config back from SysConst.
                    SysConst.setConfig(data.sysconfig);
                    Sharedpreference.saveString(LeadActivity.this, "domain", data.sysconfig.appDomain);
                    PackageInfo info = AppVersionUtil.getPackageInfo(getApplicationContext());
                    // Null when package info is unavailable; it is stored as apknumber next to the
                    // server's least version and download URL.
                    String s = info == null ? null : info.versionName;
                    String updateUrl = data.sysconfig.androidUrl;

                    Sharedpreference.saveString(LeadActivity.this, "apkverson", data.sysconfig.androidVersionLeast);
                    Sharedpreference.saveString(LeadActivity.this, "apkurl", updateUrl);
                    Sharedpreference.saveString(LeadActivity.this, "apknumber", s);
                } while (false);
                startTask.run();
            }

            @Override
            public boolean fail(DoMainModel data, String json) {
                // A failed request still continues the launch order, without a fresh config.
                startTask.run();
                return false;
            }
        }, DoMainModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_guide);
        // Nothing else is launched here; the page sequence begins only when the request's callback
        // fires.
        postGetDoMainInfo();
    }


    /**
     * 依次启动
     */
    private void progressActivityOrder() {
        // Short-circuit OR: the first check that launches a page returns true and stops the rest,
        // which resume later from onActivityResult. Main opens only when no check applies.
        if (isUpdateVersionContinuing() || isGuideContinuing() ||
                isSocialContinuing() || isLoginContinuing()) {
            return;
        }
        mainContinuing();
    }

    /**
     * 判断是否启动引导页
     *
     * @return 是否启动引导页
     */
    private boolean isGuideContinuing() {
        boolean result = false;
        // SysConst.needGuiderPick() alone decides; nothing here records that the guide was shown.
        if (SysConst.needGuiderPick()) {
            Intent intent2 = new Intent(this, com.dravalor.doctor._leadpage.controller.GuideActivity.class);
            result = true;
            startActivityForResult(intent2, INTENT_PAGE_GUIDE);
            Log.i(TAG, "GuideActivity");
        }
        return result;
    }

    /**
     * 判断是否启动更新
     *
     * @return 是否启动更新
     */
    private boolean isUpdateVersionContinuing() {
        // Null when no config has been set, in which case no update is offered.
        SysConfig sysConfig = SysConst.getConfig();
        if (sysConfig != null) {
            PackageInfo info = AppVersionUtil.getPackageInfo(getApplicationContext());

            String s = info == null ? null : info.versionName;
            String updateUrl = sysConfig.androidUrl;

            // Repeats the preference writes from the success callback, using whatever config
            // SysConst currently holds.
            Sharedpreference.saveString(this, "apkverson", sysConfig.androidVersionLeast);
            Sharedpreference.saveString(this, "apkurl", updateUrl);
            Sharedpreference.saveString(this, "apknumber", s);


            // Both version strings must be non-empty. For example, installed "1.2" against least
            // "1.5" opens the update page if compareVersion returns a negative value for that
            // pair.
            if (Util.checkStringUnNull(s) && Util.checkStringUnNull(sysConfig.androidVersionLeast)
                    && Util.compareVersion(s, sysConfig.androidVersionLeast) < 0) {
                Intent intent = new Intent(this, UpdataActivity.class);

                startActivityForResult(intent, INTENT_PAGE_UPDATE);
                Log.i(TAG, "UpdataActivity");
                return true;
            }

        }

        return false;
    }

    /**
     * 判断是否启动广告页
     *
     * @return 是否启动广告页
     */
    private boolean isSocialContinuing() {
        boolean result = false;
        /** 启动广告页（社交），随后登录 */
        SysConfig sysConfig = SysConst.getConfig();

        // Only the first banner entry is checked. The list must be non-null and non-empty, and its
        // first element must be non-null with a non-empty url.
        boolean hasUrl = sysConfig != null
                && sysConfig.bannerUrl != null
                && sysConfig.bannerUrl.size() != 0
                && sysConfig.bannerUrl.get(0) != null
                && Util.checkStringUnNull(sysConfig.bannerUrl.get(0).url);
        if (hasUrl && !socialShowed) {
            socialShowed = true;
            result = true;
            Intent intent1 = new Intent(this, SocialActivity.class);
            startActivityForResult(intent1, INTENT_PAGE_SOCIAL);
            Log.i(TAG, "SocialActivity");
        }

        return result;
    }

    /**
     * 判断是否继续登陆
     *
     * @return 是否启动登录页
     */
    private boolean isLoginContinuing() {
        // Any state other than LOGINED sends the user to the login page.
        if (RSAuthManager.getDefault().getRSLoginState() != LoginState.LOGINED) {
            Intent i = new Intent(this, RsLoginActivity.class);
            startActivityForResult(i, INTENT_PAGE_LOGIN);
            Log.i(TAG, "RsLoginActivity");
            return true;
        }
        return false;
    }

    /**
     * 跳转至主页
     */
    private void mainContinuing() {
        Intent intent3 = new Intent(this, MainActivity.class);
        // Started for a result, so leaving main comes back through onActivityResult with
        // INTENT_PAGE_MAIN.
        startActivityForResult(intent3, INTENT_PAGE_MAIN);
        Log.i(TAG, "MainActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(requestCode + ":::::::::::::::::" + (resultCode == RESULT_OK));
        // Cancelling or backing out of any page, i.e. any result other than RESULT_OK, closes this
        // activity and ends the sequence.
        if (resultCode != RESULT_OK) {
            finish();
            Log.i(TAG, "Application finished");
            return;
        }
        switch (requestCode) {
            // A successful login goes straight to main, skipping the update, guide and banner
            // steps.
            case INTENT_PAGE_LOGIN:// 登录后跳转
                mainContinuing();
                break;
            // These cases fall through without break: each step that launches nothing drops into
            // the next, giving guide, banner, login, then main. For example, update returns OK, no
            // guide is needed and a banner URL exists, so the banner page opens and the switch
            // breaks.
            case INTENT_PAGE_UPDATE:// 版本更新后加载引导页/广告/登录/主页
                if (isGuideContinuing()) {
                    break;
                }
            case INTENT_PAGE_GUIDE:// 引导页点击过后加载广告/登录/主页
                if (isSocialContinuing()) {
                    break;
                }
            case INTENT_PAGE_SOCIAL:// 广告页点击后加载登录/主页
                if (isLoginContinuing()) {
                    break;
                }
                mainContinuing();
                break;
            case INTENT_PAGE_MAIN:// 主页返回后重新依次启动
                // Reruns the whole order from the update check; the banner is skipped because
                // socialShowed is already true.
                progressActivityOrder();
                break;
            default:
                break;
        }
    }
}
