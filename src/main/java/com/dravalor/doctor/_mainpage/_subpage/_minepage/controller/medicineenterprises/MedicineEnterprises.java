/*
 * Shows a medicine enterprise's profile page: a header filled from a server profile response, two
 * tabs that swap fragments in one container, and, when someone else's page is viewed, a bottom bar
 * to follow the enterprise and to add it as a friend or chat with it. onCreate binds the views,
 * shows the first tab, then reads the launch extras to decide between the viewer's own page and
 * another account's page, and posts the matching request. Each successful response is stored in
 * mc, drawn into the header and published on the EventBus as a ToThreeFragment carrying the user.
 * Follow state lives in the response model's user and is changed in place after each follow
 * request, so later taps send the updated value.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
import com.dravalor.doctor._mainpage._subpage._minepage.model.ConcernedModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.PersonDetialModel;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.busevent.ToThreeFragment;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.service.PicassoLoadImage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MedicineEnterprises extends AllActivity implements View.OnClickListener {

    /**
     * Tab labels and the underline views beneath them; the selected tab gets green text and a
     * green line, and SetLinesColor turns both back to black text on a white line.
     */
    private TextView tv_mc_mainpager, tv_line_bottom_mian, tv_line_bottom_infomation, tv_mc_information;
    /**
     * Tab fragments, created lazily on first selection and then only hidden or shown, so each
     * keeps its state while the other tab is visible.
     */
    private Fragment TabOne, TabTwo;
    private ImageView image_right_mine, image_mc_icon, image_concer_mc, image_identification_mc;
    private TextView tv_mc_name, tv_fans_mc, tv_follows_mc, textcenter, tv_be_concerned_mc, tv_talk_mc;
    private LinearLayout layout_concern, layout_add_friend_mc, layout_bottom_navigation_mc;
    /**
     * Latest successfully loaded profile response, replaced by each successful request.
     */
    private PersonDetialModel mc;
    private String phoneNumMc;
    private String accountIdMc;
    private String userType;
    /**
     * Set by lookMeOrOther to Utiles.TYPE_MINE_MC or Utiles.TYPE_OTHER_MC and passed to the second
     * tab's fragment; it stays null if neither branch runs.
     */
    private String type;
    private FrameLayout fl_left;
    /**
     * Extra keys for the phone number, account id, user type and the "mine" value; lookMeOrOther
     * loads data only when the first three are all present.
     */
    public static final String INTENT_DATA_USER_MC_P = "INTENT_DATA_USER_MC_P";
    public static final String INTENT_DATA_USER_MC_A = "INTENT_DATA_USER_MC_A";
    public static final String INTENT_DATA_USER_MC_T = "INTENT_DATA_USER_MC_T";
    public static final String INTENT_DATA_USER_MC_MINE = "INTENT_DATA_USER_MC_MINE";

    /**
     * Same launch as startFirm, plus the mine value under INTENT_DATA_USER_MC_MINE.
     */
    public static void startMineFirm(Context ctx, String account, String phoneNum, String accountId, String userType,
                                     String mine) {
        Intent mIntent = new Intent();
        mIntent.setClass(ctx, MedicineEnterprises.class);
        mIntent.putExtra("account", account);
        mIntent.putExtra(INTENT_DATA_USER_MC_P, phoneNum);
        mIntent.putExtra(INTENT_DATA_USER_MC_A, accountId);
        mIntent.putExtra(INTENT_DATA_USER_MC_T, userType);
        mIntent.putExtra(INTENT_DATA_USER_MC_MINE, mine);
        Log.i("云信号码", phoneNum + accountId + userType);
        // FLAG_ACTIVITY_SINGLE_TOP keeps a second launch from stacking another copy when this page
        // is already on top.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(mIntent);
    }


    public static void startFirm(Context ctx, String account, String phoneNum, String accountId, String userType) {
        Intent mIntent = new Intent();
        mIntent.setClass(ctx, MedicineEnterprises.class);
        mIntent.putExtra("account", account);
        mIntent.putExtra(INTENT_DATA_USER_MC_P, phoneNum);
        mIntent.putExtra(INTENT_DATA_USER_MC_A, accountId);
        mIntent.putExtra(INTENT_DATA_USER_MC_T, userType);
        Log.i("云信号码", phoneNum + accountId + userType);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_medicine_enterprises);
        initView();
        // The first tab is built before lookMeOrOther sets accountIdMc, userType and type; this is
        // fine because McompanyFragment takes no arguments here, while the second tab, which needs
        // those fields, is only created on a later click.
        SelectOneFragment(0);
        lookMeOrOther();
    }

    /**
     * Picks between the own-page and other-page flows and starts the matching request. Example: a
     * logged-in user whose accountId equals the extra gets TYPE_MINE_MC with the bottom bar
     * hidden; any other account gets TYPE_OTHER_MC with the bar shown.
     */
    private void lookMeOrOther() {
        User user = GlobalCfg.getUsr();
        Intent intentMc = getIntent();
        if (intentMc.hasExtra(INTENT_DATA_USER_MC_P) && intentMc.hasExtra(INTENT_DATA_USER_MC_A) &&
                intentMc.hasExtra(INTENT_DATA_USER_MC_T)) {
            phoneNumMc = intentMc.getStringExtra(INTENT_DATA_USER_MC_P);
            accountIdMc = intentMc.getStringExtra(INTENT_DATA_USER_MC_A);
            userType = intentMc.getStringExtra(INTENT_DATA_USER_MC_T);
            // Guest (Ghost) sessions always see another account's page, even with no local user.
            if(RSAuthManager.getDefault().getUserType() == UserType.Ghost){
                type = Utiles.TYPE_OTHER_MC;
                layout_bottom_navigation_mc.setVisibility(View.VISIBLE);
                PostOtherMcData(accountIdMc, userType);
            }else if (user != null) {
                // Compares by value with equals; accountIdMc comes straight from the extra and
                // must not be null here.
                if (accountIdMc.equals(user.accountId)) {
                    type = Utiles.TYPE_MINE_MC;
                    PostMedicalCompanyData(phoneNumMc);
                    layout_bottom_navigation_mc.setVisibility(View.GONE);
                } else {
                    layout_bottom_navigation_mc.setVisibility(View.VISIBLE);
                    type = Utiles.TYPE_OTHER_MC;
                    PostOtherMcData(accountIdMc, userType);
                }
            }
        }

    }

    private void initView() {
        image_right_mine = (ImageView) findViewById(R.id.image_right_mine);

        image_mc_icon = (ImageView) findViewById(R.id.image_mc_icon);
        image_concer_mc = (ImageView) findViewById(R.id.image_concer_mc);
        tv_mc_name = (TextView) findViewById(R.id.tv_mc_name);
        tv_follows_mc = (TextView) findViewById(R.id.tv_follows_mc);
        tv_fans_mc = (TextView) findViewById(R.id.tv_fans_mc);
        tv_mc_mainpager = (TextView) findViewById(R.id.tv_mc_mainpager);
        tv_mc_information = (TextView) findViewById(R.id.tv_mc_information);

        textcenter = (TextView) findViewById(R.id.tv_center);
        tv_line_bottom_mian = (TextView) findViewById(R.id.tv_line_bottom_mian);
        tv_line_bottom_infomation = (TextView) findViewById(R.id.tv_line_bottom_infomation);
        tv_be_concerned_mc = (TextView) findViewById(R.id.tv_be_concerned_mc);
        layout_concern = (LinearLayout) findViewById(R.id.layout_concern);
        layout_add_friend_mc = (LinearLayout) findViewById(R.id.layout_add_friend_mc);
        layout_bottom_navigation_mc = (LinearLayout) findViewById(R.id.layout_bottom_navigation_mc);
        tv_talk_mc = (TextView) findViewById(R.id.tv_talk_mc);

        fl_left = (FrameLayout) findViewById(R.id.fl_left);

        tv_mc_mainpager.setOnClickListener(this);
        tv_mc_information.setOnClickListener(this);
        fl_left.setOnClickListener(new backClick());
        // The right-side icon is not used on this page and is always hidden.
        image_right_mine.setVisibility(View.GONE);
    }

    /**
     * Index 0 is the main tab and 1 the information tab; any other value only hides both
     * fragments. Highlighting the chosen label assumes the caller has already reset both labels
     * through SetLinesColor.
     */
    private void SelectOneFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (TabOne == null) {
                    TabOne = new McompanyFragment();
                    transaction.add(R.id.fragment_content, TabOne);
                } else {
                    transaction.show(TabOne);
                }
                tv_mc_mainpager.setTextColor(Color.parseColor("#1dae70"));
                tv_line_bottom_mian.setBackgroundColor(Color.parseColor("#1dae70"));
                break;
            case 1:
                if (TabTwo == null) {
                    // The fragment is built from the fields as they are at first selection; later
                    // changes to type or accountIdMc do not reach an existing TabTwo.
                    TabTwo = MinformationFragment.getMcWorksFragment(userType, accountIdMc, type);
                    transaction.add(R.id.fragment_content, TabTwo);
                } else {
                    transaction.show(TabTwo);
                }
                tv_mc_information.setTextColor(Color.parseColor("#1dae70"));
                tv_line_bottom_infomation.setBackgroundColor(Color.parseColor("#1dae70"));
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity state has
        // been saved, at the cost of that change being lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (TabOne != null) {
            transaction.hide(TabOne);
        }
        if (TabTwo != null) {
            transaction.hide(TabTwo);
        }
    }

    @Override
    public void onClick(View v) {
        // Both tabs are reset before the clicked one is highlighted, so only one tab ever shows
        // the green style.
        SetLinesColor();
        switch (v.getId()) {
            case R.id.tv_mc_mainpager:
                SelectOneFragment(0);
                break;
            case R.id.tv_mc_information:
                SelectOneFragment(1);
                break;

        }
    }

    private void SetLinesColor() {
        tv_mc_mainpager.setTextColor(Color.parseColor("#000000"));
        tv_mc_information.setTextColor(Color.parseColor("#000000"));
        tv_line_bottom_mian.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_line_bottom_infomation.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

   //查看自己的企业主页时调用
    private void PostMedicalCompanyData(String mcPhoneNum) {
        HashMap<String, String> PersonParams = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        PersonParams.put("phoneNumber", mcPhoneNum);
        PersonParams.put("userType", "4");
        header.put("token", GlobalCfg.getToken_Key());

        HttpManager.getDefault().post(Utiles.GET_BASIC_ONLINE, PersonParams, header, new IRsCallBack<PersonDetialModel>() {
            @Override
            public void successful(PersonDetialModel data, String json) {
                if (data != null) {
                    // A response with error "0" is a success; any other code shows a
                    // server-problem toast, and a null body shows a network-problem toast.
                    if (data.error.equals("0")) {
                        System.out.println(json);
                        mc = data;
                        SetViewData(data);
                        // Only the header is filled on the own page; follow and friend handlers
                        // are not set because the bottom bar is hidden.
                        EventBus.getDefault().post(new ToThreeFragment(data.user));
                    } else {
                        Toast.makeText(MedicineEnterprises.this, "服务器出现问题", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MedicineEnterprises.this, "网络出现问题", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(PersonDetialModel data, String json) {
                // Returning false leaves failure handling to HttpManager; this screen does nothing
                // more on failure.
                return false;
            }
        }, PersonDetialModel.class);
    }


    /**
     * Requests another account's profile. The viewer fields come from the session: a guest sends a
     * null phone number and user type "200", and a logged-in user sends their own phone number and
     * type. accountId and viewUserType name the account being viewed.
     */
    private void PostOtherMcData(String accountId, String userType) {
        HashMap<String, String> PersonParams = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        User user = GlobalCfg.getUsr();
        if(RSAuthManager.getDefault().getUserType() == UserType.Ghost ){
            PersonParams.put("phoneNumber", null);
            PersonParams.put("userType", "200");

        }
        // If the session is not a guest and there is no local user, neither viewer field is put;
        // lookMeOrOther never calls this in that case.
        if (user != null && RSAuthManager.getDefault().getUserType() != UserType.Ghost) {
            PersonParams.put("phoneNumber", user.phoneNumber);
            PersonParams.put("userType", user.userType);
        }
        PersonParams.put("accountId", accountId);
        PersonParams.put("viewUserType", userType);
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.GET_BASIC_OTHER_EX_ONLINE, PersonParams, header, new IRsCallBack<PersonDetialModel>() {
            @Override
            public void successful(PersonDetialModel data, String json) {
                if (data != null) {
                    if (data.error.equals("0")) {
                        mc = data;
                        // On another account's page the friend/chat bar and the follow state are
                        // wired from the same model that fills the header.
                        setBarTwoMc(data);
                        SetViewData(data);
                        setConcernState(data);
                        EventBus.getDefault().post(new ToThreeFragment(data.user));
                    } else {
                        Toast.makeText(MedicineEnterprises.this, "服务器出现问题", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MedicineEnterprises.this, "网络出现问题", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(PersonDetialModel data, String json) {
                return false;
            }
        }, PersonDetialModel.class);
    }

    /**
     * Expects data.user to be non-null. Missing fan or follow counts show as 0; for example, fans
     * null and follows "12" give the labels "粉丝 0" and "关注 12". The title falls back to an empty
     * string when realName is null.
     */
    private void SetViewData(PersonDetialModel data) {
        if (data != null) {
            // An empty or null head picture path shows the personno drawable; otherwise the image
            // is loaded from the path with test_p2 as the placeholder.
            if (data.user.headPicPath != null && !data.user.headPicPath.equals("")) {
                PicassoLoadImage.hasewifi(this, data.user.headPicPath, R.drawable.test_p2, image_mc_icon);
            } else {
                image_mc_icon.setImageResource(R.drawable.personno);
            }
            tv_mc_name.setText(data.user.realName);
            if (data.user.fans != null) {
                tv_fans_mc.setText(String.format("粉丝 %s", data.user.fans));
            } else {
                tv_fans_mc.setText(String.format("粉丝 %s", "0"));
            }
            if (data.user.follows != null) {
                tv_follows_mc.setText(String.format("关注 %s", data.user.follows));
            } else {
                tv_follows_mc.setText(String.format("关注 %s", "0"));
            }
            if (data.user.realName != null) {
                textcenter.setText(data.user.realName);
            } else {
                textcenter.setText("");
            }
        }
    }


    /**
     * isFriend "0" turns the bar into an add-friend action and "1" into a chat action; any other
     * value leaves the label and click handler as they were.
     */
    private void setBarTwoMc(final PersonDetialModel model) {
        if ("0".equals(model.user.isFriend)) {
            tv_talk_mc.setText("添加好友");
            //添加好友
            layout_add_friend_mc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastErrorAction action = new ToastErrorAction(MedicineEnterprises.this);
                    // Access is refused for states 0, 1 and 2 and for guests; the request screen
                    // opens only when checkAccess passes.
                    action.setState_0_Forbid(true).setState_1_Forbid(true).setState_2_Forbid(true).setGhostForbid(true);
                    if (action.checkAccess()) {
                        Intent intent = new Intent(MedicineEnterprises.this, AskFriendSendMessageActivity.class);
                        // The viewed user is passed to the request screen as Gson JSON under the
                        // extra "INTENT_DATA_USER".
                        intent.putExtra("INTENT_DATA_USER", new Gson().toJson(model.user));
                        startActivity(intent);
                    }
                }
            });

        } else if ("1".equals(model.user.isFriend)) {
            tv_talk_mc.setText("聊天");
            layout_add_friend_mc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a one-to-one chat with the user's neteaseId, using the P2P
                    // customization from MessageType.
                    NimUIKit.startChatting(MedicineEnterprises.this, model.user.neteaseId, null,
                            SessionTypeEnum.P2P, MessageType.getP2pCustomization());
                }
            });
        }
    }

    /**
     * Only guests are refused here. The listener keeps a reference to this model, so the in-place
     * isFollow updates made by PostConcernedData shape the next request.
     */
    private void clickConcern(final PersonDetialModel model) {
        final ToastErrorAction action = new ToastErrorAction(this);
        action.setGhostForbid(true);
        layout_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.checkAccess()) {
                    PostConcernedData(model);
                }
            }
        });
    }

    private void setConcernState(PersonDetialModel detialModel) {
        // Only "0" counts as not followed; any other value, including null, is shown as followed
        // with the plus icon hidden.
        if ("0".equals(detialModel.user.isFollow)) {
            tv_be_concerned_mc.setText("关注");
            image_concer_mc.setVisibility(View.VISIBLE);
        } else {
            tv_be_concerned_mc.setText("已关注");
            image_concer_mc.setVisibility(View.GONE);
        }
        // The follow listener is re-attached on every call, replacing the earlier one, so it
        // always holds the latest model.
        clickConcern(detialModel);
    }

    /**
     * Toggles the follow state. The model's current isFollow is sent as isOrder, and the isOrder
     * returned by the server sets both the label and the model; for example, isFollow "0" is sent
     * and a returned "1" shows "已关注" and stores "1". Nothing is sent when there is no local user
     * or model.
     */
    private void PostConcernedData(final PersonDetialModel model) {
        User mine = GlobalCfg.getUsr();
        if (mine != null && model != null) {
            Map<Object, Object> params = new HashMap<Object, Object>();
            HashMap<String, String> header = new HashMap<>();
            params.put("phoneNumber", mine.phoneNumber);
            params.put("orderUserId", model.user.accountId);
            params.put("userType", mine.userType);
            params.put("orderUserName", model.user.realName);
            // isOrder carries the current state, not the wanted one; the server response decides
            // the new state.
            params.put("isOrder", model.user.isFollow);
            header.put("token", GlobalCfg.getToken_Key());

            HttpManager.getDefault().post(Utiles.MY_CONCERED_ONLINE, params, header, new IRsCallBack<ConcernedModel>() {
                @Override
                public void successful(ConcernedModel data, String json) {
                    if (data != null && "0".equals(data.error)) {
                        if ("0".equals(data.isOrder)) {
                            tv_be_concerned_mc.setText("关注");
                            image_concer_mc.setVisibility(View.VISIBLE);
                            // Writing the result back into model.user makes the next tap send the
                            // new state, which keeps the toggle in step with the server.
                            model.user.isFollow = "0";
                        } else if ("1".equals(data.isOrder)) {
                            tv_be_concerned_mc.setText("已关注");
                            image_concer_mc.setVisibility(View.GONE);
                            model.user.isFollow = "1";
                        }
                        // Utiles.SUBRELS is posted on every successful follow response, even when
                        // isOrder is neither "0" nor "1" and the view does not change.
                        EventBus.getDefault().post(Utiles.SUBRELS);
                    }
                }

                @Override
                public boolean fail(ConcernedModel data, String json) {
                    return false;
                }
            }, ConcernedModel.class);
        }
    }


    /**
     * Back button handler; closing the activity is all it does.
     */
    private class backClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

}
