/*
 * Shows a paged list of message rows in a pull-to-refresh list, either for the signed-in user or
 * for another account passed in at creation. onCreateView reads the arguments, wires the list and
 * loads page 1. Pulling down reloads from page 1 and pulling up fetches the next page, and type
 * routes each load to one of two endpoints. The page counter pagination and the row list allList
 * are shared by both kinds of load: a first load replaces allList, a next-page load appends to it,
 * and a failed next-page load steps the counter back. Every response path calls onRefreshComplete
 * so the list's spinner stops.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.service.MedcailInfoAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 医药公司咨询
 */
public class MinformationFragment extends Fragment {

    /**
     * Built once in initView, but attached to the list only after a first load returns at least
     * one row.
     */
    private MedcailInfoAdapter adapter;
    /**
     * Rows currently shown. A first-page load replaces it and a next-page load appends to it; it
     * stays null until some first page returns at least one row.
     */
    private List<SubscriptionMode.MessList> allList;
    private View v;
    private PullToRefreshListView refreshListView;
    /**
     * Sent as pageIndex. It starts at 1 and is reset to 1 on pull-down. A next-page request
     * pre-increments it, and the request's fail callback decrements it again.
     */
    private int pagination = 1;
    /**
     * Compared with Utiles.TYPE_MINE_MC and Utiles.TYPE_OTHER_MC; for null or any other value,
     * neither load sends a request.
     */
    private String type;
    private String accountId;
    private String userType;

    /**
     * The list mode is BOTH (set in initView), so getCurrentMode tells which edge the user pulled.
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 更新刷新时间显示标签
            String label = DateUtils.formatDateTime(getActivity()
                            .getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // A pull from the top restarts at page 1 and replaces the rows; a pull from the bottom
            // appends the following page.
            if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                //下拉刷新
                pagination = 1;
                checkMcWork();
            } else if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                //上啦加载
                UpdateMcWork();
            }
        }
    };

    /**
     * The fields are kept in an arguments Bundle, read back in onCreateView, so they survive
     * recreation. type picks the own-information endpoint or the other-account endpoint. accountId
     * and userType are only used in the other-account case.
     */
    public static MinformationFragment getMcWorksFragment(String InfoUserType, String InfoAccountId, String Type) {
        MinformationFragment tem = new MinformationFragment();
        // These keys must match the ones read back in onCreateView.
        Bundle args = new Bundle();
        args.putString("userType", InfoUserType);
        args.putString("accountId", InfoAccountId);
        args.putString("type", Type);
        tem.setArguments(args);
        return tem;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_m_infomation, null);
        Bundle args = getArguments();
        // Without arguments, type stays null and checkMcWork sends nothing, so the list stays
        // empty.
        if (args != null) {
            userType = args.getString("userType");
            accountId = args.getString("accountId");
            type = args.getString("type");
        }
        // initView must run before checkMcWork, because the response callbacks use adapter and
        // refreshListView.
        initView();
        checkMcWork();
        return v;
    }

    /**
     * 联网查询去的是那种数据
     */
    private void checkMcWork() {
        if (type != null) {
            if (Utiles.TYPE_MINE_MC.equals(type)) {
                PostMeInfo();
            } else if (Utiles.TYPE_OTHER_MC.equals(type)) {
                PostOtherWorkInfo(accountId, userType);
            }
        }
    }

    /**
     * Next-page counterpart of checkMcWork, with the same dispatch on type and the same no-op when
     * type is null or unknown.
     */
    private void UpdateMcWork() {
        if (type != null) {
            if (Utiles.TYPE_MINE_MC.equals(type)) {
                UpDateMeInfo();
            } else if (Utiles.TYPE_OTHER_MC.equals(type)) {
                UpDateMcOtherWorkInfo(accountId, userType);
            }
        }

    }

    private void initView() {
        adapter = new MedcailInfoAdapter(getActivity());
        refreshListView = (PullToRefreshListView) v.findViewById(R.id.m_info_list_view);
        refreshListView.setOnRefreshListener(mRefreshListener);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 先查询自己的信息
     */
    private void PostMeInfo() {
        // With no stored user, the request still goes out, carrying only the paging fields and the
        // token header.
        User user = GlobalCfg.getUsr();
        HashMap<String, String> WorkParams = new HashMap<>();
        if (user != null) {
            //个人
            WorkParams.put("phoneNumber", user.phoneNumber);
            WorkParams.put("userType", user.userType);
            WorkParams.put("accountId", user.accountId);
        }
        // Page size is fixed at 10 in all four requests of this screen.
        WorkParams.put("limit", "10");
        WorkParams.put("pageIndex", String.valueOf(pagination));
        WorkParams.put("shareType", "0");
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {
            @Override
            public void successful(SubscriptionMode data, String json) {
                if (data != null) {
                    // Only error "0" with at least one row replaces the list. An empty first page
                    // leaves the previously shown rows in place.
                    if (data.error.equals("0") && data.rows.size() > 0) {
                        allList = data.rows;
                        adapter.SetMedcailInfoList(allList);
                        // setAdapter is called on each successful first load, so the list is
                        // redrawn from the new rows.
                        refreshListView.setAdapter(adapter);
                    }
                    refreshListView.onRefreshComplete();
                } else {
                    // Reached only when the callback delivers a null model.
                    Toast.makeText(getActivity(), "网络出现问题", Toast.LENGTH_LONG).show();
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public boolean fail(SubscriptionMode data, String json) {
                // Only stops the spinner; the shown rows and pagination are unchanged.
                refreshListView.onRefreshComplete();
                return false;
            }
        }, SubscriptionMode.class);
    }

    /**
     * 查询别人的工作室消息
     */
    private void PostOtherWorkInfo(String accountId, String userType) {
        User user = GlobalCfg.getUsr();
        HashMap<String, String> WorkParams = new HashMap<>();
        // Guests get phoneNumber null and userType "200". If GlobalCfg also returns a user, the
        // puts below replace both values, because HashMap.put overwrites an existing key.
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost)//游客
        {
            WorkParams.put("phoneNumber", null);
            WorkParams.put("userType", "200");
        }
        if (user != null) {
            WorkParams.put("phoneNumber", user.phoneNumber);
            WorkParams.put("userType", user.userType);
        }
        // These are the method parameters for the viewed account; the signed-in user's type is
        // sent separately as userType above.
        WorkParams.put("accountId", accountId);
        WorkParams.put("otherUserType", userType);
        WorkParams.put("limit", "10");
        WorkParams.put("pageIndex", String.valueOf(pagination));
        WorkParams.put("shareType", "0");
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_OTHER_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {
            @Override
            public void successful(SubscriptionMode data, String json) {
                if (data != null) {
                    if (data.error.equals("0") && data.rows.size() > 0) {
                        allList = data.rows;
                        adapter.SetMedcailInfoList(allList);
                        refreshListView.setAdapter(adapter);
                    }
                    refreshListView.onRefreshComplete();
                } else {
                    Toast.makeText(getActivity(), "网络出现问题", Toast.LENGTH_LONG).show();
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public boolean fail(SubscriptionMode data, String json) {
                refreshListView.onRefreshComplete();
                return false;
            }
        }, SubscriptionMode.class);
    }

    /**
     * 自己工作界面数据上啦加载
     */
    private void UpDateMeInfo() {
        HashMap<String, String> WorkParams = new HashMap<>();
        User user = GlobalCfg.getUsr();
        if (user != null) {
            WorkParams.put("phoneNumber", user.phoneNumber);
            WorkParams.put("userType", "4");//上啦刷新时候自己的信息 userType 就变成4了
            WorkParams.put("accountId", user.accountId);
        }
        WorkParams.put("limit", "10");
        // Pre-increment: after page 1 this asks for page 2 and leaves pagination at 2. If the
        // request fails, fail() sets it back to 1, so the next pull asks for page 2 again.
        WorkParams.put("pageIndex", String.valueOf(++pagination));//上啦刷新页面一直+1
        WorkParams.put("shareType", "0");
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {
            @Override
            public void successful(SubscriptionMode data, String json) {
                // As in the first load, data is null-checked here before error and rows are
                // read.
                if (data != null && data.error.equals("0") && data.rows != null) {
                    // Appending needs a non-empty allList from a first load; rows that fail this
                    // test are not added.
                    if (data.rows.size() > 0 && allList != null && allList.size() > 0) {
                        //成功
                        allList.addAll(data.rows);
                        adapter.notifyDataSetChanged();
                    } else if (data.rows.size() == 0) {
                        Toast.makeText(getActivity(), R.string.loadall, Toast.LENGTH_LONG).show();
                    }
                    refreshListView.onRefreshComplete();
                } else {
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public boolean fail(SubscriptionMode data, String json) {
                // Undoes the pre-increment, so a retry requests the same page index.
                pagination--;
                refreshListView.onRefreshComplete();
                return false;
            }
        }, SubscriptionMode.class);
    }

    /**
     * 别人工作消息界面上啦加载
     */
    private void UpDateMcOtherWorkInfo(String accountId, String userType) {
        HashMap<String, String> WorkParams = new HashMap<>();
        User user = GlobalCfg.getUsr();
        // Same identity rules as PostOtherWorkInfo; only the advanced pageIndex differs.
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost)//游客
        {
            WorkParams.put("phoneNumber", null);
            WorkParams.put("userType", "200");
        }
        if (user != null) {
            WorkParams.put("phoneNumber", user.phoneNumber);
            WorkParams.put("userType", user.userType);
        }
        WorkParams.put("accountId", accountId);
        WorkParams.put("otherUserType", userType);
        WorkParams.put("limit", "10");
        WorkParams.put("pageIndex", String.valueOf(++pagination));
        WorkParams.put("shareType", "0");
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_OTHER_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {
            @Override
            public void successful(SubscriptionMode data, String json) {
                if (data != null && data.error.equals("0") && data.rows != null) {
                    if (data.rows.size() > 0 && allList != null && allList.size() > 0) {
                        //成功
                        allList.addAll(data.rows);
                        adapter.notifyDataSetChanged();
                    } else if (data.rows.size() == 0) {
                        Toast.makeText(getActivity(), R.string.loadall, Toast.LENGTH_SHORT).show();
                    }
                    refreshListView.onRefreshComplete();
                } else {
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public boolean fail(SubscriptionMode data, String json) {
                // Steps the counter back so the failed page index is asked for again on the next
                // pull-up.
                pagination--;
                refreshListView.onRefreshComplete();
                return false;
            }
        }, SubscriptionMode.class);

    }
}
