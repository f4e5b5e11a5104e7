/*
 * Downloads one page of the signed-in user's block list and stores it as BLOCK relation records.
 * autoFetchRSBlackFriend schedules a new task with no delay on a static Timer that every instance
 * shares, so the tasks run one at a time on that Timer's thread. run posts the page request with
 * the session token. When the response code is "0", addRsFriendsToDataBase turns each returned
 * user that has a phone number into a StateFriend, and passes the batch to
 * RSFriendsManager.addAndUpdateStateFriend.
 */
package com.dravalor.doctor.component.client.task;

import android.util.Log;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.BlackShipModel;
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

public class FetchRSBlackShipTask extends TimerTask {
    private int pageIndex;
    private Set<User> friends;
    /**
     * A single Timer thread for all block-list fetches.
     */
    private static Timer timer = new Timer();

    public static void autoFetchRSBlackFriend(int page, Set<User> rsUsers) {
        FetchRSBlackShipTask task = new FetchRSBlackShipTask(page, rsUsers);
        timer.schedule(task, 0);
    }

    private FetchRSBlackShipTask(int page, Set<User> rsUsers) {
        this.pageIndex = page;
        // A null set is replaced with an empty one, so the field is never null.
        if (rsUsers == null) {
            friends = new HashSet<>();
        } else {
            this.friends = rsUsers;
        }
    }

    @Override
    public void run() {
        Log.i("RS_FRIEND:", "scan--black-friends----run");
        // Without a signed-in user, no request is sent.
        User mine = GlobalCfg.getUsr();
        if (mine != null) {
            Map<String, String> heads = new HashMap<>();
            Map<String, String> paras = new HashMap<>();
            heads.put("token", GlobalCfg.getToken_Key());
            paras.put("phoneNumber", mine.phoneNumber);
            // Each request asks for 11 entries of the page given by pageIndex.
            paras.put("limit", "11");
            paras.put("pageIndex", String.valueOf(this.pageIndex));
            paras.put("phoneNumber", mine.phoneNumber);

            HttpManager.getDefault().post(Utiles.USER_FRIEND_BLOCK_SHIP, paras, heads, new IRsCallBack<BlackShipModel>() {
                @Override
                public boolean fail(BlackShipModel data, String json) {
                    return false;
                }

                @Override
                public void successful(BlackShipModel data, String json) {
                    if (data != null && "0".equals(data.error)) {
                        FetchRSBlackShipTask.this.cancel();
                        FetchRSBlackShipTask.this.addRsFriendsToDataBase(data.blackList);
                    }
                }
            }, BlackShipModel.class);
        }

    }

    private void addRsFriendsToDataBase(List<User> rsUsers) {
        if (rsUsers != null) {
            List<StateFriend> friends = new ArrayList<StateFriend>();
            User mine = GlobalCfg.getUsr();
            // Every record needs an owner number; without one, nothing is stored.
            if (mine == null || mine.phoneNumber == null || "".equals(mine.phoneNumber)) {
                return;
            }
            for (User user : rsUsers) {
                if (user != null && user.phoneNumber != null && !"".equals(user.phoneNumber)) {
                    StateFriend friend = new StateFriend(user, true);
                    friend.type = StateFriend.Type.BLOCK;
                    friend.json = new Gson().toJson(user).getBytes();
                    friend.phoneNumber = user.phoneNumber;
                    // Role comes from userType ("3" gives 3) and defaults to 10 when userType is
                    // blank. A non-numeric userType makes Integer.parseInt throw
                    // NumberFormatException.
                    friend.role = !Util.checkStringUnNull(user.userType) ? 10 : Integer.parseInt(user.userType);
                    friend.myPhoneNumber = mine.phoneNumber;
                    friends.add(friend);
                }
            }
            RSFriendsManager.getDefault().addAndUpdateStateFriend(friends);
        }
    }

}
