/*
 * Shows company search results as list rows and lets the signed-in user follow or unfollow each
 * one. For each row's User, loadData fills the icon, name, location and follow button. onClick
 * either opens a detail screen picked by the user's type or posts a follow toggle. The follow
 * state lives in the User's isFollow string: the request sends it and the success callback flips
 * it, so the list data and the button stay in step.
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
 * Holds User items; all per-row behaviour sits in the nested ViewHolder.
 */
public class SearchResultCompanyAdapter extends AbsSimpleAdapter<User, SearchResultCompanyAdapter.ViewHolder> {

    public SearchResultCompanyAdapter(Context mContent) {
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
     * One row of the list. Its fields are package-private so the binder class in this package can
     * assign them, and they are null before binding and after unbind.
     */
    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<User> {
        @Bind(R.id.company_icon)
        ImageView companyIcon;
        @Bind(R.id.company_name)
        TextView companyName;
        @Bind(R.id.company_location)
        TextView companyLocation;
        @Bind(R.id.friend_follow)
        TextView userFollow;

        /**
         * One handler serves both ids, told apart by view.getId(). A tap on the follow label goes
         * to PostConcernedData, and a tap on main_view opens a detail screen.
         */
        @OnClick({R.id.main_view, R.id.friend_follow})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.friend_follow:
                    PostConcernedData();
                    break;
                case R.id.main_view:
                    // Both types come from this row's mData; doctorType is only consulted when the
                    // user type is Doctor.
                    UserType userType = UserType.getTypeByUser(mData);
                    DoctorType doctorType = DoctorType.getByUser(mData);
                    // Any user type not handled below matches no case and starts nothing.
                    switch (userType) {
                        case Doctor:
                            // A Doctor whose DoctorType is null opens nothing.
                            if (doctorType != null) {
                                switch (doctorType) {
                                    // OTHER sends only the type and account id to the
                                    // enterprise-account screen, under the same extra keys that
                                    // the CompanySon branch uses.
                                    case OTHER://（医药代表）
                                        Intent intentOther = new Intent(mContent, MedicalEnterAccount.class);
                                        intentOther.putExtra("INTENT_Other_T",mData.userType);
                                        intentOther.putExtra("INTENT_Other_A",mData.accountId);
                                        mContent.startActivity(intentOther);
                                        break;
                                    // Every other doctor type opens the personal detail screen
                                    // with phone, account id, type and the fixed marker "mine".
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
                        // Companies open the enterprise screen with extras prefixed
                        // INTENT_DATA_USER_MC and the fixed marker "MCmine".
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
            }
        }

        @Override
        protected void loadData(Context content, AbsSimpleAdapter<User, ?> mAdapter, User data, List<User> mDataList, SelectState selectState) {
            // The base call comes first; every line after it reads mData and mContent rather than
            // the method's parameters.
            super.loadData(content, mAdapter, data, mDataList, selectState);

            // With a picture path, PicassoLoadImage.hasewifi gets the path plus the default head
            // image; without one, the default image is set directly.
            if (Util.checkStringUnNull(mData.headPicPath)) {
                PicassoLoadImage.hasewifi(mContent, mData.headPicPath, R.drawable.auth_default_head_image, companyIcon);
            } else {
                companyIcon.setImageResource(R.drawable.auth_default_head_image);
            }
            companyName.setText(mData.realName);
            // Commas in provincesCities become spaces, so "P,C" shows as "P C"; a value rejected
            // by the check is set unchanged.
            String provinces = mData.provincesCities;
            if (Util.checkStringUnNull(provinces)) {
                provinces = provinces.replace(",", " ");
            }
            companyLocation.setText(provinces);
            // Only the exact string "1" counts as followed; null, "0" or anything else gets the
            // add-follow style and label.
            if ("1".equals(mData.isFollow)) {
                userFollow.setBackgroundResource(R.drawable.bac_follow_yes);
                userFollow.setText("已关注");
            } else {
                userFollow.setBackgroundResource(R.drawable.bac_follow_add);
                userFollow.setText("关注");
            }
        }

        /**
         * Posts a follow toggle for this row's user. It does nothing when GlobalCfg has no
         * signed-in user.
         */
        private void PostConcernedData() {
            User mine = GlobalCfg.getUsr();
            if (mine != null) {
                Map<Object, Object> params = new HashMap<>();
                params.put("phoneNumber", mine.phoneNumber);
                params.put("orderUserId", mData.accountId);
                params.put("userType", "10");
                params.put("orderUserName", mData.realName);
                // isOrder carries the state before the toggle, for example "1" when the row
                // already shows as followed.
                params.put("isOrder", mData.isFollow);

                HashMap<String, String> header = new HashMap<String, String>();
                // The request carries the token from GlobalCfg in its header.
                header.put("token", GlobalCfg.getToken_Key());

                HttpManager.getDefault().post(Utiles.MY_CONCERED_ONLINE, params, header, new IRsCallBack<ConcernedModel>() {
                    @Override
                    public void successful(ConcernedModel data, String json) {
                        // An error value of "0" means success. The local isFollow flips and the
                        // button is redrawn from it, so the next tap sends the new state. For
                        // example, "1" becomes "0" and the label returns to the add-follow style.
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
                            // The toast text follows the server's isOrder, not the flipped local
                            // value.
                            if ("1".equals(data.isOrder)) {
                                Toast.makeText(mContent, "关注成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContent, "取消成功", Toast.LENGTH_SHORT).show();
                            }
                        } else if (data != null && Util.checkStringUnNull(data.error_mesg)) {
                            // A server error message is shown as is when present; a null response
                            // or one without a message gets the generic busy toast.
                            Toast.makeText(mContent, data.error_mesg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContent, "服务器繁忙,请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // fail only returns false and changes neither the row nor its data.
                    @Override
                    public boolean fail(ConcernedModel data, String json) {
                        return false;
                    }
                }, ConcernedModel.class);
            }
        }

        /**
         * Row layout for this holder; it must contain every id the binder requires, main_view
         * included.
         */
        @Override
        protected int getResId() {
            return R.layout.adapter_result_company;
        }
    }

}
