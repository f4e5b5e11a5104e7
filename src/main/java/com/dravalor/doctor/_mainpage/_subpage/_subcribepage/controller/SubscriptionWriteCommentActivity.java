/*
 * Lets the user write a comment and post it to Utiles.My_POSTDISSCUSS_ONLINE, either as a reply to
 * an existing comment, as a top-level comment on a subscription item, or as a reply to a system
 * comment notice. The target arrives as a JSON string in one of three intent extras, which Gson
 * turns into the matching model field. postCommentData then fills the request from whichever field
 * is set. The send button is disabled when a request goes out and re-enabled by either callback,
 * and a successful reply closes the screen.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CommentDetail;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.PostDissModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.systemmodel.ReciveCommentModel;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionWriteCommentActivity extends Activity implements
        View.OnClickListener {

    /**
     * Extra keys; each value is a Gson JSON string of the named model, parsed back with fromJson
     * in ReciveIntentData. INTENT_DATA_DETAIL_TYPE is not read in this class.
     */
    public static final String INTENT_DATA_COMMENT_DETAIL = "INTENT_DATA_COMMENT_DETAIL";
    public static final String INTENT_DATA_MESS_LIST = "INTENT_DATA_MESSLIST";
    public static final String INTENT_DATA_DETAIL_TYPE = "INTENT_DATA_DETAIL_TYPE";
    public static final String INTENT_DATA_SYSTEM_COMMENT= "INTENT_DATA_SYSTEM_COMMENT";

    private View view_split;
    private TextView tv_smalltitle,tv_cancle_write;
    private EditText edt_writ_comment;
    private TextView btn_send_comment;
    /**
     * After ReciveIntentData at most one of these three is non-null, and that one decides which
     * parameter block postCommentData sends.
     */
    private CommentDetail intentDataCommentDetail;
    private SubscriptionDetail intentDataMessList;
    private ReciveCommentModel.comment systemdata;

    private HttpManager httpManager= HttpManager.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_comment);
        // Intent data is parsed before the views are set up so initTitleDta can read
        // intentDataCommentDetail.
        ReciveIntentData();
        initView();
        initTitleDta();
    }

    private void initView(){

        edt_writ_comment = (EditText) findViewById(R.id.edt_writ_comment);
        btn_send_comment = (TextView)findViewById(R.id.btn_send_comment);
        tv_smalltitle = (TextView)findViewById(R.id.tv_smalltitle);
        view_split = findViewById(R.id.view_split);
        tv_cancle_write = (TextView)findViewById(R.id.tv_cancle_write);
        btn_send_comment.setOnClickListener(this);
        tv_cancle_write.setOnClickListener(this);
    }

    /**
     * The quoted header and divider are shown only when replying to a comment; a null or empty
     * author name is shown as an anonymous user.
     */
    private void initTitleDta() {
        if(intentDataCommentDetail != null){
            tv_smalltitle.setVisibility(View.VISIBLE);
            view_split.setVisibility(View.VISIBLE);
            if(intentDataCommentDetail.disscussUserName==null||"".equals(intentDataCommentDetail.disscussUserName))
                tv_smalltitle.setText(String.format("回复:匿名用户%s"
                        ,intentDataCommentDetail.discussContent));
            else
                tv_smalltitle.setText(String.format("回复%s:%s"
                    ,intentDataCommentDetail.disscussUserName,intentDataCommentDetail.discussContent));
        }else{
            tv_smalltitle.setVisibility(View.GONE);
            view_split.setVisibility(View.GONE);
        }
    }

    /**
     * Extras are checked in a fixed order and only the first one present is parsed, so an intent
     * carrying several still yields one target; with none, all three fields stay null and the
     * header stays hidden.
     */
    private void ReciveIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_DATA_MESS_LIST)) {
            intentDataMessList = new Gson().fromJson(intent.getStringExtra(INTENT_DATA_MESS_LIST),SubscriptionDetail.class);
        }else if(intent.hasExtra(INTENT_DATA_COMMENT_DETAIL)){
            intentDataCommentDetail = new Gson().fromJson(intent.getStringExtra(INTENT_DATA_COMMENT_DETAIL),CommentDetail.class);
        }else if(intent.hasExtra(INTENT_DATA_SYSTEM_COMMENT)){
            systemdata= new Gson().fromJson(intent.getStringExtra(INTENT_DATA_SYSTEM_COMMENT),ReciveCommentModel.comment.class);
        }
    }

    /**
     * 发送评论
     */
    private void postCommentData(String writStr){

        // Nothing is posted when GlobalCfg has no signed-in user.
        User mine =GlobalCfg.getUsr();
        if(mine!=null){
            Map<String, String> header = new HashMap<String, String>();
            header.put("token", GlobalCfg.getToken_Key());

            Map<String, String> pamirs = new HashMap<String, String>();

            // Reply to a comment: replyId is that comment's id, and type reuses its discussType.
            if(intentDataCommentDetail!=null){
                pamirs.put("phoneNumber",mine.phoneNumber);
                pamirs.put("userType",mine.userType);
                pamirs.put("replyId",intentDataCommentDetail.id);
                pamirs.put("subscribeId",intentDataCommentDetail.shareId);
                pamirs.put("discussContent",writStr);
                pamirs.put("type",intentDataCommentDetail.discussType);
                pamirs.put("accountName",intentDataCommentDetail.disscussUserName);
                pamirs.put("accountId",intentDataCommentDetail.discussUserId);
                Log.i("针对回复的type", new Gson().toJson(intentDataCommentDetail));
            }
            // Top-level comment on the item itself: replyId "0" marks that there is no parent
            // comment.
            if(intentDataMessList!=null){
                pamirs.put("phoneNumber",mine.phoneNumber);
                pamirs.put("userType",mine.userType);
                pamirs.put("subscribeId",intentDataMessList.shareId);
                pamirs.put("replyId","0");
                pamirs.put("discussContent",writStr);
                // type is "1" when the item's userType is "10" and "2" for any other value,
                // including null.
                if("10".equals(intentDataMessList.userType))
                    pamirs.put("type","1");
                else pamirs.put("type","2");
                pamirs.put("accountName",intentDataMessList.doctorName);
                pamirs.put("accountId",intentDataMessList.accountId);
            }
            // Reply to a system comment notice: replyId is its discussId, and type is always "1".
            if(systemdata!=null){
                pamirs.put("phoneNumber",mine.phoneNumber);
                pamirs.put("userType",mine.userType);
                pamirs.put("replyId",systemdata.discussId);
                pamirs.put("subscribeId",systemdata.shareId);
                pamirs.put("discussContent",writStr);
                pamirs.put("type","1");
                pamirs.put("accountName",systemdata.realName);
                pamirs.put("accountId",systemdata.accountId);
            }

            httpManager.post(Utiles.My_POSTDISSCUSS_ONLINE,pamirs,header, new IRsCallBack<PostDissModel>() {
                @Override
                public void successful(PostDissModel data, String json) {
                     // Only error "0" closes the screen; any other code keeps the typed text so
                     // the user can send it again.
                     if("0".equals(data.error)) {
                         finish();
                         Util.showToast(SubscriptionWriteCommentActivity.this, "发送成功", 300);
                     } else {Util.showToast(SubscriptionWriteCommentActivity.this, "发送失败", 300);}
                    btn_send_comment.setEnabled(true);
                }
                @Override
                public boolean fail(PostDissModel data, String json) {
                    Util.showToast(SubscriptionWriteCommentActivity.this, "发送失败", 300);
                    btn_send_comment.setEnabled(true);
                    return false;
                }
            },PostDissModel.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle_write:
                // Cancel hides the soft keyboard, then closes without posting.
                InputMethodManager imm1 = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(edt_writ_comment.getWindowToken(), 0);
                finish();
                break;
            case R.id.btn_send_comment:
                String str = edt_writ_comment.getText().toString();
                // Only an exactly empty string is rejected; text made only of whitespace is still
                // posted.
                if(!"".equals(str)){
                    postCommentData(str);
                    // Disabled after the post is issued so repeated taps do not send it twice;
                    // both callbacks re-enable it.
                    btn_send_comment.setEnabled(false);
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_writ_comment.getWindowToken(), 0); //强制隐藏键盘
                }
                break;
        }
    }

    //布局统计
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the Umeng analytics agent records when this screen is
        // in the foreground.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
