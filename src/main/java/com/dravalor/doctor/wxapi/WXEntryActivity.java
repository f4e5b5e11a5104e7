/*
 * Adds nothing to WXCallbackActivity from the umeng socialize library, so all its behavior is
 * inherited.
 */
package com.dravalor.doctor.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
