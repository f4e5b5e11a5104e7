/*
 * Fills list rows for system notifications about comments and replies on shared articles. The
 * caller hands in a list through SetSnapList, and getCount and getView then read it by position; a
 * null list shows as zero rows. Each row view is inflated once, and its child views are cached in
 * a ViewHolder stored as the view's tag, so recycled views are rebound without searching for them
 * again. Taps on a row's reply text or its lower area go to MyClick, which opens either the
 * comment-writing screen with the whole comment as JSON, or the shared item's detail screen by id
 * and type.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice;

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
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionWriteCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.systemmodel.ReciveCommentModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.wediget.StringFormatUtil;
import com.dravalor.doctor._mainpage.wediget.CanbefoldedTextView;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

/**
 * 系统消息中评论与回复的adapter
 * 这里的数据来源是分享文章的评论
 */

public class SysCommAndReplyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflate;
    /**
     * Holds the caller's list itself, not a copy, and stays null until SetSnapList is called.
     */
    private List<ReciveCommentModel.comment> snapshotLists;


    public SysCommAndReplyAdapter(Context context){
        this.context=context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Replaces the row list; this does not itself ask the list view to redraw.
     */
    public void SetSnapList(List<ReciveCommentModel.comment> snapshotLists) {
        this.snapshotLists = snapshotLists;
    }


    @Override
    public int getCount() {
        return snapshotLists == null ? 0 : snapshotLists.size();
    }

    @Override
    public Object getItem(int i) {
        return snapshotLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not tied to a particular comment and change when
        // rows shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle, so the row is inflated and its child
        // lookups are cached in a holder kept as the tag; otherwise that holder is reused.
        if (view == null) {
            view = mInflate.inflate(R.layout.notice_comment_reply_item, null);
            holder = new ViewHolder();
            holder.tv_three_pager_text = (CanbefoldedTextView)view.findViewById(R.id.tv_three_pager_text);
            holder.tv_three_pager_medical = (TextView)view.findViewById(R.id.tv_three_pager_medical);
            holder.tv_three_pager_reply = (TextView)view.findViewById(R.id.tv_three_pager_reply);
            holder.rl_acount_name=(RelativeLayout)view.findViewById(R.id.rl_acount_name);
            holder.image_notice_bottom=(ImageView)view.findViewById(R.id.image_notice_bottom);
            holder.tv_acount_name=(TextView)view.findViewById(R.id.tv_acount_name);

            holder.tv_three_pager_name = (TextView)view.findViewById(R.id.tv_three_pager_name);
            holder.tv_three_pager_duties = (TextView)view.findViewById(R.id.tv_three_pager_duties);
            holder.tv_three_pager_time = (TextView)view.findViewById(R.id.tv_three_pager_time);
            holder.image_three_pager_icon = (RoundImageView) view.findViewById(R.id.image_three_pager_icon);
            holder.rl_three_pager_last = (RelativeLayout)view.findViewById(R.id.rl_three_pager_last);

            view.setTag(holder);
        } else {
            holder= (ViewHolder) view.getTag();
        }
        // Builds the reply line: for currentUserName "A" and discussContent "ok", the whole string
        // is "回复@A:ok" and "@A" is passed as the part to color with the greenrs resource.
        ReciveCommentModel.comment ItemList = snapshotLists.get(i);
        String wholeStr = "回复@" + ItemList.currentUserName + ":" + ItemList.discussContent;
        String highlightStr =  "@" + ItemList.currentUserName;
        holder.rl_acount_name.setVisibility(View.VISIBLE);
        StringFormatUtil spanStr = new StringFormatUtil(context, wholeStr, highlightStr, R.color.greenrs).fillColor();
        holder.tv_three_pager_text.setText(spanStr.getResult());

        // A null or empty title image URL hides the picture; both branches set visibility, so a
        // recycled row never keeps the previous row's image state.
        if (ItemList.titleImgURL!=null&&!"".equals(ItemList.titleImgURL)){
            holder.image_notice_bottom.setVisibility(View.VISIBLE);
            PicassoLoadImage.hasewifi(context, ItemList.titleImgURL, R.drawable.test_p2,holder.image_notice_bottom);
        } else {
            holder.image_notice_bottom.setVisibility(View.GONE);
        }

        // Without a head picture path the personno drawable is set, so a recycled row does not
        // keep an earlier avatar.
        if (ItemList.headPicPath!=null&&!"".equals(ItemList.headPicPath)){
            PicassoLoadImage.hasewifi(context,ItemList.headPicPath,R.drawable.test_p2,holder.image_three_pager_icon);
        } else {
            holder.image_three_pager_icon.setImageResource(R.drawable.personno);
        }

        holder.tv_three_pager_medical.setText(ItemList.shareTitle);
        holder.tv_acount_name.setText(ItemList.ownerName);
        // A null or empty real name falls back to the no_name_user string.
        if (ItemList.realName!=null&&!"".equals(ItemList.realName)){
            holder.tv_three_pager_name.setText(ItemList.realName);
        } else {
            holder.tv_three_pager_name.setText(R.string.no_name_user);
        }
        holder.tv_three_pager_duties.setText(ItemList.workProfess);
        // discussTime is turned into a date-only string with the yyyy-MM-dd pattern.
        String Times = DataMode.getInstance().TimeStamp2Date(ItemList.discussTime, "yyyy-MM-dd");
        holder.tv_three_pager_time.setText(Times);

        // Listeners are rebound on each bind, so a recycled row's clicks carry the comment it now
        // shows, not the one it held before.
        holder.tv_three_pager_reply.setOnClickListener(new MyClick(ItemList));
        holder.rl_three_pager_last.setOnClickListener(new MyClick(ItemList));
        return view;
    }

    /**
     * One listener class serves both click targets, choosing the action by the clicked view's id;
     * it keeps the comment it was bound to.
     */
    private class MyClick implements View.OnClickListener {

        ReciveCommentModel.comment model;
        public MyClick(ReciveCommentModel.comment model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_three_pager_reply:
                    Intent intent = new Intent(context, SubscriptionWriteCommentActivity.class);
                    // The whole comment is serialized with Gson under INTENT_DATA_SYSTEM_COMMENT,
                    // so the receiving screen gets every field of the model as one JSON string.
                    intent.putExtra("INTENT_DATA_SYSTEM_COMMENT",new Gson().toJson(model));

                    Log.i("我点击的的数据",new Gson().toJson(model));
                    context.startActivity(intent);
                    break;
                case R.id.rl_three_pager_last:
                    Intent intentDetail = new Intent(context,SubscriptionDetailActivity.class);
                    // The detail screen gets only the share id and type, not the comment itself.
                    intentDetail.putExtra("INTENT_POST_DATA_SHARE_ID", model.shareId);
                    intentDetail.putExtra("INTENT_POST_DATA_SHARE_TYPE", model.shareType);
                    Log.i("mmmmmmmmmmmmm",model.shareId+"-----------------" +model.shareType);
                    context.startActivity(intentDetail);
                    break;
            }
        }
    }


    /**
     * Caches the row's child views found at inflate time, so getView does not search the view tree
     * again for recycled rows.
     */
    private class ViewHolder {
        private CanbefoldedTextView tv_three_pager_text;
        private TextView tv_three_pager_medical;
        private TextView tv_three_pager_reply;
        private RelativeLayout rl_acount_name;
        private ImageView image_notice_bottom;
        private TextView tv_acount_name;

        private RoundImageView image_three_pager_icon;//头像图片
        private TextView tv_three_pager_name;//头像名称
        private TextView tv_three_pager_duties;//大夫的职务
        private TextView tv_three_pager_time;//时间
        private RelativeLayout rl_three_pager_last;


    }
}
