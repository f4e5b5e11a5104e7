/*
 * Shows doctor search results as list rows with a follow button for the signed-in user. For each
 * row, loadData writes the head image, name, hospital, department and profession from the row's
 * User, with fallbacks, and sets the follow style from isFollow. onClick either opens a detail
 * screen chosen from UserType and DoctorType or calls PostConcernedData. That method sends the
 * current isFollow to the server and, on success, flips it and redraws the button.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.wediget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicalenterpriseaccount.MedicalEnterAccount;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.model.ConcernedModel;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps User items; the row work is done in the nested ViewHolder.
 */
public class SearchResultDoctorAdapter extends AbsSimpleAdapter<User, SearchResultDoctorAdapter.ViewHolder> {


    public SearchResultDoctorAdapter(Context mContent) {
        super(mContent);
    }

    /**
     * Tells AbsSimpleAdapter which holder class goes with this adapter's rows.
     */
    @Override
    protected Class<ViewHolder> getHolderClass() {
        return ViewHolder.class;
    }

    /**
     * One row. Its fields are package-private so the binder in this package can assign them; they
     * are null outside a bind.
     */
    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<User> {
        @Bind(R.id.user_head)
        ImageView userHead;
        @Bind(R.id.user_name)
        TextView userName;
        /**
         * Bound to user_content, which is the view that shows the hospital name.
         */
        @Bind(R.id.user_content)
        TextView userHospital;
        @Bind(R.id.user_hospital_dep)
        TextView userWorkType;
        @Bind(R.id.user_pre_job)
        TextView userWokeDetail;
        @Bind(R.id.friend_follow)
        TextView userFollow;

        @Override
        protected void loadData(Context content, AbsSimpleAdapter<User, ?> mAdapter, User data, List<User> mDataList, SelectState selectState) {
            // The base call comes first; everything below reads mData and mContent, not the
            // parameters.
            super.loadData(content, mAdapter, data, mDataList, selectState);
            // This list reads headUrl, whereas the company list reads headPicPath. Without a URL,
            // the default head image is set directly.
            if (Util.checkStringUnNull(mData.headUrl)) {
                PicassoLoadImage.hasewifi(mContent, mData.headUrl, R.drawable.auth_default_head_image, userHead);
            } else {
                userHead.setImageResource(R.drawable.auth_default_head_image);
            }
            // Falls back to the phone number when Util.checkStringUnNull rejects realName, so a
            // row without a name shows its phone number.
            userName.setText(!Util.checkStringUnNull(mData.realName) ? mData.phoneNumber : mData.realName);
            // Department and profession show an empty string instead of a rejected value.
            userWorkType.setText(Util.checkStringUnNull(mData.belongDept) ? mData.belongDept : "");//科室
            userWokeDetail.setText(Util.checkStringUnNull(mData.workProfess) ? mData.workProfess : "");//专业
            // Hospital tries belongHospita first, then belongHospital, and finally the empty
            // string.
            userHospital.setText(Util.checkStringUnNull(mData.belongHospita) ? mData.belongHospita : (Util.checkStringUnNull(mData.belongHospital) ? mData.belongHospital : ""));//医院名称
            // Only the exact string "1" shows the followed style; any other value, null included,
            // shows add-follow.
            if ("1".equals(mData.isFollow)) {
                userFollow.setBackgroundResource(R.drawable.bac_follow_yes);
                userFollow.setText("已关注");
            } else {
                userFollow.setBackgroundResource(R.drawable.bac_follow_add);
                userFollow.setText("关注");
            }

        }

        /**
         * Row layout; it must contain every id the binder requires, main_view included.
         */
        @Override
        protected int getResId() {
            return R.layout.adapter_result_doctor;
        }

        /**
         * One handler for both ids, split by view.getId().
         */
        @OnClick({R.id.main_view, R.id.friend_follow})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.main_view:
                    // Both types are read from this row's mData; doctorType matters only for
                    // Doctor.
                    UserType userType = UserType.getTypeByUser(mData);
                    DoctorType doctorType = DoctorType.getByUser(mData);
                    // User types without a case here start nothing.
                    switch (userType) {
                        case Doctor:
                            // A Doctor with a null DoctorType opens nothing.
                            if (doctorType != null) {
                                switch (doctorType) {
                                    // OTHER goes to the enterprise-account screen with the same
                                    // two extras the CompanySon branch sends.
                                    case OTHER://（医药代表）
                                        Intent intentOther = new Intent(mContent, MedicalEnterAccount.class);
                                        intentOther.putExtra("INTENT_Other_T",mData.userType);
                                        intentOther.putExtra("INTENT_Other_A",mData.accountId);
                                        mContent.startActivity(intentOther);
                                        break;
                                    // Every other doctor type opens the personal detail screen
                                    // with phone, account id, type and the marker "mine".
                                    default:
                                        //跳转到个人（排除了个人的情况并不是单独的进个人而是进医生中不包括医药代表）
                                        Intent intent2 = new Intent(mContent, PersonDetialActivity.class);
                                        intent2.putExtra("INTENT_DATA_USER_P", mData.phoneNumber);
                                        intent2.putExtra("INTENT_DATA_USER_A", mData.accountId);
                                        intent2.putExtra("INTENT_DATA_USER_T", mData.userType);
                                        intent2.putExtra("INTENT_DATA_USER_MIN", "mine");
                                        Log.i("TAG", "这里带的手机号码为" + mData.phoneNumber + "这里带的id为" + mData.accountId);
                                        mContent.startActivity(intent2);
                                }
                            }
                            break;
                        // Companies open the enterprise screen with INTENT_DATA_USER_MC extras and
                        // the marker "MCmine".
                        case Company://直接进医药企业
                            Intent intentMc = new Intent(mContent, MedicineEnterprises.class);
                            intentMc.putExtra("INTENT_DATA_USER_MC_P",mData.phoneNumber);
                            intentMc.putExtra("INTENT_DATA_USER_MC_A",mData.accountId);
                            intentMc.putExtra("INTENT_DATA_USER_MC_T",mData.userType);
                            intentMc.putExtra("INTENT_DATA_USER_MC_MINE","MCmine");
                            Log.i("TAG", "这里带的手机号码为" + mData.phoneNumber + "这里带的id为" + mData.accountId);
                            mContent.startActivity(intentMc);
                            break;
                        case CompanySon://直接进医药企业子账号
                            Intent intentSon = new Intent(mContent, MedicalEnterAccount.class);
                            intentSon.putExtra("INTENT_Other_T",mData.userType);
                            intentSon.putExtra("INTENT_Other_A",mData.accountId);
                            mContent.startActivity(intentSon);
                            break;
                    }
                    break;
                case R.id.friend_follow:    //关注
                    PostConcernedData();
                    break;
            }
        }

        /**
         * Sends a follow toggle for this row's user; without a signed-in user from GlobalCfg it
         * returns without a request.
         */
        private void PostConcernedData() {
            User mine = GlobalCfg.getUsr();
            if (mine != null) {
                Map<Object, Object> params = new HashMap<>();
                params.put("phoneNumber", mine.phoneNumber);
                params.put("orderUserId", mData.accountId);
                params.put("userType", "10");
                params.put("orderUserName", mData.realName);
                // isOrder is the state before the toggle, for example "0" when the row shows
                // add-follow.
                params.put("isOrder", mData.isFollow);

                HashMap<String, String> header = new HashMap<>();
                // The header carries the token from GlobalCfg.
                header.put("token", GlobalCfg.getToken_Key());

                HttpManager.getDefault().post(Utiles.MY_CONCERED_ONLINE, params, header, new IRsCallBack<ConcernedModel>() {
                    @Override
                    public void successful(ConcernedModel data, String json) {
                        // An error value of "0" means success. isFollow flips locally, for example
                        // "0" to "1", and the button is redrawn from the new value, so the next
                        // tap sends the updated state.
                        if (data != null && "0".equals(data.error)) {
                            if ("1".equals(mData.isFollow)) {
                                mData.isFollow = "0";
                            } else {
                                mData.isFollow = "1";
                            }
                            if ("1".equals(mData.isFollow)) {
                                userFollow.setBackgroundResource(R.drawable.bac_follow_yes);
                                userFollow.setText("已关注");
                            } else {
                                userFollow.setBackgroundResource(R.drawable.bac_follow_add);
                                userFollow.setText("关注");
                            }
                            // The toast is picked from the server's isOrder, not the local flipped
                            // value.
                            if ("1".equals(data.isOrder)) {
                                Toast.makeText(mContent, "关注成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContent, "取消成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other outcome, a server error message included, shows only the
                            // generic busy toast.
                            Toast.makeText(mContent, "服务器繁忙,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // fail returns false and leaves the row and its data unchanged.
                    @Override
                    public boolean fail(ConcernedModel data, String json) {
                        return false;
                    }
                }, ConcernedModel.class);
            }
        }

    }
}
