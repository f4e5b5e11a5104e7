/*
 * Adapts a list of daily earnings to rows showing date and amount. The list is replaced by
 * reference through the setter, and getCount treats a null list as empty, so the adapter can be
 * attached to a ListView before any data arrives.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.wealth_service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.DailyEarningsModel;

import java.util.List;

/**
 * <p>
 * 功能描述：每日收益列表
 */

public class DailyEarningAdapter extends BaseAdapter {

    private List<DailyEarningsModel.DailyEarnings> List;
    private LayoutInflater inflater;

    public DailyEarningAdapter(Context context) {

        inflater = LayoutInflater.from(context);
    }

    /**
     * No refresh happens here; call notifyDataSetChanged after setting new data.
     */
    public void SetDailyEarningDataList(List<DailyEarningsModel.DailyEarnings> dailyEarnings) {

        this.List = dailyEarnings;
    }

    @Override
    public int getCount() {

        return List == null ? 0 : List.size();
    }

    @Override
    public Object getItem(int position) {

        // Unlike getCount, this indexes the list directly and expects a list holding the position.
        return List.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated only when there is none to recycle; the holder in the tag saves
        // the lookups afterwards.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.fragment_daily_earnings_item, null);
            holder = new ViewHolder();
            holder.tv_daily_date = (TextView) convertView.findViewById(R.id.tv_daily_date);
            holder.tv_daily_amount = (TextView) convertView.findViewById(R.id.tv_daily_amount);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_daily_date.setText(List.get(position).incomeDate);
        // Example: an amount of "12.30" shows as "+12.30 ¥"; the value is used as given, without
        // rounding or parsing.
        holder.tv_daily_amount.setText(String.format("+%s ¥", List.get(position).incomeAmount));
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_daily_date;
        private TextView tv_daily_amount;
    }
}
