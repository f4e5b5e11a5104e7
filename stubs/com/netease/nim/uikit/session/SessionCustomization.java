// Stand-in for the customised NetEase UIKit's SessionCustomization: what the app adds to a chat screen (title bar
// buttons, input actions) and its hook for activity results.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    /** a button in the chat screen's title bar */
    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId, RecentContact recent);
    }

    /** actions offered below the input box */
    public ArrayList<BaseAction> actions;

    /** whether the input offers stickers */
    public boolean withSticker;

    public ArrayList<OptionsButton> buttons;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
