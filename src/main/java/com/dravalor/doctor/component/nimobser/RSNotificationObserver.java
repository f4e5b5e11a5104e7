/*
 * Parses each incoming custom notification's content as JSON into Model and turns it into a single
 * unread, accepted StateFriend record, which is handed to the friends manager through
 * addAndUpdateStateFriend. A record is built only when the content parses, carries a user, and
 * GlobalCfg holds a current user with a non-empty phone number. In every other case the
 * notification is dropped silently.
 */
package com.dravalor.doctor.component.nimobser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;

import java.util.ArrayList;
import java.util.List;

public class RSNotificationObserver implements Observer<CustomNotification> {

    @Override
    public void onEvent(CustomNotification message) {
        Log.i("net_nim_bac_rs", String.valueOf(message.getContent()));
        String content = message.getContent();
        Gson gson = new Gson();

        // The content must be JSON shaped like Model; anything else is ignored.
        Model model;
        try {
            // Gson returns null for null or empty content, which the null check on model covers.
            model = gson.fromJson(content, Model.class);
        } catch (JsonParseException e) {
            return;
        }
        if (model != null && model.user != null) {
            User myUser = GlobalCfg.getUsr();
            if (myUser != null && myUser.phoneNumber != null && !"".equals(myUser.phoneNumber)) {
                StateFriend stateFriend = new StateFriend(null, true);
                stateFriend.unRead = true;
                // The notification's numeric type is kept as the record's role.
                stateFriend.role = model.type;
                stateFriend.content = model.content;
                if (model.user.phoneNumber == null) {
                    // With no sender phone number, the current time in milliseconds is written as
                    // decimal text in its place.
                    stateFriend.phoneNumber = System.currentTimeMillis() + "";
                } else {
                    stateFriend.phoneNumber = model.user.phoneNumber;
                }
                // The sender is serialized back to JSON and stored as bytes in the platform
                // default charset.
                stateFriend.json = new Gson().toJson(model.user).getBytes();
                stateFriend.type = StateFriend.Type.ACCEPT;
                // Ties the record to the current account's phone number.
                stateFriend.myPhoneNumber = myUser.phoneNumber;
                List<StateFriend> friendList = new ArrayList<>();
                friendList.add(stateFriend);
                RSFriendsManager.getDefault().addAndUpdateStateFriend(friendList);
            }
        }
    }

    /**
     * Expected JSON shape of the notification content: the sender, an int type and a text body.
     */
    public static class Model {
        public User user;
        public int type;
        public String content;
    }
}
