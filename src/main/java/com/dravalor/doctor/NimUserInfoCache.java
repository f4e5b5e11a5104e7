/*
 * Singleton cache of IM profiles, keyed by account. After registerObservers(true), each change of
 * the recent contact list collects the P2P accounts not yet cached and fetches them in one batch;
 * the SDK callback then stores each profile returned. getUserInfo only reads the map, so it
 * returns null until a fetch has completed. Unregistering stops the updates and empties the cache.
 */
package com.dravalor.doctor;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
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
 * IM用户资料缓存：最近会话里出现的账号，其资料（名字、头像）从IM服务取来放在内存里。
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    /**
     * A concurrent map, since it is written from the SDK callback and read through getUserInfo,
     * which can be on different threads.
     */
    private final Map<String, NimUserInfo> account2UserInfo = new ConcurrentHashMap<>();

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            List<String> unknown = new ArrayList<>();
            for (RecentContact recent : recents) {
                // Sessions other than P2P are skipped; the list check keeps an account listed
                // twice in one event from being requested twice.
                if (recent.getSessionType() == SessionTypeEnum.P2P && !account2UserInfo.containsKey(recent.getContactId())
                        && !unknown.contains(recent.getContactId())) {
                    unknown.add(recent.getContactId());
                }
            }
            fetch(unknown);
        }
    };

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /** Starts (true) or stops (false) following the recent contacts to fetch the infos of new accounts. */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
        if (!register) {
            account2UserInfo.clear();
        }
    }

    /** The cached info of the account, or null when it has not been fetched. */
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : account2UserInfo.get(account);
    }

    private void fetch(List<String> accounts) {
        // An event with no new accounts makes no service call.
        if (accounts.isEmpty()) {
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                // A failed fetch leaves its accounts uncached, so they are requested again on the
                // next event that lists them.
                if (users != null) {
                    for (NimUserInfo user : users) {
                        account2UserInfo.put(user.getAccount(), user);
                    }
                }
            }
        });
    }
}
