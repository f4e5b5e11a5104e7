/*
 * Shows the signed-in user's own replies in a list that loads ten at a time from the
 * MY_COMMENT_ONLINE endpoint. A pull from the top runs initMinResPonseData, which resets the page
 * counter to 1 and replaces the list. A pull from the bottom runs updataReplyData, which requests
 * the next page and appends it. Both methods share pagination and allList and hand the list to the
 * same MineResponseAdapter. onCreate must run initView before the first load, because the load
 * uses the views it looks up. When offline, a network-error layout is shown, and tapping its image
 * retries the first-page load.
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
import com.dravalor.doctor._mainpage._subpage._minepage.model.MineResponseModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.MineResponseAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.List;

public class MineReplyActivity extends AllActivity {

    private PullToRefreshListView mineResListView;
    /**
     * Fires for pulls at either end, because initView sets Mode.BOTH. getCurrentMode tells which
     * end was pulled and so whether to reload or to append.
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Builds the "last updated" text from the current time, with both date and time shown
            // in abbreviated form.
            String label = DateUtils.formatDateTime(MineReplyActivity.this, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (mineResListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                initMinResPonseData();
            }else if (mineResListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
                updataReplyData();
            }
        }
    };
    private RelativeLayout rl_un_content_re;
    private RelativeLayout rl_un_network_re;
    private ImageView image_click_post_re;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_comment_reply_activity);
        settitle("我的回复","",null);
        initView();
        initMinResPonseData();
    }

    private MineResponseAdapter adapter;
    private int pagination;
    private List<MineResponseModel.MineResponese> allList;
    private void initView() {
        adapter = new MineResponseAdapter(this);
        mineResListView = (PullToRefreshListView) findViewById(R.id.comm_reply_list);
        mineResListView.setOnRefreshListener(mRefreshListener);
        mineResListView.setMode(PullToRefreshBase.Mode.BOTH);
        rl_un_network_re = (RelativeLayout) findViewById(R.id.rl_un_network_re);
        rl_un_content_re = (RelativeLayout) findViewById(R.id.rl_un_content_re);
        image_click_post_re = (ImageView) findViewById(R.id.image_click_post_re);
    }

    private void initMinResPonseData() {
        // Only the online branch sends a request. The offline branch never calls
        // onRefreshComplete.
        if (DataMode.isNetworkConnected(this)){
            rl_un_network_re.setVisibility(View.GONE);
            // Resetting to 1 here means the next pull from the bottom pre-increments to 2.
            pagination = 1;
            final User user = GlobalCfg.getUsr();
            // With no stored user, nothing is sent and the method returns quietly.
            if (user == null) return;
            HashMap<String,String> Params = new HashMap<String, String>();
            Params.put("phoneNumber",user.phoneNumber);
            // userType is always the fixed string "10" in this screen, for this request and for
            // the next-page request.
            Params.put("userType","10");
            Params.put("accountId",user.accountId);
            // The page size of 10 is repeated in updataReplyData; the two must match for page
            // numbers to line up.
            Params.put("limit","10");
            Params.put("pageIndex",String.valueOf(pagination));

            HashMap<String, String> header = new HashMap<>();
            // Every request carries the stored token in a "token" header.
            header.put("token", GlobalCfg.getToken_Key());
            HttpManager.getDefault().post(Utiles.MY_COMMENT_ONLINE, Params,header, new IRsCallBack<MineResponseModel>() {
                @Override
                public void successful(MineResponseModel data, String json) {
                    // A reply counts as good only when error is exactly "0". Putting the literal
                    // first keeps a null error from throwing.
                    if (data == null || !"0".equals(data.error)) {
                        Util.showToast(MineReplyActivity.this,"服务器抽风了!",1);
                        mineResListView.onRefreshComplete();
                        return;
                    }
                    // An empty first page only shows the no-content layout; allList and the
                    // adapter keep whatever they held before.
                    if (data.commentList==null || data.commentList.size()<=0){
                        rl_un_content_re.setVisibility(View.VISIBLE);
                    }else {
                        // allList is the response's own list object, so later pages are appended
                        // to it directly.
                        allList = data.commentList;
                        adapter.SetResList(allList);
                        mineResListView.setAdapter(adapter);
                        rl_un_content_re.setVisibility(View.GONE);
                    }
                    // Completing the refresh on every path hides the pull indicator whether or not
                    // items arrived.
                    mineResListView.onRefreshComplete();
                }

                @Override
                public boolean fail(MineResponseModel data, String json) {
                    mineResListView.onRefreshComplete();
                    return false;
                }
            },MineResponseModel.class);
        }else{
            rl_un_network_re.setVisibility(View.VISIBLE);
            Util.showToast(MineReplyActivity.this,"网络连接失败，请开启网络后重试",500);
            // The retry listener is set again each time the screen is found offline, and each tap
            // re-runs this method from the start.
            image_click_post_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initMinResPonseData();
                }
            });
        }
    }

    /**
     * Asks for the page after the last one requested. pagination goes up before the request and
     * back down if it fails. If page 1 loaded, the next pull asks for page 2.
     */
    private void updataReplyData() {
        final User user = GlobalCfg.getUsr();
        if (user == null) return;
        HashMap<String,String> Params = new HashMap<>();
        Params.put("phoneNumber",user.phoneNumber);
        Params.put("userType","10");
        Params.put("accountId",user.accountId);
        Params.put("limit","10");
        // The pre-increment sends the new value: with pagination at 1, this sends "2" and leaves
        // the field at 2.
        Params.put("pageIndex",String.valueOf(++pagination));
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_COMMENT_ONLINE,Params,header, new IRsCallBack<MineResponseModel>() {
            @Override
            public void successful(MineResponseModel data, String json) {
                // This path keeps the incremented pagination; only fail below steps it back.
                if (data == null || !"0".equals(data.error)) {
                    Toast.makeText(MineReplyActivity.this,"服务器出现问题",Toast.LENGTH_LONG).show();
                    mineResListView.onRefreshComplete();
                    return;
                }

                // If no earlier page filled allList, this page becomes the list shown.
                if (data.commentList != null && data.commentList.size()>0){
                    // Writes the raw reply JSON to standard output.
                    System.out.println(json);
                    if (allList == null) {
                        allList = data.commentList;
                        mineResListView.setAdapter(adapter);
                        rl_un_content_re.setVisibility(View.GONE);
                    } else {
                        allList.addAll(data.commentList);
                    }
                    // Setting the list again and then notifying makes the adapter redraw with the
                    // appended rows.
                    adapter.SetResList(allList);
                    adapter.notifyDataSetChanged();
                }else {
                    // An empty page ends loading for now, but pagination stays advanced. If page 3
                    // comes back empty, the next bottom pull asks for 4.
                    Toast.makeText(MineReplyActivity.this,"全部加载完毕!",Toast.LENGTH_LONG).show();
                }
                mineResListView.onRefreshComplete();
            }

            @Override
            public boolean fail(MineResponseModel data, String json) {
                // Steps back so a retry asks for the same page. If a request for 2 fails, the
                // field returns to 1 and the next bottom pull sends 2 again.
                pagination--;
                mineResListView.onRefreshComplete();
                return false;
            }
        },MineResponseModel.class);
    }

}
