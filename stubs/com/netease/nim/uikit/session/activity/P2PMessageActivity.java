// Stand-in for the NetEase UIKit's P2PMessageActivity: the chat screen of a one-to-one session.
package com.netease.nim.uikit.session.activity;

import android.content.Context;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PMessageActivity extends MessageActivity {

    /** anchor (the message to scroll to) is not used by the stand-in */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        start(context, P2PMessageActivity.class, contactId, null, SessionTypeEnum.P2P, customization, null);
    }
}
