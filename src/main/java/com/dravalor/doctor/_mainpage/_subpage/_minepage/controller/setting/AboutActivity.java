/*
 * Shows the app's version name, read from the package manager, under a fixed label.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends AllActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        settitle("关于", "", null);
        TextView tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        // Stays empty if the package lookup fails, leaving the label "版本 " with no number after
        // it.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_about_version.setText("版本 " + versionName);
    }
}
