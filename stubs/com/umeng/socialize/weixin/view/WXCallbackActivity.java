// Stand-in for the Umeng social SDK's WXCallbackActivity: the screen WeChat calls back into; with no WeChat
// here there is no answer to handle, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
