/*
 * Resolves a list of NIM (netease) ids to User profiles for a callback. run first finds the ids
 * that no record in synStateFriends matches, and asks the server to convert only those. Returned
 * users are stored as CHAT records through RSFriendsManager. commitData then posts a job to
 * RSApplication.globeHandler; the job builds an id-to-User map from synStateFriends and passes it
 * to IFetchFriendListCallBack.fetchFriends. commitData runs on every path: no missing ids, request
 * failure, and success whatever the error code. Because the map is read from synStateFriends
 * rather than from the response, a fetched user appears in it only once that user is in the set.
 */
package com.dravalor.doctor.component.client.task;

import android.support.annotation.NonNull;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.IFetchFriendListCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.FetchNimUserModel;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

public class FetchNIM2RSUsersTask extends TimerTask {
    private List<String> NIMIdList;
    private IFetchFriendListCallBack callBack;
    /**
     * Known relation records, read both when choosing which ids to fetch and when building the
     * result map.
     */
    private Set<StateFriend> synStateFriends;

    public FetchNIM2RSUsersTask(@NonNull Set<StateFriend> synStateFriends,
                                @NonNull List<String> NIMIdList, @NonNull IFetchFriendListCallBack callBack) {
        this.callBack = callBack;
        this.NIMIdList = NIMIdList;
        this.synStateFriends = synStateFriends;
    }

    @Override
    public void run() {
        // Collects each non-blank id that no record's user neteaseId matches; getUser may
        // deserialize json along the way.
        List<String> remainUsers = new ArrayList<>();
        for (String NIMId : NIMIdList) {
            if (Util.checkStringUnNull(NIMId)) {
                boolean isExist = false;
                for (StateFriend friend : synStateFriends) {
                    if (NIMId.equals(friend.getUser().neteaseId)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    remainUsers.add(NIMId);
                }
            }
        }
        // Nothing is missing, so the answer comes from local records with no network call.
        if (remainUsers.size() == 0) {
            commitData();
        } else {
            StringBuilder sb = new StringBuilder();
            for (String i : remainUsers) {
                sb.append(i).append(",");
            }
            // Drops the trailing comma, so ids a and b become "a,b". The list is non-empty here,
            // so there is always a comma to remove.
            sb.setLength(sb.length() - 1);

            Map<String, String> headers = new HashMap<>();
            headers.put("token", GlobalCfg.getToken_Key());
            Map<String, String> paras = new HashMap<>();
            paras.put("netEaseIds", sb.toString());

            HttpManager.getDefault().post(Utiles.USER_CONVERT_MINES, paras, headers, new IRsCallBack<FetchNimUserModel>() {
                @Override
                public boolean fail(FetchNimUserModel data, String json) {
                    // A failed request still commits, so the callback fires with whatever the
                    // local records hold.
                    commitData();
                    return false;
                }

                @Override
                public void successful(FetchNimUserModel data, String json) {
                    if (data != null && "0".equals(data.error) && data.user != null) {
                        List<StateFriend> friends = new ArrayList<StateFriend>();
                        User mine = RSAuthManager.getDefault().getAuth();
                        for (User i : data.user) {
                            // Users without a neteaseId or a phoneNumber are skipped, since a
                            // record is keyed by phone numbers.
                            if (Util.checkStringUnNull(i.neteaseId) && Util.checkStringUnNull(i.phoneNumber)) {
                                StateFriend friend = new StateFriend(i, true);
                                friend.phoneNumber = i.phoneNumber;
                                friend.type = StateFriend.Type.CHAT;
                                // When no signed-in user is known, the owner number falls back to
                                // "1".
                                friend.myPhoneNumber = mine != null ? mine.phoneNumber : "1";
                                friend.role = 10;
                                friends.add(friend);
                            }
                        }
                        RSFriendsManager.getDefault().addAndUpdateStateFriend(friends);
                    }
                    // Runs even when the response is an error, so the callback still fires; fail()
                    // calls it too.
                    commitData();
                }
            },FetchNimUserModel.class);
        }

    }

    private void commitData() {
        // Posting to globeHandler runs the callback on that handler's thread, not on the timer or
        // HTTP thread.
        RSApplication.globeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    Map<String, User> fetchUsers = new HashMap<>();
                    for (String NIMId : NIMIdList) {
                        if (Util.checkStringUnNull(NIMId)) {
                            boolean isExist = false;
                            for (StateFriend friend : synStateFriends) {
                                if (NIMId.equals(friend.getUser().neteaseId)) {
                                    fetchUsers.put(NIMId, friend.getUser());
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                // Unresolved ids get an empty User, so the map has one key per
                                // distinct non-blank id.
                                User tem = new User();
                                fetchUsers.put(NIMId, tem);
                            }
                        }
                    }
                    callBack.fetchFriends(fetchUsers);
                }
            }
        });
    }
}
