/*
 * Shows friend-request records as list rows and lets the user accept a pending request. For each
 * StateFriend, loadData parses the stored JSON into a User and fills the name, department, job and
 * head image. It then picks the status text and the visible reply widget from the record's type.
 * Tapping the head picks a profile screen from the user's account type. Tapping the first reply
 * icon on an ACCEPT row sends the accept request; on success the record becomes FRIEND and the
 * adapter refreshes, so the row is redrawn in its FRIEND form.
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
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicalenterpriseaccount.MedicalEnterAccount;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.IAcceptFriendCallBack;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.wediget.toast.DarkProgressToast;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class AcceptFriendSimpleAdapter extends AbsSimpleAdapter<StateFriend, AcceptFriendSimpleAdapter.ViewHolder> {
    public AcceptFriendSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<ViewHolder> getHolderClass() {
        return ViewHolder.class;
    }

    /**
     * Holds the User parsed in loadData, so onClick can route the head tap without parsing the
     * JSON again.
     */
    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<StateFriend> {

        @Override
        protected int getResId() {
            return R.layout.adapter_friend_ask_item;
        }

        @Bind(R.id.user_head)
        ImageView userHead;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_content)
        TextView userContent;
        @Bind(R.id.user_hospital_dep)
        TextView userDep;
        @Bind(R.id.user_pre_job)
        TextView userJob;

        @Bind(R.id.friend_replay1)
        ImageView userReplay1;
        @Bind(R.id.friend_replay2)
        TextView userReplay2;

        /**
         * Replaced on every loadData call, so it always matches the record this holder was bound
         * to last.
         */
        User user;

        @Override
        protected void loadData(Context context, AbsSimpleAdapter<StateFriend, ?> adapter, StateFriend data, List<StateFriend> dataList, SelectState select) {
            super.loadData(context, adapter, data, dataList, select);
            // The record's json field is turned into a String and parsed by Gson into a User;
            // malformed JSON makes fromJson throw and stops the bind of this row.
            String json = new String(data.json);
            user = new Gson().fromJson(json, User.class);

            userName.setText(user.realName);
            userDep.setText(user.belongDept);
            userJob.setText(user.workProfess);

            PicassoLoadImage.hasewifi(mContent, user.headPicPath, R.drawable.auth_default_head_image, userHead);

            // FRIEND shows only userReplay2. ACCEPT, REJECT and VERIFICATION each show userReplay1
            // with their own icon, and only ACCEPT shows the request message from data.content
            // instead of fixed text. Both visibilities are set in every case so no visibility from
            // an earlier bind of this holder is left behind.
            switch (data.type) {
                case FRIEND:
                    userContent.setText("可以开始对话了....");
                    userReplay1.setVisibility(View.GONE);
                    userReplay2.setVisibility(View.VISIBLE);
                    break;
                case ACCEPT:
                    userContent.setText(data.content);
                    userReplay1.setImageResource(R.drawable.add_friend_accept);
                    userReplay1.setVisibility(View.VISIBLE);
                    userReplay2.setVisibility(View.GONE);
                    break;
                case REJECT:
                    userContent.setText("你的好友请求已被拒绝");
                    userReplay1.setImageResource(R.drawable.add_friend_reject);
                    userReplay1.setVisibility(View.VISIBLE);
                    userReplay2.setVisibility(View.GONE);
                    break;
                case VERIFICATION:
                    userContent.setText("正在请求验证......");
                    userReplay1.setImageResource(R.drawable.add_friend_verification);
                    userReplay1.setVisibility(View.VISIBLE);
                    userReplay2.setVisibility(View.GONE);
                    break;

            }
        }

        /**
         * 头像和回复按钮的点击事件
         */
        @OnClick({R.id.user_head, R.id.user_name, R.id.friend_replay1})
        protected void onClick(View view) {
            switch (view.getId()) {
                // The head tap chooses a screen in two steps, first by UserType and then, for
                // Doctor accounts, by DoctorType. A Doctor whose DoctorType is OTHER opens
                // MedicalEnterAccount with the type and account id, the same as a CompanySon
                // account. Any other non-null DoctorType opens PersonDetialActivity with the
                // phone, account id, type and a "mine" marker. A null DoctorType opens nothing.
                case R.id.user_head:
                    UserType type = UserType.getTypeByUser(user);
                    DoctorType type2 = DoctorType.getByUser(user);
                    switch (type) {
                        case Doctor:
                            if (type2 != null) {
                                switch (type2) {
                                    case OTHER:
                                        Intent myIntentOther = new Intent(mContent, MedicalEnterAccount.class);
                                        myIntentOther.putExtra("INTENT_Other_T", user.userType);
                                        myIntentOther.putExtra("INTENT_Other_A", user.accountId);
                                        mContent.startActivity(myIntentOther);
                                        break;
                                    default:
                                        Intent myIntent2 = new Intent(mContent, PersonDetialActivity.class);
                                        myIntent2.putExtra("INTENT_DATA_USER_P", user.phoneNumber);
                                        myIntent2.putExtra("INTENT_DATA_USER_A", user.accountId);
                                        myIntent2.putExtra("INTENT_DATA_USER_T", user.userType);
                                        myIntent2.putExtra("INTENT_DATA_USER_MIN", "mine");
                                        Log.i("TAG", "这里带的手机号码为" + user.phoneNumber + "这里带的id为" + user.accountId);
                                        mContent.startActivity(myIntent2);
                                        break;
                                }
                            }
                            break;
                        case Company:
                            //制药企业的账号的跳转
                            Intent myIntentMC = new Intent(mContent, MedicineEnterprises.class);
                            // Company accounts go to MedicineEnterprises with the phone, account
                            // id, type and an "MCmine" marker, under keys with the _MC_ prefix.
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_P", user.phoneNumber);
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_A", user.accountId);
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_T", user.userType);
                            myIntentMC.putExtra("INTENT_DATA_USER_MC_MINE", "MCmine");
                            Log.i("TAG", "这里带的手机号码为" + user.phoneNumber + "这里带的id为" + user.accountId);
                            mContent.startActivity(myIntentMC);
                            break;
                        case CompanySon:
                            //其他的账号的跳转
                            Intent myIntenOther = new Intent(mContent, MedicalEnterAccount.class);
                            myIntenOther.putExtra("INTENT_Other_T", user.userType);
                            myIntenOther.putExtra("INTENT_Other_A", user.accountId);
                            mContent.startActivity(myIntenOther);
                            break;
                    }
                    break;
                case R.id.user_name:

                    break;
                // Reads the bound record's type, not the parsed User. Only ACCEPT rows act on this
                // tap; REJECT and VERIFICATION rows show the icon but the tap does nothing, and
                // FRIEND rows hide it.
                case R.id.friend_replay1:
                    switch (mData.type) {
                        case ACCEPT:
                            postAcceptFriend();
                            break;
                    }
                    break;
            }
        }

        /**
         * Shows a progress toast, asks RSFriendsManager to accept the request identified by the
         * record's phone number, and reports the outcome. The record is kept in a final local
         * before the call, so the callback updates that record even if mData points at another one
         * by the time it runs.
         */
        private void postAcceptFriend() {

            // Precondition: the adapter's context must be an Activity, or this cast throws
            // ClassCastException.
            final DarkProgressToast toast = new DarkProgressToast((Activity) mContent);
            toast.showProgress("正在验证...");
            final StateFriend data = mData;

            RSFriendsManager.getDefault().acceptFriend(mData.phoneNumber, new IAcceptFriendCallBack() {
                @Override
                public void accept(boolean reTrue) {
                    final String s;
                    if (reTrue) {
                        // The record becomes FRIEND and notifyDataSetChanged makes the list bind
                        // again, so this row switches to the FRIEND text and userReplay2.
                        data.type = StateFriend.Type.FRIEND;
                        mAdapter.notifyDataSetChanged();
                        s = "验证成功";
                    } else {
                        s = "验证失败";
                    }
                    // The result toast and the progress toast's cancel are posted together to the
                    // global handler with a 400 ms delay, so the progress indicator stays up a
                    // little longer and both run in that order on the handler's thread.
                    RSApplication.globeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContent, s, Toast.LENGTH_SHORT).show();
                            toast.cancel();
                        }
                    },400);
                }
            });

        }
    }
}
