/*
 * Shows the contact list for picking group chat members. Each row holds a StateFriend whose User
 * supplies the name, hospital, department, job and head image. loadData draws the check box from
 * the SelectState passed in, and shows a letter header only on the first row of each run of equal
 * pinyin first letters. A tap on the row asks the adapter to switch the item between CHECKED and
 * UN_CHECKED, while INVALID rows ignore taps.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

/**
 * 建立群聊的用户选择列表
 */
public class GroupChatSelectSimpleAdapter extends AbsSimpleAdapter<StateFriend,GroupChatSelectSimpleAdapter.ViewHolder> {

    public GroupChatSelectSimpleAdapter(Context context) {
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
        TextView  userDept;                     //用户科室
        @Bind(R.id.user_pre_job)
        TextView  userWork;                     //用户职务
        @Bind(R.id.user_content)
        TextView  userBelongHospital;           //用户所属医院

        @Bind(R.id.user_name)
        TextView  userName;                     //用户名称
        @Bind(R.id.user_select)
        ImageView userSelect;                   //用户选中框背景
        @Bind(R.id.show_letter_fixed)
        TextView barLetter;

        User mUser;


        @Override
        protected void loadData(Context context, AbsSimpleAdapter<StateFriend, ?> adapter, StateFriend data, List<StateFriend> dataList, SelectState state) {
            super.loadData(context, adapter, data, dataList, state);
            // Every text and image field below reads mUser, so data and its user must be non-null.
            mUser = data.getUser();
            // Each of the three states has its own check-box drawable. Any other value leaves the
            // image unchanged.
            switch (state){
                case UN_CHECKED:userSelect.setImageResource(R.drawable.item_select_no);
                    break;
                case CHECKED:userSelect.setImageResource(R.drawable.item_select_yes);
                    break;
                case INVALID:userSelect.setImageResource(R.drawable.adpter_select_dis);
                    break;
            }

            String str=data.getUser().getPinYinFistLetter();
            // indexOf finds the row's position through StateFriend.equals. The data must be in
            // dataList: a result of -1 would make the later get(ii - 1) ask for index -2 and
            // throw.
            int ii = dataList.indexOf(data);
            // Example: first letters A, A, B show the header on rows 0 and 2 and hide it on row 1,
            // because row 1 has the same letter as the row before it.
            if(ii==0){
                barLetter.setText(str);
                barLetter.setVisibility(View.VISIBLE);
            }else {
                String strTemp = dataList.get(ii - 1).getUser().getPinYinFistLetter();
                if(!str.equals(strTemp)){
                    barLetter.setText(str);
                    barLetter.setVisibility(View.VISIBLE);
                }else {
                    barLetter.setVisibility(View.GONE);
                }
            }

            // A missing name gets a fixed placeholder text. The other text fields get an empty
            // string, so text from an earlier item is always overwritten.
            if(Util.checkStringUnNull(mUser.realName)){
                userName.setText(mUser.realName);
            }else {
                userName.setText("未命名");
            }

            if(Util.checkStringUnNull(mUser.belongHospita)){
                userBelongHospital.setText(mUser.belongHospita);
            }else {
                userBelongHospital.setText("");
            }

            // Without a usable path the default head is set directly, so a row never keeps the
            // head image of an earlier user.
            if(Util.checkStringUnNull(mUser.headPicPath)){
                PicassoLoadImage.hasewifi(mContent, mUser.headPicPath, R.drawable.auth_default_head_image, userHead);
            }else {
                userHead.setImageResource(R.drawable.auth_default_head_image);
            }

            if(Util.checkStringUnNull(mUser.belongDept)){
                userDept.setText(mUser.belongDept);
            }else {
                userDept.setText("");
            }
            if(Util.checkStringUnNull(mUser.workProfess)){
                userWork.setText(mUser.workProfess);
            }else {
                userWork.setText("");
            }
        }

        @Override
        protected int getResId() {
            return R.layout.adapter_friend_group_chat_select;
        }

        @OnClick({R.id.main_view})
        void onClick(View view){
            switch (view.getId()){
                case R.id.main_view:
                    // mStemSelectState and mAdapter come from the base holder. A tap on a CHECKED
                    // row sets UN_CHECKED, and a tap on any state other than INVALID or CHECKED
                    // sets CHECKED.
                    if(mStemSelectState==SelectState.INVALID){
                        //不可选的用户不响应点击
                    }else if(mStemSelectState==SelectState.CHECKED){
                        mAdapter.setItemSelectState(mData,SelectState.UN_CHECKED);
                    }else {
                        mAdapter.setItemSelectState(mData,SelectState.CHECKED);
                    }
                    break;
            }
        }

    }
}
