/*
 * Shows another user's profile: a caller starts it through startAnOther with the viewed account id
 * and user type, and onCreate binds the views before reading those extras and posting one profile
 * request. A reply that carries a user and error "0" goes to setBarTwo, which picks the contact
 * controls by friendship, and then to setCompanySonData, which fills the avatar and text fields.
 * Non-friends get one button that opens a message-sending screen after an access check. Friends
 * get a chat button and a delete button; a successful delete switches the screen back to the
 * non-friend layout.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.medicalenterpriseaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.AskFriendSendMessageActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.service.MessageType;
import com.dravalor.doctor._mainpage._subpage._minepage.model.PersonDetialModel;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.client.IDeleteFriendCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;
import com.dravalor.doctor.service.PicassoLoadImage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MedicalEnterAccount extends AllActivity {
    /**
     * Intent extra keys; getIntentData loads the profile only when both keys are present.
     */
    public static final String INTENT_Other_A = "INTENT_Other_A";
    public static final String INTENT_Other_T = "INTENT_Other_T";

    private CircleDarkProgress circleDarkProgress;

    /**
     * Set only from the intent extras; if either extra is missing both stay null and no request is
     * sent.
     */
    private String accountId;
    private String userType;

    /**
     * The account value goes under the literal key "account", which getIntentData never reads;
     * only the two constant keys drive the request. With FLAG_ACTIVITY_SINGLE_TOP, Android reuses
     * an instance already at the top of the stack instead of creating one, so onCreate and the
     * request do not run again in that case.
     */
    public static void startAnOther(Context context, String account, String accountId, String userType) {
        Intent it = new Intent();
        it.setClass(context, MedicalEnterAccount.class);
        it.putExtra("account", account);
        it.putExtra(INTENT_Other_A, accountId);
        it.putExtra(INTENT_Other_T, userType);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }


    /**
     * Bound once in initView; other_name shows the same name as tv_sonMD_other_name.
     */
    private TextView tv_sonMD_other_name;
    private TextView tv_sonMD_other_address;
    private TextView tv_sonMD_other_company;
    private TextView tv_sonMD_other_profess_info;
    private TextView tv_sonMD_other_profess_work;
    private TextView tv_sonMD_other_sex;
    private RoundImageView tv_sonMD_other_image;
    /**
     * image_talk is shown for non-friends, ll_other_son_talk for friends; setBarTwo keeps exactly
     * one of the two visible.
     */
    private ImageView image_talk;
    private ImageView other_talk;
    private ImageView other_del;
    private LinearLayout ll_other_son_talk;
    private TextView other_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_enter_account);
        settitle("用户资料", "", null);
        // initView must run before getIntentData, because the request and its callbacks use
        // circleDarkProgress and the view fields; the reverse order would leave them null.
        initView();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Without both extras the screen keeps the layout's default content.
        if (intent.hasExtra(INTENT_Other_A) && intent.hasExtra(INTENT_Other_T)) {
            accountId = intent.getStringExtra(INTENT_Other_A);
            userType = intent.getStringExtra(INTENT_Other_T);
            getCompanySonAndOtherBaseInfo(accountId, userType);
        }
    }

    private void initView() {
        tv_sonMD_other_image = (RoundImageView) findViewById(R.id.tv_sonMD_other_image);
        tv_sonMD_other_name = (TextView) findViewById(R.id.tv_sonMD_other_name);
        tv_sonMD_other_sex = (TextView) findViewById(R.id.tv_sonMD_other_sex);
        tv_sonMD_other_address = (TextView) findViewById(R.id.tv_sonMD_other_address);
        tv_sonMD_other_company = (TextView) findViewById(R.id.tv_sonMD_other_company);
        tv_sonMD_other_profess_work = (TextView) findViewById(R.id.tv_sonMD_other_profess_work);
        tv_sonMD_other_profess_info = (TextView) findViewById(R.id.tv_sonMD_other_profess_info);
        image_talk = (ImageView) findViewById(R.id.image_talk);
        other_talk = (ImageView) findViewById(R.id.other_talk);
        other_del = (ImageView) findViewById(R.id.other_del);
        ll_other_son_talk = (LinearLayout) findViewById(R.id.ll_other_son_talk);
        other_name = (TextView) findViewById(R.id.other_name);
        // Created once here and reused by each request.
        circleDarkProgress = new CircleDarkProgress(this);
    }


    /**
     * 说明：通过accountId及userType得到该用户的信息！
     *
     * @params: accountId   以post请求方式
     * userType 被查看的用户类型
     */
    private void getCompanySonAndOtherBaseInfo(String account_id, String userType) {
        // The progress is cancelled in both successful() and fail().
        circleDarkProgress.showProgress();
        User usr = GlobalCfg.getUsr();
        HashMap<String, String> PersonParams = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        // A logged-in user who is not Ghost sends their own phone number and user type; with no
        // user or a Ghost session, phoneNumber is null and userType is "200".
        if (usr != null && (RSAuthManager.getDefault().getUserType() != UserType.Ghost)) {
            PersonParams.put("phoneNumber", usr.phoneNumber);
            PersonParams.put("userType", usr.userType);
        } else {
            PersonParams.put("phoneNumber", null);
            PersonParams.put("userType", "200");
        }
        // accountId names the viewed user, and viewUserType passes that user's type from the
        // intent.
        PersonParams.put("accountId", account_id);
        PersonParams.put("viewUserType", userType);

        // The session token goes in a request header, not in the form parameters.
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.GET_BASIC_OTHER_EX_ONLINE, PersonParams, header, new IRsCallBack<PersonDetialModel>() {
            @Override
            public void successful(PersonDetialModel data, String json) {
                circleDarkProgress.cancel();
                if (data != null) {
                    // Only a non-null user together with error "0" is rendered; any other reply
                    // shows the server-problem toast. A null model shows the network-problem
                    // toast.
                    if (data.user != null && data.error.equals("0")) {
                        setBarTwo(data);
                        setCompanySonData(data);
                    } else {
                        Toast.makeText(MedicalEnterAccount.this, "服务器出现问题", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MedicalEnterAccount.this, "网络出现问题", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean fail(PersonDetialModel data, String json) {
                circleDarkProgress.cancel();
                Toast.makeText(MedicalEnterAccount.this, "网络出现问题", Toast.LENGTH_SHORT).show();
                return false;
            }
        }, PersonDetialModel.class);
    }

    private void setCompanySonData(PersonDetialModel personDetialModel) {
        // Each field below takes the first non-empty of two values, and when both are null or
        // empty the view keeps whatever it already shows. For example, provincesCities "" and
        // liveTown "X" put "X" in the address. The avatar loads from the thumbnail path, passing
        // R.drawable.test_p2, or falls back to R.drawable.personno.
        if (personDetialModel.user.headPicPathSlt != null && !"".equals(personDetialModel.user.headPicPathSlt)) {
            PicassoLoadImage.hasewifi(MedicalEnterAccount.this, personDetialModel.user.headPicPathSlt, R.drawable.test_p2, tv_sonMD_other_image);
        } else {
            tv_sonMD_other_image.setImageResource(R.drawable.personno);
        }
        if (personDetialModel.user.realName != null && !"".equals(personDetialModel.user.realName)) {
            tv_sonMD_other_name.setText(personDetialModel.user.realName);
            other_name.setText(personDetialModel.user.realName);
        } else {
            tv_sonMD_other_name.setText(R.string.no_name_user);
            other_name.setText(R.string.no_name_user);
        }
        // "1" shows 男 and "2" shows 女; any other value, including null, leaves the sex text
        // unchanged.
        if ("1".equals(personDetialModel.user.accountSex)) {
            tv_sonMD_other_sex.setText("男");
        } else if ("2".equals(personDetialModel.user.accountSex)) {
            tv_sonMD_other_sex.setText("女");
        }
        if (personDetialModel.user.provincesCities != null && !"".equals(personDetialModel.user.provincesCities)) {
            tv_sonMD_other_address.setText(personDetialModel.user.provincesCities);
        } else if (personDetialModel.user.liveTown != null && !"".equals(personDetialModel.user.liveTown)) {
            tv_sonMD_other_address.setText(personDetialModel.user.liveTown);
        }
        if (personDetialModel.user.companyName != null && !"".equals(personDetialModel.user.companyName)) {
            tv_sonMD_other_company.setText(personDetialModel.user.companyName);
        } else if (personDetialModel.user.belongHospita != null && !"".equals(personDetialModel.user.belongHospita)) {
            tv_sonMD_other_company.setText(personDetialModel.user.belongHospita);
        }
        if (personDetialModel.user.workProfess != null && !"".equals(personDetialModel.user.workProfess)) {
            tv_sonMD_other_profess_work.setText(personDetialModel.user.workProfess);
        } else if (personDetialModel.user.position != null && !"".equals(personDetialModel.user.position)) {
            tv_sonMD_other_profess_work.setText(personDetialModel.user.position);
        }
        if (personDetialModel.user.personInfro != null && !"".equals(personDetialModel.user.personInfro)) {
            tv_sonMD_other_profess_info.setText(personDetialModel.user.personInfro);
        } else if (personDetialModel.user.introduction != null && !"".equals(personDetialModel.user.introduction)) {
            tv_sonMD_other_profess_info.setText(personDetialModel.user.introduction);
        }
    }


    private void setBarTwo(final PersonDetialModel personDetialModel) {
        // Only the exact string "0" counts as not a friend; any other value, null included, takes
        // the friend branch.
        if ("0".equals(personDetialModel.user.isFriend)) {//不是好友
            ll_other_son_talk .setVisibility(View.GONE);
            image_talk.setVisibility(View.VISIBLE);
            image_talk.setOnClickListener(new talkClick(personDetialModel));
        } else {//是好友
            ll_other_son_talk.setVisibility(View.VISIBLE);
            image_talk.setVisibility(View.GONE);
            other_talk.setOnClickListener(new talkClick(personDetialModel));
            other_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the viewed user's phone number. When isDeleted is false, nothing
                    // changes on screen and no message is shown.
                    RSFriendsManager.getDefault().deleteFriend(personDetialModel.user.phoneNumber, new IDeleteFriendCallBack() {
                        @Override
                        public void deleted(boolean isDeleted) {
                            if (isDeleted){
                                Toast.makeText(MedicalEnterAccount.this,"删除好友成功",Toast.LENGTH_LONG).show();
                                ll_other_son_talk.setVisibility(View.GONE);
                                image_talk.setVisibility(View.VISIBLE);
                                // Switches to the non-friend layout and wires image_talk, so the
                                // user can be contacted again without reloading the profile.
                                image_talk.setOnClickListener(new talkClick(personDetialModel));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * One listener class serves both contact buttons, choosing the action by the clicked view's
     * id; it keeps the model passed in when the listener was attached.
     */
    private class talkClick implements View.OnClickListener {
        PersonDetialModel detialModel;

        public talkClick(PersonDetialModel personDetialModel) {
            detialModel = personDetialModel;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_talk:
                    //联系人
                    ToastErrorAction toast=new ToastErrorAction(MedicalEnterAccount.this);
                    // All four forbid flags are set, and the message screen opens only when
                    // checkAccess returns true.
                    toast.setState_0_Forbid(true).setState_1_Forbid(true)
                            .setState_2_Forbid(true).setGhostForbid(true);
                    if (toast.checkAccess()) {
                        Intent intent=new Intent(MedicalEnterAccount.this, AskFriendSendMessageActivity.class);
                        // The viewed User goes to the next screen as Gson JSON under
                        // "INTENT_DATA_USER".
                        intent.putExtra("INTENT_DATA_USER",new Gson().toJson(detialModel.user));
                        startActivity(intent);
                    }
                    break;
                case R.id.other_talk:
                    // Opens a one-to-one NimUIKit chat with the viewed user's neteaseId, using
                    // MessageType's P2P customization.
                    NimUIKit.startChatting(MedicalEnterAccount.this, detialModel.user.neteaseId, null, SessionTypeEnum.P2P, MessageType.getP2pCustomization());
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
