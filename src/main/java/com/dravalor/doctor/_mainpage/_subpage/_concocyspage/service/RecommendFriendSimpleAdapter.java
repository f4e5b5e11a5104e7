/*
 * Lists StateFriend recommendations on top of AbsSimpleAdapter, with one nested ViewHolder per
 * row. For each row the holder turns the item's json field into a User with Gson and fills the
 * name, department, job, message text and head image from it. Clicks on the head, the name and the
 * add button reach onClick through the RecommendFriendSimpleAdapter$ViewHolder$$ViewBinder above,
 * which matches the @Bind and @OnClick ids here.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class RecommendFriendSimpleAdapter extends AbsSimpleAdapter<StateFriend,RecommendFriendSimpleAdapter.ViewHolder> {

    public RecommendFriendSimpleAdapter(Context context) {
        super(context);
    }

    /**
     * Hands AbsSimpleAdapter the nested holder class used for every row.
     */
    @Override
    protected Class<ViewHolder> getHolderClass() {
        return ViewHolder.class;
    }


    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<StateFriend> {
        Context context;
        @Bind(R.id.user_head)
        ImageView userHead;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_content)
        TextView userContent;
        @Bind(R.id.user_hospital_dep)
        TextView userWorkType;
        @Bind(R.id.user_pre_job)
        TextView userWorkDetail;
        @Bind(R.id.friend_recommend_add)
        ImageView userReplay;

        /**
         * The item and the user decoded from it in the last loadData call, kept on the holder
         * after loadData returns.
         */
        StateFriend stateFriend;
        User user;

        @Override
        protected int getResId() {
            return R.layout.adapter_friend_recommend;
        }

        @Override
        protected void loadData(Context context, AbsSimpleAdapter<StateFriend, ?> adapter, StateFriend data, List<StateFriend> dataList, AbsSimpleAdapter.SelectState state) {
            super.loadData(context, adapter, data, dataList, state);

            this.context = context;
            this.stateFriend = data;
            // data.json is turned into a String and parsed by Gson into a User. Malformed json
            // makes fromJson throw, so each item must carry a valid user object.
            String userJson = new String(data.json);
            user = new Gson().fromJson(userJson, User.class);

            // Fills the name, department, job, invitation text and head image of the row.
            userName.setText(user.neteaseId);
            userWorkType.setText(user.belongDept);
            userWorkDetail.setText(user.workProfess);
            userContent.setText(data.content);
            PicassoLoadImage.hasewifi(context, user.headPicPath, R.drawable.auth_default_head_image, userHead);
        }

        /**
         * Registered for the head, name and add button ids. Only the head id has its own branch,
         * which calls postSetBlackShip; the name and the add button fall to default and do
         * nothing.
         */
        @OnClick({R.id.user_head, R.id.user_name, R.id.friend_recommend_add})
        protected void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_head:
                    postSetBlackShip();
                    break;
                default:
                    break;
            }
        }

        private void postSetBlackShip() {

        }

        private void postDeleteFriend() {

        }
    }
}
