/*
 * Lists recommended friends. Each StateFriend carries the user as JSON in its json field and an
 * invitation text in content. loadData turns json into a String, parses it with Gson into a User,
 * and fills the name, department, job, invitation text and head image. Taps on the head, name and
 * add button all reach onClick, which dispatches by view id.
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

/**
 * 好友推荐列表
 */
public class RecommendFriendAdapter extends AbsSimpleAdapter<StateFriend,RecommendFriendAdapter.ViewHolder> {

    public RecommendFriendAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<ViewHolder> getHolderClass() {
        return ViewHolder.class;
    }



    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<StateFriend> {

        @Bind(R.id.user_head)
        ImageView userHead;                     //用户头像
        @Bind(R.id.user_hospital_dep)
        TextView  userWorkType;                   //用户科室
        @Bind(R.id.user_pre_job)
        TextView userWorkDetail;                  //用户职务
        @Bind(R.id.user_content)
        TextView  userContent;           //添加邀请说明

        @Bind(R.id.user_name)
        TextView  userName;                    //用户名称
        @Bind(R.id.friend_recommend_add)
        ImageView  userReplay;                  //用户点击添加好友


        /**
         * Set on each load to the item shown, together with the parsed user.
         */
        StateFriend stateFriend;                    //用户属性

        User user;

        Context context;




        @Override
        protected int getResId() {
            return R.layout.adapter_friend_recommend;
        }

        @Override
        protected void loadData(Context context, AbsSimpleAdapter<StateFriend, ?> adapter, StateFriend data, List<StateFriend> dataList, SelectState state) {
            super.loadData(context, adapter, data, dataList, state);

            this.context =  context;
            stateFriend = data;
            String strUser = new String(data.json);

            // The item's json is parsed again on every load, and the result is not cached, so user
            // always matches the latest item. Malformed JSON makes fromJson throw, and a null
            // result fails at the setText calls below.
            user =  new Gson().fromJson(strUser, User.class);

            // Shows neteaseId as the name, then the department, job, invitation text and head image.
            userName.setText(user.neteaseId);
            userWorkType.setText(user.belongDept);
            userWorkDetail.setText(user.workProfess);
            userContent.setText(data.content);
            // The path is passed as it is, with no empty check. By contrast, the select adapter
            // sets the default drawable itself when the path is missing.
            PicassoLoadImage.hasewifi(context, user.headPicPath, R.drawable.auth_default_head_image, userHead);



        }

        @OnClick({R.id.user_head,R.id.user_name,R.id.friend_recommend_add})
        protected void onClick(View v){
            // Only user_head leads to a call. friend_recommend_add has an empty case, and
            // user_name falls to the default branch.
            switch (v.getId()){
                case R.id.user_head:
                    postSetBlackShip();
                    break;
                case R.id.friend_recommend_add:
                    break;
                default:
                    break;
            }
        }


        private void postSetBlackShip() {//拉黑好友
        }

        private void postDeleteFriend() {//删除好友
        }

    }
}
