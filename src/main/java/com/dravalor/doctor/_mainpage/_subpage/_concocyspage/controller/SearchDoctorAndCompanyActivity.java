/*
 * Lets the user search recommended doctors or companies in one paged pull-to-refresh list,
 * switching between the two with a pair of tab-like text views. start puts the chosen UserType
 * name into the intent, and onCreate reads it back into type. type then chooses the adapter, the
 * tab styling and which of the two request builders loadFirst and loadMore call. Each type has its
 * own adapter and page counter, so switching tabs keeps the other list's loaded pages. Both
 * request builders take the search word, phone number and user type from the logged-in user and
 * the search box, ask for pages of 10, and clear their adapter only when page 1 comes back.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.model.SearchRecommendModel;
import com.dravalor.doctor._mainpage._subpage._concocyspage.wediget.SearchResultCompanyAdapter;
import com.dravalor.doctor._mainpage._subpage._concocyspage.wediget.SearchResultDoctorAdapter;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;

import java.util.HashMap;
import java.util.Map;

public class SearchDoctorAndCompanyActivity extends AbsActivity {
    /**
     * Intent extra key that carries a UserType constant name from start to getDataFromIntent.
     */
    private static final String INTENT_DATA_PRE = "INTENT_DATA_PRE";

    @Bind(R.id.main_list)
    PullToRefreshListView mainList;
    /**
     * Set from the intent in onCreate, then changed by the tab clicks. Every switch in this class
     * reads it.
     */
    UserType type;
    @Bind(R.id.type_company)
    TextView typeCompany;
    @Bind(R.id.type_doctor)
    TextView typeDoctor;
    @Bind(R.id.user_search_info)
    EditText searchInfo;
    SearchResultCompanyAdapter companyAdapter;
    SearchResultDoctorAdapter doctorAdapter;
    /**
     * Next page to request for each type. Both start at 1 and return to 1 on every refresh.
     */
    int pageIndexDoctor = 1;
    int pageIndexCompany = 1;


    /**
     * Only Company and Doctor launch the screen. A null type or any other constant starts nothing.
     */
    public static void start(Context context, UserType type) {
        if (type != null)
            switch (type) {
                case Company:
                    Intent intent = new Intent(context, SearchDoctorAndCompanyActivity.class);
                    intent.putExtra(INTENT_DATA_PRE, UserType.Company.name());
                    context.startActivity(intent);
                    break;
                case Doctor:
                    Intent intent2 = new Intent(context, SearchDoctorAndCompanyActivity.class);
                    intent2.putExtra(INTENT_DATA_PRE, UserType.Doctor.name());
                    context.startActivity(intent2);
                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_docotor_company);
        // type must be read first because updateUI and loadFirst both switch on it. init must run
        // before loadFirst so the pull listener and both-ends mode are in place.
        getDataFromIntent();
        init();
        updateUI();
        // true shows the dark progress overlay for this first load.
        loadFirst(true);
    }

    private void init() {
        // A pull from the start reloads page 1 without the overlay, since the pull header already
        // shows progress. A pull from the end fetches the next page.
        mainList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(SearchDoctorAndCompanyActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (mainList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    loadFirst(false);
                } else if (mainList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    loadMore();
                }
            }
        });
        // BOTH turns on both gestures, which the listener above tells apart through
        // getCurrentMode.
        mainList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void getDataFromIntent() {
        String typeName = getIntent().getStringExtra(INTENT_DATA_PRE);
        // Enum.valueOf needs the exact constant name, and start stores name(), so the two match. A
        // missing extra gives null here, and valueOf throws on a null name.
        type = UserType.valueOf(typeName);
    }

    /**
     * showShadow only decides whether the overlay appears. Page 1 is always requested.
     */
    private void loadFirst(boolean showShadow) {
        switch (type) {
            case Company:
                postRecommendCompany(true, showShadow);
                break;
            case Doctor:
                postRecommendDoctor(true, showShadow);
                break;
            default:
                break;
        }
    }

    /**
     * Load-more never shows the overlay and always advances the current type's counter.
     */
    private void loadMore() {
        switch (type) {
            case Company:
                postRecommendCompany(false, false);
                break;
            case Doctor:
                postRecommendDoctor(false, false);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.activity_finish, R.id.type_doctor, R.id.type_company, R.id.user_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            case R.id.user_search:
                loadFirst(true);
                break;
            case R.id.type_doctor:
                type = UserType.Doctor;
                updateUI();
                break;
            case R.id.type_company:
                type = UserType.Company;
                updateUI();
                break;
        }
    }


    /**
     * Both adapters are created once, on the first call, and then reused. That is why each type's
     * results survive tab switches.
     */
    private void updateUI() {
        if (companyAdapter == null)
            companyAdapter = new SearchResultCompanyAdapter(this);
        if (doctorAdapter == null)
            doctorAdapter = new SearchResultDoctorAdapter(this);
        switch (type) {
            case Company:
                mainList.getRefreshableView().setAdapter(companyAdapter);
                // The selected tab gets the first text color and the select background, and the
                // other tab gets the second color and the unselected background. The Doctor case
                // mirrors this.
                typeCompany.setTextColor(0xff018E01);
                typeCompany.setBackgroundResource(R.drawable.bac_more_friend_select);
                typeDoctor.setTextColor(0xffA4A4A4);
                typeDoctor.setBackgroundResource(R.drawable.bac_more_friend_un_select);
                break;
            case Doctor:
                mainList.getRefreshableView().setAdapter(doctorAdapter);
                typeCompany.setTextColor(0xffA4A4A4);
                typeCompany.setBackgroundResource(R.drawable.bac_more_friend_un_select);
                typeDoctor.setTextColor(0xff018E01);
                typeDoctor.setBackgroundResource(R.drawable.bac_more_friend_select);
                break;
            default:
                break;
        }
    }

    /**
     * 推荐 doctor  网络交互
     */
    private void postRecommendDoctor(boolean reFlash, boolean showShadow) {
        // A new overlay is made on every call but shown only when showShadow is true. The
        // callbacks cancel the same instance.
        final CircleDarkProgress circleDarkProgress = new CircleDarkProgress(this);
        int pageIndex;
        // A refresh resets the counter to 1. Load-more increments it first, so the pages go 1, 2,
        // 3…. The counter is rolled back if a load-more request fails.
        if (reFlash) {
            pageIndex = 1;
            pageIndexDoctor = 1;
            System.out.println(1);
        } else {
            pageIndexDoctor++;
            pageIndex = pageIndexDoctor;
        }
        // Final copy for the callback, since pageIndex is assigned in two branches. It also
        // records the page this request asked for, whatever the counter becomes later.
        final int requestPageIndex = pageIndex;
        User mine = GlobalCfg.getUsr();
        String searchWord;
        // The search word is chosen in order: typed text, then the user's liveTown, then a fixed
        // city. For example, an empty box with liveTown set sends liveTown, and a box reading
        // "abc" sends "abc".
        if (mine != null && Util.checkStringUnNull(mine.liveTown)) {
            searchWord = mine.liveTown;
        } else {
            searchWord = "杭州";
        }
        String inputSearchWord = searchInfo.getText().toString();
        if (Util.checkStringUnNull(inputSearchWord)) {
            searchWord = inputSearchWord;
        }

        String phoneNumber;
        // Without a user, or with empty fields, fixed fallback strings are sent for the phone
        // number and user type.
        if (mine != null && Util.checkStringUnNull(mine.phoneNumber)) {
            phoneNumber = mine.phoneNumber;
        } else {
            phoneNumber = "0";
        }
        String userType;
        if (mine != null && Util.checkStringUnNull(mine.userType)) {
            userType = mine.userType;
        } else {
            userType = "200";
        }

        Map<String, String> heads = new HashMap<String, String>();
        heads.put("token", RSAuthManager.getDefault().getToken_Key());

        Map<String, String> paras = new HashMap<String, String>();
        paras.put("searchWord", searchWord);
        paras.put("phoneNumber", phoneNumber);
        paras.put("userType", userType);
        paras.put("pageIndex", String.valueOf(pageIndex));
        // Each request asks for 10 results on the page given by pageIndex.
        paras.put("limit", "10");

        if (showShadow)
            circleDarkProgress.showProgress();

        HttpManager.getDefault().post(Utiles.RECOMMOND_SEARCH_DOCTOR,
                paras, heads, new IRsCallBack<SearchRecommendModel>() {
                    @Override
                    public void successful(SearchRecommendModel data, String json) {
                        // Ends the pull animation before the data is handled, so it stops even if
                        // the response carries no data.
                        mainList.onRefreshComplete();
                        // An empty page only shows the all-loaded toast. The counter keeps the
                        // value this request used.
                        if (data != null && data.searchUserList.size() == 0) {
                            Toast.makeText(SearchDoctorAndCompanyActivity.this, "已经全部加载", Toast.LENGTH_SHORT).show();
                        }
                        // Page 1 clears the adapter first, so a refresh replaces the list and
                        // later pages append. If the data is null on page 1, the list ends up
                        // empty.
                        if (requestPageIndex == 1) {
                            doctorAdapter.cleanData();
                        }
                        if (data != null) {
                            doctorAdapter.addData(data.searchUserList);
                        }
                        // The overlay shown for a first load is cancelled here and in fail.
                        if (showShadow)
                            circleDarkProgress.cancel();
                    }

                    // A failed load-more undoes its increment, so the next pull asks for the same
                    // page again. For example, the counter goes 2 to 3 for the request, back to 2
                    // on failure, and the next pull requests 3 again.
                    @Override
                    public boolean fail(SearchRecommendModel data, String json) {
                        if (!reFlash)
                            pageIndexDoctor--;
                        mainList.onRefreshComplete();
                        if (showShadow)
                            circleDarkProgress.cancel();
                        return false;
                    }
                }, SearchRecommendModel.class);
    }

    /**
     * 推荐 company  网络交互
     */
    private void postRecommendCompany(boolean reFlash, boolean showShadow) {
        // Same steps as postRecommendDoctor, but with the company counter, the company adapter and
        // the company search endpoint.
        final CircleDarkProgress circleDarkProgress = new CircleDarkProgress(this);
        int pageIndex;
        if (reFlash) {
            pageIndex = 1;
            pageIndexCompany = 1;
            System.out.println(1);

        } else {
            // Advanced before the request is built. The fail callback undoes this on failure, as
            // in the doctor version.
            pageIndexCompany++;
            pageIndex = pageIndexCompany;
        }
        // Captured so the success callback can tell a page-1 response, which clears the list, from
        // a later page, which appends.
        final int requestPageIndex = pageIndex;
        User mine = GlobalCfg.getUsr();
        String searchWord;
        if (mine != null && Util.checkStringUnNull(mine.liveTown)) {
            searchWord = mine.liveTown;
        } else {
            searchWord = "杭州";
        }
        String inputSearchWord = searchInfo.getText().toString();
        if (Util.checkStringUnNull(inputSearchWord)) {
            searchWord = inputSearchWord;
        }
        String phoneNumber;
        if (mine != null && Util.checkStringUnNull(mine.phoneNumber)) {
            phoneNumber = mine.phoneNumber;
        } else {
            phoneNumber = "0";
        }
        String userType;
        if (mine != null && Util.checkStringUnNull(mine.userType)) {
            userType = mine.userType;
        } else {
            userType = "200";
        }

        Map<String, String> heads = new HashMap<String, String>();
        heads.put("token", RSAuthManager.getDefault().getToken_Key());

        Map<String, String> paras = new HashMap<String, String>();
        paras.put("searchWord", searchWord);
        paras.put("phoneNumber", phoneNumber);
        paras.put("userType", userType);
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("limit", "10");
        if (showShadow)
            circleDarkProgress.showProgress();

        HttpManager.getDefault().post(Utiles.RECOMMOND_SEARCH_COMPANY,
                paras, heads, new IRsCallBack<SearchRecommendModel>() {
                    @Override
                    public void successful(SearchRecommendModel data, String json) {
                        mainList.onRefreshComplete();
                        if (data != null && data.searchUserList.size() == 0) {
                            Toast.makeText(SearchDoctorAndCompanyActivity.this, "已经全部加载", Toast.LENGTH_SHORT).show();
                        }
                        // A page-1 response replaces the company list, and any later page is
                        // appended to it.
                        if (requestPageIndex == 1) {
                            companyAdapter.cleanData();
                        }
                        if (data != null) {
                            companyAdapter.addData(data.searchUserList);
                        }
                        if (showShadow)
                            circleDarkProgress.cancel();
                    }

                    @Override
                    public boolean fail(SearchRecommendModel data, String json) {
                        // A failed refresh leaves the counter at 1. Only a failed load-more steps
                        // it back.
                        if (!reFlash)
                            pageIndexCompany--;
                        mainList.onRefreshComplete();
                        if (showShadow)
                            circleDarkProgress.cancel();
                        return false;
                    }
                }, SearchRecommendModel.class);
    }
}
