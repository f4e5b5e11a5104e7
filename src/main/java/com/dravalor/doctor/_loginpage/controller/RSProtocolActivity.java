/*
 * Shows a protocol page in a web view, chosen by a type passed in the launching intent.
 * startActivity stores the enum constant's name as an extra, and onCreate turns it back into a
 * showType and loads the first URL in the system config whose urlType equals that name. A JS
 * bridge delegate wraps the web view and also receives activity results, while the resume and
 * pause hooks report to Umeng analytics.
 */
package com.dravalor.doctor._loginpage.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.dravalor.doctor.R;
import com.dravalor.doctor._leadpage.model.SysConfig;
import com.dravalor.doctor.common.SysConst;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.webview.JSUtilDelegate;
import com.umeng.analytics.MobclickAgent;

public class RSProtocolActivity extends AbsActivity {
    private static final String INTENT_DATA = "INTENT_DATA";
    @Bind(R.id.webview)
    WebView mWebView;

    JSUtilDelegate jsUtilDelegate;


    /**
     * The constant names double as the urlType strings matched in the config, so renaming a
     * constant breaks the lookup.
     */
    public static enum showType {reg, help}

    public static void startActivity(Activity activity, showType type) {
        Intent intent = new Intent(activity, RSProtocolActivity.class);
        intent.putExtra(INTENT_DATA, type.name());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_agree);
        // the bridge is set up before any page loads, so the page can call the app
        jsUtilDelegate = new JSUtilDelegate(RSProtocolActivity.this, mWebView);
        jsUtilDelegate.onCreate(savedInstanceState);
        // load the configured protocol page matching the requested type, if any
        try {
            SysConfig sysConfig = SysConst.getConfig();
            if (sysConfig != null && sysConfig.protocolUrl != null) {
                // valueOf throws when the extra is missing or names no constant; the catch below
                // swallows that, and the web view stays empty.
                showType sType = RSProtocolActivity.showType.valueOf(getIntent().getStringExtra(INTENT_DATA));
                String type = sType.name();
                // Only the first entry with a matching urlType is loaded: for help with entries of
                // types reg and help, the second URL is used.
                for (SysConfig.ProtocolUrl url : sysConfig.protocolUrl) {
                    if (type.equals(url.urlType)) {
                        mWebView.loadUrl(url.url);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the bridge delegate, which onCreate has already created.
        jsUtilDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so that analytics records each visible session of this
        // screen.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
