package com.dravalor.doctor;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 云信用户资料缓存: 注册观察者后, 最近会话中新出现的单聊账号, 其资料从云信取回并缓存
 */
public class NimUserInfoCache {

    private static final NimUserInfoCache instance = new NimUserInfoCache();

    private final Map<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            List<String> accounts = new ArrayList<>();
            for (RecentContact recent : recents) {
                if (recent.getSessionType() == SessionTypeEnum.P2P && !account2UserMap.containsKey(recent.getContactId())) {
                    accounts.add(recent.getContactId());
                }
            }
            if (accounts.isEmpty()) {
                return;
            }
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> users) {
                    for (NimUserInfo user : users) {
                        account2UserMap.put(user.getAccount(), user);
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
    };

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /**
     * 注册/注销观察者
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }
}
