package com.dravalor.doctor._loginpage.controller;

import com.dravalor.doctor.component.adapter.AbsActivity;

/**
 * 界面基类
 */
public class AbsBackActivity extends AbsActivity {
}
