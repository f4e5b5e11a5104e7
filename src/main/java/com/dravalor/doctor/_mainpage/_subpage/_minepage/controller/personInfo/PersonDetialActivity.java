/*
 * Shows a user's profile screen, either the signed-in user's own or another account's, with three
 * switchable tabs below a header. onCreate binds the views, then MainPagerStateChange reads the
 * intent extras, picks TYPE_MINE or TYPE_OTHER and sends one profile POST. Its success callback
 * stores the response in pm, fills the header and posts ToThreeFragment on EventBus. For other
 * users it also sets up the follow and friend/chat bar, and the top-right menu offers friend
 * deletion; those handlers work on the same pm. Two popups share the fl_shadow overlay, and the
 * NoShowing and NoFuctionShowing flags track whether each one is open.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.AskFriendSendMessageActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.service.MessageType;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.MedicineBaseInfoActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.ProBaseInfoActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.model.ConcernedModel;
import com.dravalor.doctor._mainpage._subpage._minepage.model.PersonDetialModel;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.busevent.ToThreeFragment;
import com.dravalor.doctor.component.busevent.ToWorksFragment;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个activity 用来显示自己与别人的信息
 * 自己可以修改基本信息 别人则有聊天删除等权限
 */
public class PersonDetialActivity extends AllActivity implements
        OnClickListener {
    /**
     * Extra keys that start and startMine write and MainPagerStateChange reads: P holds the phone
     * number, A the account id and T the user type. MIN is written only by startMine.
     */
    public static final String INTENT_DATA_USER_P = "INTENT_DATA_USER_P";
    public static final String INTENT_DATA_USER_A = "INTENT_DATA_USER_A";
    public static final String INTENT_DATA_USER_T = "INTENT_DATA_USER_T";
    public static final String INTENT_DATA_USER_MIN = "INTENT_DATA_USER_MIN";
    /**
     * Tab labels, header texts and the follow/chat labels of the bottom bar; views that have no
     * value are hidden in SetViewData.
     */
    private TextView tv_mine_works, tv_achievement, tv_home_pager,
            tv_person_name, tv_fans, tv_follows, tv_specilArea,
            tv_academicProf, tv_be_concerned, tv_talk, textcenter, tv_belongHospita;
    private RoundImageView person_title;
    private ImageView image_concer, image_identification;
    private LinearLayout layout_work_type, layout_bottom_navigation, layout_be_concerned, layout_talk;
    private CircleDarkProgress circleDarkProgress;
    private FrameLayout fl_shadow;
    private FrameLayout fl_left, fl_right;
    private PopupWindow popupWindow;
    private TextView tv_line_bottom_work, tv_line_bottom_achievement,
            tv_line_bottom_homepager;
    /**
     * True while the work-type popup (popupWindow) is closed; every path that opens or closes that
     * popup flips it.
     */
    private boolean NoShowing = true;
    /**
     * True while the function popup (pop) is closed; NavigationbarClick and the shadow overlay
     * flip it.
     */
    private boolean NoFuctionShowing = true;
    private RelativeLayout rl_father_layout;
    /**
     * Function popup holding the delete-friend item; like popupWindow it is created once in
     * initView and gets new content each time it is shown.
     */
    private PopupWindow pop;
    /**
     * Tab fragments are created lazily by SelectOneFragment; null means that tab has not been
     * added to the container yet.
     */
    private Fragment TabAchievementFrament, TabWorksPager, TabHomePager;
    private String phonenum;
    /**
     * accountId and userType come from the intent and are passed to the fragments and the profile
     * request.
     */
    private String accountId;
    private String userType;

    /**
     * Last profile response whose error was "0"; the follow and delete-friend handlers read and
     * change its user.
     */
    private PersonDetialModel pm;
    /**
     * Either Utiles.TYPE_MINE or Utiles.TYPE_OTHER after MainPagerStateChange; onClick and the
     * work-type popup pass it to WorksFragment.
     */
    private String type;

    /**
     * Opens a profile without the MIN extra. FLAG_ACTIVITY_SINGLE_TOP means that if this activity
     * is already on top of the task, Android hands the intent to that instance instead of creating
     * a new one.
     */
    public static void start(Context context, String account, String phoneNumber, String accountId, String userType) {
        Intent intent = new Intent();
        intent.setClass(context, PersonDetialActivity.class);
        intent.putExtra("account", account);
        intent.putExtra(INTENT_DATA_USER_P, phoneNumber);
        intent.putExtra(INTENT_DATA_USER_A, accountId);
        intent.putExtra(INTENT_DATA_USER_T, userType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, with the extra string mine added under INTENT_DATA_USER_MIN.
     */
    public static void startMine(Context context, String account, String phoneNumber, String accountId, String userType, String mine) {
        Intent intent = new Intent();
        intent.setClass(context, PersonDetialActivity.class);
        intent.putExtra("account", account);
        intent.putExtra(INTENT_DATA_USER_P, phoneNumber);
        intent.putExtra(INTENT_DATA_USER_A, accountId);
        intent.putExtra(INTENT_DATA_USER_T, userType);
        intent.putExtra(INTENT_DATA_USER_MIN, mine);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_detial_activity);
        // initView must run first, because MainPagerStateChange and SelectOneFragment use the
        // views and popups it assigns.
        initView();
        MainPagerStateChange();
        // The home tab opens first; no earlier SetLinesColor call is made, so the other tabs keep
        // their colours from the layout.
        SelectOneFragment(0, (String) null, (String) null);
    }

    private void initView() {
        // Both popups start empty; initPopuWindows and initFunctionPop set their content, size and
        // listeners each time they open.
        popupWindow = new PopupWindow(this);
        pop = new PopupWindow(this);
        tv_line_bottom_homepager = (TextView) findViewById(R.id.tv_line_bottom_homepager);
        tv_line_bottom_achievement = (TextView) findViewById(R.id.tv_line_bottom_achievement);
        tv_line_bottom_work = (TextView) findViewById(R.id.tv_line_bottom_work);
        tv_home_pager = (TextView) findViewById(R.id.tv_home_pager);
        tv_home_pager.setOnClickListener(this);
        tv_mine_works = (TextView) findViewById(R.id.tv_mine_works);
        tv_mine_works.setOnClickListener(this);
        tv_achievement = (TextView) findViewById(R.id.tv_achievement);
        tv_achievement.setOnClickListener(this);
        layout_bottom_navigation = (LinearLayout) findViewById(R.id.layout_bottom_navigation);
        rl_father_layout = (RelativeLayout) findViewById(R.id.rl_father_layout);
        person_title = (RoundImageView) findViewById(R.id.person_title);
        image_concer = (ImageView) findViewById(R.id.image_concer);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_follows = (TextView) findViewById(R.id.tv_follows);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_belongHospita = (TextView) findViewById(R.id.tv_belongHospita);
        tv_specilArea = (TextView) findViewById(R.id.tv_specilArea);
        tv_academicProf = (TextView) findViewById(R.id.tv_academicProf);
        tv_be_concerned = (TextView) findViewById(R.id.tv_be_concerned);
        tv_talk = (TextView) findViewById(R.id.tv_talk);
        layout_be_concerned = (LinearLayout) findViewById(R.id.layout_be_concerned);
        layout_talk = (LinearLayout) findViewById(R.id.layout_talk);
        textcenter = (TextView) findViewById(R.id.tv_center);
        layout_work_type = (LinearLayout) findViewById(R.id.layout_work_type);
        // Separate NavigationbarClick instances all dispatch on the clicked view's id, so any
        // instance handles any of the four ids.
        layout_work_type.setOnClickListener(new NavigationbarClick());
        fl_right = (FrameLayout) findViewById(R.id.fl_right);
        fl_left = (FrameLayout) findViewById(R.id.fl_left);
        fl_shadow = (FrameLayout) findViewById(R.id.fl_shadow);
        image_identification = (ImageView) findViewById(R.id.image_identification);
        fl_left.setOnClickListener(new NavigationbarClick());
        // Shown when a profile request starts and cancelled in its successful callback.
        circleDarkProgress = new CircleDarkProgress(this);
    }

    private void MainPagerStateChange() {
        Intent intent = getIntent();
        final User mine = GlobalCfg.getUsr();
        // All three extras must be present; if one is missing nothing is fetched and type stays
        // null.
        if (intent.hasExtra(INTENT_DATA_USER_P) && intent.hasExtra(INTENT_DATA_USER_A) && intent.hasExtra(INTENT_DATA_USER_T)) {
            phonenum = intent.getStringExtra(INTENT_DATA_USER_P);
            accountId = intent.getStringExtra(INTENT_DATA_USER_A);
            userType = intent.getStringExtra(INTENT_DATA_USER_T);
            // A Ghost session always gets the other-user view, even if the account id would match
            // the cached user.
            if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
                type = Utiles.TYPE_OTHER;
                layout_bottom_navigation.setVisibility(View.VISIBLE);
                fl_right.setOnClickListener(new
                        NavigationbarClick());
                PostOtherData(accountId, userType);
            } else if (mine != null && accountId.equals(mine.accountId)) {
                type = Utiles.TYPE_MINE;
                // The follow/chat bar is hidden on one's own page, and fl_right gets no listener
                // on this path.
                layout_bottom_navigation.setVisibility(View.GONE);
                PostMineData(mine.phoneNumber);
                // Tapping the avatar opens the edit screen matching the account type; any
                // accountType other than the two checked ones does nothing.
                person_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utiles.USERTYPE_PRACTICING.equals(mine.accountType)) {
                            startActivity(new Intent(PersonDetialActivity.this,
                                    ProBaseInfoActivity.class));
                        } else if (Utiles.USERTYPE_OTHER_P.equals(mine.accountType)) {
                            startActivity(new Intent(PersonDetialActivity.this,
                                    MedicineBaseInfoActivity.class));
                        }
                    }
                });
            } else {
                // Another user's profile: the bottom bar is shown and the top-right button opens
                // the function popup.
                type = Utiles.TYPE_OTHER;
                layout_bottom_navigation.setVisibility(View.VISIBLE);
                fl_right.setOnClickListener(new NavigationbarClick());
                PostOtherData(accountId, userType);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void SetViewData(PersonDetialModel detialModel) {
        if (detialModel != null) {
            // No head picture path (null or "") shows the personno drawable; otherwise
            // PicassoLoadImage loads the URL with test_p2 as its fallback image.
            if (detialModel.user.headPicPath != null
                    && !detialModel.user.headPicPath.equals("")) {
                PicassoLoadImage.hasewifi(this,
                        detialModel.user.headPicPath, R.drawable.test_p2,
                        person_title);
            } else {
                person_title.setImageResource(R.drawable.personno);
            }
            tv_person_name.setText(detialModel.user.realName);
            // A null count shows "0", so fans "12" renders as "粉丝 12" and null renders as "粉丝 0".
            if (detialModel.user.fans != null) {
                tv_fans.setText(String.format("粉丝 %s", detialModel.user.fans));
            } else {
                tv_fans.setText(String.format("粉丝 %s", "0"));
            }
            if (detialModel.user.follows != null) {
                tv_follows.setText(String.format("关注 %s", detialModel.user.follows));
            } else {
                tv_follows.setText(String.format("关注 %s", "0"));
            }

            // belongDept is written into tv_belongHospita, and below belongHospita goes into
            // tv_specilArea and workProfess into tv_academicProf.
            if (detialModel.user.belongDept != null && !"".equals(detialModel.user.belongDept)) {
                tv_belongHospita.setText(detialModel.user.belongDept);
            } else {
                tv_belongHospita.setVisibility(View.GONE);
            }

            if (detialModel.user.belongHospita != null && !"".equals(detialModel.user.belongHospita)) {
                tv_specilArea.setText(detialModel.user.belongHospita);
            } else {
                tv_specilArea.setVisibility(View.GONE);
            }
            if (detialModel.user.workProfess != null && !"".equals(detialModel.user.workProfess)) {
                tv_academicProf.setText(detialModel.user.workProfess);
            } else {
                tv_academicProf.setVisibility(View.GONE);
            }
            // The title bar repeats the real name shown in the header.
            textcenter.setText(detialModel.user.realName);
            // Status "3" selects the identification drawable and any other non-null status selects
            // no_comp; a null status leaves the badge as the layout set it.
            if (detialModel.user.status != null) {
                if ("3".equals(detialModel.user.status)) {
                    image_identification.setImageResource(R.drawable.identification);
                } else {
                    image_identification.setImageResource(R.drawable.no_comp);
                }
            }
        }
    }


    /**
     * 点击导航栏toggle Fragment
     *
     * @param i
     */
    private void SelectOneFragment(int i, String info, String type) {
        // Hides every fragment already added, then adds or shows the chosen one in a single
        // transaction, so only one tab is visible at a time. info and type reach WorksFragment
        // only when it is first created; later calls just show the existing instance, which is why
        // callers also post a ToWorksFragment event.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (TabHomePager == null) {
                    TabHomePager = new MinDocFrament();
                    transaction.add(R.id.fragment_content, TabHomePager);
                } else {
                    transaction.show(TabHomePager);
                }
                // This only highlights the chosen tab; callers reset all tab colours with
                // SetLinesColor beforehand.
                tv_home_pager.setTextColor(Color.parseColor("#1dae70"));
                tv_line_bottom_homepager.setBackgroundColor(Color
                        .parseColor("#1dae70"));
                break;
            case 1:
                if (TabWorksPager == null) {
                    // Built from the category info, the userType and accountId fields, and the
                    // type argument, which shadows the field of the same name.
                    TabWorksPager = WorksFragment.getWorksFragment(info, userType, accountId, type);
                    transaction.add(R.id.fragment_content, TabWorksPager);
                } else {
                    transaction.show(TabWorksPager);
                }
                tv_mine_works.setTextColor(Color.parseColor("#1dae70"));
                tv_line_bottom_work.setBackgroundColor(Color.parseColor("#1dae70"));
                break;
            case 2:
                if (TabAchievementFrament == null) {
                    // The achievement tab is created only from the viewed accountId.
                    TabAchievementFrament = AchievementFrament.getAchFragment(accountId);
                    transaction.add(R.id.fragment_content, TabAchievementFrament);
                } else {
                    transaction.show(TabAchievementFrament);
                }
                tv_achievement.setTextColor(Color.parseColor("#1dae70"));
                tv_line_bottom_achievement.setBackgroundColor(Color
                        .parseColor("#1dae70"));
                break;
            default:
                break;
        }
        // commit schedules the transaction; the fragment change is applied later on the main
        // thread, not during this call.
        transaction.commit();
    }

    /**
     * Hiding instead of removing keeps each created fragment and its state alive between tab
     * switches.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (TabHomePager != null) {
            transaction.hide(TabHomePager);
        }
        if (TabWorksPager != null) {
            transaction.hide(TabWorksPager);
        }
        if (TabAchievementFrament != null) {
            transaction.hide(TabAchievementFrament);
        }
    }

    @Override
    public void onClick(View v) {
        // Reset all three tabs to black text and white underline first, so only the tab selected
        // below stays highlighted.
        SetLinesColor();
        switch (v.getId()) {
            case R.id.tv_home_pager:
                SelectOneFragment(0, (String) null, (String) null);
                break;
            case R.id.tv_mine_works:
                // The Works tab opens with category "0"; the event below carries the same "0" to a
                // WorksFragment that already exists.
                SelectOneFragment(1, "0", type);
                EventBus.getDefault().post(new ToWorksFragment("0"));
                break;
            case R.id.tv_achievement:
                SelectOneFragment(2, (String) null, (String) null);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void initFunctionPop() {
        // The popup is 95dp tall and as wide as rl_father_layout minus 8dp on each side.
        int height = Util.dip2px(this, 95);
        int paddingFather = Util.dip2px(this, 8);
        View v = getLayoutInflater().inflate(R.layout.pupowindow_fuction_item,
                null);
        // 0xffffff as an int has a zero alpha byte, so this background is fully transparent.
        pop.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pop.setContentView(v);
        pop.setHeight(height);
        pop.setWidth(rl_father_layout.getWidth() - paddingFather * 2);
        pop.setAnimationStyle(R.style.popwindow_anim_style);
        // showAsDropDown places the popup under the anchor's bottom-left corner; the -height y
        // offset lifts it by its own height, so its bottom edge lines up with the anchor's bottom.
        pop.showAsDropDown(rl_father_layout, paddingFather, -height);
        // The shadow overlay covers the screen behind the popup; tapping it closes the popup and
        // flips NoFuctionShowing, because that path does not go through NavigationbarClick.
        fl_shadow.setVisibility(View.VISIBLE);
        fl_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NoFuctionShowing = !NoFuctionShowing;
                pop.dismiss();
                fl_shadow.setVisibility(View.GONE);
            }
        });
        // Any dismissal, whether from the overlay, the delete item or the cancel item, also hides
        // the shadow.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fl_shadow.setVisibility(View.GONE);
            }
        });
        // The delete item is handled by popItemClick, which works on pm.user.
        v.findViewById(R.id.tv_del_person).setOnClickListener(
                new popItemClick());
        v.findViewById(R.id.tv_cancel_pop).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private void initPopuWindows(View v) {
        // 160dp tall and as wide as the clicked anchor minus 4dp on each side.
        int hei = Util.dip2px(this, 160);
        int padding = Util.dip2px(this, 4);
        View view = getLayoutInflater().inflate(R.layout.popupwindows, null);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setContentView(view);
        popupWindow.setHeight(hei);
        popupWindow.setWidth(v.getWidth() - padding * 2);
        // A y offset of minus the anchor height minus the popup height puts the popup right above
        // the anchor. With an anchor 100px tall and hei at 320px the offset is -420, so the popup
        // fills the 320px just above the anchor's top.
        popupWindow.showAsDropDown(v, padding, -v.getHeight() - hei);
        // Each category item resets the tab colours, posts ToWorksFragment with its category,
        // opens the Works tab with the same category, closes the popup and flips NoShowing, since
        // this close does not go through NavigationbarClick.
        view.findViewById(R.id.tv_medical_opinion).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetLinesColor();
                        // Here the event is posted before SelectOneFragment, so a Works fragment
                        // that already exists gets the new category before it is shown again.
                        EventBus.getDefault().post(new ToWorksFragment("2"));
                        SelectOneFragment(1, "2", type);
                        popupWindow.dismiss();
                        NoShowing = !NoShowing;
                    }
                });
        view.findViewById(R.id.tv_medical_video).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetLinesColor();
                        EventBus.getDefault().post(new ToWorksFragment("1"));
                        SelectOneFragment(1, "1", type);
                        popupWindow.dismiss();
                        NoShowing = !NoShowing;
                    }
                });

        view.findViewById(R.id.tv_medical_pager).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetLinesColor();
                        EventBus.getDefault().post(new ToWorksFragment("4"));
                        SelectOneFragment(1, "4", type);
                        popupWindow.dismiss();
                        NoShowing = !NoShowing;
                    }
                });
        view.findViewById(R.id.tv_medical_bingli).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetLinesColor();
                        EventBus.getDefault().post(new ToWorksFragment("3"));
                        SelectOneFragment(1, "3", type);
                        popupWindow.dismiss();
                        NoShowing = !NoShowing;
                    }
                });
        fl_shadow.setVisibility(View.VISIBLE);
        // Tapping the overlay closes the work-type popup and keeps NoShowing in step with that
        // close.
        fl_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NoShowing = !NoShowing;
                popupWindow.dismiss();
                fl_shadow.setVisibility(View.GONE);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fl_shadow.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Puts all three tabs in the unselected state: black text and a white underline bar.
     */
    private void SetLinesColor() {
        tv_mine_works.setTextColor(Color.parseColor("#000000"));
        tv_home_pager.setTextColor(Color.parseColor("#000000"));
        tv_achievement.setTextColor(Color.parseColor("#000000"));
        tv_line_bottom_homepager.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_line_bottom_achievement.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_line_bottom_work.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    //获取个人基本信息
    private void PostMineData(final String phonenumber) {
        // The progress is shown here and cancelled only in the successful callback below.
        circleDarkProgress.showProgress();
        HashMap<String, String> PersonParams = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();
        PersonParams.put("phoneNumber", phonenumber);
        // The own-profile request always sends userType "10", whatever the cached user's type,
        // together with the session token header.
        PersonParams.put("userType", "10");
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.GET_BASIC_ONLINE, PersonParams, header,
                new IRsCallBack<PersonDetialModel>() {

                    @Override
                    public void successful(PersonDetialModel data, String json) {
                        circleDarkProgress.cancel();
                        if (data != null) {
                            // error "0" is treated as success; any other value shows a
                            // server-problem toast, and a null data shows a network-problem toast.
                            if (data.error.equals("0")) {
                                pm = data;
                                System.out.println(json);
                                SetViewData(data);
                                // Hands the loaded user to listening fragments; the own-profile
                                // path skips the follow and friend bar setup.
                                EventBus.getDefault().post(new ToThreeFragment(data.user));
                            } else {
                                Toast.makeText(PersonDetialActivity.this, "服务器出现问题", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(PersonDetialActivity.this, "网络出现问题", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public boolean fail(PersonDetialModel data, String json) {
                        // Returning false from fail takes no action of its own here; what that
                        // value means is up to IRsCallBack's caller.
                        return false;
                    }

                }, PersonDetialModel.class);

    }

    //获取他人基本信息
    private void PostOtherData(String accountId, String userType) {
        // The accountId and userType parameters shadow the fields; MainPagerStateChange passes
        // those same fields.
        circleDarkProgress.showProgress();
        User user = GlobalCfg.getUsr();
        HashMap<String, String> PersonParams = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();
        // With no cached user or a Ghost session, the viewer is sent as phoneNumber null and
        // userType "200"; otherwise the cached user's phone and type are sent.
        if (user == null || RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
            PersonParams.put("phoneNumber", null);
            PersonParams.put("userType", "200");
        } else {
            PersonParams.put("phoneNumber", user.phoneNumber);
            PersonParams.put("userType", user.userType);
        }
        // accountId and viewUserType name the profile being viewed, while the fields above
        // describe the viewer.
        PersonParams.put("accountId", accountId);
        PersonParams.put("viewUserType", userType);

        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.GET_BASIC_OTHER_EX_ONLINE, PersonParams, header,
                new IRsCallBack<PersonDetialModel>() {

                    @Override
                    public void successful(PersonDetialModel data, String json) {
                        circleDarkProgress.cancel();
                        if (data != null) {
                            if (data.error.equals("0")) {
                                pm = data;
                                SetViewData(data);
                                // Only the other-user path fills the follow and friend bar, from
                                // the isFollow and isFriend flags in this response.
                                setBarOneData(data);
                                setBarTwo(data);
                                EventBus.getDefault().post(new ToThreeFragment(data.user));
                            } else {
                                Toast.makeText(PersonDetialActivity.this, "服务器出现问题", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(PersonDetialActivity.this, "网络出现问题", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public boolean fail(PersonDetialModel data, String json) {
                        return false;
                    }

                }, PersonDetialModel.class);

    }

    //设置bar里面关注的变化
    private void setBarOneData(PersonDetialModel detialModel) {
        // isFollow "0" shows "关注" with its icon; any other value, null included, shows "已关注"
        // without the icon.
        if ("0".equals(detialModel.user.isFollow)) {
            tv_be_concerned.setText("关注");
            image_concer.setVisibility(View.VISIBLE);
        } else {
            tv_be_concerned.setText("已关注");
            image_concer.setVisibility(View.GONE);
        }
        // Attaching the listener only after a successful load means the follow button does nothing
        // before pm is set.
        layout_be_concerned.setOnClickListener(new NavigationbarClick());
    }

    /**
     * Sets the second bar button and the top-right menu from isFriend; it runs after loading and
     * again after a friend is deleted.
     */
    private void setBarTwo(final PersonDetialModel model) {
        /**
         * 1.先判断他们是不是好友
         * 2.先围绕是不是为好友
         * 3.判断右上角在不在
         */
        if ("0".equals(model.user.isFriend)) {
            // Not a friend: the button becomes an add-friend action and the top-right menu with
            // its delete item is hidden.
            tv_talk.setText("添加好友");
            fl_right.setVisibility(View.GONE);
            layout_talk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastErrorAction action = new ToastErrorAction(PersonDetialActivity.this);
                    // The request screen opens only if checkAccess returns true with ghost and
                    // states 0, 1 and 2 all marked forbidden.
                    action.setState_0_Forbid(true).setState_1_Forbid(true).setState_2_Forbid(true).setGhostForbid(true);
                    if (action.checkAccess()) {
                        Intent intent = new Intent(PersonDetialActivity.this,
                                AskFriendSendMessageActivity.class);
                        // The viewed user goes to the request screen as a Gson JSON string under
                        // the "INTENT_DATA_USER" extra.
                        intent.putExtra("INTENT_DATA_USER", new Gson().toJson(model.user));
                        startActivity(intent);
                    }
                }
            });
        } else {
            tv_talk.setText("聊天");
            // Friends get the chat action and the top-right menu, which holds the delete item.
            fl_right.setVisibility(View.VISIBLE);
            layout_talk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a P2P chat with the user's neteaseId as the session account and the
                    // app's P2P customization.
                    NimUIKit.startChatting(PersonDetialActivity.this, model.user.neteaseId, null,
                            SessionTypeEnum.P2P, MessageType.getP2pCustomization());
                }
            });
        }
    }

    //上传关注网络
    private void PostConcernedData(final PersonDetialModel model) {
        // Toggles the follow state on the server: the current isFollow goes out as isOrder, and
        // the reply's isOrder decides the new state.
        User mine = GlobalCfg.getUsr();
        // Nothing is sent without a cached user or a loaded profile.
        if (mine == null || model == null)
            return;
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("phoneNumber", mine.phoneNumber);
        params.put("orderUserId", model.user.accountId);
        params.put("userType", mine.userType);
        params.put("orderUserName", model.user.realName);
        params.put("isOrder", model.user.isFollow);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.MY_CONCERED_ONLINE, params, header,
                new IRsCallBack<ConcernedModel>() {

                    @Override
                    public void successful(ConcernedModel data, String json) {
                        if (data != null && "0".equals(data.error)) {
                            // For example, isFollow "0" is sent and the reply isOrder "1" shows
                            // "已关注" and sets isFollow to "1", so the next tap sends "1". Any other
                            // isOrder leaves the bar and isFollow as they were.
                            if ("0".equals(data.isOrder)) {
                                tv_be_concerned.setText("关注");
                                image_concer
                                        .setVisibility(View.VISIBLE);
                                model.user.isFollow = "0";
                            } else if ("1".equals(data.isOrder)) {
                                tv_be_concerned.setText("已关注");
                                image_concer.setVisibility(View.GONE);
                                model.user.isFollow = "1";
                            }
                            // SUBRELS is posted after every reply whose error is "0", even when
                            // isOrder matched neither case.
                            EventBus.getDefault().post(Utiles.SUBRELS);
                        }
                    }

                    @Override
                    public boolean fail(ConcernedModel data, String json) {
                        return false;
                    }

                }, ConcernedModel.class);
    }

    /**
     * Handles the function popup's delete item by deleting the friend with pm.user.phoneNumber.
     */
    private class popItemClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_del_person:
                    RSFriendsManager.getDefault().deleteFriend(pm.user.phoneNumber, new IDeleteFriendCallBack() {
                        @Override
                        public void deleted(boolean isDeleted) {
                            // On success the popup closes, isFriend is set to "0" and setBarTwo
                            // switches the bar to add-friend mode; a false result changes nothing.
                            if (isDeleted) {
                                pop.dismiss();
                                Toast.makeText(PersonDetialActivity.this, "删除好友成功", Toast.LENGTH_LONG).show();
                                pm.user.isFriend = "0";
                                setBarTwo(pm);
                            }
                        }
                    });
                    break;
            }

        }

    }

    /**
     * Click handler for the work-type selector, the top-right menu, the back button and the follow
     * button, chosen by view id.
     */
    private class NavigationbarClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_work_type:
                    // Opens the work-type popup if it is closed, otherwise dismisses it; the flag
                    // flips either way.
                    if (NoShowing) {
                        initPopuWindows(v);
                    } else {
                        popupWindow.dismiss();
                    }
                    NoShowing = !NoShowing;
                    break;
                case R.id.fl_right:
                    // Same open-or-close toggle for the function popup, tracked by
                    // NoFuctionShowing.
                    if (NoFuctionShowing) {
                        initFunctionPop();
                    } else {
                        pop.dismiss();
                    }
                    NoFuctionShowing = !NoFuctionShowing;
                    break;
                case R.id.fl_left:
                    finish();
                    break;
                case R.id.layout_be_concerned:
                    // Following is blocked only for Ghost users here; PostConcernedData itself
                    // returns early when pm or the cached user is null.
                    ToastErrorAction action = new ToastErrorAction(PersonDetialActivity.this);
                    action.setGhostForbid(true);
                    if (action.checkAccess()) {
                        PostConcernedData(pm);
                    }
                    break;
            }

        }

    }
}
