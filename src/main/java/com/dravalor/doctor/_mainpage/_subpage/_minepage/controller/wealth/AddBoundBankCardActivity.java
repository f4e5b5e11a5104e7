/*
 * Lists the user's bound bank cards, opens the add-card screen, and deletes a card after a long
 * press. postBankCardList fetches the list and switches the no-network and empty panels. It runs
 * on create, when the add screen returns result 1, after a deletion, and from the retry image. A
 * long press opens a popup whose delete action calls postDelData. On success that clears the
 * stored "Select" preference if it held the deleted card's id, then reloads the list.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.Sharedpreference;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BankCardListModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.wealth_service.AddBankAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;

public class AddBoundBankCardActivity extends AllActivity implements View.OnClickListener {

    private ImageView btn_add_bank_card;
    private ListView bank_card_list;
    private LinearLayout layout_father_del;

    /**
     * Created once and reused by each long press; initDelBankPop resets its content and size every
     * time.
     */
    private PopupWindow pop;
    private AddBankAdapter adapter;

    /**
     * Read once when the activity is constructed and reused by every request; postBankCardList and
     * postDelData read user.phoneNumber directly.
     */
    private User user = GlobalCfg.getUsr();

    private RelativeLayout rl_un_network_bank,rl_un_content_bank;
    private ImageView image_click_post_bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bound_bankcard);
        settitle("绑定银行卡",null,null);
        initView();
        postBankCardList();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pop = new PopupWindow(this);
        adapter = new AddBankAdapter(this);
        btn_add_bank_card = (ImageView) findViewById(R.id.btn_add_bank_card);
        btn_add_bank_card.setOnClickListener(this);

        bank_card_list = (ListView) findViewById(R.id.bank_card_list);

        layout_father_del = (LinearLayout) findViewById(R.id.layout_father_del);

        rl_un_network_bank = findViewById(R.id.rl_un_network_bank);
        rl_un_content_bank = findViewById(R.id.rl_un_content_bank);
        image_click_post_bank = findViewById(R.id.image_click_post_bank);
    }

    @Override
    public void onClick(View v) {
        //开始跳转，即将进入的是填写卡号的详细页面
        startActivityForResult(new Intent(this,AddBankCardDetailActivity.class),3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is set by the detail screen's confirm button; other results, such as a back
        // press, leave the list as it is.
        if(resultCode == 1){
            //说明已经绑定了新的银行卡，此时刷新列表
            postBankCardList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取绑定银行卡列表
     */
    private void postBankCardList() {
        // The no-network panel is hidden before the request and shown in the else branch, so a
        // successful retry removes it.
        if(DataMode.isNetworkConnected(AddBoundBankCardActivity.this)){
            rl_un_network_bank.setVisibility(View.GONE);
            HashMap<String, String> Params = new HashMap<>();
            Params.put("phoneNumber",user.phoneNumber);
            Params.put("userType","10");
            HashMap<String, String> header = new HashMap<>();
            header.put("token", GlobalCfg.getToken_Key());
            HttpManager.getDefault().post(Utiles.My_BANKCARDLIST_ONLINE, Params, header, new IRsCallBack<BankCardListModel>() {
                @Override
                public void successful(BankCardListModel data, String json) {
                    if (null != data && "0".equals(data.error)){
                        // A non-empty reply resets the adapter and binds a new long-press listener
                        // to this reply, so list positions index into the rows now shown.
                        if(data.rows !=null && data.rows.size()>0){
                            adapter.SetBankCardListData(data.rows);
                            bank_card_list.setAdapter(adapter);
                            bank_card_list.setOnItemLongClickListener(new MyLongClick(data));
                            rl_un_content_bank.setVisibility(View.GONE);
                        }else if(data.rows !=null && data.rows.size() == 0){
                            //表示没有任何关于银行卡的数据
                            adapter.SetBankCardListData(data.rows);
                            adapter.notifyDataSetChanged();
                            rl_un_content_bank.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public boolean fail(BankCardListModel data, String json) {
                    return false;
                }
            },BankCardListModel.class);
        }else{
            rl_un_network_bank.setVisibility(View.VISIBLE);
            Util.showToast(AddBoundBankCardActivity.this,"网络连接失败，请开启网络后重试",500);
            // The retry listener is set only on the offline path, and each tap repeats the full
            // network check.
            image_click_post_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postBankCardList();
                }
            });
        }
    }

    /**
     * 展示长按后的pop选项，用于删除当前银行卡
     * @param CardId
     */
    private void initDelBankPop(final String CardId) {

        // The delete popup is 50dp high, converted to pixels.
        int height = Util.dip2px(this,50);
        View v = getLayoutInflater().inflate(R.layout.delete_bank_card_pop,null);

        // Zero alpha byte: a transparent background, as in the add-card confirmation popup.
        pop.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pop.setContentView(v);
        pop.setHeight(height);
        pop.setWidth(layout_father_del.getWidth());
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.popwindow_anim_style);
        pop.showAtLocation(layout_father_del, Gravity.CENTER, 0, 0);

        // Dims the window to 70% while the popup shows; the dismiss listener sets it back to full
        // opacity.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        v.findViewById(R.id.tv_del_bank).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //向服务器提交数据，删除当前的银行卡
                        postDelData(CardId);
                        // The delete request is asynchronous, so the popup closes before the
                        // server answers.
                        pop.dismiss();
                    }
                });
    }

    /**
     * 向服务器提交数据，删除当前银行卡
     */
    private void postDelData(final String bankCardId) {
        final HashMap<String, String> Params = new HashMap<String, String>();
        Params.put("phoneNumber",user.phoneNumber);
        Params.put("cardId",bankCardId);
        Log.i("删除的银行卡号",bankCardId);
        Params.put("userType","10");
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.My_DELBANKCARD_ONLINE, Params, header,new IRsCallBack() {
            @Override
            public void successful(Object data, String json) {
                //继续判断当前选中的银行卡是否恰好被删掉了
                String selectID = Sharedpreference.getString(AddBoundBankCardActivity.this,"Select","");
                if(null != selectID && !"".equals(selectID)){
                    //开始拿来和当前删除的卡号进行比较
                    if(selectID.equals(bankCardId)){
                        //说明当前删除的是选中的银行卡
                        Sharedpreference.saveString(AddBoundBankCardActivity.this,"Select","");
                    }
                }
                // Reloads whatever the reply contains, since this callback does not inspect data.
                postBankCardList();
            }

            @Override
            public boolean fail(Object data, String json) {
                return false;
            }
        });
    }

    /**
     * 长按监听，获取对应卡号
     */
    private class MyLongClick implements AdapterView.OnItemLongClickListener {

        /**
         * The reply the list was built from; positions match its rows because the adapter received
         * the same rows.
         */
        BankCardListModel data;
        public MyLongClick(BankCardListModel model) {
            data = model;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            //长按弹出pop窗口，删除银行卡
            initDelBankPop(data.rows.get(position).id);
            Log.i("TAG","我长按了第"+position+"个条目"+data.rows.get(position).id);
            return false;
        }
    }
}
