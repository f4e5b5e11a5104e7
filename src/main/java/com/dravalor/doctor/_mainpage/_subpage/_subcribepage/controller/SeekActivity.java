/*
 * Runs a keyword search over subscription posts, filtered by three tabs (all, doctor, company) and
 * shown in a pull-to-refresh list. Each SearchType constant keeps its own adapter and page
 * counter, and the field searchType picks which one the tabs, the search button and the pull
 * gestures act on. loadFistPage resets the counter to 1, posts the query to Utiles.FIND_SUBS, and
 * on success replaces the rows and attaches that type's adapter to the list. loadMorePage raises
 * the counter and appends the next page to the same adapter, so it only shows rows once
 * loadFistPage has attached that adapter. Tapping a row opens SubscriptionDetailActivity for that
 * post.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.Seekmode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.SeekAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;

import java.util.HashMap;
import java.util.Map;

public class SeekActivity extends AllActivity {
    PullToRefreshListView contentList;
    RelativeLayout oktext;
    EditText findedit;
    RelativeLayout nowifi;
    ImageView notimage;
    RelativeLayout nothingperson;
    TextView alltext,doctortext,firmtext;
    TextView alltextline,doctortextline,firmtextline;
    SearchType searchType=SearchType.ALL;
    /**
     * Passes the tapped post's shareType and shareId to SubscriptionDetailActivity as string
     * extras under the two INTENT_POST_DATA_SHARE_* keys.
     */
    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is read from the adapter the list shows; the pull-to-refresh header row is
            // taken off by the list itself.
            Seekmode.Messlist item = (Seekmode.Messlist) parent.getItemAtPosition(position);
            String shareId = item.shareId;
            String shareType = item.shareType;
            Intent intent2=new Intent(SeekActivity.this, SubscriptionDetailActivity.class);
            intent2.putExtra("INTENT_POST_DATA_SHARE_TYPE",shareType);
            intent2.putExtra("INTENT_POST_DATA_SHARE_ID",shareId);
            startActivity(intent2);
        }
    };
    /**
     * The search button runs a fresh first-page search with the current tab and the text in
     * findedit.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadFistPage();
        }
    };
    /**
     * Each tab handler colours its own label and underline green and greys out the other two, then
     * switches searchType and reloads page 1 for that type. If the search box is empty, nothing is
     * fetched and only the prompt toast appears.
     */
    View.OnClickListener alltextclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alltext.setTextColor(Color.parseColor("#1dae70"));
            alltextline.setBackgroundColor(Color.parseColor("#1dae70"));
            doctortext.setTextColor(Color.parseColor("#d9d9d9"));
            doctortextline.setBackgroundColor(Color.parseColor("#ffffff"));
            firmtext.setTextColor(Color.parseColor("#d9d9d9"));
            firmtextline.setBackgroundColor(Color.parseColor("#ffffff"));
            searchType=SearchType.ALL;
            loadFistPage();
        }
    };
    View.OnClickListener doctorclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alltext.setTextColor(Color.parseColor("#d9d9d9"));
            alltextline.setBackgroundColor(Color.parseColor("#ffffff"));
            doctortext.setTextColor(Color.parseColor("#1dae70"));
            doctortextline.setBackgroundColor(Color.parseColor("#1dae70"));
            firmtext.setTextColor(Color.parseColor("#d9d9d9"));
            firmtextline.setBackgroundColor(Color.parseColor("#ffffff"));
            searchType=SearchType.DOCTOR;
            loadFistPage();
        }
    };
    View.OnClickListener firmclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alltext.setTextColor(Color.parseColor("#d9d9d9"));
            alltextline.setBackgroundColor(Color.parseColor("#ffffff"));
            doctortext.setTextColor(Color.parseColor("#d9d9d9"));
            doctortextline.setBackgroundColor(Color.parseColor("#ffffff"));
            firmtext.setTextColor(Color.parseColor("#1dae70"));
            firmtextline.setBackgroundColor(Color.parseColor("#1dae70"));
            searchType=SearchType.COMPANY;
            loadFistPage();
        }
    };
    /**
     * Enum constants are process-wide singletons, so adapter and pageIndex are shared by every
     * SeekActivity instance rather than held per screen.
     */
    enum  SearchType{
        ALL("0"),DOCTOR("1"),COMPANY("2");
        /**
         * Page size sent as the limit parameter on every request, so page 2 asks for the second
         * block of 10.
         */
        final int limit=10;
        /**
         * Assigned in init(); null until init() has run for the current activity.
         */
        SeekAdapter adapter;
        /**
         * Set back to 1 by loadFistPage, raised by one per load-more request, and lowered again if
         * that request fails.
         */
        int pageIndex=1;
        /**
         * Sent as the loadDocorType request parameter ("0", "1" or "2") to filter results by tab.
         */
        final String  loadDocorType;
        SearchType(String loadDocorType){
            this.loadDocorType=loadDocorType;
        }
    }
    /**
     * Views must be looked up before init() runs, because init() registers the refresh listener on
     * contentList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seek_activity);
        // ADJUST_PAN moves the window so the focused search field stays visible, instead of
        // resizing the layout, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        settitle("搜索", "",null);
        searchType=SearchType.ALL;
        oktext= (RelativeLayout) findViewById(R.id.ok_text);
        findedit= (EditText) findViewById(R.id.findedittext);
        contentList= (PullToRefreshListView) findViewById(R.id.seeklist);
        nowifi= (RelativeLayout) findViewById(R.id.nowifi);
        notimage= (ImageView) findViewById(R.id.notwifiimage);
        alltext= (TextView) findViewById(R.id.alltext);
        doctortext= (TextView) findViewById(R.id.doctortext);
        firmtext= (TextView) findViewById(R.id.firmtext);
        alltextline= (TextView) findViewById(R.id.alltextline);
        doctortextline= (TextView) findViewById(R.id.doctortextline);
        firmtextline= (TextView) findViewById(R.id.firmtextline);
        alltext.setOnClickListener(alltextclick);
        doctortext.setOnClickListener(doctorclick);
        firmtext.setOnClickListener(firmclick);
        nothingperson= (RelativeLayout) findViewById(R.id.nothingperson);
        oktext.setOnClickListener(onClickListener);
        contentList.setOnItemClickListener(onItemClickListener);
        init();
    }

    /**
     * 初始化所有加载
     */
    private void init() {
        // Fresh adapters are made on every creation, so the shared enum constants never keep an
        // adapter built for an earlier activity instance.
        SearchType.ALL.adapter=new SeekAdapter(this);
        SearchType.COMPANY.adapter=new SeekAdapter(this);
        SearchType.DOCTOR.adapter=new SeekAdapter(this);
        contentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                                             @Override
                                             public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                                 String label = DateUtils.formatDateTime(
                                                         SeekActivity.this,
                                                         System.currentTimeMillis(),
                                                         DateUtils.FORMAT_SHOW_TIME
                                                                 | DateUtils.FORMAT_SHOW_DATE
                                                                 | DateUtils.FORMAT_ABBREV_ALL);
                                                 // 上次更新时间的字符串
                                                 refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                                                 // Mode.BOTH allows pulls from either end; a pull
                                                 // from the top restarts the search and a pull from
                                                 // the bottom fetches the next page.
                                                 if (contentList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                                     loadFistPage();
                                                 } else if (contentList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                                                     loadMorePage();
                                                 }
                                             }
                                         }
        );
        contentList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 加载第一页数据
     */
    public void loadFistPage() {
        // Three outcomes: offline shows the no-network view, an empty search box shows a toast,
        // and otherwise the request is sent.
        if (DataMode.isNetworkConnected(this)) {
            if (Util.checkStringUnNull(findedit.getText().toString().trim())) {
                final CircleDarkProgress darkProgress = new CircleDarkProgress(this);
                darkProgress.showProgress();
                nowifi.setVisibility(View.GONE);
                final User user = RSAuthManager.getDefault().getAuth();
                // Reset before the parameters are built, so a new search always starts from page 1
                // of the current type.
                searchType.pageIndex=1;
                Map<String, String> heads = new HashMap<String, String>();
                heads.put("token", GlobalCfg.getToken_Key());
                Map<String, String> paras = new HashMap<String, String>();
                // A signed-out user is sent as phoneNumber "0" and, below, userType "200".
                paras.put("phoneNumber", user == null ? "0" : user.phoneNumber);//手机号
                paras.put("shareTitle", findedit.getText().toString().trim());//输入内容
                paras.put("pageIndex", String.valueOf(searchType.pageIndex));//页面
                paras.put("limit", String.valueOf(searchType.limit));//页面大小
                paras.put("userType", user==null?"200":user.userType);//用户类型
                paras.put("loadDocorType", searchType.loadDocorType);//搜索类型
                // The reply is parsed into Seekmode; successful or fail then runs with the parsed
                // object and the raw JSON.
                HttpManager.getDefault().post(Utiles.FIND_SUBS, paras, heads, new IRsCallBack<Seekmode>() {
                    @Override
                    public void successful(Seekmode data, String json) {
                        // Ends any pull gesture that started this request, whatever the result.
                        contentList.onRefreshComplete();
                        darkProgress.cancel();
                        // Rows are shown only when error is "0" and totalNum is not "0". Any other
                        // reply shows the nothing-found view and leaves the adapter's rows as they
                        // were.
                        if (data != null && data.error.equals("0") && !data.totalNum.equals("0")) {
                            nothingperson.setVisibility(View.GONE);
                            searchType.adapter.cleanData();
                            searchType.adapter.addData(data.suscribelist);
                            // Re-attaching here is what makes the list show the current tab's
                            // adapter after a tab switch.
                            contentList.setAdapter(searchType.adapter);
                        } else {
                            nothingperson.setVisibility(View.VISIBLE);
                        }
                    }

                    // Returning false leaves failure handling to HttpManager. The progress dialog
                    // and refresh spinner are closed here as well.
                    @Override
                    public boolean fail(Seekmode data, String json) {
                        contentList.onRefreshComplete();
                        darkProgress.cancel();
                        return false;
                    }
                }, Seekmode.class);

            } else {
                // A pull may have triggered this call, so the refresh spinner is stopped even
                // though no request is sent.
                contentList.onRefreshComplete();
                Toast.makeText(this, "请先输入想搜索的内容", Toast.LENGTH_SHORT).show();
            }
        } else {
            contentList.onRefreshComplete();
            Toast.makeText(this, R.string.notintent, Toast.LENGTH_SHORT).show();
            nowifi.setVisibility(View.VISIBLE);
            // The retry image reruns the first-page load; each offline attempt replaces its
            // listener rather than stacking another.
            notimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFistPage();
                }
            });
        }
    }

    /**
     * 加载更多
     */
    public void loadMorePage() {
        // Same checks and parameters as loadFistPage, but the page number advances and results are
        // appended rather than replacing the rows.
        if (DataMode.isNetworkConnected(this)) {
            if (Util.checkStringUnNull(findedit.getText().toString().trim())) {
                // Captured so the callbacks change the page and adapter of the type this request
                // was made for, even if a tab is tapped before the reply arrives.
                final SearchType currentType=searchType;
                nowifi.setVisibility(View.GONE);
                final User user = RSAuthManager.getDefault().getAuth();
                // The page is advanced before the request is sent and rolled back on failure, but
                // not on an empty reply. For example, page 2 returns nothing, and the next
                // pull-up asks for page 3.
                currentType.pageIndex+=1;
                Map<String, String> heads = new HashMap<String, String>();
                heads.put("token", GlobalCfg.getToken_Key());
                Map<String, String> paras = new HashMap<String, String>();
                paras.put("phoneNumber", user == null ? "0" : user.phoneNumber);//手机号
                paras.put("shareTitle", findedit.getText().toString().trim());//输入内容
                paras.put("pageIndex", String.valueOf(currentType.pageIndex));//页面
                paras.put("limit", String.valueOf(currentType.limit));//页面大小
                paras.put("userType", user==null?"200":user.userType);//用户类型
                paras.put("loadDocorType", currentType.loadDocorType);//搜索类型
                HttpManager.getDefault().post(Utiles.FIND_SUBS, paras, heads, new IRsCallBack<Seekmode>() {
                    @Override
                    public void successful(Seekmode data, String json) {
                        contentList.onRefreshComplete();
                        // Requires error "0" and a non-empty suscribelist, so a null list or zero
                        // items counts as the end of the results and shows the all-loaded toast.
                        if (data != null && "0".equals(data.error) && data.suscribelist!=null && data.suscribelist.size() > 0) {
                            nothingperson.setVisibility(View.GONE);
                            // Appends to the adapter without calling setAdapter, so the new rows
                            // appear only if the list is already showing this type's adapter.
                            currentType.adapter.addData(data.suscribelist);
                        }else{
                            Toast.makeText(SeekActivity.this,"已经全部加载",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public boolean fail(Seekmode data, String json) {
                        // Undoes the earlier increment so the next pull asks for the same page
                        // again. For example, page 2 fails, the counter returns to 1, and the next
                        // pull-up asks for 2 again.
                        currentType.pageIndex-=1;
                        contentList.onRefreshComplete();
                        return false;
                    }
                },Seekmode.class);

            } else {
                contentList.onRefreshComplete();
                Toast.makeText(this, "请先输入想搜索的内容", Toast.LENGTH_SHORT).show();
            }
        } else {
            contentList.onRefreshComplete();
            Toast.makeText(this, R.string.notintent, Toast.LENGTH_SHORT).show();
            nowifi.setVisibility(View.VISIBLE);
            // Offline retry from a load-more pull reloads the first page, not the next one.
            notimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFistPage();
                }
            });
        }
    }

}
