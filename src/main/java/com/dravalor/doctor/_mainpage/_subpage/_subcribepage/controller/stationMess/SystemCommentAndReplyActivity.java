/*
 * Shows a paged list of received comment replies that can be pulled from either end. onCreate
 * builds the views and then loads page 1. Pulling from the start reloads page 1 and replaces the
 * list, while pulling from the end asks for the next page and appends it. Both requests post the
 * user's phone number, a limit of 10 and the page index, with a token header. The shared
 * pagination field tracks the last page asked for. Two overlay layouts are toggled to show the
 * empty and offline states.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess;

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
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.systemmodel.ReciveCommentModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice.SysCommAndReplyAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统评论
 */

public class SystemCommentAndReplyActivity extends AllActivity {
    private RelativeLayout rl_un_network_re ;
    private RelativeLayout rl_un_content_re ;
    private ImageView image_click_post_re ;


    /**
     * Last page index requested. initSysCommentData resets it to 1, upDateSysCommentData
     * pre-increments it, and a failed load-more decrements it again.
     */
    private int pagination ; //当前页码
    /**
     * Rows currently shown by the adapter. A refresh replaces it and a load-more appends to it; it
     * stays null until a non-empty page arrives.
     */
    private List<ReciveCommentModel.comment> allList ;
    private SysCommAndReplyAdapter sysCommAndReplyAdapter ;
    private PullToRefreshListView comm_reply_list ;
    /**
     * One HttpManager instance, shared by both the refresh and the load-more requests.
     */
    private HttpManager SysHttp = HttpManager.getDefault() ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_comment_reply_activity);
        this.settitle("收到的回复", "", null);
        initView();
        // initView must run first, because the request callbacks touch comm_reply_list and the
        // overlay layouts it looks up.
        initSysCommentData();
    }
    private void initView(){
        sysCommAndReplyAdapter = new SysCommAndReplyAdapter(this);
        comm_reply_list = (PullToRefreshListView) findViewById(R.id.comm_reply_list);
        comm_reply_list.setOnRefreshListener(mRefreshListener);
        // BOTH enables pulling from the top and from the bottom, and mRefreshListener tells the
        // two apart with getCurrentMode.
        comm_reply_list.setMode(PullToRefreshBase.Mode.BOTH);
        rl_un_content_re = (RelativeLayout) findViewById(R.id.rl_un_content_re);
        rl_un_network_re = (RelativeLayout) findViewById(R.id.rl_un_network_re);
        image_click_post_re = (ImageView) findViewById(R.id.image_click_post_re);
    }
    /**
     * On every pull it stamps the current date and time as the last-updated label, then sends top
     * pulls to a full reload and bottom pulls to the next-page load.
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(SystemCommentAndReplyActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (comm_reply_list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                initSysCommentData();
            } else if (comm_reply_list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                upDateSysCommentData();
            }
        }
    };
    /**
     * Reloads from page 1. A non-empty result replaces allList and re-attaches the adapter, and an
     * empty one shows the no-content overlay. When offline, it shows the no-network overlay and
     * makes the retry image call this method again.
     */
    public void initSysCommentData (){
        if (DataMode.isNetworkConnected(SystemCommentAndReplyActivity.this)) {
            rl_un_network_re.setVisibility(View.GONE);
            // The reset happens only on the online path, so an offline attempt leaves pagination
            // unchanged.
            pagination = 1 ;
            final User user = GlobalCfg.getUsr();
            HashMap<String, String> Params = new HashMap<>();
            // The phone number is sent only when a user is present; otherwise the request carries
            // just limit and pageIndex.
            if (user != null)
                Params.put("phoneNumber", user.phoneNumber);
            Params.put("limit", "10");
            Params.put("pageIndex", String.valueOf(pagination));
            HashMap<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            SysHttp.post(Utiles.MY_GET_DISCUSS_ONLINE, Params, header, new IRsCallBack<ReciveCommentModel>() {
                @Override
                public void successful(ReciveCommentModel data, String json) {
                    // Only a non-null response whose error is "0" counts as success; anything else
                    // shows a toast.
                    if(data != null && "0".equals(data.error)){
                        if(data.discussList != null && data.discussList.size() > 0){
                            allList = data.discussList ;
                            sysCommAndReplyAdapter.SetSnapList(allList);
                            // Re-attaching the adapter after SetSnapList makes the list redraw
                            // with the replaced rows.
                            comm_reply_list.setAdapter(sysCommAndReplyAdapter);
                            rl_un_content_re.setVisibility(View.GONE);
                        }else
                            rl_un_content_re.setVisibility(View.VISIBLE);

                        // onRefreshComplete is called on every outcome so the pull indicator
                        // stops, whether the page was empty, full or rejected.
                        comm_reply_list.onRefreshComplete();
                    }else{
                        Util.showToast(SystemCommentAndReplyActivity.this, "服务器抽风了!", 500);
                        comm_reply_list.onRefreshComplete();
                    }
                }
                @Override
                public boolean fail(ReciveCommentModel data, String json) {
                    comm_reply_list.onRefreshComplete();
                    return false;
                }
            },ReciveCommentModel.class);
        }else{
            rl_un_network_re.setVisibility(View.VISIBLE);
            Util.showToast(SystemCommentAndReplyActivity.this, "网络连接失败，请开启网络后重试", 500);
            // setOnClickListener replaces any earlier retry listener, so repeated offline attempts
            // do not stack handlers.
            image_click_post_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initSysCommentData();
                }
            });
        }
    }
    /**
     * Loads the next page and appends it, with no network check first. Example: after a refresh
     * pagination is 1, so this sends pageIndex 2; if that request fails, pagination goes back to 1
     * and the next pull asks for page 2 again.
     */
    public void upDateSysCommentData(){
        final HashMap<String, String> Params = new HashMap<>();
        final User user = GlobalCfg.getUsr();
        if (user != null)
            Params.put("phoneNumber", user.phoneNumber);
        Params.put("limit", "10");
        // Pre-increment, so the request carries the new page number rather than the previous one.
        Params.put("pageIndex",  String.valueOf(++pagination));
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        SysHttp.post(Utiles.MY_GET_DISCUSS_ONLINE, Params, header, new IRsCallBack<ReciveCommentModel>() {
            @Override
            public void successful(ReciveCommentModel data, String json){
                if(data != null){
                    // A page is used only when discussList is non-null and error is "0".
                    if(data.discussList != null && data.error.equals("0")) {
                        if (data.discussList.size() > 0) {
                            // allList is null only when the first refresh returned no rows. The
                            // first non-empty page creates it, attaches the adapter and hides the
                            // no-content overlay.
                            if (allList == null) {
                                allList = new ArrayList<>();
                                comm_reply_list.setAdapter(sysCommAndReplyAdapter);
                                rl_un_content_re.setVisibility(View.GONE);
                            }
                            allList.addAll(data.discussList);
                            sysCommAndReplyAdapter.SetSnapList(allList);
                            sysCommAndReplyAdapter.notifyDataSetChanged();
                        }else if (data.discussList.size() == 0) {
                            Toast.makeText(SystemCommentAndReplyActivity.this, R.string.loadall, Toast.LENGTH_LONG).show();
                        }
                        comm_reply_list.onRefreshComplete();
                    }else {
                        Toast.makeText(SystemCommentAndReplyActivity.this, "服务器出现问题", Toast.LENGTH_LONG).show();
                        comm_reply_list.onRefreshComplete();
                    }
                }else{
                    Toast.makeText(SystemCommentAndReplyActivity.this, "网络出现问题", Toast.LENGTH_LONG).show();
                    comm_reply_list.onRefreshComplete();
                }
            }
            @Override
            public boolean fail(ReciveCommentModel data, String json) {
                // Undoes the pre-increment so the same page is asked for on the next pull.
                pagination--;
                comm_reply_list.onRefreshComplete();
                return false;
            }
        },ReciveCommentModel.class);
    }
}
