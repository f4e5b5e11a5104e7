// Stand-in for the NetEase IM SDK's CustomNotification: a notification the server passes on as it is.
package com.netease.nimlib.sdk.msg.model;

public interface CustomNotification {
    String getContent();
}
