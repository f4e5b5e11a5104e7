/*
 * Lists the signed-in user's spending records in a pull-to-refresh list. Page 1 loads on create,
 * on pull-down, and on a tap of the retry image; pull-up appends the next page. The first page
 * comes from Utiles.My_BILLLIST_ONLINE_MC and later pages from Utiles.POST_MY_COAST_RECORD, both
 * with the same user fields and a page size of 10. pagination and allCoastList are shared by the
 * two loads: the first load resets the counter and replaces the list, and a next-page load
 * advances the counter and appends. Two overlay layouts mark the empty-result and no-network
 * states.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises;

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
import com.dravalor.doctor._mainpage._subpage._minepage.model.CoastModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.MyExpensesAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 我的消费记录
 */
public class RecordsofconsumptionActivity extends AllActivity {
    private PullToRefreshListView mc_coast_list_view;
    private MyExpensesAdapter adapter;
    /**
     * Read once when the activity object is built. If it is null, the first load only stops the
     * spinner and the next-page load sends nothing.
     */
    private User user = GlobalCfg.getUsr();
    /**
     * Null until some page returns rows. The first load replaces it; a next-page load either
     * starts it or appends to it.
     */
    private List<CoastModel.CoastList> allCoastList;
    /**
     * Empty-result overlay, shown when the first page succeeds with no rows.
     */
    private RelativeLayout rl_un_content_coast;
    /**
     * No-network overlay, shown while the device is offline; its image holds the retry tap.
     */
    private RelativeLayout rl_un_network_coast;
    private ImageView image_click_post_coast;

    /**
     * The list mode is BOTH (set in initView), so getCurrentMode tells which edge the user pulled.
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 更新刷新时间显示标签
            String label = DateUtils.formatDateTime(RecordsofconsumptionActivity.this,
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            if (mc_coast_list_view.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                postMyCostRecord();
            } else if (mc_coast_list_view.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                upDateMyCostRecord();
            }
        }
    };
    /**
     * Zero until a connected first load sets it to 1. The next-page load pre-increments it and
     * decrements it again on failure.
     */
    private int pagination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_of_consumption);
        settitle("消费记录", null, null);
        // initView must come first, since postMyCostRecord touches the list and overlay views.
        initView();
        postMyCostRecord();

    }

    private void initView() {
        adapter = new MyExpensesAdapter(this);
        mc_coast_list_view = (PullToRefreshListView) findViewById(R.id.mc_coast_list_view);
        mc_coast_list_view.setOnRefreshListener(mRefreshListener);
        mc_coast_list_view.setMode(PullToRefreshBase.Mode.BOTH);
        rl_un_content_coast = (RelativeLayout) findViewById(R.id.rl_un_content_coast);
        rl_un_network_coast = (RelativeLayout) findViewById(R.id.rl_un_network_coast);
        image_click_post_coast = (ImageView) findViewById(R.id.image_click_post_coast);
    }

    /**
     * 向服务器拿数据
     */
    private void postMyCostRecord() {
        // When offline, no request is sent: the overlay is shown and the retry tap is armed
        // instead.
        if (DataMode.isNetworkConnected(this)) {
            rl_un_network_coast.setVisibility(View.GONE);
            // Reset only on the connected path, so an offline attempt leaves pagination at its
            // previous value.
            pagination = 1;
            if (user != null) {
                HashMap<String, String> parmars = new HashMap<>();
                parmars.put("phoneNumber", user.phoneNumber);
                parmars.put("userType", user.userType);
                parmars.put("pageIndex", String.valueOf(pagination));
                parmars.put("limit", "10");
                HashMap<String, String> header = new HashMap<>();
                header.put("token", GlobalCfg.getToken_Key());
                HttpManager.getDefault().post(Utiles.My_BILLLIST_ONLINE_MC, parmars, header, new IRsCallBack<CoastModel>() {
                    @Override
                    public void successful(CoastModel data,String json) {
                        // "0".equals keeps a null error from throwing. Error "0" with no rows
                        // shows the empty overlay; a null model or another error shows a toast and
                        // leaves the list as it was.
                        if (data != null && "0".equals(data.error)) {
                            if (data.rows != null && data.rows.size() > 0) {
                                allCoastList = data.rows;
                                adapter.SetCoastList(allCoastList);
                                mc_coast_list_view.setAdapter(adapter);
                                rl_un_content_coast.setVisibility(View.GONE);
                            } else {
                                rl_un_content_coast.setVisibility(View.VISIBLE);
                            }
                            mc_coast_list_view.onRefreshComplete();
                        } else {
                            Util.showToast(RecordsofconsumptionActivity.this, "服务器抽风了!", 1);
                            mc_coast_list_view.onRefreshComplete();
                        }

                    }

                    @Override
                    public boolean fail(CoastModel data, String json) {
                        mc_coast_list_view.onRefreshComplete();
                        return false;
                    }
                }, CoastModel.class);

            } else {
                // No user means no request; only the spinner is stopped.
                mc_coast_list_view.onRefreshComplete();
            }
        } else {
            mc_coast_list_view.onRefreshComplete();
            rl_un_network_coast.setVisibility(View.VISIBLE);
            Util.showToast(RecordsofconsumptionActivity.this, "网络连接失败，请开启网络后重试", 2 * 250);
            // Each offline attempt sets this listener again. A tap reruns the whole check, so a
            // tap while still offline shows the overlay and toast once more.
            image_click_post_coast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postMyCostRecord();
                }
            });
        }

    }

    /**
     * 上啦加载我的消费记录
     */
    private void upDateMyCostRecord() {
        if (user != null) {
            HashMap<String, String> parmars = new HashMap<>();
            parmars.put("userType", user.userType);
            parmars.put("phoneNumber", user.phoneNumber);
            // After page 1 this asks for page 2 and leaves pagination at 2; fail() brings it back
            // to 1.
            parmars.put("pageIndex", String.valueOf(++pagination));
            parmars.put("limit", "10");
            HashMap<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            HttpManager.getDefault().post(Utiles.POST_MY_COAST_RECORD, parmars, header, new IRsCallBack<CoastModel>() {
                @Override
                public void successful(CoastModel data,String json) {
                    // Unlike the first load, error is not checked here; any non-null rows list is
                    // treated as a result.
                    if (data != null && data.rows != null) {
                        if (data.rows.size() > 0) {
                            // allCoastList is only set when the first page returned rows.
                            // If that did not happen, these rows start the list.
                            if (allCoastList == null) {
                                allCoastList = data.rows;
                                adapter.SetCoastList(allCoastList);
                                mc_coast_list_view.setAdapter(adapter);
                                rl_un_content_coast.setVisibility(View.GONE);
                            } else {
                                allCoastList.addAll(data.rows);
                            }
                            // Runs both when the adapter has just been attached and when rows were
                            // appended.
                            adapter.notifyDataSetChanged();
                            mc_coast_list_view.onRefreshComplete();
                        } else if (data.rows.size() == 0) {
                            // An empty page shows the all-loaded message, and pagination keeps its
                            // advanced value.
                            Toast.makeText(RecordsofconsumptionActivity.this, R.string.loadall, Toast.LENGTH_LONG).show();
                            mc_coast_list_view.onRefreshComplete();
                        }
                    } else {
                        mc_coast_list_view.onRefreshComplete();
                    }

                }

                @Override
                public boolean fail(CoastModel data, String json) {
                    // Undoes the pre-increment, so the next pull-up asks for the same page index
                    // again.
                    pagination--;
                    mc_coast_list_view.onRefreshComplete();
                    return false;
                }
            }, CoastModel.class);

        }

    }
}
