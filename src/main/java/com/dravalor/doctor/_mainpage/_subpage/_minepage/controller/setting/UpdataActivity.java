/*
 * Shows the installed version and the minimum version, both read from shared preferences, and
 * offers one button whose role depends on comparing them. When both strings are non-empty and the
 * current one compares lower, the button opens the saved download address through ACTION_VIEW and
 * leaves this screen open. Otherwise the button finishes with RESULT_OK. The exit button finishes
 * with RESULT_CANCELED.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.service.Sharedpreference;

/**
 * 强制更新: 当前版本(apknumber)低于最低版本(apkverson)时从 apkurl 下载新版本;
 * 版本已够时返回 RESULT_OK 继续, 退出则结束应用
 */
public class UpdataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata);
        final String apkUrl = Sharedpreference.getString(this, "apkurl", "");
        String least = Sharedpreference.getString(this, "apkverson", "");
        String current = Sharedpreference.getString(this, "apknumber", "");
        // An empty or missing version on either side counts as up to date, so the screen then lets
        // the user go on instead of blocking.
        final boolean mustUpdate = Util.checkStringUnNull(current) && Util.checkStringUnNull(least) && Util.compareVersion(current, least) < 0;

        TextView info = (TextView) findViewById(R.id.updata_info);
        info.setText("当前版本: " + current + "\n最低版本: " + least);
        Button ok = (Button) findViewById(R.id.updata_ok);
        ok.setText(mustUpdate ? R.string.start_update_now : R.string.start_update_go_on);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mustUpdate) {
                    // 到下载地址下载新版本
                    if (Util.checkStringUnNull(apkUrl)) {
                        // The activity is not finished here, so coming back from the download
                        // leaves the user on this same screen with the same choice.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        findViewById(R.id.updata_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
