/*
 * Lists the signed-in user's income statement entries as a paged list: page 1 loads when the view
 * is created or when the list is pulled down, and each pull-up appends the next page. Both loaders
 * post phone number, user type, page index and a page size of 10 to Utiles.My_BILLLIST_ONLINE,
 * with the token in a header. The refresh listener chooses the loader from the direction of the
 * pull. The pagination and allList fields carry the paging state between the two loaders. The two
 * loaders check the reply in different ways, as noted at each.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.IncomeStatementModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.wealth_service.IncomeStatementAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeStatementFragment extends Fragment {
    private PullToRefreshListView listview_incoment;
    /**
     * Rows gathered across pages: set from a non-empty first page and extended by each later page.
     */
    private List<IncomeStatementModel.IncomeStatement> allList;
    private IncomeStatementAdapter adapter;
    private View v;
    private RelativeLayout rl_un_content_wealth;
    /**
     * Last page index sent: set to 1 by the first-page load, raised before each append and lowered
     * if that request fails.
     */
    private int pagination;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_incomet_satement, null);
        // Runs before the first request, because the callbacks use the adapter, list and
        // empty-content layout looked up here.
        initView();
        postIncomeStatementData();
        return v;
    }

    private void initView() {
        adapter = new IncomeStatementAdapter(getActivity());
        listview_incoment = (PullToRefreshListView) v.findViewById(R.id.listview_incoment);
        listview_incoment.setOnRefreshListener(mRefreshListener);
        listview_incoment.setMode(PullToRefreshBase.Mode.BOTH);
        rl_un_content_wealth = (RelativeLayout) v.findViewById(R.id.rl_un_content_wealth);
    }

    /**
     * Stamps the loading header with the current time, then routes a pull from the start to the
     * page-1 load and a pull from the end to the next-page load.
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            final String label = DateUtils.formatDateTime(getActivity(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (listview_incoment.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                postIncomeStatementData();

            } else if (listview_incoment.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                updataIncomeStatementData();
            }
        }

    };
    /**
     * 有网络时加载第一页数据
     */
    private void postIncomeStatementData() {
        // Without a connection no request is sent, but the refresh is still completed so the
        // pulled list stops refreshing.
        if (DataMode.isNetworkConnected(getActivity())) {
            // Restarts paging, so the next pull-up asks for page 2.
            pagination = 1;
            User usr = GlobalCfg.getUsr();
            Map<String, String> params = new HashMap<>();
            // With no signed-in user the request is still sent, only without phoneNumber and
            // userType.
            if(usr != null) {
                params.put("phoneNumber", usr.phoneNumber);
                params.put("userType", usr.userType);
            }
            params.put("pageIndex", String.valueOf(pagination));
            params.put("limit", "10");
            HashMap<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            HttpManager.getDefault().post(Utiles.My_BILLLIST_ONLINE, params, header, new IRsCallBack<IncomeStatementModel>() {
                @Override
                public void successful(IncomeStatementModel data, String json) {

                    // A reply whose error is not "0" shows no message here and leaves the list as
                    // it was.
                    if (data != null && data.error.equals("0")) {
                        if(data.rows != null && data.rows.size()>0){
                            // allList takes this response's list object, so later pages append to
                            // it.
                            allList = data.rows ;
                            adapter.SetIncomeStatementDataList(allList);
                            listview_incoment.setAdapter(adapter);
                            rl_un_content_wealth.setVisibility(View.GONE);

                        } else {
                            rl_un_content_wealth.setVisibility(View.VISIBLE);
                        }
                    }
                    // Sits outside the checks, so it runs whether or not the reply was accepted.
                    listview_incoment.onRefreshComplete();
                }

                @Override
                public boolean fail(IncomeStatementModel data, String json) {
                    listview_incoment.onRefreshComplete();
                    return false;
                }
            }, IncomeStatementModel.class);
        } else {
            listview_incoment.onRefreshComplete();
        }
    }
    private void updataIncomeStatementData() {
        User usr = GlobalCfg.getUsr();
        Map<String, String> params = new HashMap<>();
        if(usr != null) {
            params.put("phoneNumber", usr.phoneNumber);
            params.put("userType", usr.userType);

        }
        // Pre-increments, so after page 1 this sends 2, then 3, and so on.
        params.put("pageIndex", String.valueOf(++pagination));
        params.put("limit", "10");
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_BILLLIST_ONLINE, params, header, new IRsCallBack<IncomeStatementModel>() {
            @Override
            public void successful(IncomeStatementModel data, String json) {
                if (data != null) {
                    // A reply is appended only when error is "0" and it holds rows.
                    if (data.error.equals("0")&&data.rows.size() > 0) {
                        // allList is still null when the first-page load has not yet returned
                        // rows, so this page becomes the list and the adapter is attached here for
                        // the first time.
                        if (allList == null) {
                            allList = data.rows;
                            listview_incoment.setAdapter(adapter);
                            rl_un_content_wealth.setVisibility(View.GONE);
                        } else {
                            allList.addAll(data.rows);
                        }
                        // Hands over the whole accumulated list, not only the new page, then
                        // notifies the adapter so the ListView redraws.
                        adapter.SetIncomeStatementDataList(allList);
                        adapter.notifyDataSetChanged();
                    } else if (data.rows != null && data.rows.size() == 0) {
                        Util.showToast(getActivity(), "数据加载完了!", 500);
                    }
                    listview_incoment.onRefreshComplete();
                }
                listview_incoment.onRefreshComplete();
            }

            @Override
            public boolean fail(IncomeStatementModel data, String json) {
                // Undoes the pre-increment so the failed page is asked for again on the next
                // pull-up.
                pagination--;
                listview_incoment.onRefreshComplete();
                return false;
            }
        }, IncomeStatementModel.class);

    }
}
