/*
 * Shows one list of pending and recent friend entries pulled from RSFriendsManager. onCreate binds
 * the views, attaches the adapter, then fills it once. The empty-state view is shown only when
 * nothing was found. The close button finishes the screen. onResume and onPause report the session
 * to Umeng analytics.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.AcceptFriendSimpleAdapter;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FriendAcceptActivity extends Activity {
    @Bind(R.id.friend_ask_list)
    ListView listView;
    @Bind(R.id.no_content)
    View noContent;
    AcceptFriendSimpleAdapter acceptFriendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_accept);
        // Binding must come before setAdapter, or listView would still be null.
        ButterKnife.bind(this);
        acceptFriendAdapter = new AcceptFriendSimpleAdapter(this);
        listView.setAdapter(acceptFriendAdapter);
        init();
    }

    @OnClick({R.id.activity_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish://回退界面
                finish();
                break;
        }
    }

    /**
     * 获取好友接入数据
     */
    private void init() {
        // The list order is every ACCEPT entry, then every VERIFICATION entry, then at most ten
        // FRIEND entries.
        List<StateFriend> accept = new ArrayList<>();
        accept.addAll(RSFriendsManager.getDefault().getFriendListByType(StateFriend.Type.ACCEPT));
        accept.addAll(RSFriendsManager.getDefault().getFriendListByType(StateFriend.Type.VERIFICATION));
        //好友列表取前十个
        final List<StateFriend> friendList = RSFriendsManager.getDefault().getFriendListByType(StateFriend.Type.FRIEND);
        // With 15 friends, indexes 0 to 9 are added and the loop breaks at 10; with 3 friends, all
        // three are added.
        for (int i = 0; i < friendList.size(); i++) {
            if (i < 10) {
                accept.add(friendList.get(i));
            } else {
                break;
            }
        }

        acceptFriendAdapter.loadData(accept);
        // The empty view tracks the combined list, so it stays hidden whenever any of the three
        // groups has an entry.
        if (accept.size() == 0) {
            noContent.setVisibility(View.VISIBLE);
        } else {
            noContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here pairs with onPause below so the analytics session matches
        // this screen's visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
