package com.dravalor.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dravalor.doctor._mainpage._subpage._homepage.controller.ContactsFragments;
import com.dravalor.doctor._mainpage._subpage._homepage.controller.MessageFragment;
import com.dravalor.doctor._mainpage._subpage._messagpage.modle.MessageNumber;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.MineFragment;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionFragment;

import de.greenrobot.event.EventBus;

/**
 * 主页: 人脉 | 订阅 | 消息 | 我的; 退出登录后返回 RESULT_OK, 由 LeadActivity 重新依次启动
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /** 设置页(退出登录)的请求码, 由 MineFragment 发起 */
    public static final int REQUEST_CODE_SETTING = 23;

    private static final int[] TAB_IDS = {R.id.main_tab_contacts, R.id.main_tab_subscription, R.id.main_tab_message, R.id.main_tab_mine};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;
    private TextView messageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageNumber = (TextView) findViewById(R.id.main_message_number);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        // 四个标签页随主页一起创建, 消息页从一开始就统计未读数
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            fragments[i] = createFragment(i);
            transaction.add(R.id.main_content, fragments[i]);
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new ContactsFragments();
            case 1:
                return new SubscriptionFragment();
            case 2:
                return new MessageFragment();
            default:
                return new MineFragment();
        }
    }

    /** 切换到第 index 个标签 */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        if (current >= 0) {
            getSupportFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[index]).commit();
        }
        current = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /** 消息页发出的未读消息总数 */
    public void onEventMainThread(MessageNumber number) {
        int count = number.number;
        messageNumber.setText(count > 99 ? "99+" : String.valueOf(count));
        messageNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTING && resultCode == RESULT_OK) {
            // 已退出登录, 交回 LeadActivity 重新登录
            setResult(RESULT_OK);
            finish();
        }
    }
}
