package com.dravalor.doctor.component.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nim.uikit.EventNoteUnReadChange;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._leadpage.LeadActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.client.model.AcceptFriendModel;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NIMNotificationManager implements Observer<CustomNotification> {

    private static final String NIM_NOTIFICATION_SHARE_LOCATION = "NIM_NOTIFICATION_SHARE_LOCATION";
    private static final String NOTIFICATION_UN_READ_COUNT_BOTTOM = "NOTIFICATION_UN_READ_COUNT_BOTTOM";

    private static NIMNotificationManager nimNotificationManager = null;


    private static final String NOTIFICATION_TYPE_REPLAY_ASK_FRIEND = "1";               //被加好友
    private static final String NOTIFICATION_TYPE_REPLAY_ACCEPT_FRIEND = "2";            //加好友被回复
    private static final String NOTIFICATION_TYPE_SUBS = "3";                            //订阅了/被订阅了
    private static final String NOTIFICATION_TYPE_ADMIRE = "4";                          //赞了/被赞了
    private static final String NOTIFICATION_TYPE_SYSTEM_NOTE = "5";                     //通知
    private static final String NOTIFICATION_TYPE_VERIFICATION_INFO_UPDATE = "6";        //验证信息更新了
    private static final String NOTIFICATION_TYPE_BAR_NOTE = "10";                       //头条通知轮播文字

    public static NIMNotificationManager getDefault() {
        if (nimNotificationManager == null)
            nimNotificationManager = new NIMNotificationManager();
        return nimNotificationManager;
    }


    public void init(Context context) {
        //注册自定义消息的通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new NIMNotificationManager(), true);
    }


    @Override
    public void onEvent(CustomNotification customNotification) {

        //{"content":"878858","type":"1","message":"我想和您做朋友"}
        //{"content":"575403","type":"2","message":""}
        //{"content":"822251","type":"3","message":""}
        //{"content":"418393","type":"4","message":""}
        //{"content":"151333","type":"10","message":"您好，以下时间段您不在班，将不能发布挂号信息"}

        Log.i("NIM_Notification", customNotification.getContent());
        String dataConetnt = customNotification.getContent();
        if (Util.checkStringUnNull(dataConetnt)) {
            try {
                JSONObject jsonObject = new JSONObject(dataConetnt);
                String type = jsonObject.getString("type");
                if (type == null) {
                    EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                    return;
                }
                switch (type) {
                    case NOTIFICATION_TYPE_REPLAY_ASK_FRIEND:
                        AcceptFriendModel afm = new Gson().fromJson(dataConetnt, AcceptFriendModel.class);
                        User me = GlobalCfg.getUsr();
                        User you = afm.content;
                        if (me == null || you == null) {
                            return;
                        }
                        StateFriend fFr = new StateFriend(you, true);
                        fFr.myPhoneNumber = me.phoneNumber;
                        fFr.phoneNumber = you.phoneNumber;
                        fFr.unRead = true;
                        fFr.type = StateFriend.Type.ACCEPT;       //TODO,增加新类型
                        fFr.role = Integer.valueOf(you.userType);
                        fFr.content = afm.message == null ? "" : afm.message;
                        List<StateFriend> fl = new ArrayList<>();
                        fl.add(fFr);
                        //更新好友数据并通知重新load数据
                        RSFriendsManager.getDefault().addAndUpdateStateFriend(fl);
                        RSFriendsManager.getDefault().reFetchFriendList();
                        //-----newnote红点
                        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                        break;
                    case NOTIFICATION_TYPE_REPLAY_ACCEPT_FRIEND:
                        //---有关任何好友改变的通知，都强制重新获取一次
                        RSFriendsManager.getDefault().reFetchFriendList();
                        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                        break;
                    case NOTIFICATION_TYPE_SUBS:
                        addIntValueByKey(NOTIFICATION_TYPE_SUBS);
                        addIntValueByKey(NOTIFICATION_UN_READ_COUNT_BOTTOM);
                        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                        break;
                    case NOTIFICATION_TYPE_ADMIRE:
                        addIntValueByKey(NOTIFICATION_TYPE_ADMIRE);
                        addIntValueByKey(NOTIFICATION_UN_READ_COUNT_BOTTOM);
                        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                        break;
                    case NOTIFICATION_TYPE_SYSTEM_NOTE:
                        addIntValueByKey(NOTIFICATION_TYPE_SYSTEM_NOTE);
                        addIntValueByKey(NOTIFICATION_UN_READ_COUNT_BOTTOM);
                        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                        break;
                    case NOTIFICATION_TYPE_VERIFICATION_INFO_UPDATE:
                        RSAuthManager am = RSAuthManager.getDefault();
                        User modifyUser = am.getAuth();
                        modifyUser.status = "3";
                        RSAuthManager.getDefault().upDateUserInfo(modifyUser);
                        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                        break;
                    case NOTIFICATION_TYPE_BAR_NOTE:
                        String message = jsonObject.getString("message");
                        if (Util.checkStringUnNull(message)) {
                            createNotify(message);
                        }
                        break;
                }
            } catch (JSONException e) {
                EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红
                e.printStackTrace();
            }
        }
    }


    //---------订阅和回复类的接口
    public int getUnReadCountSubscribeReplay() {
        return getIntValueByKey(NOTIFICATION_TYPE_SUBS);
    }

    public void cleanUnReadCountSubscribeReplay() {
        writeIntKeyAndValue(NOTIFICATION_TYPE_SUBS, 0);
        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红不标红
    }

    public int getUnReadCountAdmire() {
        return getIntValueByKey(NOTIFICATION_TYPE_ADMIRE);
    }

    public void cleanUnReadCountAdmire() {
        writeIntKeyAndValue(NOTIFICATION_TYPE_ADMIRE, 0);
        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红不标红
    }

    public int getUnReadCountSystemNote() {
        return getIntValueByKey(NOTIFICATION_TYPE_SYSTEM_NOTE);
    }

    public void cleanUnReadCountSystemNote() {
        writeIntKeyAndValue(NOTIFICATION_TYPE_SYSTEM_NOTE, 0);
        EventBus.getDefault().post(new EventNoteUnReadChange());                     //通知标红不标红
    }


    public void cleanUserInfo() {
        cleanUnReadCountSystemNote();
        cleanUnReadCountAdmire();
        cleanUnReadCountSubscribeReplay();
    }


    //------------取出和存入NIM之间的状态
    private static void writeIntKeyAndValue(String key, int value) {
        if (key == null)
            return;
        SharedPreferences share = RSApplication.globeContext.getSharedPreferences(NIM_NOTIFICATION_SHARE_LOCATION, 0);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static int getIntValueByKey(String key) {
        SharedPreferences share = RSApplication.globeContext.getSharedPreferences(NIM_NOTIFICATION_SHARE_LOCATION, 0);
        return share.getInt(key, 0);
    }

    private static void addIntValueByKey(String key) {
        if (key == null)
            return;
        SharedPreferences share = RSApplication.globeContext.getSharedPreferences(NIM_NOTIFICATION_SHARE_LOCATION, 0);
        int value = share.getInt(key, 0);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(key, ++value);
        editor.apply();
    }


    //----------消息提示
    private void postNotificationShow(String msgContent) {
    }


    //创建仅包含ticker，title，content的Notification
    private void createNotify(String cont) {
        //实例化对象
        NotificationManager nm = (NotificationManager) RSApplication.globeContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //定义通知栏标题
        String contentTitle="认仕医生";
        //定义通知栏展现的文本信息
        String contentText=cont;
        PendingIntent pendingIntent = PendingIntent.getActivity(RSApplication.globeContext, 0, new Intent(RSApplication.globeContext, LeadActivity.class), 0);
        Notification notify2=new Notification.Builder(RSApplication.globeContext)
                .setSmallIcon(R.drawable.logo)
                .setTicker("RsDoctor:您有新短消息，请注意查收！")
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .getNotification();
        notify2.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(123, notify2);
    }

    private void createMessageNotify(IMMessage message) {
        //实例化对象
        NotificationManager nm = (NotificationManager) RSApplication.globeContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //定义通知栏标题
        String contentTitle = "认仕医生";
        //定义通知栏展现的文本信息
        String contentText = "您收到了一条消息";
        if (message.getSessionType().equals(SessionTypeEnum.P2P)) {
            StateFriend stateFriend = RSFriendsManager.getDefault().getUserByNIMID(message.getFromAccount());
            if (stateFriend != null && stateFriend.getUser() != null) {
                contentTitle = stateFriend.getUser().realName;
            }
        }
        if (message.getSessionType().equals(SessionTypeEnum.Team)) {
            contentTitle = "群消息";
        }
        if (message.getMsgType().equals(MsgTypeEnum.text)) {
            contentText = message.getContent();
        }
        if (message.getMsgType().equals(MsgTypeEnum.image)) {
            contentText = " 您收到了一张图片消息";
        }
        if (message.getMsgType().equals(MsgTypeEnum.location)) {
            contentText = " 您收到了一个位置消息";
        }
        if (message.getMsgType().equals(MsgTypeEnum.file)) {
            contentText = " 您收到了一个文件消息";
        }
        System.out.println(contentText);

        PendingIntent pendingIntent = PendingIntent.getActivity(RSApplication.globeContext, 0, new Intent(RSApplication.globeContext, LeadActivity.class), 0);
        Notification notify2 = new Notification.Builder(RSApplication.globeContext)
                .setSmallIcon(R.drawable.logo)
                .setTicker("认仕医生:您收到了一条消息")
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .getNotification();
        notify2.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(message.getFromAccount().hashCode(), notify2);
    }

}
