/*
 * Shows a pull-to-refresh list of recommended users for one of four search kinds, chosen by an int
 * extra in the launching intent. onCreate reads the kind, starts the first-page request and then
 * sets up the adapter, refresh listener, title and hint. The COMPANY kind posts to its own
 * endpoint with pages of 10; the other kinds share one endpoint with pages of 15 and send the
 * kind's searchType code. pageIndex is shared state: first-page loads reset it to 1, more-page
 * loads advance it and failed requests roll it back. When the search box is empty, the query falls
 * back to a value taken from the signed-in user's profile.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._mainpage._subpage._concocyspage.model.SearchRecommendModel;
import com.dravalor.doctor._mainpage._subpage._concocyspage.model.TypeSearchFriendsModel;
import com.dravalor.doctor._mainpage._subpage._concocyspage.service.FriendSearchAdapter;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友推荐
 */
public class FriendRecommendActivity extends AbsActivity {
    /**
     * Each constant carries the bar title, the code sent as the searchType parameter and the hint
     * for the search box. Its position in values() is the index expected in INTENT_DATA_INDEX, so
     * CITY is 0 and COMPANY is 3.
     */
    public enum SearchType {
        CITY ("同城推荐","1","输入您要查询的城市"),
        DEPT ("按科室推荐","2","输入您要查询的科室"),
        HOSPITAL ("按医院推荐","3","输入您要查询的医院"),
        COMPANY ("按医企推荐","4","输入你要查找的医企");

        String title;
        String searchType;
        String searchNotify;
        SearchType(String title, String searchType, String searchNotify) {
            this.title = title;
            this.searchType = searchType;
            this.searchNotify = searchNotify;
        }
    }

    /**
     * Key of the required int extra that selects the SearchType; launching without it throws in
     * getDataFromIntent.
     */
    public static final String INTENT_DATA_INDEX = "INTENT_DATA_INDEX";
    @Bind(R.id.bar_title)
    TextView barTitle;
    @Bind(R.id.pull_to_refresh_list)
    PullToRefreshListView pullListView;
    @Bind(R.id.user_search_info)
    EditText editText;
    @Bind(R.id.list_cotianer_no_info)
    ImageView infoShowNo;

    /**
     * Created in initUI and filled by the request callbacks; the first page replaces its content
     * and later pages append to it.
     */
    FriendSearchAdapter adapter;
    /**
     * Set once in getDataFromIntent and read by initUI, the default-content lookup and both load
     * paths.
     */
    SearchType mSearchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_and_list_friend);
        // Must run before loadFirstPage and initUI, since both read mSearchType.
        getDataFromIntent();
        loadFirstPage();
        initUI();
    }

    private void initUI() {
        adapter = new FriendSearchAdapter(this);
        pullListView.setAdapter(adapter);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(mRefreshListener);
        barTitle.setText(mSearchType.title);
        editText.setHint(mSearchType.searchNotify);
    }

    /**
     * A missing extra throws, so the default of 0 passed to getIntExtra is never used. An index
     * outside 0..3 falls back to CITY: for example 7 gives CITY, while 2 gives HOSPITAL.
     */
    private void getDataFromIntent () {
        Intent intent = getIntent();
        if (!intent.hasExtra(INTENT_DATA_INDEX))
            throw new RuntimeException("paras miss: INTENT_DATA_INDEX");
        int index = intent.getIntExtra(INTENT_DATA_INDEX,0);
        int maxLen = SearchType.values().length;
        if (index >= 0 && index < maxLen)
            mSearchType = SearchType.values()[index];
        else
            mSearchType = SearchType.values()[0];
    }

    /**
     * Gives the profile field that matches the search kind, or "" when no user is signed in or the
     * field fails checkStringUnNull. CITY and COMPANY both use liveTown. HOSPITAL prefers
     * belongHospita and falls back to belongHospital.
     */
    private String getDefaultSearchContentBySearchType () {
        String content = "";
        User mine = GlobalCfg.getUsr();
        switch (mSearchType) {
            case CITY:
                content = mine != null && Util.checkStringUnNull(mine.liveTown) && Util.checkStringUnNull(mine.liveTown) ? mine.liveTown : "";
                break;
            case DEPT:
                content = mine != null && Util.checkStringUnNull(mine.belongDept) ? mine.belongDept : "";
                break;
            case HOSPITAL:
                content = (mine != null && (Util.checkStringUnNull(mine.belongHospita)
                        || Util.checkStringUnNull(mine.belongHospital))) ? (Util.checkStringUnNull(mine.belongHospita) ? mine.belongHospita : mine.belongHospital ) : "";
                break;
            case COMPANY:
                content = mine != null && Util.checkStringUnNull(mine.liveTown) && Util.checkStringUnNull(mine.liveTown) ? mine.liveTown : "";
                break;
            default:
        }
        return content;
    }


    /**
     * 1-based number of the last page requested, shared by the company and non-company paths.
     */
    private int pageIndex = 1;
    /**
     * The list runs in Mode.BOTH, so the current mode tells which edge was pulled. Pulling from
     * the start reloads page 1, and pulling from the end fetches the next page. Both first stamp
     * the current date and time as the last-updated label.
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(
                    FriendRecommendActivity.this, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                loadFirstPage();
            } else if (pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                loadMorePage();
            }
        }
    };

    /**
     * 加载第一页
     */
    private void loadFirstPage_Company() {
        User mine = GlobalCfg.getUsr();
        // Resets paging so a later loadMorePage_Company asks for page 2.
        pageIndex = 1;
        // Without a user, or with blank fields, the request still goes out with phoneNumber "0"
        // and userType "200".
        String phoneNumber = (mine != null && Util.checkStringUnNull(mine.phoneNumber))
                ? mine.phoneNumber
                : "0";
        String userType = (mine != null && Util.checkStringUnNull(mine.userType)) ? mine.userType : "200";
        String searchWord = editText.getText().toString();
        // An empty search box falls back to liveTown, since this path only runs for COMPANY.
        if (!Util.checkStringUnNull(searchWord))
            searchWord = getDefaultSearchContentBySearchType();
        Map<String, String> heads = new HashMap<>();
        heads.put("token", RSAuthManager.getDefault().getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("searchWord",searchWord);
        paras.put("phoneNumber",phoneNumber);
        paras.put("userType",userType);
        paras.put("pageIndex",pageIndex+"");
        // Company pages hold 10 entries, unlike the 15 used by the shared endpoint.
        paras.put("limit","10");
        final CircleDarkProgress circleDarkProgress = new CircleDarkProgress(this);
        circleDarkProgress.showProgress();
        HttpManager.getDefault().post(Utiles.RECOMMOND_SEARCH_COMPANY, paras, heads, new IRsCallBack<SearchRecommendModel>() {
            @Override
            public void successful(SearchRecommendModel data, String json) {
                pullListView.onRefreshComplete();
                // This checks both data and searchUserList for null before reading the size.
                if(data!=null && data.searchUserList != null && data.searchUserList.size() == 0) {
                    Toast.makeText(FriendRecommendActivity.this, "已经全部加载", Toast.LENGTH_SHORT).show();
                }
                // Clearing before addData makes the first page replace earlier results instead of
                // extending them.
                adapter.cleanData();
                // The empty image shows when data is null, the list is null or the list has no
                // entries, and hides otherwise.
                if (data != null && data.searchUserList != null && data.searchUserList.size() != 0) {
                    infoShowNo.setVisibility(View.GONE);
                } else {
                    infoShowNo.setVisibility(View.VISIBLE);
                }

                if (data != null) {
                    adapter.addData(data.searchUserList);
                }
                // The progress is dismissed here on success and in fail on failure.
                circleDarkProgress.cancel();
            }

            @Override
            public boolean fail(SearchRecommendModel data, String json) {
                pullListView.onRefreshComplete();
                // Failure leaves the adapter and the empty image as they were.
                circleDarkProgress.cancel();
                return false;
            }
        }, SearchRecommendModel.class);
    }

    private void loadMorePage_Company () {
        // Taken before the increment, so it equals the new pageIndex. For example, with pageIndex
        // 2, page 3 is requested and pageIndex becomes 3.
        int currentPageIndex = pageIndex + 1;
        User mine = GlobalCfg.getUsr();
        pageIndex++;
        String phoneNumber = (mine != null && Util.checkStringUnNull(mine.phoneNumber)) ? mine.phoneNumber : "0";
        String userType = (mine != null && Util.checkStringUnNull(mine.userType)) ? mine.userType : "200";
        String searchWord = editText.getText().toString();
        if (!Util.checkStringUnNull(searchWord))
            searchWord = getDefaultSearchContentBySearchType();

        Map<String, String> heads = new HashMap<>();
        heads.put("token", RSAuthManager.getDefault().getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("searchWord",searchWord);
        paras.put("phoneNumber",phoneNumber);
        paras.put("userType",userType);
        paras.put("pageIndex",currentPageIndex+"");
        paras.put("limit","10");
        HttpManager.getDefault().post(Utiles.RECOMMOND_SEARCH_COMPANY, paras, heads, new IRsCallBack<SearchRecommendModel>() {
            @Override
            public void successful(SearchRecommendModel data, String json) {
                System.out.println("ovvvvvvvvvvvvvvvvvvvvvvvvvvv");
                pullListView.onRefreshComplete();
                if(data!=null && data.searchUserList != null && data.searchUserList.size() == 0) {
                    Toast.makeText(FriendRecommendActivity.this, "已经全部加载", Toast.LENGTH_SHORT).show();
                }
                // No progress dialog is shown on this path; results are only appended, and an
                // empty page only raises the toast.
                if (data != null) {
                    adapter.addData(data.searchUserList);
                }
            }

            @Override
            public boolean fail(SearchRecommendModel data, String json) {
                // Rolls the counter back so the next pull from the end asks for the same page
                // again.
                pageIndex--;
                pullListView.onRefreshComplete();
                return false;
            }
        }, SearchRecommendModel.class);
    }


    /**
     * Does nothing when no user is signed in. COMPANY goes to its own endpoint; every other kind
     * resets pageIndex to 1 and posts its searchType code with pages of 15.
     */
    private void loadFirstPage () {
        User mine = GlobalCfg.getUsr();
        if (mine != null) {
            if (mSearchType == SearchType.COMPANY) {
                loadFirstPage_Company();
                return;
            }
            final CircleDarkProgress circleDarkProgress = new CircleDarkProgress(this);
            circleDarkProgress.showProgress();
            pageIndex = 1;
            Map<String, String> heads = new HashMap<>();
            // The token comes from GlobalCfg here, while the company path takes it from
            // RSAuthManager.
            heads.put("token",GlobalCfg.getToken_Key());
            Map<String, String> paras = new HashMap<>();
            paras.put("searchType",mSearchType.searchType);
            paras.put("pageIndex",String.valueOf(pageIndex));
            paras.put("limit","15");
            // phoneNumber and userType are read straight from the user, with no "0"/"200" fallback
            // as on the other paths.
            paras.put("phoneNumber",mine.phoneNumber);
            paras.put("userType",mine.userType);
            String searchInfo = editText.getText().toString();
            if (!Util.checkStringUnNull(searchInfo))
                searchInfo = getDefaultSearchContentBySearchType();
            paras.put("searchContent",searchInfo);
            HttpManager.getDefault().post(Utiles.USER_FRIEND_RECOMMEND, paras, heads, new IRsCallBack<TypeSearchFriendsModel>() {
                @Override
                public void successful(TypeSearchFriendsModel data, String json) {
                    pullListView.onRefreshComplete();
                    // The progress dialog is dismissed 300 ms later through the application's
                    // global handler, not at once.
                    RSApplication.globeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            circleDarkProgress.cancel();
                        }
                    }, 300);
                    // When data is null, neither the adapter nor the empty image is touched.
                    // Otherwise the image shows exactly when friendList is null or has no entries.
                    if (data != null) {
                        adapter.loadData(data.friendList);
                        if (data.friendList == null || data.friendList.size() == 0)
                            infoShowNo.setVisibility(View.VISIBLE);
                        else
                            infoShowNo.setVisibility(View.GONE);
                    }
                }
                @Override
                public boolean fail(TypeSearchFriendsModel data, String json) {
                    pullListView.onRefreshComplete();
                    circleDarkProgress.cancel();
                    return false;
                }
            }, TypeSearchFriendsModel.class);
        }
    }

    /**
     * 加载下一页
     */
    private void loadMorePage() {
        // COMPANY is handed off before pageIndex changes, so the counter moves only once per pull.
        if (mSearchType == SearchType.COMPANY) {
            loadMorePage_Company();
            return;
        }
        User mine = GlobalCfg.getUsr();
        // Advanced before the request and undone in fail; an empty page still leaves it advanced.
        pageIndex++;
        String phoneNumber = (mine != null && Util.checkStringUnNull(mine.phoneNumber)) ? mine.phoneNumber : "0";
        String userType = (mine != null && Util.checkStringUnNull(mine.userType)) ? mine.userType : "200";

        Map<String, String> heads = new HashMap<>();
        heads.put("token",GlobalCfg.getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("searchType",mSearchType.searchType);
        paras.put("pageIndex",String.valueOf(pageIndex));
        paras.put("limit","15");
        paras.put("phoneNumber",phoneNumber);
        paras.put("userType",userType);
        String searchInfo = editText.getText().toString();
        if (!Util.checkStringUnNull(searchInfo))
            searchInfo = getDefaultSearchContentBySearchType();
        paras.put("searchContent",searchInfo);
        HttpManager.getDefault().post(Utiles.USER_FRIEND_RECOMMEND, paras, heads, new IRsCallBack<TypeSearchFriendsModel>() {
            @Override
            public void successful(TypeSearchFriendsModel data, String json) {
                pullListView.onRefreshComplete();
                // A null or empty page appends nothing and shows the "all loaded" toast instead.
                if (data != null && data.friendList != null && data.friendList.size() != 0) {
                    adapter.addData(data.friendList);
                } else {
                    Toast.makeText(FriendRecommendActivity.this, "全部加载完", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public boolean fail(TypeSearchFriendsModel data, String json) {
                pageIndex--;
                pullListView.onRefreshComplete();
                return false;
            }
        }, TypeSearchFriendsModel.class);

    }





    /**
     * The finish view closes the activity. The search button restarts from page 1 with the typed
     * text, but does nothing when checkStringUnNull rejects it, so the profile fallback never
     * applies here.
     */
    @OnClick({R.id.user_search, R.id.activity_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.user_search:
                String searchInfo = editText.getText().toString();
                if (!Util.checkStringUnNull(searchInfo))
                    return;
                loadFirstPage();
                break;
        }
    }

    /**
     * Paired with onPause to report page sessions to the Umeng analytics agent.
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
