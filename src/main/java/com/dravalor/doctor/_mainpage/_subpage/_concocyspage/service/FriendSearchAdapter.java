/*
 * Shows user search results as list rows and handles two taps on each row. loadData fills the head
 * image, name, department, job and hospital, and uses a fallback value wherever a field is empty.
 * Tapping the row picks a profile screen from the user's account type. Tapping the add button
 * checks that the user has a phone number and that ToastErrorAction's access check passes. It then
 * opens AskFriendSendMessageActivity with the user serialized as JSON.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.AskFriendSendMessageActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicalenterpriseaccount.MedicalEnterAccount;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class FriendSearchAdapter extends AbsSimpleAdapter<User, FriendSearchAdapter.ViewHolder> {
    public FriendSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<ViewHolder> getHolderClass() {
        return ViewHolder.class;
    }

    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<User> {

        @Override
        protected int getResId() {
            return R.layout.friend_search_item;
        }

        @Bind(R.id.user_head)
        ImageView userHead;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_hospital_dep)
        TextView userWorkType;
        @Bind(R.id.user_pre_job)
        TextView userWokeDetail;
        @Bind(R.id.user_content)
        TextView userHospital;

        /**
         * 点击的事件
         */
        @OnClick({R.id.main_view, R.id.friend_add})
        void onClick(View view) {
            // Same routing as the accept-friend adapter's head tap, but it reads the bound User
            // directly. Doctor accounts split on DoctorType: OTHER goes to MedicalEnterAccount,
            // any other non-null value to PersonDetialActivity, and null to nothing. Company goes
            // to MedicineEnterprises and CompanySon to MedicalEnterAccount.
            switch (view.getId()) {
                case R.id.main_view:

                    UserType type = UserType.getTypeByUser(mData);
                    DoctorType type2 = DoctorType.getByUser(mData);
                    switch (type) {
                        case Doctor:
                            if (type2 != null) {
                                switch (type2) {
                                    case OTHER:
                                        Intent myIntentOther = new Intent(mContent, MedicalEnterAccount.class);
                                        myIntentOther.putExtra("INTENT_Other_T", mData.userType);
                                        myIntentOther.putExtra("INTENT_Other_A", mData.accountId);
                                        mContent.startActivity(myIntentOther);
                                        break;
                                    default:
                                        Intent myIntent2 = new Intent(mContent, PersonDetialActivity.class);
                                        myIntent2.putExtra("INTENT_DATA_USER_P", mData.phoneNumber);
                                        myIntent2.putExtra("INTENT_DATA_USER_A", mData.accountId);
                                        myIntent2.putExtra("INTENT_DATA_USER_T", mData.userType);
                                        myIntent2.putExtra("INTENT_DATA_USER_MIN", "mine");
                                        Log.i("TAG", "这里带的手机号码为" + mData.phoneNumber + "这里带的id为" + mData.accountId);
                                        mContent.startActivity(myIntent2);
                                        break;
                                }
                            }
                            break;
                        case Company:
                            //制药企业的账号的跳转
                            Intent myIntentMC = new Intent(mContent, MedicineEnterprises.class);
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_P", mData.phoneNumber);
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_A", mData.accountId);
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_T", mData.userType);
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_MINE", "MCmine");
                            Log.i("TAG", "这里带的手机号码为" + mData.phoneNumber + "这里带的id为" + mData.accountId);
                            mContent.startActivity(myIntentMC);
                            break;
                        case CompanySon:
                            //其他的账号的跳转
                            Intent myIntenOther = new Intent(mContent, MedicalEnterAccount.class);
                            myIntenOther.putExtra("INTENT_Other_T", mData.userType);
                            myIntenOther.putExtra("INTENT_Other_A", mData.accountId);
                            mContent.startActivity(myIntenOther);
                            break;
                    }
                    break;
                case R.id.friend_add:
                    // If the phone number fails checkStringUnNull, the add is stopped with a
                    // toast. The accept flow in AcceptFriendSimpleAdapter also identifies users by
                    // phone number.
                    if (!Util.checkStringUnNull(mData.phoneNumber)) {
                        Toast.makeText(mContent, "此用户 未开通聊天功能 暂时无法加为好友", Toast.LENGTH_SHORT).show();
                    } else {
                        // The context is cast to Activity, so this needs an Activity context. The
                        // four setters mark the ghost state and states 0, 1 and 2 as forbidden
                        // before checkAccess runs, and only a true result opens the request
                        // screen.
                        ToastErrorAction action = new ToastErrorAction((Activity) mContent);
                        action.setGhostForbid(true);
                        action.setState_0_Forbid(true);
                        action.setState_1_Forbid(true);
                        action.setState_2_Forbid(true);
                        if (action.checkAccess()) {
                            Intent intent = new Intent(mContent, AskFriendSendMessageActivity.class);
                            // The whole User is passed as a Gson JSON string under
                            // INTENT_DATA_USER, so the receiving screen has to parse it back into
                            // a User.
                            intent.putExtra("INTENT_DATA_USER", new Gson().toJson(mData));
                            mContent.startActivity(intent);
                        }
                    }
                    break;
            }
        }

        @Override
        protected void loadData(Context context, AbsSimpleAdapter<User, ?> adapter, User data, List<User> dataList, SelectState select) {
            super.loadData(context, adapter, data, dataList, select);
            // An empty head path skips the image loader and sets the default drawable directly,
            // which also replaces any image left from an earlier bind.
            if (Util.checkStringUnNull(mData.headPicPath)) {
                PicassoLoadImage.hasewifi(mContent, mData.headPicPath, R.drawable.auth_default_head_image, userHead);
            } else {
                userHead.setImageResource(R.drawable.auth_default_head_image);
            }
            // The name falls back to the phone number when realName is empty; department and job
            // fall back to an empty string so earlier text is overwritten.
            userName.setText(Util.checkStringUnNull(mData.realName) ? mData.realName : mData.phoneNumber);
            userWorkType.setText(Util.checkStringUnNull(mData.belongDept) ? mData.belongDept : "");
            userWokeDetail.setText(Util.checkStringUnNull(mData.workProfess) ? mData.workProfess : "");
            // The hospital uses belongHospita first, then belongHospital, then an empty string.
            // For example, a null belongHospita with belongHospital set shows belongHospital.
            userHospital.setText(Util.checkStringUnNull(mData.belongHospita) ?
                    mData.belongHospita : Util.checkStringUnNull(mData.belongHospital) ? mData.belongHospital : "");
        }
    }
}
