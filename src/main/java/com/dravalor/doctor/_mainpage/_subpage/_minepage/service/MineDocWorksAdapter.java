/*
 * Lists posts in recycled mine_doc_works_item rows, each with a title, a relative publish time and
 * a thumbnail grid that shows only when thumbnails exist. The list arrives through SetWorksList.
 * Clicking a row's layout_all opens SubscriptionDetailActivity with that post's shareId and
 * shareType. Every bind asks the DataMode singleton for the day boundaries that choose the time
 * pattern.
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

public class MineDocWorksAdapter extends BaseAdapter {
    private List<SubscriptionMode.MessList> worksList;
    private LayoutInflater inflater;
    private Context context;
    public MineDocWorksAdapter(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * Stores the reference only; the caller must call notifyDataSetChanged for the view to
     * refresh.
     */
    public void SetWorksList(List<SubscriptionMode.MessList> Lists){
        worksList=Lists;
    }

    @Override
    public int getCount() {
        return (worksList==null)?0:worksList.size();
    }

    @Override
    public Object getItem(int position) {
        return worksList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches four views in a ViewHolder tag. A recycled row
        // reads the holder back instead of looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_doc_works_item, null);
            holder = new ViewHolder();
            holder.tv_medical_title = (TextView) convertView.findViewById(R.id.tv_medical_title);
            holder.mine_push_time = (TextView) convertView.findViewById(R.id.mine_push_time);
            holder.grid_subscrip = (GridView) convertView.findViewById(R.id.grid_subscrip);
            holder.layout_all = (LinearLayout) convertView.findViewById(R.id.layout_all);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        SubscriptionMode.MessList itemMode=worksList.get(position);
        holder.tv_medical_title.setText(itemMode.title);
        String time = itemMode.distrbuteTime;
        // Long.parseLong throws NumberFormatException when distrbuteTime is null or not a decimal
        // number. The parsed value picks the bucket, while TimeStamp2Date receives the original
        // string.
        long now=Long.parseLong(time);
        long todaystart=DataMode.getInstance().getTodayStartTime();
        long todayend=DataMode.getInstance().getTodayEndTime();
        long befoyesend=DataMode.getInstance().getbeforYesterdayEndTime();
        long gettwobeforYesterdayEndTime=DataMode.getInstance().gettwobeforYesterdayEndTime();
        String times;
        // The ranges are half-open: today includes todaystart but not todayend, yesterday excludes
        // both of its ends, and the day before includes befoyesend. With todaystart 1000, todayend
        // 2000, befoyesend 500 and the last bound 100, 1500 is today, 700 is yesterday, 500 is the
        // day before, and 2000 or 50 gets the yyyy-MM-dd pattern.
        if(now>=todaystart&&now<todayend){
            times=DataMode.getInstance().TimeStamp2Date(time,"今天 HH:mm 发表");
        }else if(now<todaystart&&now>befoyesend){
            times=DataMode.getInstance().TimeStamp2Date(time,"昨天 HH:mm 发表");
        }else if(now>gettwobeforYesterdayEndTime&&now<=befoyesend){
            times=DataMode.getInstance().TimeStamp2Date(time,"前天 HH:mm 发表");
        }else{
            times=DataMode.getInstance().TimeStamp2Date(time,  " yyyy-MM-dd HH:mm 发表");
        }
        holder.mine_push_time.setText(times);
        // A new subscribe-page GridAdapter is built per bind, so the fully qualified name avoids
        // this package's GridAdapter. Hiding the grid for a null or empty thumbnailList clears
        // thumbnails left in a recycled row.
        if(itemMode.thumbnailList!=null&&itemMode.thumbnailList.size()>0){
            holder.grid_subscrip.setVisibility(View.VISIBLE);
            com.dravalor.doctor._mainpage._subpage._subcribepage.service.GridAdapter gridAdapter=new com.dravalor.doctor._mainpage._subpage._subcribepage.service.GridAdapter(itemMode.thumbnailList,context);
            holder.grid_subscrip.setAdapter(gridAdapter);
        }else{
            holder.grid_subscrip.setVisibility(View.GONE);
        }
        // Each bind attaches a listener holding this row's post, replacing the one from the row's
        // previous item.
        holder.layout_all.setOnClickListener(new LayoutClick(itemMode));

        return convertView;
    }

    private class ViewHolder{
        private TextView tv_medical_title;
        private GridView grid_subscrip;
        private TextView mine_parise_num;
        private TextView mine_message_num;
        private TextView mine_look_num;
        private TextView mine_push_time;
        private ImageView image_mine_parise;
        private LinearLayout layout_all;
    }

    private class LayoutClick implements View.OnClickListener{
        SubscriptionMode.MessList intentData;

        public LayoutClick(SubscriptionMode.MessList messList){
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
