/*
 * Sets up process-wide state when the app starts, and decides what a tap on a chat avatar opens.
 * onCreate fills the static context and handler, configures the image loader and global config,
 * and starts the NIM SDK in every process. Only in the main process does it go on to restore the
 * saved domain, turn the speaker off, start the friend, auth and notification managers and the UI
 * kit, and apply the saved notification switch. Last, it registers the avatar listener, which
 * looks up the sender as a local User and opens a profile screen. The screen depends on whether
 * the sender is the current user and on the sender's user and account type.
 */
package com.dravalor.doctor;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dravalor.doctor._locationpage.NimDemoLocationProvider;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicalenterpriseaccount.MedicalEnterAccount;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.CompanySonActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.OtherBaseInfoActivity;
import com.dravalor.doctor.common.SystemUtil;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.IFetchFriendListCallBack;
import com.dravalor.doctor.component.client.NIMNotificationManager;
import com.dravalor.doctor.component.client.NIMSDKConfig;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.service.Sharedpreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局Application，持有全局Context
 */
public class RSApplication extends MultiDexApplication {

    /**
     * 全局唯一的Context
     */
    public static Context globeContext;

    /**
     * 全局唯一的Handler
     */
    public static Handler globeHandler;

    /**
     * The static fields are assigned before any other setup, so they already hold values when the
     * later init steps run.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        globeContext = this;
        // A Handler built with no Looper argument binds to the calling thread's looper, which for
        // Application.onCreate is the main thread.
        globeHandler = new Handler();
        initImageLoader();
        // 应用初始化
        initGlobalCfg();
        /**
         * 网易SDK初始化
         */
        NIMClient.init(this, NIMSDKConfig.getLoginInfo(), NIMSDKConfig.getOptions(this));

        // NIMClient.init above runs in every process of the app. Everything in this branch runs
        // only where the process name equals the package name, so secondary processes skip the
        // managers, the UI kit and the listener.
        if (inMainProcess()) {
            // A missing "domain" entry reads as "", and only a non-empty saved value is passed on
            // to Utiles.setID.
            String domain = Sharedpreference.getString(this, "domain", "");
            if (!"".equals(domain)) {
                Utiles.setID(domain);
            }
            // 默认关闭扬声器
            AVChatManager.getInstance().setSpeaker(false);

            RSFriendsManager.getDefault().init(this);
            RSAuthManager.getDefault().init(this);
            // 初始化推送
            NIMNotificationManager.getDefault().init(this);
            // Passing true registers the user info cache's observers.
            NimUserInfoCache.getInstance().registerObservers(true);

            // The UI kit gets its user and contact providers from NIMSDKConfig, and its location
            // provider is set right after.
            NimUIKit.init(this, NIMSDKConfig.getUserInfoProvider(),NIMSDKConfig.getContactProvider());
            NimUIKit.setLocationProvider(new NimDemoLocationProvider());
            // 根据保存的设置开关消息通知，未设置时默认开启
            String mesa = com.netease.nim.uikit.Sharedpreference.getString(this, Utiles.GET_MESSAGE, "");
            // The stored value "true" turns notifications on, any other non-empty value such as
            // "false" turns them off, and a missing or empty value turns them on.
            if (mesa != null && !mesa.equals("")) {
                if (mesa.equals("true")) {
                    NIMClient.toggleNotification(true);

                } else {
                    NIMClient.toggleNotification(false);

                }
            } else {
                NIMClient.toggleNotification(true);

            }

            // Runs last, after NimUIKit.init, because it hands the avatar listener to NimUIKit.
            init();
        }


    }

    /**
     * 安装MultiDex分包
     *
     * @param context 必要参数
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install runs in attachBaseContext, which comes before onCreate, so classes in
        // secondary dex files can load once onCreate starts.
        MultiDex.install(this);
    }

    private void init() {
        setSessionListener();
    }

    public void registerObs() {

    }

    /**
     * The listener acts only on avatar taps; a long press does nothing.
     */
    private void setSessionListener(){
        SessionEventListener listener = new SessionEventListener() {

            @Override
            public void onAvatarClicked(final Context context, final IMMessage message) {
                // The sender's account is wrapped in a one-element list because the lookup takes a
                // list, and the result map is keyed by that same account id.
                String ss = message.getFromAccount();
                List<String> list = new ArrayList<>();
                list.add(ss);
                // 通过网易账号查询对应的本地用户
                RSFriendsManager.getDefault().getUserByNIMIdList(list, new IFetchFriendListCallBack() {
                    @Override
                    public void fetchFriends(Map<String, User> user) {

                        User use = user.get(message.getFromAccount());
                        System.out.println(use + "&&&&&&&&&&&&&&");
                        // If no user is found, or the user has no phone number, nothing is opened.
                        if (use != null && use.phoneNumber != null) {
                            // 点击的是自己的头像
                            if (use.phoneNumber.equals(GlobalCfg.getUsr().phoneNumber)) {
                                if (Utiles.USERTYPE_DOCTOR.equals(use.userType)) {
                                    if (Utiles.USERTYPE_PRACTICING.equals(use.accountType) || Utiles.USERTYPE_OTHER_P.equals(use.accountType)) {
                                        PersonDetialActivity.startMine(context, message.getFromAccount(), use.phoneNumber, use.accountId, use.userType, "mine");

                                    } else if (Utiles.USERTYPE_NONCLINICAL.equals(use.accountType)) {

                                        OtherBaseInfoActivity.startOther(context, message.getFromAccount());
                                    }
                                } else if (Utiles.USERTYPE_ENTERPRISE.equals(use.userType)) {
                                    // An enterprise opens its own page tagged "MCmine", and a
                                    // sub-enterprise opens CompanySonActivity.
                                    MedicineEnterprises.startMineFirm(context, message.getFromAccount(), use.phoneNumber, use.accountId, use.userType, "MCmine");

                                } else if (Utiles.USERTYPE_SUBENTERPRISE.equals(use.userType)) {
                                    CompanySonActivity.startSunOther(context, message.getFromAccount());
                                }

                            } else {
                                // For another user's avatar, a non-clinical doctor and a
                                // sub-enterprise both open MedicalEnterAccount. A user type or
                                // account type matching none of these branches opens nothing.
                                if (Utiles.USERTYPE_DOCTOR.equals(use.userType)) {
                                    if (Utiles.USERTYPE_PRACTICING.equals(use.accountType) || Utiles.USERTYPE_OTHER_P.equals(use.accountType)) {
                                        PersonDetialActivity.start(context, message.getFromAccount(), use.phoneNumber, use.accountId, use.userType);

                                    } else if (Utiles.USERTYPE_NONCLINICAL.equals(use.accountType)) {

                                        MedicalEnterAccount.startAnOther(context, message.getFromAccount(), use.accountId, use.userType);
                                    }
                                } else if (Utiles.USERTYPE_ENTERPRISE.equals(use.userType)) {
                                    MedicineEnterprises.startFirm(context, message.getFromAccount(), use.phoneNumber, use.accountId, use.userType);

                                } else if (Utiles.USERTYPE_SUBENTERPRISE.equals(use.userType)) {
                                    MedicalEnterAccount.startAnOther(context, message.getFromAccount(), use.accountId, use.userType);
                                }

                            }

                        }
                        // 跳转到个人名片

                    }
                });

            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        };
        NimUIKit.setSessionListener(listener);

    }

    /**
     * 是否为主进程
     */
    public boolean inMainProcess() {
        // Android's main process is named after the package, while extra processes declared in the
        // manifest carry a suffix such as ":name", so only the main process gets true.
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }

    private void initGlobalCfg() {
        // 全局配置
        GlobalCfg.init(this);
    }

    // 初始化 图片加载
    private void initImageLoader() {
        // Loader threads run at priority NORM_PRIORITY - 2, which is 5 - 2 = 3. Only one size of
        // each image is kept in the memory cache, and disk cache files are named by the MD5 of the
        // image URI. LIFO order loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())

                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

}
