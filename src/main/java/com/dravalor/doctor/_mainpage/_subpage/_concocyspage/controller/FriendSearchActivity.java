/*
 * Lets a signed-in user search for users by keyword and shows the first page of up to 20 matches.
 * onClick is the only caller of postUserSearch, so requests start only from the search button. The
 * list is set to Mode.BOTH, but no refresh listener is registered, and pageIndex is only ever
 * reset to 1. Results go to FriendSearchAdapter, and the empty-result image is visible until a
 * search returns entries.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.model.SearchFriendListModel;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.FriendSearchAdapter;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendSearchActivity extends AbsActivity{

    @Bind(R.id.bar_title)
    TextView barTitle;
    @Bind(R.id.pull_to_refresh_list)
    PullToRefreshListView listView;
    @Bind(R.id.user_search_info)
    EditText editText;
    @Bind(R.id.list_cotianer_no_info)
    ImageView nottoseek;
    /**
     * Filled by loadData on each successful search that returns entries.
     */
    FriendSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_and_list_friend);
        initUI();
    }

    /**
     * Holds the list from the most recent search that returned entries.
     */
    List<User> dataUsers;
    private void initUI() {
        // Visible before any search, so the screen starts in its empty state.
        nottoseek.setVisibility(View.VISIBLE);
        adapter = new FriendSearchAdapter(this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @OnClick({R.id.user_search, R.id.activity_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.user_search:
                postUserSearch();
                break;
        }
    }

    private int pageIndex = 1;
    /**
     * Returns at once when the box fails checkStringUnNull or no user is signed in; otherwise it
     * asks for page 1 with limit 20.
     */
    private void postUserSearch() {
        User mine = GlobalCfg.getUsr();
        String searchInfo = editText.getText().toString();
        if (!Util.checkStringUnNull(searchInfo) || mine == null)
            return;
        pageIndex = 1;
        final CircleDarkProgress progress = new CircleDarkProgress(this);
        progress.showProgress();
        Map<String, String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> para = new HashMap<>();
        para.put("searchWord",searchInfo);
        para.put("limit","20");
        para.put("pageIndex",pageIndex+"");
        para.put("phoneNumber",mine.phoneNumber);
        para.put("userType",mine.userType);
        HttpManager.getDefault().post(Utiles.USER_FRIEND_SEARCH, para, heads, new IRsCallBack<SearchFriendListModel>() {
            @Override
            public void successful(SearchFriendListModel data, String json) {
                // The adapter is cleared even when data or its list is null; in that case the
                // empty image is left as it was.
                adapter.cleanData();
                progress.cancel();
                if (data != null && data.searchUserList != null) {
                    if (data.searchUserList.size() > 0) {
                        nottoseek.setVisibility(View.GONE);
                        dataUsers = data.searchUserList;
                        adapter.loadData(data.searchUserList);
                    } else {
                        nottoseek.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public boolean fail(SearchFriendListModel data, String json) {
                // Failure only closes the progress dialog, so earlier results stay on screen.
                progress.cancel();
                return false;
            }
        }, SearchFriendListModel.class);
    }



    /**
     * Paired with onPause so the Umeng agent records time spent on this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause () {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
