/*
 * Binds a list of CommentDetail records to rows of comment_item in a list widget, recycling rows
 * through a ViewHolder kept in each row's tag. setDataList supplies the list. getView fills in the
 * name, date, avatar, comment text and an optional quoted-reply block, and decides for each row
 * whether to show a reply button, based on the signed-in user. Tapping that button turns the row's
 * CommentDetail into JSON with Gson and starts SubscriptionWriteCommentActivity with it under
 * INTENT_DATA_COMMENT_DETAIL.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionWriteCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.CommentDetail;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Held by reference from setDataList and null until that call, in which case getCount reports
     * zero rows.
     */
    private List<CommentDetail> CommentList;
    private LayoutInflater inflater;
    private CommentDetail detail;
    private Context context;

    public CommentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not notify the adapter, so a list already on screen
     * refreshes only after the caller calls notifyDataSetChanged.
     */
    public void setDataList(List<CommentDetail> CommentList) {
        this.CommentList = CommentList;
    }

    @Override
    public int getCount() {
        return null == CommentList ? 0 : CommentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires a list set by setDataList and a position below getCount.
        return CommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder from their tag, so findViewById does not run on every bind.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.comment_content = (TextView) convertView.findViewById(R.id.tv_comment_reply_content);
            viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_user_reply_data = (TextView) convertView.findViewById(R.id.tv_user_reply_data);
            viewHolder.btn_reply = (TextView) convertView.findViewById(R.id.btn_reply);
            viewHolder.rl_quote_discussContent = (RelativeLayout) convertView.findViewById(R.id.rl_quote_discussContent);
            viewHolder.tv_replyer_name = (TextView) convertView.findViewById(R.id.tv_replyer_name);
            viewHolder.iv_user_photo = (RoundImageView) convertView.findViewById(R.id.iv_user_photo);
            viewHolder.tv_user_time = (TextView) convertView.findViewById(R.id.tv_user_time);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentDetail itemData = CommentList.get(position);
        User user = GlobalCfg.getUsr();
        // The reply button is hidden for ghost users and for signed-in users whose userType is
        // enterprise, whose accountType is non-clinical, or whose status is anything but "3". Only
        // a user who passes all three checks gets a visible button wired to this row's position.
        if (UserType.Ghost != RSAuthManager.getDefault().getUserType()) {// 不是幽灵用户
            if (user != null) {
                if (Utiles.USERTYPE_ENTERPRISE.equals(user.userType)
                        || Utiles.USERTYPE_NONCLINICAL.equals(user.accountType)
                        || !"3".equals(user.status)) {
                    viewHolder.btn_reply.setVisibility(View.GONE);
                } else {
                    viewHolder.btn_reply.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind, so a recycled button opens the comment
                    // at its current position.
                    viewHolder.btn_reply.setOnClickListener(new MyOnClick(position));
                }
            }
        } else {
            viewHolder.btn_reply.setVisibility(View.GONE);
        }

        // A null or empty name falls back to the no_name_user string resource.
        if (null != itemData.disscussUserName && !"".equals(itemData.disscussUserName)) {
            viewHolder.tv_user_name.setText(itemData.disscussUserName);
        } else {
            viewHolder.tv_user_name.setText(R.string.no_name_user);
        }
        // gmtCreated is formatted by DataMode with the "MM-dd" pattern, so only month and day
        // appear.
        String time = DataMode.getInstance().TimeStamp2Date(itemData.gmtCreated, "MM-dd");
        viewHolder.tv_user_time.setText(time);
        // A non-empty head path loads through PicassoLoadImage with test_p2 passed alongside it;
        // otherwise the personno drawable is set directly.
        if (null != itemData.disscussUserHeadPath && !"".equals(itemData.disscussUserHeadPath)) {
            PicassoLoadImage.hasewifi(context, itemData.disscussUserHeadPath, R.drawable.test_p2, viewHolder.iv_user_photo);
        } else {
            viewHolder.iv_user_photo.setImageResource(R.drawable.personno);
        }
        // A non-null replyContent marks this comment as a reply: the quoted block shows the
        // earlier text, and the name line is "回复 " plus replyUserName plus a colon.
        if (null != itemData.replyContent) {// 引用的评论内容
            viewHolder.rl_quote_discussContent.setVisibility(View.VISIBLE);
            viewHolder.tv_user_reply_data.setText(itemData.replyContent);
            viewHolder.tv_replyer_name.setText(String.format("回复 %s:", itemData.replyUserName));
            // 评论
            viewHolder.comment_content.setText(itemData.discussContent);
        } else {// 不是回复
            // Hiding the block again matters because a recycled row may still show the quote from
            // its previous item.
            viewHolder.rl_quote_discussContent.setVisibility(View.GONE);
            viewHolder.comment_content.setText(itemData.discussContent);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView comment_content;
        private TextView tv_user_name;
        private TextView tv_user_reply_data;
        private TextView btn_reply;
        private RelativeLayout rl_quote_discussContent;
        private TextView tv_replyer_name;
        private RoundImageView iv_user_photo;
        private TextView tv_user_time;

    }

    /**
     * Stores the row position at bind time and reads CommentList only on click, so it sends
     * whatever item sits at that index when tapped.
     */
    private class MyOnClick implements View.OnClickListener {
        public int position;

        public MyOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            CommentDetail commentDetail = CommentList.get(position);
            if (null != commentDetail) {
                Intent intent = new Intent(context, SubscriptionWriteCommentActivity.class);
                // The whole CommentDetail travels as a Gson JSON string, so the receiving activity
                // has to parse it back into a matching model.
                intent.putExtra("INTENT_DATA_COMMENT_DETAIL", new Gson().toJson(commentDetail));
                context.startActivity(intent);
            }
        }
    }

}
