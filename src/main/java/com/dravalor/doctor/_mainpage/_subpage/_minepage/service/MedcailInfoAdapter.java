/*
 * Lists posts as rows, each with a title, a publish time labelled relative to today, and an
 * optional thumbnail grid. SetMedcailInfoList supplies the list, and getView binds one post per
 * recycled row. Clicking a row's layout_mc_work opens SubscriptionDetailActivity with that post's
 * shareId and shareType. The four day boundaries come from the DataMode singleton on every bind
 * rather than being cached. The binding steps match MineDocWorksAdapter, but this adapter uses
 * fragment_m_infomation_item and its _mc view ids.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;

import java.util.List;

public class MedcailInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SubscriptionMode.MessList> meInfoLists;
    private Context context;

    public MedcailInfoAdapter(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's reference without calling notifyDataSetChanged, so the caller must call
     * it afterwards.
     */
    public void SetMedcailInfoList(List<SubscriptionMode.MessList> Lists){
        meInfoLists=Lists;
    }
    @Override
    public int getCount() {
        return (meInfoLists==null)?0:meInfoLists.size();
    }

    @Override
    public Object getItem(int position) {
        return meInfoLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_m_infomation_item, null);
            holder = new ViewHolder();
            holder.grid_subscrip_mc = (GridView) convertView.findViewById(R.id.grid_subscrip_mc);
            holder.tv_medical_title_mc = (TextView) convertView.findViewById(R.id.tv_medical_title_mc);
            holder.mine_push_time_mc = (TextView) convertView.findViewById(R.id.mine_push_time_mc);
            holder.layout_mc_work = (LinearLayout) convertView.findViewById(R.id.layout_mc_work);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        SubscriptionMode.MessList itemMode=meInfoLists.get(position);
        holder.tv_medical_title_mc.setText(itemMode.title);
        String time = itemMode.distrbuteTime;
        // distrbuteTime must be a decimal number string, because Long.parseLong throws
        // NumberFormatException on null or other text. The parsed value only picks the bucket;
        // TimeStamp2Date formats the raw string.
        long now=Long.parseLong(time);

        long todaystart=DataMode.getInstance().getTodayStartTime();
        long todayend=DataMode.getInstance().getTodayEndTime();
        long befoyesend=DataMode.getInstance().getbeforYesterdayEndTime();
        long gettwobeforYesterdayEndTime=DataMode.getInstance().gettwobeforYesterdayEndTime();

        String times;
        // Today is [todaystart, todayend), yesterday is (befoyesend, todaystart), and the day
        // before is (gettwobeforYesterdayEndTime, befoyesend]. Anything else, including times at
        // or after todayend, gets the full-date pattern. With the bounds 300, 400, 200 and 100 in
        // that order, 350 is today, 250 is yesterday, 200 is the day before, and 100 gets a full
        // date.
        if(now>=todaystart&&now<todayend){
            times=DataMode.getInstance().TimeStamp2Date(time,"今天 HH:mm 发表");
        }else if(now<todaystart&&now>befoyesend){
            times=DataMode.getInstance().TimeStamp2Date(time,"昨天 HH:mm 发表");
        }else if(now>gettwobeforYesterdayEndTime&&now<=befoyesend){
            times=DataMode.getInstance().TimeStamp2Date(time,"前天 HH:mm 发表");
        }else{
            times=DataMode.getInstance().TimeStamp2Date(time,  " yyyy-MM-dd HH:mm 发表");
        }
        holder.mine_push_time_mc.setText(times);

        // A fresh subscribe-page GridAdapter is built from thumbnailList on each bind. The fully
        // qualified name is needed because this package has its own GridAdapter. A null or empty
        // list hides the grid, so a recycled row drops the old thumbnails.
        if(itemMode.thumbnailList!=null&&itemMode.thumbnailList.size()>0){
            holder.grid_subscrip_mc.setVisibility(View.VISIBLE);
            com.dravalor.doctor._mainpage._subpage._subcribepage.service.GridAdapter gridAdapter=new com.dravalor.doctor._mainpage._subpage._subcribepage.service.GridAdapter(itemMode.thumbnailList,context);
            holder.grid_subscrip_mc.setAdapter(gridAdapter);
        }else{
            holder.grid_subscrip_mc.setVisibility(View.GONE);
        }
        // The listener captures this row's post, so a recycled row opens the right item.
        holder.layout_mc_work.setOnClickListener(new LayoutMcClick(itemMode));
        return convertView;
    }
    private class ViewHolder{
        private TextView tv_medical_title_mc;
        private TextView mc_look_num;
        private GridView grid_subscrip_mc;
        private TextView mc_parise_num;
        private TextView mc_message_num;
        private TextView mine_push_time_mc;
        private ImageView image_mcinfo_parise;
        private LinearLayout layout_mc_work;
    }
    private class LayoutMcClick implements View.OnClickListener{
        SubscriptionMode.MessList intentData;

        public LayoutMcClick(SubscriptionMode.MessList messList){
            intentData=messList;
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context,SubscriptionDetailActivity.class);
            intent.putExtra("INTENT_POST_DATA_SHARE_ID",intentData.shareId);
            intent.putExtra("INTENT_POST_DATA_SHARE_TYPE",intentData.shareType);
            context.startActivity(intent);
        }
    }
}
