// Stand-in for the customised NetEase UIKit's MessageDeleFriend: EventBus event, this friend was deleted.
package com.netease.nim.uikit.recent.viewholder;

import com.netease.nim.uikit.userconvent.User;

public class MessageDeleFriend {
    public final User user;

    public MessageDeleFriend(User user) {
        this.user = user;
    }
}
