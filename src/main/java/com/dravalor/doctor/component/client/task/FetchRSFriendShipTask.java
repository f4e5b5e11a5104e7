/*
 * Replaces the stored FRIEND records with the signed-in user's current friend list from the
 * server. autoFetchRsFriend schedules a new task with no delay on a static Timer. run requests
 * page 1 with a limit of 100000, so the list arrives in one response. When the response code is
 * "0", it first deletes all FRIEND records through RSFriendsManager. It then dedupes frilist into
 * a HashSet and stores each user that has a phone number as a FRIEND StateFriend.
 */
package com.dravalor.doctor.component.client.task;

import android.util.Log;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.FriendShipModel;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FetchRSFriendShipTask extends TimerTask {
    private static Timer timer = new Timer();
    /**
     * Cached on the first run only; addRsFriend reads GlobalCfg again for the owner number.
     */
    User mine;

    public static void autoFetchRsFriend() {
        FetchRSFriendShipTask task = new FetchRSFriendShipTask();
        timer.schedule(task, 0);
    }

    @Override
    public void run() {
        Log.i("RS_FRIEND:", "scan--common-friends----run");
        if (mine == null) {
            mine = GlobalCfg.getUsr();
        }
        if (mine != null) {
            Map<String, String> heads = new HashMap<>();
            Map<String, String> paras = new HashMap<>();
            heads.put("token", GlobalCfg.getToken_Key());
            paras.put("phoneNumber", mine.phoneNumber);
            paras.put("limit", "100000");
            paras.put("pageIndex", "1");
            HttpManager.getDefault().post(Utiles.USER_FRIEND_FRIEND_SHIP, paras, heads, new IRsCallBack<FriendShipModel>() {

                @Override
                public boolean fail(FriendShipModel data, String json) {
                    return false;
                }

                @Override
                public void successful(FriendShipModel data, String json) {
                    System.out.println(json);
                    if (data != null && "0".equals(data.error)) {
                        // Deleting before adding removes friends that the server no longer lists.
                        // It also runs when frilist is null or empty, which leaves no FRIEND
                        // records.
                        RSFriendsManager.getDefault().deleteFriendFromDataBase(StateFriend.Type.FRIEND);
                        if (data.frilist != null) {

                            // The HashSet uses User.equals, so two entries with the same accountId
                            // keep only one.
                            Set<User> friends = new HashSet<User>();
                            for (User user : data.frilist) {
                                friends.add(user);
                            }
                            addRsFriend(friends);
                        }
                    }
                }
            }, FriendShipModel.class);
        }

    }

    private void addRsFriend(Set<User> rsUsers) {
        // An empty set stores nothing, so after the delete above the friend table stays empty.
        if (rsUsers != null && rsUsers.size() != 0) {
            List<StateFriend> friends = new ArrayList<StateFriend>();
            User mine = GlobalCfg.getUsr();
            if (mine == null || mine.phoneNumber == null || "".equals(mine.phoneNumber)) {
                return;
            }
            for (User user : rsUsers) {
                if (user != null && user.phoneNumber != null && !"".equals(user.phoneNumber)) {
                    StateFriend friend = new StateFriend(user, true);
                    friend.type = StateFriend.Type.FRIEND;
                    friend.json = new Gson().toJson(user).getBytes();
                    friend.phoneNumber = user.phoneNumber;
                    // Role follows the same rule as for block records: a numeric userType is
                    // parsed, a blank one gives 10, and a non-numeric one throws
                    // NumberFormatException.
                    friend.role = (user.userType != null && !"".equals(user.userType) ? Integer.parseInt(user.userType) : 10);
                    friend.myPhoneNumber = mine.phoneNumber;
                    friends.add(friend);
                }
            }
            RSFriendsManager.getDefault().addAndUpdateStateFriend(friends);
        }
    }

}
