/*
 * Shows one subscription article. onCreate reads the share id and type, binds the views and
 * fetches the detail, which fills the header and then either opens the article url in the WebView
 * or, for a non-zero cost, shows a pay dialog whose button closes the screen. The fetched detail
 * is kept in the detail field, which every click handler and request reads. Like, collect and
 * follow each post the current state and, on success, update detail and redraw through showDetail.
 * onResume refetches the detail without reloading the page.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CollectMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubsMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetailModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.TopayDialog;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅详情: one article (extras INTENT_POST_DATA_SHARE_ID, INTENT_POST_DATA_SHARE_TYPE) shown in a
 * WebView, with like, collect, follow the author and the comments.
 */
public class SubscriptionDetailActivity extends AllActivity implements View.OnClickListener {
    /**
     * Extra key under which the detail is handed as JSON to the comment screens.
     */
    private static final String INTENT_DATA_MESS_LIST = "INTENT_DATA_MESSLIST";

    String shareId, shareType;
    /**
     * Null until the first successful fetch; replaced on every refetch and changed in place by the
     * like, collect and follow answers.
     */
    SubscriptionDetail detail;

    RoundImageView detail_head;
    TextView detail_name, detail_title, detail_follow, detail_read, detail_comment, detail_like_count, detail_collect;
    ImageView detail_like;
    WebView detail_webview;
    /**
     * Created on the first guarded click and reused for the later checks.
     */
    ToastErrorAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_detail_activity);
        settitle("详情", "", null);
        shareId = getIntent().getStringExtra("INTENT_POST_DATA_SHARE_ID");
        shareType = getIntent().getStringExtra("INTENT_POST_DATA_SHARE_TYPE");
        detail_head = (RoundImageView) findViewById(R.id.detail_head);
        detail_name = (TextView) findViewById(R.id.detail_name);
        detail_title = (TextView) findViewById(R.id.detail_title);
        detail_follow = (TextView) findViewById(R.id.detail_follow);
        detail_read = (TextView) findViewById(R.id.detail_read);
        detail_comment = (TextView) findViewById(R.id.detail_comment);
        detail_like = (ImageView) findViewById(R.id.detail_like);
        detail_like_count = (TextView) findViewById(R.id.detail_like_count);
        detail_collect = (TextView) findViewById(R.id.detail_collect);
        detail_webview = (WebView) findViewById(R.id.detail_webview);
        detail_webview.getSettings().setJavaScriptEnabled(true);
        detail_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView instead of in another app; returning true
                // tells the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        detail_follow.setOnClickListener(this);
        detail_comment.setOnClickListener(this);
        findViewById(R.id.detail_like_click).setOnClickListener(this);
        detail_collect.setOnClickListener(this);
        loadDetail(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // a comment written meanwhile changes the reply count
        if (detail != null) {
            loadDetail(false);
        }
    }

    /**
     * Fetches the article; the page itself is loaded once, unless the article is paid.
     */
    private void loadDetail(final boolean loadPage) {
        User mine = GlobalCfg.getUsr();
        Map<String, String> header = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // Without a logged-in user the request goes out with phone "0", user type "200" and no
        // token header.
        if (mine == null) {
            params.put("phoneNumber", "0");
            params.put("userType", "200");
        } else {
            header.put("token", GlobalCfg.getToken_Key());
            params.put("phoneNumber", mine.phoneNumber);
            params.put("userType", mine.userType);
        }
        params.put("shareId", shareId);
        // The same id is sent under both shareId and subscribeId.
        params.put("subscribeId", shareId);
        params.put("type", shareType);
        HttpManager.getDefault().post(Utiles.SUBCRIPTE_DETAIL_SHOW, params, header, new IRsCallBack<SubscriptionDetailModel>() {
            @Override
            public void successful(SubscriptionDetailModel data, String json) {
                if (data != null && "0".equals(data.error) && data.subsMgrDetailInfoView != null) {
                    detail = data.subsMgrDetailInfoView;
                    showDetail();
                    // loadPage is false on the resume refetch, so neither the page reload nor the
                    // pay dialog happens again.
                    if (loadPage) {
                        // Example: a cost of "0" or an empty cost loads the url; a cost of "9.9"
                        // shows the pay dialog instead and the page is never loaded.
                        if (Util.checkStringUnNull(detail.cost) && !"0".equals(detail.cost)) {
                            new TopayDialog(SubscriptionDetailActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // no way to pay is offered: the article stays closed
                                    finish();
                                }
                            }).show();
                        } else if (Util.checkStringUnNull(detail.url)) {
                            detail_webview.loadUrl(detail.url);
                        }
                    }
                }
            }

            @Override
            public boolean fail(SubscriptionDetailModel data, String json) {
                return false;
            }
        }, SubscriptionDetailModel.class);
    }

    private void showDetail() {
        detail_name.setText(detail.doctorName);
        detail_title.setText(detail.doctorTitle);
        PicassoLoadImage.hasewifi(this, detail.headPicPath, R.drawable.auth_default_head_image, detail_head);
        // The server flags are strings: only "1" counts as followed, liked or collected; any other
        // value, null included, shows the off state.
        detail_follow.setText("1".equals(detail.isFollow) ? "已关注" : "+ 关注");
        detail_read.setText(String.format("阅读 %s", detail.reads));
        detail_comment.setText(String.format("评论 %s", detail.replys));
        detail_like.setImageResource("1".equals(detail.isAdmire) ? R.drawable.comment_user_like : R.drawable.comment_user_unlike);
        detail_like_count.setText(detail.admires);
        detail_collect.setText("1".equals(detail.isCollection) ? "已收藏" : "收藏");
    }

    /**
     * Forbids guests only; used by every click except writing a first comment, which is checked
     * more strictly.
     */
    private boolean checkAccess() {
        if (action == null) {
            action = new ToastErrorAction(this).setGhostForbid(true);
        }
        return action.checkAccess();
    }

    /** Type of the author, as the like and collect requests send it: 1 doctor, 2 enterprise. */
    private String authorType() {
        // Example: a userType equal to Utiles.USERTYPE_ENTERPRISE gives "2"; any other value, null
        // included, gives "1".
        return Utiles.USERTYPE_ENTERPRISE.equals(detail.userType) ? "2" : "1";
    }

    @Override
    public void onClick(View v) {
        // Every branch reads detail, so clicks are ignored until the first fetch succeeds.
        if (detail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.detail_comment:
                // With no replies yet, the click goes straight to writing one, which is checked
                // against a wider set of forbidden user kinds and states. With replies, the
                // comment list opens behind the guest-only check.
                if ("0".equals(detail.replys)) {
                    boolean canWrite = new ToastErrorAction(this)
                            .setGhostForbid(true)
                            .setCompanyForbid(true)
                            .setCompanySonForbid(true)
                            .setType_Other_Forbid(true)
                            .setState_0_Forbid(true)
                            .setState_1_Forbid(true)
                            .setState_2_Forbid(true)
                            .checkAccess();
                    if (canWrite) {
                        Intent intent = new Intent(this, SubscriptionWriteCommentActivity.class);
                        intent.putExtra(INTENT_DATA_MESS_LIST, new Gson().toJson(detail));
                        startActivity(intent);
                    }
                } else if (checkAccess()) {
                    Intent intent = new Intent(this, SubscriptionCommentActivity.class);
                    intent.putExtra(INTENT_DATA_MESS_LIST, new Gson().toJson(detail));
                    startActivity(intent);
                }
                break;
            case R.id.detail_like_click:
                if (checkAccess()) {
                    postAdmire();
                }
                break;
            case R.id.detail_collect:
                if (checkAccess()) {
                    postCollect();
                }
                break;
            case R.id.detail_follow:
                if (checkAccess()) {
                    postFollow();
                }
                break;
        }
    }

    private Map<String, String> tokenHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        return header;
    }

    private void postAdmire() {
        User mine = GlobalCfg.getUsr();
        Map<Object, Object> params = new HashMap<>();
        params.put("phoneNumber", mine.phoneNumber);
        params.put("userType", mine.userType);
        params.put("subscribeId", detail.shareId);
        params.put("clickUserId", detail.accountId);
        params.put("type", authorType());
        // The state before the click is sent; the reply carries no new state, so it is flipped
        // locally below.
        params.put("isAdmire", detail.isAdmire);
        params.put("Admires", detail.admires);
        HttpManager.getDefault().post(Utiles.TOSAY_GOOD, params, tokenHeader(), new IRsCallBack<RsBaseModel>() {
            @Override
            public void successful(RsBaseModel data, String json) {
                if (data != null && "0".equals(data.error)) {
                    // Example: isAdmire "1" with admires "5" becomes "0" and "4"; isAdmire "0"
                    // with admires "5" becomes "1" and "6".
                    boolean like = !"1".equals(detail.isAdmire);
                    detail.isAdmire = like ? "1" : "0";
                    int admires = Util.isNumeric(detail.admires) ? Integer.parseInt(detail.admires) : 0;
                    detail.admires = String.valueOf(like ? admires + 1 : admires - 1);
                    showDetail();
                    // The animation plays only after the server accepted the like, not on the tap
                    // itself.
                    detail_like.startAnimation(AnimationUtils.loadAnimation(SubscriptionDetailActivity.this, R.anim.click_scale_anim));
                    // the hot and featured lists show like counts
                    EventBus.getDefault().post(Utiles.SUBHOT);
                    EventBus.getDefault().post(Utiles.GOODTOLOOK);
                }
            }

            @Override
            public boolean fail(RsBaseModel data, String json) {
                return false;
            }
        }, RsBaseModel.class);
    }

    private void postCollect() {
        User mine = GlobalCfg.getUsr();
        Map<Object, Object> params = new HashMap<>();
        params.put("phoneNumber", mine.phoneNumber);
        params.put("userType", mine.userType);
        params.put("subscribeId", detail.shareId);
        params.put("Type", authorType());
        // The current state goes out; the new one comes back in data.isCollect and replaces the
        // local flag, so no toggle is worked out here.
        params.put("isCollect", detail.isCollection);
        HttpManager.getDefault().post(Utiles.SUBSCRIPTION_COLLECT, params, tokenHeader(), new IRsCallBack<CollectMode>() {
            @Override
            public void successful(CollectMode data, String json) {
                if (data != null && "0".equals(data.error)) {
                    Toast.makeText(SubscriptionDetailActivity.this, data.error_mesg, Toast.LENGTH_LONG).show();
                    detail.isCollection = data.isCollect;
                    showDetail();
                } else {
                    // A null body or any error reply shows the same generic toast and leaves the
                    // flag unchanged.
                    Toast.makeText(SubscriptionDetailActivity.this, "失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(CollectMode data, String json) {
                return false;
            }
        }, CollectMode.class);
    }

    private void postFollow() {
        User mine = GlobalCfg.getUsr();
        Map<Object, Object> params = new HashMap<>();
        params.put("phoneNumber", mine.phoneNumber);
        params.put("orderUserId", detail.accountId);
        params.put("userType", mine.userType);
        params.put("orderUserName", detail.doctorName);
        // Sends the current follow state; the reply's isOrder becomes the new state.
        params.put("isOrder", detail.isFollow);
        HttpManager.getDefault().post(Utiles.SUBSCRIPTION_IS_ORDER, params, tokenHeader(), new IRsCallBack<SubsMode>() {
            @Override
            public void successful(SubsMode data, String json) {
                if (data != null && "0".equals(data.error)) {
                    Toast.makeText(SubscriptionDetailActivity.this, data.error_mesg + "!", Toast.LENGTH_LONG).show();
                    detail.isFollow = data.isOrder;
                    showDetail();
                    // Posts the SUBRELS tag on the event bus so its subscribers can react to the
                    // follow change.
                    EventBus.getDefault().post(Utiles.SUBRELS);
                } else {
                    Toast.makeText(SubscriptionDetailActivity.this, "失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(SubsMode data, String json) {
                return false;
            }
        }, SubsMode.class);
    }
}
