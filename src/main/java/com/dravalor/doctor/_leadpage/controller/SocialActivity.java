/*
 * Loads the url of the first banner in the system config into the web view when the config, the
 * list, the entry and the url are all present; otherwise the view stays blank. The skip button is
 * the only path that sets RESULT_OK.
 */
package com.dravalor.doctor._leadpage.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._leadpage.model.SysConfig;
import com.dravalor.doctor.common.SysConst;
import com.dravalor.doctor.common.Util;

/**
 * 广告页(社交): 显示配置中的第一个广告地址, 点击跳过后返回 RESULT_OK
 */
public class SocialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        WebView webView = (WebView) findViewById(R.id.social_web);
        SysConfig sysConfig = SysConst.getConfig();
        // Each test guards the next, so a null config, an empty list or a null first entry never
        // throws.
        if (sysConfig != null && sysConfig.bannerUrl != null && sysConfig.bannerUrl.size() != 0
                && sysConfig.bannerUrl.get(0) != null && Util.checkStringUnNull(sysConfig.bannerUrl.get(0).url)) {
            webView.loadUrl(sysConfig.bannerUrl.get(0).url);
        }
        findViewById(R.id.social_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
