/*
 * Shows the user's friends as a sorted list with two entry rows above it, one opening friend
 * requests with an unread badge and one opening group chats. loadFriends rebuilds the list and the
 * badge from the shared friend manager; it runs on every resume and on every friendship-change
 * event from the bus, which the fragment receives while its view exists. Tapping the request row
 * clears the unread count before opening the request screen.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.wediget.FriendsListView;
import com.dravalor.doctor._mainpage._subpage._messagpage.controller.AllTeamlistActivity;
import com.dravalor.doctor.component.busevent.EventFriendshipChange;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友列表: the FRIEND rows sorted by pinyin initial, under the entries for new friend requests
 * (with the unread count) and for my group chats. Reloads whenever the friend store changes.
 */
public class FriendsFragment extends Fragment implements View.OnClickListener {
    private View v;
    private FriendsListView friendList;
    private FriendsListView.FriendSimpleAdapter adapter;
    private TextView newFriendNumber;
    private View noContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.friends_fragment, null);
        friendList = (FriendsListView) v.findViewById(R.id.friend_list);
        newFriendNumber = (TextView) v.findViewById(R.id.new_friend_number);
        noContent = v.findViewById(R.id.no_content);
        v.findViewById(R.id.new_friend).setOnClickListener(this);
        v.findViewById(R.id.team_chat).setOnClickListener(this);
        // The typed overload, so the list can find the row holders for the swipe-to-delete.
        adapter = new FriendsListView.FriendSimpleAdapter(getActivity());
        friendList.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so each created view holds one bus
        // registration; the bus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFriends();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * By the bus's naming convention this is delivered on the main thread, so the views can be
     * touched directly.
     */
    public void onEventMainThread(EventFriendshipChange change) {
        loadFriends();
    }

    /**
     * Rebuilds everything on each call: friends of type FRIEND whose user record is present,
     * sorted by User's own ordering, then the empty view and the badge. Entries without a user are
     * skipped rather than shown blank.
     */
    private void loadFriends() {
        List<User> users = new ArrayList<>();
        for (StateFriend friend : RSFriendsManager.getDefault().getFriendListByType(StateFriend.Type.FRIEND)) {
            if (friend.getUser() != null) {
                users.add(friend.getUser());
            }
        }
        Collections.sort(users);
        adapter.loadData(users);
        noContent.setVisibility(users.size() == 0 ? View.VISIBLE : View.GONE);
        int number = RSFriendsManager.getDefault().getUnReadNotificationNumber();
        // A count of 0 or below hides the badge; a count of 3 shows "3".
        if (number > 0) {
            newFriendNumber.setText(String.valueOf(number));
            newFriendNumber.setVisibility(View.VISIBLE);
        } else {
            newFriendNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_friend:
                // Cleared before opening, so when this fragment resumes afterwards, loadFriends
                // reads the count as it stands after the clear.
                RSFriendsManager.getDefault().cleanUnReadNotificationNumber();
                startActivity(new Intent(getActivity(), FriendAcceptActivity.class));
                break;
            case R.id.team_chat:
                startActivity(new Intent(getActivity(), AllTeamlistActivity.class));
                break;
        }
    }
}
