// Stand-in for the NetEase IM SDK's notifier (com.netease.nimlib.notify.Notifier): hands messages and
// recent contacts the SDK made locally to the IM stand-in, whose observers hear of them.
package com.netease.nimlib.notify;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public final class Notifier {
    private Notifier() {
    }

    public static void notifyMessages(List<? extends IMMessage> msgs) {
        NimCloud.notifyMessages(msgs);
    }

    /**
     * Nothing observes a message's change in the IM stand-in (the app registers no such observer); the
     * change reaches the app through the recent contact notified after it.
     */
    public static void notifyMessageChanged(IMMessage msg) {
    }

    public static void notifyRecentContact(RecentContact recent) {
        NimCloud.notifyRecentContact(recent);
    }
}
