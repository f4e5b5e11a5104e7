/*
 * Shows the details of one bill, passed as a JSON string in the intent extra under
 * INTENT_DATA_BILL_DETAIL and parsed with Gson into an IncomeStatement. onCreate looks up the
 * views first, then GetIntentData parses the extra and SetText fills them. Without the extra, the
 * layout stays as inflated.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.IncomeStatementModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage.controller.AllActivity;

import java.text.DecimalFormat;

public class BillingDetailsActivity extends AllActivity {

    private TextView tv_trading_success,tv_trade_num;    //交易账目
    private TextView tv_billing_type_d;                         //账单类型
    private TextView tv_serial_number_d;                        //流水号
    private TextView tv_current_account_d;                      //当前账户
    private TextView tv_created_time_d;                        //账单发起
    private TextView tv_closing_time_d;                         //账单结束时间
    private TextView tv_remarks_d;                              //备注

    private ImageView image_success;
    /**
     * Callers put the bill JSON under this key.
     */
    public static final String INTENT_DATA_BILL_DETAIL = "INTENT_DATA_BILL_DETAIL";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_details);
        settitle("账单详情",null,null);
        initView();
        // Must follow initView, because SetText writes into the views it looks up.
        GetIntentData();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        tv_trading_success = (TextView) findViewById(R.id.tv_trading_success);
        tv_trade_num = (TextView)  findViewById(R.id.tv_trade_num);
        tv_billing_type_d = (TextView) findViewById(R.id.tv_billing_type_d);
        tv_serial_number_d = (TextView) findViewById(R.id.tv_serial_number_d);
        tv_current_account_d = (TextView) findViewById(R.id.tv_current_account_d);
        tv_created_time_d = (TextView) findViewById(R.id.tv_created_time_d);
        tv_closing_time_d = (TextView) findViewById(R.id.tv_closing_time_d);
        tv_remarks_d = (TextView) findViewById(R.id.tv_remarks_d);
        image_success = (ImageView) findViewById(R.id.image_success);
    }

    /**
     * 开始展示数据
     */
    private void SetText(IncomeStatementModel.IncomeStatement data){
        if(data !=null){
            // Only these three statuses pick an icon; any other status keeps the image from the
            // layout.
            switch (data.billStatus){
                case "待付款":
                    image_success.setImageResource(R.drawable.pay_no);
                    break;
                case "交易成功":
                    image_success.setImageResource(R.drawable.pay_ok);
                    break;
                case "付款中":
                    image_success.setImageResource(R.drawable.pay_no);
                    break;
            }
            tv_trading_success.setText(data.billStatus);
            // "#.##" keeps at most two decimals and drops trailing zeros: "12.50" becomes "12.5",
            // so the label reads "+12.5".
            DecimalFormat df = new DecimalFormat("#.##");
            // parseDouble throws on a null or non-numeric amount, so operAmount must be a number
            // string.
            Double num = Double.parseDouble(data.operAmount);
            // Negative amounts already carry a minus sign; zero and positive ones get "+", so "0"
            // shows "+0".
            if(num<0){
                tv_trade_num.setText(df.format(num));
            }else{
                tv_trade_num.setText(String.format("+%s",df.format(num)));
            }
            tv_billing_type_d.setText(data.billType);
            tv_serial_number_d.setText(data.serialNumber);

            // Example: bankId "6222001234" gives "1234", shown as "<bankName>(尾号1234)"; an id of
            // four characters or fewer leaves the field empty.
            if(data.bankId != null && data.bankId.length()>4){
                String lastNum = data.bankId.substring(data.bankId.length()-4,data.bankId.length());
                tv_current_account_d.setText(String.format("%s(尾号%s)",data.bankName,lastNum));
            }
            if(data.gmtCreated != null){
                // Both times are passed to DataMode with the same "yyyy-MM-dd HH:mm:ss" pattern; a
                // null time leaves its field empty.
                String createTime = DataMode.getInstance().TimeStamp2Date(data.gmtCreated,"yyyy-MM-dd HH:mm:ss");
                tv_created_time_d.setText(createTime);
            }
            if(data.finishTime != null){
                String dealDateTime = DataMode.getInstance().TimeStamp2Date(data.finishTime,"yyyy-MM-dd HH:mm:ss");
                tv_closing_time_d.setText(dealDateTime);
            }
            // Only null shows "无"; an empty remark is shown as an empty string.
            if(data.remark == null){
                tv_remarks_d.setText("无");
            }else{
                tv_remarks_d.setText(data.remark);
            }
        }
    }

    /**
     * 获取前界面传递过来的数据
     */
    private void GetIntentData() {
        IncomeStatementModel.IncomeStatement data;
        Intent intent = getIntent();
        // Without the extra, SetText is never called and every field keeps its layout default.
        if (intent.hasExtra(INTENT_DATA_BILL_DETAIL)) {
            Gson gson = new Gson();
            data = gson.fromJson(intent.getStringExtra(INTENT_DATA_BILL_DETAIL),IncomeStatementModel.IncomeStatement.class);
            SetText(data);
        }
    }
}
