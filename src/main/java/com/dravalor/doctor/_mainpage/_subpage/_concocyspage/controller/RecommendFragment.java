/*
 * Shows a pull-to-refresh list of recommended friends, plus four category buttons that each open
 * FriendRecommendActivity with a different index. onCreateView inflates and binds the layout, sets
 * up the adapter in init and then fetches the first page. A later pull from the start fetches
 * again. A fetch needs both a network connection and a logged-in user. Without a connection a
 * no-network panel appears, and tapping its image retries. Results from the server go into the one
 * FriendSearchAdapter that init creates.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.model.TypeSearchFriendsModel;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.FriendSearchAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.Map;

public class RecommendFragment extends Fragment {
    /**
     * The three bound fields are filled by the generated ViewBinder when ButterKnife.bind runs in
     * onCreateView.
     */
    @Bind(R.id.friend_ListView)
    PullToRefreshListView mListView;
    @Bind(R.id.nowifi)
    RelativeLayout relativeLayout;
    @Bind(R.id.notwifiimage)
    ImageView imageView;

    /**
     * Root of the inflated layout, which onCreateView returns to the fragment manager.
     */
    View mainView;
    /**
     * 错误提示类
     */
    ToastErrorAction errorAction;
    /**
     * Stamps the loading header with the current date and time, then acts on which end the pull
     * came from.
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Only a pull from the start reloads. The pull-from-end branch requests nothing.
            if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                loadFirstPage();
            } else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                //TODO 暂时不加加载
            }
        }
    };
    /**
     * Created in init, which has to run before any response arrives because the success callback
     * writes into it.
     */
    FriendSearchAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so nothing is attached here. The fragment manager attaches
        // the returned view.
        mainView = inflater.inflate(R.layout.recommend_fragment, null);
        // Must come before init and loadFirstPage, because both use mListView and the other bound
        // fields.
        ButterKnife.bind(this, mainView);
        errorAction = new ToastErrorAction(getActivity());
        errorAction.setGhostForbid(true);
        // The adapter and refresh listener are set before the first request, so the first response
        // has somewhere to go.
        init();
        loadFirstPage();
        return mainView;
    }

    private void init() {
        mListView.setOnRefreshListener(mRefreshListener);
        adapter = new FriendSearchAdapter(getActivity());
        mListView.setAdapter(adapter);
    }

    /**
     * 加载推荐好友首页
     */
    private void loadFirstPage() {

        // Without a connection, no request is made and the no-network panel is shown instead.
        if (DataMode.isNetworkConnected(getActivity())) {
            relativeLayout.setVisibility(View.GONE);
            // With no logged-in user nothing is sent; the panel stays hidden and the list is left
            // as it was.
            User mine = GlobalCfg.getUsr();
            if (mine != null) {
                Map<String, String> header = new HashMap<String, String>();
                header.put("token", GlobalCfg.getToken_Key());
                Map<String, String> paras = new HashMap<String, String>();
                paras.put("userType", mine.userType);
                paras.put("phoneNumber", mine.phoneNumber);
                paras.put("accountId", mine.accountId);
                // Posts the user's type, phone number and account id with the token header. The
                // response is parsed into TypeSearchFriendsModel before successful or fail runs.
                HttpManager.getDefault().post(Utiles.FING_FRIEND, paras, header, new IRsCallBack<TypeSearchFriendsModel>() {
                    @Override
                    public void successful(TypeSearchFriendsModel data, String json) {
                        // A response is used only when error is "0" and the list is non-empty. For
                        // example, error "0" with zero friends shows the server-error toast and
                        // leaves the adapter untouched.
                        if (data != null && data.error.equals("0") && data.friendList.size() > 0) {
                            adapter.loadData(data.friendList);
                        } else {
                            Toast.makeText(getActivity(), "服务器返回错误", Toast.LENGTH_LONG).show();
                        }
                        // Ends the pull animation whether the result was usable or not.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public boolean fail(TypeSearchFriendsModel data, String json) {
                        // Returning false leaves failure handling to HttpManager. This fragment
                        // ends the refresh here too.
                        mListView.onRefreshComplete();
                        return false;
                    }
                }, TypeSearchFriendsModel.class);
            }
        } else {
            // Offline branch: show the panel, tell the user, and stop any pull animation that is
            // still running.
            relativeLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), R.string.notintent, Toast.LENGTH_LONG).show();
            mListView.onRefreshComplete();
            // setOnClickListener replaces the previous listener, so repeated offline attempts
            // never stack retries on the image. Each tap reruns this whole check.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFirstPage();
                }
            });
        }

    }

    /**
     * Maps the four buttons to indexes 0 to 3 (city, specialty, hospital, company) for
     * FriendRecommendActivity.
     */
    @OnClick({R.id.click_city, R.id.click_type, R.id.click_hospital, R.id.click_company})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_city://点击同城
                startActivity(0);
                break;
            case R.id.click_type://点击同专业
                startActivity(1);
                break;
            case R.id.click_hospital://点击同医院
                startActivity(2);
                break;
            case R.id.click_company://点击同药企
                startActivity(3);
                break;
        }
    }

    /**
     * A private int overload. It puts the index under INTENT_DATA_INDEX and then calls the
     * framework's startActivity(Intent).
     */
    private void startActivity(int index) {
        Intent intent = new Intent(getActivity(), FriendRecommendActivity.class);
        intent.putExtra("INTENT_DATA_INDEX", index);
        startActivity(intent);
    }
}
