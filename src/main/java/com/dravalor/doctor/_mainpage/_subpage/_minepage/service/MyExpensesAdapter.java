/*
 * Feeds a list view with the user's spending records. The caller passes a list of
 * CoastModel.CoastList entries to SetCoastList. getView then binds each entry into a recycled
 * records_of_consumption_item row, showing a title with its start styled, the creation time, the
 * course author and the amount. The list is kept by reference, so later changes reach the screen
 * only after the list view is told to redraw.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.CoastModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;

import java.util.List;

/**
 * <p>
 * 功能描述：我的消费记录
 */

public class MyExpensesAdapter extends BaseAdapter {

    private Context context;
    private List<CoastModel.CoastList> coastLists;
    private LayoutInflater inflater;


    public MyExpensesAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Stores the reference as given, with no copy or redraw; passing null makes getCount report
     * zero rows.
     */
    public void SetCoastList(List<CoastModel.CoastList> coastdata) {

        this.coastLists = coastdata;
    }


    @Override
    public int getCount() {

        return coastLists == null ? 0 : coastLists.size();
    }

    @Override
    public Object getItem(int position) {

        // Has no null check, so it relies on the list being set and on the list view asking only
        // for positions below getCount.
        return coastLists.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the row id, so ids follow list order rather than record
        // identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Rows are inflated only when no recycled view is offered; the four view lookups then run
        // once, and the holder rides on the view's tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.records_of_consumption_item, null);
            holder = new ViewHolder();
            holder.tc_pay_num = (TextView) convertView.findViewById(R.id.tc_pay_num);
            holder.tv_payfor_autor = (TextView) convertView.findViewById(R.id.tv_payfor_autor);
            holder.tv_pay_time = (TextView) convertView.findViewById(R.id.tv_pay_time);
            holder.tv_learn_pager_title = (TextView) convertView.findViewById(R.id.tv_learn_pager_title);
            convertView.setTag(holder);


        } else {

            // A recycled row reuses the holder saved by setTag, skipping findViewById.
            holder = (ViewHolder) convertView.getTag();
        }

        // The first four characters of the title get the TextColor style; a shorter title is
        // styled whole.
        if (coastLists.get(position).content != null) {

            String Title = coastLists.get(position).content;
            SpannableString styledText = new SpannableString(Title);
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not
            // pick up the style.
            styledText.setSpan(new TextAppearanceSpan(context, R.style.TextColor), 0, Math.min(4, Title.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_learn_pager_title.setText(styledText, TextView.BufferType.SPANNABLE);

        }
        // Formats gmtCreated through DataMode with "MM-dd HH:mm", which gives month, day and
        // 24-hour time with no year.
        String Times = DataMode.getInstance().TimeStamp2Date(coastLists.get(position).gmtCreated, "MM-dd HH:mm");
        holder.tv_pay_time.setText(Times);

        // A null billRelUser leaves the author view untouched, so a recycled row keeps whatever
        // text it held before.
        if (coastLists.get(position).billRelUser != null) {

            holder.tv_payfor_autor.setText(String.format("课程作者: %s", coastLists.get(position).billRelUser));
        }

        // operAmount is shown in its plain string form, with no rounding or currency sign added.
        holder.tc_pay_num.setText(String.format("%s", coastLists.get(position).operAmount));


        return convertView;
    }

    /**
     * Caches the row's four text views so rebinding a recycled row skips view lookups.
     */
    private class ViewHolder {
        /*课程标题*/
        private TextView tv_learn_pager_title;
        /*支付时间*/
        private TextView tv_pay_time;
        /*课程作者*/
        private TextView tv_payfor_autor;
        /*课程价格*/
        private TextView tc_pay_num;
    }
}
