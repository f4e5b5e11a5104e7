/*
 * Lists reply records in recycled activity_mine_response rows. Each row shows a reply line with
 * the account part colored, the replied-to content or the post title, and the account name.
 * SetResList supplies the list, and getView reads it by position. Clicking rl_three_pager_last
 * opens SubscriptionDetailActivity with that reply's shareId and shareType, the same extra keys
 * the other adapters here use.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.MineResponseModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.wediget.StringFormatUtil;
import com.dravalor.doctor._mainpage.wediget.CanbefoldedTextView;

import java.util.List;

public class MineResponseAdapter extends BaseAdapter {
    private List<MineResponseModel.MineResponese> responeseList;
    private LayoutInflater mInflate;
    private Context context;

    public MineResponseAdapter(Context context){
        this.context=context;
        this.mInflate=LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's reference and does not notify observers, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void SetResList(List<MineResponseModel.MineResponese> Lists){
        responeseList=Lists;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty.
        return (responeseList==null)?0:responeseList.size();
    }

    @Override
    public Object getItem(int position) {
        return responeseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses the cached holder.
        if(convertView==null){
            convertView=mInflate.inflate(R.layout.activity_mine_response,null);
            holder=new ViewHolder();
            holder.image_mine_left=(ImageView)convertView.findViewById(R.id.image_mine_left);
            holder.tv_mine_responese_text=(CanbefoldedTextView)convertView.findViewById(R.id.tv_mine_responese_text);
            holder.tv_mine_medical=(TextView)convertView.findViewById(R.id.tv_mine_medical);
            holder.tv_acount_name_mine=(TextView)convertView.findViewById(R.id.tv_acount_name_mine);
            holder.rl_three_pager_last=(RelativeLayout)convertView.findViewById(R.id.rl_three_pager_last);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        MineResponseModel.MineResponese ItemList=responeseList.get(position);
        // The line is the fixed prefix 我回复, then @accountName, a colon and discussContent. For
        // accountName X and discussContent ok, that gives 我回复@X:ok, and @X goes to
        // StringFormatUtil with R.color.greenrs. A null accountName or discussContent becomes the
        // text null through string concatenation.
        String wholeStr = "我回复" + "@" + ItemList.accountName + ":" + ItemList.discussContent;
        String highlightStr = "@" + ItemList.accountName;
        // fillColor() returns the util itself, and the row shows its getResult().
        StringFormatUtil spanStr = new StringFormatUtil(context, wholeStr, highlightStr, R.color.greenrs).fillColor();
        holder.tv_mine_responese_text.setText(spanStr.getResult());
        // Any non-null parentContent is shown, even an empty one; only a null value falls back to
        // shareTitle.
        if (ItemList.parentContent == null) {
            holder.tv_mine_medical.setText(ItemList.shareTitle);
        } else {
            holder.tv_mine_medical.setText(ItemList.parentContent);
        }
        holder.tv_acount_name_mine.setText(ItemList.accountName);
        // A new listener per bind holds this row's reply, so a recycled row opens the post of its
        // current item.
        holder.rl_three_pager_last.setOnClickListener(new MyClick(ItemList));

        return convertView;
    }
    private class ViewHolder{
        private ImageView image_mine_left;
        private TextView expand_view;
        private TextView description_view;
        private CanbefoldedTextView tv_mine_responese_text;
        private TextView tv_mine_medical;
        private TextView tv_acount_name_mine;
        private RelativeLayout rl_three_pager_last;
    }

    private class MyClick implements View.OnClickListener{
        MineResponseModel.MineResponese mineResponese;
        public MyClick(MineResponseModel.MineResponese lists){this.mineResponese=lists;}
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SubscriptionDetailActivity.class);
            intent.putExtra("INTENT_POST_DATA_SHARE_ID", mineResponese.shareId);
            intent.putExtra("INTENT_POST_DATA_SHARE_TYPE", mineResponese.shareType);
            context.startActivity(intent);
        }
    }
}
