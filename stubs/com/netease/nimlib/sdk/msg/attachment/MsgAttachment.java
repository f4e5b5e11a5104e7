// Stand-in for the NetEase IM SDK's MsgAttachment: the attachment of a message, as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
