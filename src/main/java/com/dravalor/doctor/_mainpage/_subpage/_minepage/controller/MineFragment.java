/*
 * Builds the "mine" page of the main screen and shapes it to the current user's role. On each
 * resume it copies the role from the global user, shows a login prompt for guest sessions, fills
 * the profile header, and then picks which rows to show. It also posts to one of two endpoints
 * that fill three numeric fields. The role field is shared state: PersonOrEnterprises, onClick and
 * the user-info event handler all branch on it, so getRole must run first. Clicks are routed by
 * view id and role to other activities. Event bus events refresh the unread-notice badge and the
 * header while the fragment is registered between onStart and onPause.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.EventNoteUnReadChange;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._loginpage.controller.RsLoginActivity;
import com.dravalor.doctor._mainpage._subpage._homepage.controller.AllFragment;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.RecordsofconsumptionActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.servicePlan.ServicePlanActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.setting.SettingActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.CompanySonActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.MedicineBaseInfoActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.OtherBaseInfoActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.ProBaseInfoActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.UserInfoManager;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth.WealthActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.model.McWealthModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.WealthModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.StationMessageActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.busevent.EventUserInfoUpdate;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.NIMNotificationManager;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for every row it binds, so all navigation goes through the single
 * onClick switch below.
 */
public class MineFragment extends AllFragment implements View.OnClickListener {
    RelativeLayout setting;
    RelativeLayout persondet;//个人信息
    RelativeLayout havemessage;
    RelativeLayout mine_reply;//我的回复
    RelativeLayout mine;//我的收藏
    RelativeLayout fuwuorder;//工作计划及小结
    RelativeLayout tuijian;//推荐有奖
    private ViewGroup popGroupMine;
    private TextView verificationInfo; //认证状态
    private FrameLayout fl_mine_notice;
    private TextView image_notice_sys;//系统消息小图标
    /**
     * The current user's userType string, copied in getRole and compared with the Utiles role
     * constants; it stays null until a non-guest user is seen, and otherwise keeps its last value.
     */
    private String role;
    /**
     * These three cells change meaning by role: for doctors they hold yesterday's income, total
     * income and balance. For enterprises they hold total times, total cost and balance. For the
     * medicine role they hold yesterday's income, balance and withdrawable balance.
     */
    private TextView tv_main_num1,tv_main_num2,tv_main_num3;
    private TextView tv_wealth,tv_yesterday,tv_all_wealth,tv_mine_hua;
    private TextView tv_mine_name, tv_hospital_which;
    RelativeLayout layout_wealth;
    private RoundImageView image_person;
    private ImageView image_arrow;
    private LinearLayout layout_all_wealth,layout_four,layout_two;
    private LinearLayout layout_wealth_detail;
    private View space_three,line_collection,line_setting,line_authen_info;
    private TextView verificationTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so attaching it is left to the fragment
        // framework once the view is returned.
        View view = inflater.inflate(R.layout.fourfragment, null);
        // Views must be bound before initSystemNotes runs, because it toggles image_notice_sys.
        findViewId(view);
        initSystemNotes();
        return view;
    }

    /**
     * Binds every field, but only five views get a click listener here: the avatar, settings, the
     * wealth panel, the notice frame and the pop container. The other rows receive listeners later
     * in PersonOrEnterprises according to role, so they do nothing until that has run.
     */
    private void findViewId(View view) {
        persondet = (RelativeLayout) view.findViewById(R.id.persondetial);
        havemessage = (RelativeLayout) view.findViewById(R.id.havemessage);
        mine = (RelativeLayout) view.findViewById(R.id.mine);
        fuwuorder = (RelativeLayout) view.findViewById(R.id.fuwuorder);
        tuijian = (RelativeLayout) view.findViewById(R.id.tuijian);
        setting = (RelativeLayout) view.findViewById(R.id.setting);
        mine_reply = (RelativeLayout) view.findViewById(R.id.mine_reply);

        layout_wealth = (RelativeLayout) view.findViewById(R.id.layout_wealth);
        tv_wealth = (TextView) view.findViewById(R.id.tv_wealth);
        tv_yesterday = (TextView) view.findViewById(R.id.tv_yesterday);
        tv_all_wealth = (TextView) view.findViewById(R.id.tv_all_wealth);
        tv_mine_hua = (TextView) view.findViewById(R.id.tv_mine_hua);
        layout_four = (LinearLayout) view.findViewById(R.id.layout_four);
        layout_two = (LinearLayout) view.findViewById(R.id.layout_two);

        tv_main_num1 = (TextView) view.findViewById(R.id.tv_main_num1);
        tv_main_num2 = (TextView) view.findViewById(R.id.tv_main_num2);
        tv_main_num3 = (TextView) view.findViewById(R.id.tv_main_num3);

        tv_mine_name = (TextView) view.findViewById(R.id.tv_mine_name);
        tv_hospital_which = (TextView) view.findViewById(R.id.tv_hospital_which);
        image_person = (RoundImageView) view.findViewById(R.id.image_person);
        fl_mine_notice = (FrameLayout) view.findViewById(R.id.fl_mine_notice);
        image_notice_sys = (TextView) view.findViewById(R.id.image_notice_sys);

        layout_all_wealth = (LinearLayout) view.findViewById(R.id.layout_all_wealth);
        verificationInfo= (TextView) view.findViewById(R.id.user_verification_info);
        layout_wealth_detail= (LinearLayout) view.findViewById(R.id.layout_wealth_detail);
        verificationTitle= (TextView) view.findViewById(R.id.my_verification);
        space_three=  view.findViewById(R.id.space_three);
        line_collection=  view.findViewById(R.id.line_collection);
        line_setting=  view.findViewById(R.id.line_setting);
        line_authen_info=  view.findViewById(R.id.line_authen_info);
        image_arrow= (ImageView) view.findViewById(R.id.image_arrow);

        popGroupMine = (ViewGroup) view.findViewById(R.id.show_pop_main);

        image_person.setOnClickListener(this);
        setting.setOnClickListener(this);
        layout_wealth.setOnClickListener(this);
        fl_mine_notice.setOnClickListener(this);
        // The switch in onClick has no case for show_pop_main, so a tap on the container itself
        // starts nothing.
        popGroupMine.setOnClickListener(this);
    }

    /**
     * Refreshes role from the global user, but only when a user exists and the auth manager does
     * not report a guest session.
     */
    private void getRole() {
        User user = GlobalCfg.getUsr();
        if (user != null && RSAuthManager.getDefault().getUserType() != UserType.Ghost) {
            role = user.userType;
        }
    }

    /**
     * The order matters: role must be current before PersonOrEnterprises branches on it. The guest
     * prompt and header are refreshed first, then the role-specific rows and the network request.
     */
    @Override
    public void onResume() {
        getRole();
        showPop();
        setViewData();
        PersonOrEnterprises();
        super.onResume();
    }
    //判断是个人还是企业
    private void PersonOrEnterprises() {
        // Does nothing without a user. If role matches none of the four handled types, no view is
        // changed and no request is sent.
        final User user = GlobalCfg.getUsr();
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("token", GlobalCfg.getToken_Key());
            // Both requests carry the same body, the phone number plus the role, with the token
            // sent as a header.
            params.put("phoneNumber", user.phoneNumber);
            params.put("userType", role);

            // Doctor branch: the wealth panel gets income labels and the hint text is hidden. Row
            // visibility then depends on the account type.
            if (Utiles.USERTYPE_DOCTOR.equals(role)) {
                tv_wealth.setText("我的财富");
                tv_yesterday.setText("昨日收益(元)");
                tv_all_wealth.setText("累计收益(元)");
                tv_mine_hua.setVisibility(View.GONE);

                // Practicing doctors let caneClick decide, from verification status, whether the
                // profile row and wealth panel are usable. All five content rows get listeners.
                if (Utiles.USERTYPE_PRACTICING.equals(user.accountType)) {
                    caneClick();
                    layout_four.setVisibility(View.VISIBLE);
                    havemessage.setOnClickListener(this);
                    mine.setOnClickListener(this);
                    fuwuorder.setOnClickListener(this);
                    tuijian.setOnClickListener(this);
                    mine_reply.setOnClickListener(this);

                } else if (Utiles.USERTYPE_OTHER_P.equals(user.accountType)) {
                    caneClick();
                    havemessage.setVisibility(View.VISIBLE);
                    mine.setVisibility(View.VISIBLE);
                    mine_reply.setVisibility(View.VISIBLE);
                    fuwuorder.setVisibility(View.GONE);
                    havemessage.setOnClickListener(this);
                    mine.setOnClickListener(this);
                    mine_reply.setOnClickListener(this);
                } else if (Utiles.USERTYPE_NONCLINICAL.equals(user.accountType)) {
                    mine_reply.setVisibility(View.GONE);
                    mine.setVisibility(View.VISIBLE);
                    fuwuorder.setVisibility(View.GONE);

                    layout_wealth.setVisibility(View.GONE);
                    layout_wealth_detail.setVisibility(View.GONE);
                    space_three.setVisibility(View.GONE);
                    line_collection.setVisibility(View.GONE);
                    line_setting.setVisibility(View.GONE);

                    persondet.setVisibility(View.VISIBLE);
                    havemessage.setOnClickListener(this);
                    persondet.setOnClickListener(this);
                    mine.setOnClickListener(this);
                }

                // This request is sent for every doctor account type, including non-clinical ones
                // whose wealth panel is hidden.
                HttpManager.getDefault().post(Utiles.My_INCOM_ONLINE, params, header, new IRsCallBack<WealthModel>() {
                    @Override
                    public void successful(WealthModel data, String json) {
                        // An error of "0" marks success. Each present field is parsed and shown
                        // with two decimals, so "12.5" becomes "12.50". The strings must be
                        // numeric, because Double.parseDouble throws NumberFormatException
                        // otherwise.
                        if (data!=null&&data.error.equals("0"))
                        {
                            DecimalFormat df=new  DecimalFormat("0.00");
                            if (data.yesterdayIncome!=null)
                            {
                                tv_main_num1.setText(df.format(Double.parseDouble(data.yesterdayIncome)));
                            }else{
                                // A missing field falls back to the R.string.wealth placeholder
                                // for that cell only.
                                tv_main_num1.setText(R.string.wealth);
                            }
                            if (data.totalIncome!=null)
                            {
                                tv_main_num2.setText(df.format(Double.parseDouble(data.totalIncome)));
                            }else{
                                tv_main_num2.setText(R.string.wealth);
                            }
                            if (data.accountBalance!=null)
                            {
                                tv_main_num3.setText(df.format(Double.parseDouble(data.accountBalance)));
                            }else{
                                tv_main_num3.setText(R.string.wealth);
                            }
                        }else{
                            tv_main_num1.setText(R.string.wealth);
                            tv_main_num2.setText(R.string.wealth);
                            tv_main_num3.setText(R.string.wealth);
                        }
                    }

                    @Override
                    public boolean fail(WealthModel data, String json) {
                        return false;
                    }
                }, WealthModel.class);
            } else if (Utiles.USERTYPE_ENTERPRISE.equals(role)||Utiles.USERTYPE_SUBENTERPRISE.equals(role)) {
                // For the main enterprise account the message row is hidden, so its listener is
                // attached but cannot fire while the row is GONE.
                if (Utiles.USERTYPE_ENTERPRISE.equals(role))
                {
                    havemessage.setVisibility(View.GONE);
                    mine.setVisibility(View.VISIBLE);
                    mine_reply.setVisibility(View.GONE);
                    fuwuorder.setVisibility(View.GONE);
                    line_collection.setVisibility(View.GONE);
                    line_setting.setVisibility(View.GONE);
                    line_authen_info.setVisibility(View.GONE);
                    havemessage.setOnClickListener(this);
                    mine.setOnClickListener(this);
                }else  if(Utiles.USERTYPE_SUBENTERPRISE.equals(role))
                {
                    havemessage.setVisibility(View.VISIBLE);
                    mine.setVisibility(View.VISIBLE);
                    mine_reply.setVisibility(View.GONE);
                    fuwuorder.setVisibility(View.GONE);
                    line_collection.setVisibility(View.GONE);
                    line_setting.setVisibility(View.GONE);
                    havemessage.setOnClickListener(this);
                    mine.setOnClickListener(this);
                }
                // Both enterprise kinds show the hint text and can always open the profile row,
                // whatever their verification status.
                tv_mine_hua.setVisibility(View.VISIBLE);
                persondet.setOnClickListener(this);

                // The panel is relabelled for study coins, and the same three cells now hold usage
                // figures.
                tv_wealth.setText("我的学习币");
                tv_yesterday.setText("学习次数");
                tv_all_wealth.setText("累计消费(元)");

                // The enterprise endpoint returns counts and costs. totalTimes is also formatted
                // with two decimals, so "7" shows as "7.00". Unlike the doctor callback, a
                // non-zero error leaves the previous text in place.
                HttpManager.getDefault().post(Utiles.My_INCOM_ONLINE_MC, params, header, new IRsCallBack<McWealthModel>() {
                    @Override
                    public void successful(McWealthModel data, String json) {
                        if (data!=null&&data.error.equals("0"))
                        {
                            DecimalFormat df=new  DecimalFormat("0.00");
                            if (data.totalTimes!=null)
                            {
                                tv_main_num1.setText(df.format(Double.parseDouble(data.totalTimes)));
                            }else{
                                tv_main_num1.setText(R.string.wealth);
                            }
                            if (data.totalCost!=null)
                            {
                                tv_main_num2.setText(df.format(Double.parseDouble(data.totalCost)));
                            }else{
                                tv_main_num2.setText(R.string.wealth);
                            }
                            if (data.accountBalance!=null)
                            {
                                tv_main_num3.setText(df.format(Double.parseDouble(data.accountBalance)));
                            }else{
                                tv_main_num3.setText(R.string.wealth);
                            }
                        }
                    }

                    @Override
                    public boolean fail(McWealthModel data, String json) {
                        return false;
                    }
                }, McWealthModel.class);
            }else if (Utiles.USERTYPE_MEDICINE.equals(role))
            {
                layout_four.setVisibility(View.VISIBLE);
                tv_mine_hua.setVisibility(View.GONE);
                fuwuorder.setVisibility(View.GONE);

                tv_wealth.setText("我的财富");
                tv_yesterday.setText("昨日收益(元)");
                tv_all_wealth.setText("累计收益(元)");
                // Status "3" is the verified state (setViewData shows it as 已验证). Only then is the
                // second panel shown. Otherwise the profile row is visible but unclickable and the
                // wealth panel is hidden.
                if ("3".equals(user.status))
                {
                    layout_two.setVisibility(View.VISIBLE);
                }else{
                    persondet.setVisibility(View.VISIBLE);
                    persondet.setOnClickListener(null);
                    layout_wealth_detail.setVisibility(View.GONE);
                    layout_wealth.setVisibility(View.GONE);
                }

                // These four listeners are attached regardless of verification status.
                havemessage.setOnClickListener(this);
                mine.setOnClickListener(this);
                tuijian.setOnClickListener(this);
                mine_reply.setOnClickListener(this);

                // Same endpoint as doctors, but the raw strings go straight into the cells without
                // formatting. A null field shows as empty text instead of the placeholder.
                HttpManager.getDefault().post(Utiles.My_INCOM_ONLINE, params, header, new IRsCallBack<WealthModel>() {
                    @Override
                    public void successful(WealthModel data, String json) {
                        if (data!=null&&data.error.equals("0")){
                            tv_main_num1.setText(data.yesterdayIncome);
                            tv_main_num2.setText(data.accountBalance);
                            tv_main_num3.setText(data.withdrawBalance);
                        }else{
                            tv_main_num1.setText(R.string.wealth);
                            tv_main_num2.setText(R.string.wealth);
                            tv_main_num3.setText(R.string.wealth);
                        }
                    }

                    @Override
                    public boolean fail(WealthModel data, String json) {
                        return false;
                    }
                }, WealthModel.class);
            }
        }
    }

    //认证信息，已验证的可以点击
    private void caneClick() {
        User user = GlobalCfg.getUsr();
        if (user!=null)
        {
            if ("3".equals(user.status))
            {
                persondet.setOnClickListener(this);
                persondet.setVisibility(View.VISIBLE);
                image_arrow.setVisibility(View.VISIBLE);
                layout_wealth_detail.setVisibility(View.VISIBLE);
                layout_wealth.setVisibility(View.VISIBLE);
                space_three.setVisibility(View.VISIBLE);
            }else{
                persondet.setVisibility(View.VISIBLE);
                persondet.setOnClickListener(null);
                image_arrow.setVisibility(View.GONE);
                layout_wealth_detail.setVisibility(View.GONE);
                space_three.setVisibility(View.GONE);
                layout_wealth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the user from RSAuthManager.getAuth rather than GlobalCfg.getUsr, and leaves the
     * header as it is when no user is returned.
     */
    private void setViewData() {
        RSAuthManager manager = RSAuthManager.getDefault();
        User user = manager.getAuth();
        if (user != null) {
            // A null or empty real name shows the no_name_user placeholder.
            if (user.realName!=null&&!"".equals(user.realName))
            {
                tv_mine_name.setText(user.realName);
            }else{
                tv_mine_name.setText(R.string.no_name_user);
            }
            // The second header line shows the phone number, not a hospital.
            tv_hospital_which.setText(user.phoneNumber);
            // Picasso loads the avatar asynchronously. Without a path, a default drawable is set
            // so a previous user's image does not linger.
            if (user.headPicPath != null) {
                Picasso.with(getActivity()).load(user.headPicPath).into(image_person);
            }else{
                image_person.setImageResource(R.drawable.personno);
            }

            // For an OTHER-type doctor or a company sub-account, the section is titled as personal
            // info, the status badge is hidden and the service-plan row is removed.
            if ((manager.getUserType() == UserType.Doctor && manager.getDoctorType() == DoctorType.OTHER) || manager.getUserType() == UserType.CompanySon) {
                verificationTitle.setText("个人信息");
                fuwuorder.setVisibility(View.GONE);
                verificationInfo.setVisibility(View.GONE);
            }else {
                verificationTitle.setText("认证信息");
                verificationInfo.setVisibility(View.VISIBLE);
                // Status "2" shows the yellow in-progress badge and "3" the green verified badge.
                // Any other value, null included, shows the red not-filled badge.
                if ("2".equals(user.status)) {//认证中
                    verificationInfo.setText("认证中");
                    verificationInfo.setBackgroundResource(R.drawable.user_verification_rect_yellow);
                } else if ("3".equals(user.status)) {//已验证
                    verificationInfo.setText("已验证");
                    verificationInfo.setBackgroundResource(R.drawable.user_verification_rect_green);
                } else {//未填写
                    verificationInfo.setText("未填写");
                    verificationInfo.setBackgroundResource(R.drawable.user_verification_rect_red);
                }
            }
        }

    }

    /**
     * Does nothing when no global user exists. Each case below starts an activity chosen by view
     * id and, for some ids, by role and account type.
     */
    @Override
    public void onClick(View v) {
        User user=GlobalCfg.getUsr();
        if (user!=null){
            switch (v.getId()) {
                // The avatar opens a different base-info screen per doctor account type, or the
                // enterprise or sub-account screen. The medicine role has no branch here, so a tap
                // does nothing.
                case R.id.image_person:
                    if (Utiles.USERTYPE_DOCTOR.equals(role))
                    {
                        if (Utiles.USERTYPE_NONCLINICAL.equals(user.accountType)) {
                            Intent intentOther = new Intent(getActivity(), OtherBaseInfoActivity.class);
                            startActivity(intentOther);
                        } else if (Utiles.USERTYPE_PRACTICING.equals(user.accountType)) {
                            Intent intentPro = new Intent(getActivity(), ProBaseInfoActivity.class);
                            startActivity(intentPro);
                        } else if (Utiles.USERTYPE_OTHER_P.equals(user.accountType)) {
                            Intent intentMed = new Intent(getActivity(), MedicineBaseInfoActivity.class);
                            startActivity(intentMed);
                        }
                    }else if (Utiles.USERTYPE_ENTERPRISE.equals(role))
                    {
                        Intent intentMc = new Intent(getActivity(), MedicineEnterprises.class);
                        // These four extras carry the phone number, the account id, the user type
                        // and a source marker under the keys shown.
                        intentMc.putExtra("INTENT_DATA_USER_MC_P",user.phoneNumber);//传用户手机号码
                        intentMc.putExtra("INTENT_DATA_USER_MC_A",user.accountId);//传用户Id
                        intentMc.putExtra("INTENT_DATA_USER_MC_T",user.userType);//企业用户或者子账号
                        intentMc.putExtra("INTENT_DATA_USER_MC_MINE","MCmine");
                        startActivity(intentMc);
                    }else if (Utiles.USERTYPE_SUBENTERPRISE.equals(role))
                    {
                        Intent intentSon = new Intent(getActivity(), CompanySonActivity.class);
                        startActivity(intentSon);
                    }
                    break;
                // Unlike the avatar, the profile row sends every non-clinical doctor to one screen
                // and all other doctor types to PersonDetialActivity, along with the user's phone,
                // id and type.
                case R.id.persondetial://个人信息
                    if (Utiles.USERTYPE_DOCTOR.equals(role))
                    {
                        if (Utiles.USERTYPE_NONCLINICAL.equals(user.accountType)) {
                            Intent intentOther = new Intent(getActivity(), OtherBaseInfoActivity.class);
                            startActivity(intentOther);
                        }else {
                            Intent intentPersonDetail = new Intent(getActivity(), PersonDetialActivity.class);
                            intentPersonDetail.putExtra("INTENT_DATA_USER_P", user.phoneNumber);//传用户手机号码
                            intentPersonDetail.putExtra("INTENT_DATA_USER_A", user.accountId);//传用户Id
                            intentPersonDetail.putExtra("INTENT_DATA_USER_T", user.userType);
                            intentPersonDetail.putExtra("INTENT_DATA_USER_MIN", "mine");
                            startActivity(intentPersonDetail);
                        }
                    }else if (Utiles.USERTYPE_ENTERPRISE.equals(role))
                    {
                        Intent intentMc = new Intent(getActivity(), MedicineEnterprises.class);
                        intentMc.putExtra("INTENT_DATA_USER_MC_P",user.phoneNumber);//传用户手机号码
                        intentMc.putExtra("INTENT_DATA_USER_MC_A",user.accountId);//传用户Id
                        intentMc.putExtra("INTENT_DATA_USER_MC_T",user.userType);//企业用户或者子账号
                        intentMc.putExtra("INTENT_DATA_USER_MC_MINE","MCmine");
                        Log.i("TAG","这里带的手机号码为"+user.phoneNumber+"这里带的id为"+user.accountId);
                        startActivity(intentMc);
                    }else if (Utiles.USERTYPE_SUBENTERPRISE.equals(role))
                    {
                        Intent intentSon = new Intent(getActivity(), CompanySonActivity.class);
                        startActivity(intentSon);
                    }
                    break;
                // Doctors open the wealth screen and both enterprise kinds open their consumption
                // records. The medicine role starts nothing.
                case R.id.layout_wealth:
                    if (Utiles.USERTYPE_DOCTOR.equals(role))
                    {
                        Intent intentWealth = new Intent(getActivity(), WealthActivity.class);
                        startActivity(intentWealth);
                    }else  if (Utiles.USERTYPE_ENTERPRISE.equals(role)||Utiles.USERTYPE_SUBENTERPRISE.equals(role)){
                        Intent in=new Intent(getActivity(),RecordsofconsumptionActivity.class);
                        startActivity(in);
                    }
                    break;
                case R.id.havemessage:
                    // The user-info screen is chosen and started by UserInfoManager, not here.
                    UserInfoManager.startUserInfoActivity(getActivity());
                    break;
                case R.id.mine://我的收藏
                    Intent intentCollection = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intentCollection);
                    break;
                case R.id.mine_reply://我的回复
                    Intent in=new Intent(getActivity(), MineReplyActivity.class);
                    startActivity(in);
                    break;
                case R.id.fuwuorder:
                    Intent intentServicePlan = new Intent(getActivity(), ServicePlanActivity.class);
                    startActivity(intentServicePlan);
                    break;
                case R.id.tuijian://推荐给好友有奖
                    Intent intentRecommend = new Intent(getActivity(), RecommendedAwardActivity.class);
                    startActivity(intentRecommend);
                    break;
                case R.id.setting://设置
                    Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                    // Started through the host activity with request code 23, so the result
                    // arrives in the activity's onActivityResult rather than this fragment's.
                    getActivity().startActivityForResult(intentSetting, 23);
                    break;
                case R.id.fl_mine_notice:
                    startActivity(new Intent(getActivity(), StationMessageActivity.class));
                    // Clears the unread system-note count after opening the message list. The
                    // badge itself only changes when initSystemNotes runs again.
                    NIMNotificationManager.getDefault().cleanUnReadCountSystemNote();
                    break;
            }
        }
    }

    /**
     * For guest sessions it inflates a login prompt whose button opens the login screen. For
     * everyone else the container ends up empty and GONE.
     */
    private void showPop() {
        View popView = null;
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
            popView = getActivity().getLayoutInflater().inflate(R.layout.pop_attention_ghost, null);
            popView.findViewById(R.id.login_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), RsLoginActivity.class));
                }
            });
        }
        // Clearing first keeps repeated resumes or unhides from stacking several copies of the
        // prompt.
        popGroupMine.removeAllViews();
        popGroupMine.setVisibility(View.GONE);
        if (popView != null) {
            popGroupMine.setVisibility(View.VISIBLE);
            popGroupMine.addView(popView);
        }
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so the badge can be updated
     * directly here.
     */
    public void onEventMainThread(EventNoteUnReadChange event) {
        initSystemNotes();
    }

    /**
     * Shows the badge when the manager reports at least one unread system note, and hides it when
     * the count is zero.
     */
    private void initSystemNotes() {
        int noteCount = 0;
        noteCount += NIMNotificationManager.getDefault().getUnReadCountSystemNote();
        if (noteCount > 0) {
            image_notice_sys.setVisibility(View.VISIBLE);
        } else {
            image_notice_sys.setVisibility(View.GONE);
        }
    }

    /**
     * Re-applies verification-dependent visibility after profile changes without waiting for the
     * next resume, using the role cached at the last getRole call.
     */
    public void onEventMainThread(EventUserInfoUpdate event) {
        setViewData();
        User user = GlobalCfg.getUsr();
        if (user != null && Utiles.USERTYPE_DOCTOR.equals(role)
                && (Utiles.USERTYPE_PRACTICING.equals(user.accountType) || Utiles.USERTYPE_OTHER_P.equals(user.accountType))) {
            caneClick();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, only the guest prompt is refreshed. Rows and numbers
        // wait for the next onResume.
        if (!hidden) {
            showPop();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        // Registration enables the two onEventMainThread handlers, which are found by EventBus
        // from their method name and event type.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event delivery once the fragment pauses. Registration happens again only in
        // onStart.
        EventBus.getDefault().unregister(this);
    }
}
