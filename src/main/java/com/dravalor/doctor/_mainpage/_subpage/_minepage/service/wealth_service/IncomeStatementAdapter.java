/*
 * Lists income and transaction records. Each row shows a date (finishTime when present, otherwise
 * gmtCreated), a status icon chosen from billStatusStr, the billStatus text, and a type label
 * whose colour and sign follow billType. Tapping a row's detail layout turns that record into JSON
 * with Gson and opens BillingDetailsActivity with it. The list is set by reference through
 * SetIncomeStatementDataList and read by position in getView.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.wealth_service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.wealth.BillingDetailsActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.model.IncomeStatementModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;

import java.text.DecimalFormat;
import java.util.List;

/**
 * <p>
 * 功能描述：总收益、交易记录列表
 */

public class IncomeStatementAdapter extends BaseAdapter {

    private Context context;
    /**
     * In expressions such as List.get, Java resolves the name List to this field, because
     * variables win over types in ambiguous names. In the parameter of SetIncomeStatementDataList,
     * which is a type position, List still means java.util.List.
     */
    private List<IncomeStatementModel.IncomeStatement> List;
    private LayoutInflater inflater;

    public IncomeStatementAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void SetIncomeStatementDataList(List<IncomeStatementModel.IncomeStatement> incomeStatements) {

        this.List = incomeStatements;
    }

    @Override
    public int getCount() {

        return List == null ? 0 : List.size();
    }

    @Override
    public Object getItem(int position) {

        return List.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated and its six views are looked up only when nothing is recycled; the
        // holder is kept as the view's tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.fragment_incomet_satement_item, null);
            holder = new ViewHolder();
            holder.image_pay_state = (ImageView) convertView.findViewById(R.id.image_pay_state);
            holder.tv_incoment_type = (TextView) convertView.findViewById(R.id.tv_incoment_type);
            holder.tv_incoment_number = (TextView) convertView.findViewById(R.id.tv_incoment_number);
            holder.tv_incoment_state = (TextView) convertView.findViewById(R.id.tv_incoment_state);
            holder.tv_incoment_time = (TextView) convertView.findViewById(R.id.tv_incoment_time);
            holder.layout_billing_detail = (RelativeLayout) convertView.findViewById(R.id.layout_billing_detail);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // "#.##" keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5", 3.456
        // gives "3.46" and 10.0 gives "10".
        DecimalFormat df = new DecimalFormat("#.##");
        // parseDouble throws NumberFormatException when operAmount is not numeric, and
        // NullPointerException when it is null.
        Double num = Double.parseDouble(List.get(position).operAmount);

        // finishTime is preferred; gmtCreated is used only when finishTime is null, and both are
        // shown as "yyyy-MM-dd".
        if (List.get(position).finishTime != null) {

            String Times = DataMode.getInstance().TimeStamp2Date(List.get(position).finishTime, "yyyy-MM-dd");
            holder.tv_incoment_time.setText(Times);

        } else {

            String Times = DataMode.getInstance().TimeStamp2Date(List.get(position).gmtCreated, "yyyy-MM-dd");
            holder.tv_incoment_time.setText(Times);
        }

        // A switch on a null String throws NullPointerException. A status not listed here leaves
        // the icon from the recycled row, and only FINISHED gets pay_ok.
        switch (List.get(position).billStatusStr) {

            case "CLOSED":
                //关闭
                holder.image_pay_state.setImageResource(R.drawable.pay_no);
                break;
            case "FINISHED":
                //完成
                holder.image_pay_state.setImageResource(R.drawable.pay_ok);
                break;
            case "ACCOUNT_PAID":
                //账户已支付
                holder.image_pay_state.setImageResource(R.drawable.pay_no);
                break;
            case "OBLIGATION":
                //义务
                holder.image_pay_state.setImageResource(R.drawable.pay_no);
                break;
            case "PAYING":
                //支付
                holder.image_pay_state.setImageResource(R.drawable.pay_no);
                break;
            case "PROCESSING":
                //处理中
                holder.image_pay_state.setImageResource(R.drawable.pay_no);
                break;

        }
        // The readable status text comes from billStatus, while the icon above is chosen from
        // billStatusStr.
        holder.tv_incoment_state.setText(List.get(position).billStatus);

        // "收益" and "充值" are shown in green with a "+" prefix. "提现" and "扣款" are shown in red with
        // no added sign; a negative amount still prints its own minus sign through the format.
        // Example: "收益" with 12.5 shows "+12.5 ¥". Any other type leaves the recycled row's label
        // and amount unchanged.
        switch (List.get(position).billType) {

            case "收益":

                holder.tv_incoment_type.setText(List.get(position).billType);
                holder.tv_incoment_type.setTextColor(0xFF1DAE70);
                holder.tv_incoment_number.setText(String.format("+%s ¥", df.format(num)));
                break;
            case "充值":
                holder.tv_incoment_type.setText(List.get(position).billType);
                holder.tv_incoment_type.setTextColor(0xFF1DAE70);
                holder.tv_incoment_number.setText(String.format("+%s ¥", df.format(num)));
                break;

            case "提现":

                holder.tv_incoment_type.setText(List.get(position).billType);
                holder.tv_incoment_type.setTextColor(0xFFF20606);
                holder.tv_incoment_number.setText(String.format("%s ¥", df.format(num)));
                break;

            case "扣款":

                holder.tv_incoment_type.setText(List.get(position).billType);
                holder.tv_incoment_type.setTextColor(0xFFF20606);
                holder.tv_incoment_number.setText(String.format("%s ¥", df.format(num)));
                break;
        }
        // A new itemClick is bound each time, carrying the record for this position, so a recycled
        // row opens the record it currently shows.
        holder. layout_billing_detail.setOnClickListener(new itemClick(List.get(position)));
        return convertView;
    }

    /**
     * Click handler bound to one record at bind time.
     */
    private class itemClick implements View.OnClickListener {

        IncomeStatementModel.IncomeStatement statement;

        public itemClick(IncomeStatementModel.IncomeStatement incomeStatement) {
            this.statement=incomeStatement;

        }

        @Override
        public void onClick(View v) {
                 Intent intent=new Intent();
                 // The whole record is serialized with Gson and put under
                 // "INTENT_DATA_BILL_DETAIL", with BillingDetailsActivity as the target.
                 if(statement!=null){
                     String detailData=new Gson().toJson(statement);
                     intent.putExtra("INTENT_DATA_BILL_DETAIL",detailData);
                     intent.setClass(context, BillingDetailsActivity.class);
                     Log.i("TAG","我点击了第"+detailData);
                 }
            // startActivity uses the adapter's own context without FLAG_ACTIVITY_NEW_TASK, so that
            // context needs to be an Activity.
            context.startActivity(intent);
        }
    }

    /**
     * Caches the icon, the four text views and the clickable detail layout for one row.
     */
    private class ViewHolder {
        private ImageView image_pay_state;
        private TextView tv_incoment_type;
        private TextView tv_incoment_number;
        private TextView tv_incoment_state;
        private TextView tv_incoment_time;
        private RelativeLayout layout_billing_detail;
    }
}
