/*
 * Lists the user's saved items ten at a time from the My_COLLECTION_ONLINE endpoint, with
 * pull-to-refresh at both ends. A top pull runs initCollectionData, which resets pagination to 1,
 * clears the searchTime anchor and replaces allCollList. A bottom pull runs upDataCollectionData,
 * which sends the next page number with the anchor the server last returned and appends the
 * result. The page counter, anchor and list are shared fields, so the two loaders depend on each
 * other's results. Offline, a network-error layout appears, and its image retries the first-page
 * load.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.CollectionModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.CollectionAdaptert;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends AllActivity {

    private PullToRefreshListView collection_list;
    /**
     * Holds the shared default HttpManager once, for use by both loaders.
     */
    private HttpManager CollHttp = HttpManager.getDefault();
    private CollectionAdaptert adaptert;
    private int pagination;
    /**
     * Starts as an empty string but is set to null before the first request. It is then replaced
     * by each non-empty searchTime the server returns.
     */
    private String searchtime = "";
    private List<CollectionModel.CollectList> allCollList;
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(MyCollectionActivity.this, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (collection_list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                initCollectionData();
            }else if (collection_list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
                upDataCollectionData();
            }
        }
    };
    private RelativeLayout rl_un_network;
    private ImageView image_click_post;
    private RelativeLayout rl_un_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollection_layout);
        settitle("我的收藏","",null);
        initView();
        initCollectionData();
    }

    private void initView() {

        adaptert = new CollectionAdaptert(this);
        collection_list = (PullToRefreshListView) findViewById(R.id.collection_list);
        collection_list.setOnRefreshListener(mRefreshListener);
        collection_list.setMode(PullToRefreshBase.Mode.BOTH);
        rl_un_network = (RelativeLayout) findViewById(R.id.rl_un_network);
        image_click_post = (ImageView) findViewById(R.id.image_click_post);
        rl_un_content = (RelativeLayout) findViewById(R.id.rl_un_content);
    }
    private void initCollectionData() {
        if (DataMode.isNetworkConnected(this)){
            pagination = 1;
            // Clearing the anchor means a top pull asks for the list fresh. The map then holds a
            // null value for "searchTime" on this request.
            searchtime = null;
            rl_un_network.setVisibility(View.GONE);
            User user = GlobalCfg.getUsr();
            HashMap<String,String> PersonParams = new HashMap<>();
            // Without a user, the request is still sent, only without phoneNumber and userType.
            if (user!=null){
                PersonParams.put("phoneNumber",user.phoneNumber);
                PersonParams.put("userType",user.userType);
            }
            PersonParams.put("searchTime",searchtime);
            PersonParams.put("limit","10");
            PersonParams.put("pageIndex", String.valueOf(pagination));
            HashMap<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            CollHttp.post(Utiles.My_COLLECTION_ONLINE, PersonParams,header, new IRsCallBack<CollectionModel>() {
                @Override
                public void successful(CollectionModel data, String json) {
                    // Success requires error equal to "0"; anything else shows a toast and ends
                    // the refresh.
                    if (data == null || !data.error.equals("0")) {
                        Util.showToast(MyCollectionActivity.this,"服务器抽风了!",1);
                        collection_list.onRefreshComplete();
                        return;
                    }
                    if (data.collectList==null || data.collectList.size()<=0){
                        rl_un_content.setVisibility(View.VISIBLE);
                    }else{
                        // The anchor is only overwritten when Util.checkStringUnNull accepts the
                        // new value, so an empty reply keeps the old anchor.
                        if (Util.checkStringUnNull(data.searchTime)){
                            searchtime = data.searchTime;
                        }
                        // The first page replaces the whole list, and the adapter is attached
                        // again with it.
                        allCollList = data.collectList;
                        adaptert.SetCollectionList(allCollList);
                        collection_list.setAdapter(adaptert);
                        rl_un_content.setVisibility(View.GONE);
                    }
                    collection_list.onRefreshComplete();
                }

                @Override
                public boolean fail(CollectionModel data, String json) {
                    collection_list.onRefreshComplete();
                    return false;
                }
            },CollectionModel.class);
        }else{
            Util.showToast(this,"网络连接失败，请开启网络后重试",500);
            rl_un_network.setVisibility(View.VISIBLE);
            image_click_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initCollectionData();
                }
            });
        }
    }

    /**
     * Loads the next page with the stored anchor. pagination goes up before the reply arrives and
     * back down if the request fails.
     */
    private void upDataCollectionData() {
        User user = GlobalCfg.getUsr();
        HashMap<String,String> PersonParams = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        if (user!=null){
            PersonParams.put("phoneNumber",user.phoneNumber);
            PersonParams.put("userType",user.userType);
        }
        // Sends the anchor saved from the last good reply, which is null if none arrived since the
        // last top pull.
        PersonParams.put("searchTime",searchtime);
        PersonParams.put("limit","10");
        // Pre-increment: with pagination at 1, this sends "2".
        PersonParams.put("pageIndex", String.valueOf(++pagination));
        header.put("token", GlobalCfg.getToken_Key());

        CollHttp.post(Utiles.My_COLLECTION_ONLINE, PersonParams,header, new IRsCallBack<CollectionModel>() {
            @Override
            public void successful(CollectionModel data, String json) {
                // A missing collectList is treated like a server error here. pagination stays
                // advanced on this path.
                if (data == null || data.collectList==null || !data.error.equals("0")) {
                    Toast.makeText(MyCollectionActivity.this,"网络出现问题",Toast.LENGTH_LONG).show();
                    collection_list.onRefreshComplete();
                    return;
                }
                // A non-empty page may move the anchor forward before its items are merged.
                if (data.collectList.size()>0){
                    if (Util.checkStringUnNull(data.searchTime)){
                        searchtime = data.searchTime;
                    }
                    // allCollList is null unless a first page with items has loaded; in that case
                    // this page starts the list and the adapter is attached.
                    if (allCollList == null) {
                        allCollList = data.collectList;
                        adaptert.SetCollectionList(allCollList);
                        collection_list.setAdapter(adaptert);
                    } else {
                        // Appending to the existing list, then notifying, keeps earlier rows and
                        // adds the new ones below.
                        allCollList.addAll(data.collectList);
                        adaptert.SetCollectionList(allCollList);
                        adaptert.notifyDataSetChanged();
                    }
                }else if (data.collectList.size()==0){
                    Toast.makeText(MyCollectionActivity.this,R.string.loadall,Toast.LENGTH_LONG).show();
                }
                collection_list.onRefreshComplete();
            }

            @Override
            public boolean fail(CollectionModel data, String json) {
                // Undoes the pre-increment so the next bottom pull asks for the same page again.
                pagination--;
                collection_list.onRefreshComplete();
                return false;
            }
        },CollectionModel.class);
    }
}
