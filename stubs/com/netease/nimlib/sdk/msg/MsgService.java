// Stand-in for the NetEase IM SDK's MsgService: recent contacts and message history.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** the signed-in account's messages of a session, oldest first */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType);
}
