package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.netease.nim.uikit.Sharedpreference;
import com.netease.nimlib.sdk.NIMClient;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.wediget.CsSwitch;

/**
 * 消息设置详情页
 */
public class MessageSettingActivity extends AllActivity {

    CsSwitch sound,getmessage,shake,bigsing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_setting_activity);
        settitle("消息设置","",null);
        findview();
        cslistern(Utiles.GET_MESSAGE,getmessage);
        dothering();
        dothevibrate();
        moresing();
    }
    private void cslistern(final String where,CsSwitch csSwitch){
        String ss = Sharedpreference.getString(getApplicationContext(),where,"");
        if (ss==null||ss.equals("")){
            csSwitch.startAnimator(false);
        }else{
            if (ss.equals("true"))
                csSwitch.startAnimator(false);
        }
        csSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b){
                    Sharedpreference.saveString(getApplicationContext(), where, "" + b);
                    NIMClient.toggleNotification(true);
                }else{
                    Sharedpreference.saveString(getApplicationContext(), where, "" + b);
                    NIMClient.toggleNotification(false);
                }
            }
        });
    }
    public void dothering(){     //设置使用声音
        String ss= Sharedpreference.getString(getApplicationContext(), Utiles.RING, "");
        if (ss==null||ss.equals("")){
            sound.startAnimator(false);
        }else{
            if (ss.equals("true"))
                sound.startAnimator(false);
        }
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b){
                    Sharedpreference.saveString(getApplicationContext(), Utiles.RING, "" + b);
                    Utiles.statusBarNotificationConfig.ring=true;
                }else{
                    Sharedpreference.saveString(getApplicationContext(), Utiles.RING, "" + b);
                    Utiles.statusBarNotificationConfig.ring=false;
                }
            }
        });
    }

    public void dothevibrate(){  //是否使用震动
        String ss= Sharedpreference.getString(getApplicationContext(), Utiles.VIBRATE, "");
        if (ss==null||ss.equals("")){
            shake.startAnimator(false);
        }else{
            if (ss.equals("true"))
                shake.startAnimator(false);
        }
        shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b){
                    Sharedpreference.saveString(getApplicationContext(), Utiles.VIBRATE, "" + b);
                    Utiles.statusBarNotificationConfig.vibrate=true;
                }else{
                    Sharedpreference.saveString(getApplicationContext(), Utiles.VIBRATE, "" + b);
                    Utiles.statusBarNotificationConfig.vibrate=false;
                }
            }
        });
        }


    public void moresing(){
        String sss= Sharedpreference.getString(getApplicationContext(), Utiles.BIG_BING, "");
        if (sss!=null&&sss.equals("true"))
            bigsing.startAnimator(false);
        bigsing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b){
                    Sharedpreference.saveString(getApplicationContext(),Utiles.BIG_BING,"true");
                }else{
                    Sharedpreference.saveString(getApplicationContext(),Utiles.BIG_BING,"false");
                }
            }
        });
    }

    private void findview(){
        getmessage=(CsSwitch) findViewById(R.id.getcs);
        bigsing=(CsSwitch) findViewById(R.id.bofangcs);
        sound=(CsSwitch) findViewById(R.id.shencs);
        shake=(CsSwitch) findViewById(R.id.dongcs);
    }
}
