/*
 * Shows the comment thread for one subscription item, which arrives in the intent as JSON, with
 * the item's tagged title and read count in a header. Comments come from a paged POST to the
 * discussion endpoint. Pulling down or resuming the screen reloads page 1 and replaces the list,
 * while pulling up requests the next page and appends it. currentPage and detailList are the state
 * those two paths share, so a load-more builds on the last first-page load. Tapping the write area
 * runs an access check, then opens the write-comment screen with the same item data.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CommentBean;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CommentDetail;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.CommentAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.wediget.StringFormatUtil;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionCommentActivity extends Activity implements View.OnClickListener {
    /**
     * intent传递的DataList
     */
    public static final String INTENT_DATA_MESS_LIST = "INTENT_DATA_MESSLIST";
    /**
     * Page number of the last request sent: initCommentData resets it to 1, and updateCommentData
     * pre-increments it, so after a first load, two pulls from the end ask for pages 2 and then 3.
     */
    private int currentPage;
    /**
     * Holds the comments from the last non-empty first-page load; later pages are appended to this
     * same list object.
     */
    private List<CommentDetail> detailList;
    private CommentAdapter commAdapter;
    /**
     * UI上
     */
    private RelativeLayout rl_write_comment, rl_un_network_comment;
    private FrameLayout head_left_image, fl_mc_shadow;
    private TextView head_mind_text, tv_title, tv_readnumber;
    private LinearLayout rl_un_content_comment;
    private ImageView image_click_post_comment;
    private PullToRefreshListView comment_list;
    /**
     * Item parsed from the intent extra; stays null when the extra is absent, and most methods
     * then skip the item-specific work.
     */
    private SubscriptionDetail intentDataMessList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must be parsed before changeTitleColor runs, and initView must bind tv_title
        // and tv_readnumber before they are filled. The first comment load is left to onResume,
        // which follows onCreate.
        setContentView(R.layout.comment);
        getDataFromIntent();
        initView();
        changeTitleColor();

    }


    private void initView() {
        commAdapter = new CommentAdapter(this);
        comment_list = (PullToRefreshListView) findViewById(R.id.comment_list);
        comment_list.setOnRefreshListener(mRefreshListener);
        // BOTH enables pull-from-start and pull-from-end, which mRefreshListener routes to a
        // reload and a next-page fetch respectively.
        comment_list.setMode(PullToRefreshBase.Mode.BOTH);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_write_comment = (RelativeLayout) findViewById(R.id.rl_write_comment);
        rl_write_comment.setOnClickListener(this);
        head_mind_text = (TextView) findViewById(R.id.head_mind_text);
        tv_readnumber = (TextView) findViewById(R.id.tv_readnumber);
        head_left_image = (FrameLayout) findViewById(R.id.head_left_image);
        fl_mc_shadow = (FrameLayout) findViewById(R.id.fl_mc_shadow);
        rl_un_content_comment = (LinearLayout) findViewById(R.id.rl_un_content_comment);
        rl_un_network_comment = (RelativeLayout) findViewById(R.id.rl_un_network_comment);
        image_click_post_comment = (ImageView) findViewById(R.id.image_click_post_comment);
        head_left_image.setOnClickListener(this);
    }

    private void changeTitleColor() {
        String type = null;
        if (intentDataMessList != null) {
            // Maps shareType to a bracketed label that is prefixed to the title. For example,
            // shareType "1" with title "X" gives "[视频]X", and StringFormatUtil colours the "[视频]"
            // part with greenrs.
            switch (intentDataMessList.shareType) {
                case "2":
                    type = "[观点]";
                    break;
                case "1":
                    type = "[视频]";
                    break;
                case "3":
                    type = "[病例]";
                    break;
                case "4":
                    type = "[文库]";
                    break;
                case "11":
                    type = "[医企资讯]";
                    break;
            }
            String wholeStr = type + intentDataMessList.shareTitle;
            StringFormatUtil spanStr = new StringFormatUtil(this, wholeStr, type, R.color.greenrs).fillColor();
            tv_title.setText(spanStr.getResult());
            tv_readnumber.setText(String.format("阅读:%s", intentDataMessList.reads));
        }

    }


    private void initCommentData() {
        // When there is no network, no request is sent and currentPage is left as it was.
        if (DataMode.isNetworkConnected(this)) {
            currentPage = 1;
            rl_un_network_comment.setVisibility(View.GONE);
            User user = GlobalCfg.getUsr();
            Map<Object, Object> params = new HashMap<Object, Object>();
            if (intentDataMessList != null) {
                // An item whose userType is "10" is queried with type "1"; any other value uses
                // type "2".
                if ("10".equals(intentDataMessList.userType)) {
                    params.put("type", "1");
                } else {
                    params.put("type", "2");
                }
                params.put("subscribeId", intentDataMessList.shareId);
            }


            // Signed-in users who are not Ghost send their own phone number and userType. Everyone
            // else sends a null phone number and the fixed userType "200".
            if (user != null && RSAuthManager.getDefault().getUserType() != UserType.Ghost) {
                params.put("phoneNumber", user.phoneNumber);
                params.put("userType", user.userType);
            } else {
                params.put("phoneNumber", null);
                params.put("userType", "200");
            }
            params.put("limit", "10");
            params.put("pageIndex", currentPage);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("token", GlobalCfg.getToken_Key());
            HttpManager.getDefault().post(Utiles.My_DISSCUSS_ONLINE, params, headers, new IRsCallBack<CommentBean>() {

                @Override
                public void successful(CommentBean data, String json) {
                    // error "0" is the only response treated as success; anything else, including
                    // a null body, shows a toast and just ends the refresh.
                    if (data != null && "0".equals(data.error)) {

                        // A non-empty first page replaces detailList, hands it to the adapter and
                        // re-attaches the adapter, so a pull-down always restarts from page 1. An
                        // empty page only shows the empty-state view and "0条回复", and detailList is
                        // not cleared.
                        if (data.discusslist != null && data.discusslist.size() > 0) {
                            detailList = data.discusslist;
                            commAdapter.setDataList(detailList);
                            comment_list.setAdapter(commAdapter);
                            // The header count is totalNum from the server, not the size of the
                            // page just loaded, so with limit 10 it can read "35条回复" while showing
                            // ten rows.
                            head_mind_text.setText(String.format("%d条回复", data.totalNum));
                            rl_un_content_comment.setVisibility(View.GONE);

                        } else {
                            head_mind_text.setText("0条回复");
                            rl_un_content_comment.setVisibility(View.VISIBLE);

                        }
                        comment_list.onRefreshComplete();
                    } else {
                        Util.showToast(SubscriptionCommentActivity.this,
                                "服务器抽风了!", 500);
                        comment_list.onRefreshComplete();

                    }


                }

                @Override
                public boolean fail(CommentBean data, String json) {
                    // The refresh indicator is ended here as well, so a failed request does not
                    // leave it spinning.
                    comment_list.onRefreshComplete();
                    return false;
                }
            }, CommentBean.class);


        } else {
            // The retry button re-enters this method, so a tap with the network back on runs the
            // normal first-page load and hides this view again.
            rl_un_network_comment.setVisibility(View.VISIBLE);
            Util.showToast(this, "网络连接失败，请开启网络后重试", 500);
            //没网情动加载
            image_click_post_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    initCommentData();
                }
            });
        }

    }

    /**
     * Builds the same request as initCommentData, but for the next page. It reads
     * intentDataMessList.shareId without the null check used for the type parameter.
     */
    private void updateCommentData() {
        User user = GlobalCfg.getUsr();

        Map<Object, Object> params = new HashMap<Object, Object>();
        if (intentDataMessList != null) {
            if ("10".equals(intentDataMessList.userType)) {
                params.put("type", "1");
            } else {
                params.put("type", "2");
            }
        }

        if (user != null && RSAuthManager.getDefault().getUserType() != UserType.Ghost) {
            params.put("phoneNumber", user.phoneNumber);
            params.put("userType", user.userType);
        } else {
            params.put("phoneNumber", null);
            params.put("userType", "200");
        }


        params.put("subscribeId", intentDataMessList.shareId);
        params.put("limit", "10");
        // Incremented before the request is sent, so this request's page number is the one stored
        // in currentPage.
        params.put("pageIndex", ++currentPage);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_DISSCUSS_ONLINE, params, headers, new IRsCallBack<CommentBean>() {
            @Override
            public void successful(CommentBean data, String json) {
                if (data != null && "0".equals(data.error) && data.discusslist != null) {

                    if (data.discusslist.size() > 0) {
                        // Rows are appended only when a previous first page filled detailList;
                        // otherwise the returned rows are dropped. An empty page shows a "no more
                        // data" toast instead.
                        if (detailList != null && detailList.size() > 0) {
                            detailList.addAll(data.discusslist);
                            commAdapter.notifyDataSetChanged();
                        }
                    } else if (data.discusslist != null && data.discusslist.size() == 0) {
                        Toast.makeText(SubscriptionCommentActivity.this,
                                "数据加载完了!", Toast.LENGTH_LONG).show();
                    }


                    comment_list.onRefreshComplete();
                } else {
                    Toast.makeText(SubscriptionCommentActivity.this,
                            "服务器出现问题", Toast.LENGTH_LONG).show();

                    comment_list.onRefreshComplete();
                }
            }

            @Override
            public boolean fail(CommentBean data, String json) {
                comment_list.onRefreshComplete();
                return false;
            }
        }, CommentBean.class);
    }

    /**
     * Reads the item under INTENT_DATA_MESS_LIST as JSON; the write-comment screen is started with
     * the same key and format.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_DATA_MESS_LIST)) {
            intentDataMessList = new Gson().fromJson(intent.getStringExtra(INTENT_DATA_MESS_LIST), SubscriptionDetail.class);
        }
    }

    /**
     * 下拉刷新的 Listener
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Stamps the loading header with the current date and time before deciding which fetch
            // to run.
            String label = DateUtils.formatDateTime(SubscriptionCommentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);// 更新时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);// 显示上一次刷新的时间
            // 下拉刷新
            if (comment_list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                initCommentData();

            } else if (comment_list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {    //上拉刷新
                updateCommentData();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_image:
                finish();
                break;

            case R.id.rl_write_comment:
                // checkAccess decides, from the configured flags, whether the current user may
                // write a comment; only a true result opens the write screen.
                boolean permisson_write_comment = new ToastErrorAction(SubscriptionCommentActivity.this)
                        .setGhostForbid(true)
                        .setCompanyForbid(true)
                        .setState_0_Forbid(true)
                        .setState_1_Forbid(true)
                        .setState_2_Forbid(true)
                        .setType_Other_Forbid(true)
                        .setCompanySonForbid(true)
                        .checkAccess();
                if (permisson_write_comment) {
                    Intent intentComm = new Intent(SubscriptionCommentActivity.this, SubscriptionWriteCommentActivity.class);
                    if (intentDataMessList != null) {
                        // The item is re-serialised under the same key, so the write screen
                        // receives the same item this screen parsed.
                        intentComm.putExtra(INTENT_DATA_MESS_LIST, new Gson().toJson(intentDataMessList));
                    }
                    startActivity(intentComm);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including after the write-comment screen closes,
        // so a newly posted comment shows after page 1 is refetched.
        initCommentData();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent.onPause pairs with the onResume call above so that the analytics library
        // can time the visit to this screen.
        MobclickAgent.onPause(this);
    }
}
