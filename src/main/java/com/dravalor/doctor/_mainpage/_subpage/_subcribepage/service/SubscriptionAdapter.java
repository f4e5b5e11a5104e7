/*
 * Feeds the subscription list, one row per SubscriptionMode.MessList item, on top of
 * AbsSimpleAdapter. Each row's ViewHolder fills its views from the current item (mData) in
 * loadData: name, title, posting time, counters, badge, avatar, like icon and up to three
 * thumbnails. onCLick branches on the clicked view id and opens the detail, profile, comment or
 * full-image screens, or shows a dialog. A like goes through postUserAdmireChange, and only after
 * a successful server reply does changeUserLikeState flip mData and the icon and count.
 * checkAccess gates most actions through one ToastErrorAction per holder, which is created on
 * first use.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionWriteCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.wediget.SubscriptionDialog;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.image.ShowFullImageActivity;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 订阅模块的主Adapter
 */
public class SubscriptionAdapter extends AbsSimpleAdapter<SubscriptionMode.MessList, SubscriptionAdapter.ViewHolder> {

    /**
     * Returns the holder class that the base adapter uses for every row.
     */
    @Override
    protected Class<ViewHolder> getHolderClass() {
        return ViewHolder.class;
    }

    /**
     * The context is passed to the base adapter; the holder later casts it to Activity for access
     * checks.
     */
    public SubscriptionAdapter(Context mContent) {
        super(mContent);
    }

    /**
     * One instance per row view. Its annotated fields are filled by the generated view binder, and
     * mData is the item currently shown.
     */
    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<SubscriptionMode.MessList> {

        @Bind(R.id.person_names)
        TextView person_name;

        @Bind(R.id.person_works)
        TextView person_workers;

        @Bind(R.id.person_adds)
        TextView person_adds;

        @Bind(R.id.person_detial)
        TextView person_Detial;

        @Bind(R.id.person_times)
        TextView person_times;

        @Bind(R.id.person_look)
        TextView person_look;

        @Bind(R.id.person_message)
        TextView person_mesage;

        @Bind(R.id.person_love)
        TextView person_love;

        @Bind(R.id.gridviews)
        LinearLayout contentShow;

        @Bind(R.id.person_image)
        RoundImageView person_image;

        @Bind(R.id.subscription_user_like)
        ImageView userLike;

        @Bind(R.id.up_image)
        ImageView up_image;

        @Bind(R.id.piclog)
        ImageView piclog;

        /**
         * Three fixed thumbnail slots, in this order; loadData fills them by index.
         */
        @Bind({R.id.image_detail_1, R.id.image_detail_2, R.id.image_detail_3})
        ImageView[] personImageContent;

        /**
         * Layout inflated for each row.
         */
        @Override
        protected int getResId() {
            return R.layout.copy_subscription_item;
        }

        /**
         * The base call runs first, and the code below then reads mData. Every view is set on both
         * branches because row views are reused and must not keep the previous item's state.
         */
        @Override
        protected void loadData(Context context, AbsSimpleAdapter<SubscriptionMode.MessList, ?> adapter,
                                SubscriptionMode.MessList data, List<SubscriptionMode.MessList> dataList, AbsSimpleAdapter.SelectState state) {
            super.loadData(context, adapter, data, dataList, state);
            // Names longer than 13 characters are cut to their first 13; a 20-character name shows
            // characters 0 to 12. A null name goes to the else branch.
            if (mData.doctorName != null && mData.doctorName.length() > 13) {
                String ss = mData.doctorName; // 取子串
                ss = ss.substring(0, 13);
                person_name.setText(ss);
            } else {
                person_name.setText(mData.doctorName);
            }
            person_workers.setText(mData.doctorTitle);
            person_adds.setText(mData.workLocation);
            if (Util.checkStringUnNull(mData.title)) {
                person_Detial.setText(mData.title);
                person_Detial.setVisibility(View.VISIBLE);
            } else {
                person_Detial.setVisibility(View.GONE);
            }
            person_Detial.setText(mData.title);
            String time = mData.distrbuteTime;
            // The time string must parse as a long, or parseLong throws. Buckets: today is
            // [todaystart, todayend), yesterday is (befoyesend, todaystart), the day before is
            // (gettwobeforYesterdayEndTime, befoyesend], and anything else shows the full date.
            if (Util.checkStringUnNull(time)) {
                long now = Long.parseLong(time);

                long todaystart = DataMode.getInstance().getTodayStartTime();
                long todayend = DataMode.getInstance().getTodayEndTime();
                long befoyesend = DataMode.getInstance().getbeforYesterdayEndTime();
                long gettwobeforYesterdayEndTime = DataMode.getInstance().gettwobeforYesterdayEndTime();
                String times;
                if ((now >= todaystart) && (now < todayend)) {
                    times = DataMode.getInstance().TimeStamp2Date(time, "今天 HH:mm 发表");
                } else if ((now < todaystart) && (now > befoyesend)) {
                    times = DataMode.getInstance().TimeStamp2Date(time, "昨天 HH:mm 发表");
                } else if ((now > gettwobeforYesterdayEndTime) && (now <= befoyesend)) {
                    times = DataMode.getInstance().TimeStamp2Date(time, "前天 HH:mm 发表");
                } else {
                    times = DataMode.getInstance().TimeStamp2Date(time, " yyyy-MM-dd HH:mm 发表");
                }
                person_times.setText(times);
            } else {
                // A placeholder is shown when the item has no time.
                person_times.setText("...............");
            }

            person_look.setText(mData.reads);
            person_mesage.setText(mData.replys);
            person_love.setText(mData.admires);

            // The piclog badge shows only when the poster's userType is "4".
            if ("4".equals(mData.userType)) {
                piclog.setVisibility(View.VISIBLE);
            } else {
                piclog.setVisibility(View.GONE);
            }
            PicassoLoadImage.hasewifi(context, mData.headPicPathSlt, R.drawable.auth_default_head_image, person_image);
            // Only "0" shows the unliked icon; any other value, null included, shows the liked
            // one.
            if ("0".equals(mData.isAdmire))
                userLike.setImageResource(R.drawable.comment_user_unlike);
            else
                userLike.setImageResource(R.drawable.comment_user_like);
            // Fills slots in order, up to three. With 2 thumbnails, slots 0 and 1 load and show,
            // and slot 2 becomes INVISIBLE, so it keeps its space. Thumbnails past the third are
            // ignored. A null or empty list hides the whole strip.
            if (mData.thumbnailList != null && mData.thumbnailList.size() > 0) {
                List<String> items = mData.thumbnailList;
                for (int i = 0; i < personImageContent.length; i++) {
                    if (i < items.size()) {
                        PicassoLoadImage.hasewifi(mContent, items.get(i), R.drawable.mineback, personImageContent[i]);
                        personImageContent[i].setVisibility(View.VISIBLE);
                    } else {
                        personImageContent[i].setVisibility(View.INVISIBLE);
                    }
                }
                contentShow.setVisibility(View.VISIBLE);
            } else {
                contentShow.setVisibility(View.GONE);
            }
        }

        /**
         * Branches on the clicked view's id; each case uses mData as it is at click time.
         */
        @OnClick({R.id.main_view, R.id.second_item, R.id.third_item, R.id.person_image, R.id.image_detail_1, R.id.image_detail_2, R.id.image_detail_3, R.id.up_image})
        void onCLick(View view) {
            switch (view.getId()) {
                // Opens the detail screen, passing the item's shareType and shareId.
                case R.id.main_view:
                    Intent detailIntent = new Intent(mContent, SubscriptionDetailActivity.class);
                    System.out.println(mData.shareType);
                    System.out.println(mData.shareId);
                    detailIntent.putExtra("INTENT_POST_DATA_SHARE_TYPE", mData.shareType);
                    detailIntent.putExtra("INTENT_POST_DATA_SHARE_ID", mData.shareId);
                    System.out.println(mData.accountId);
                    mContent.startActivity(detailIntent);
                    break;
                // Doctors open the personal detail screen and enterprises open the enterprise
                // screen; any other userType does nothing.
                case R.id.person_image:

                    //跳转到个人详情页
                    if (Utiles.USERTYPE_DOCTOR.equals(mData.userType)) {
                        Intent personIntent = new Intent(mContent, PersonDetialActivity.class);
                        personIntent.putExtra("INTENT_DATA_USER_P", "123456");
                        personIntent.putExtra("INTENT_DATA_USER_A", mData.accountId);
                        personIntent.putExtra("INTENT_DATA_USER_T", mData.userType);
                        mContent.startActivity(personIntent);
                    } else if (Utiles.USERTYPE_ENTERPRISE.equals(mData.userType)) {
                        Intent enterpriseIntent = new Intent(mContent, MedicineEnterprises.class);
                        enterpriseIntent.putExtra("INTENT_DATA_USER_MC_P", "123456");
                        enterpriseIntent.putExtra("INTENT_DATA_USER_MC_A", mData.accountId);
                        enterpriseIntent.putExtra("INTENT_DATA_USER_MC_T", mData.userType);
                        mContent.startActivity(enterpriseIntent);
                    }
                    break;

                // Builds a SubscriptionDetail from mData, with title, shareId and userType set
                // explicitly after the field copy, and passes it as JSON. With "0" replies it
                // opens the write-comment screen; otherwise it opens the comment list.
                case R.id.second_item:
                    if (checkAccess()) {
                        SubscriptionDetail detail = new SubscriptionDetail();
                        Util.fieldCopy(detail, mData);
                        detail.shareTitle = mData.title;
                        detail.shareId = mData.shareId;
                        detail.userType = mData.userType;
                        if (mData.replys.equals("0")) {
                            GlobalCfg.getUsr();
                            RSAuthManager.getDefault();
                            // This check forbids more account kinds than the holder's checkAccess,
                            // which forbids only ghost, so writing the first comment needs a
                            // stricter pass.
                            ToastErrorAction action = new ToastErrorAction((Activity) mContent);
                            action
                                    .setGhostForbid(true)
                                    .setCompanySonForbid(true)
                                    .setCompanyForbid(true)
                                    .setType_Other_Forbid(true)
                                    .setState_0_Forbid(true)
                                    .setState_1_Forbid(true)
                                    .setState_2_Forbid(true);
                            if (action.checkAccess()) {
                                Intent writeCommentIntent = new Intent(mContent, SubscriptionWriteCommentActivity.class);
                                writeCommentIntent.putExtra("INTENT_DATA_MESSLIST", new Gson().toJson(detail));
                                mContent.startActivity(writeCommentIntent);
                            }


                        } else {
                            Intent commentIntent = new Intent(mContent, SubscriptionCommentActivity.class);
                            commentIntent.putExtra("INTENT_DATA_MESSLIST", new Gson().toJson(detail));
                            mContent.startActivity(commentIntent);
                        }
                    }
                    break;

                // The like state is not changed here; it changes only after the server confirms
                // the request.
                case R.id.third_item:
                    if (checkAccess()) {
                        //改变用户态，会在接口返回后改变
                        postUserAdmireChange();
                    }
                    break;
                // The first thumbnail is already first, so both lists are passed unchanged.
                case R.id.image_detail_1:
                    Intent fullImageIntent = new Intent(mContent, ShowFullImageActivity.class);
                    ArrayList<String> smallPics = new ArrayList<>(mData.thumbnailList);
                    fullImageIntent.putStringArrayListExtra("smallIconList", smallPics);
                    ArrayList<String> bigPics = new ArrayList<>(mData.thumbnailOriList);
                    fullImageIntent.putStringArrayListExtra("bigIconList", bigPics);
                    mContent.startActivity(fullImageIntent);
                    break;
                // Rotates both lists left by one so the tapped image comes first: [a, b, c]
                // becomes [b, c, a].
                case R.id.image_detail_2:
                    Intent fullImageIntent1 = new Intent(mContent, ShowFullImageActivity.class);
                    ArrayList<String> smallPics1 = new ArrayList<>(mData.thumbnailList);
                    if (smallPics1.size() > 0) {
                        smallPics1.add(smallPics1.get(0));
                        smallPics1.remove(0);
                    }
                    fullImageIntent1.putStringArrayListExtra("smallIconList", smallPics1);
                    ArrayList<String> bigPics1 = new ArrayList<>(mData.thumbnailOriList);
                    if (bigPics1.size() > 0) {
                        bigPics1.add(bigPics1.get(0));
                        bigPics1.remove(0);
                    }
                    fullImageIntent1.putStringArrayListExtra("bigIconList", bigPics1);
                    mContent.startActivity(fullImageIntent1);
                    break;
                // Rotates both lists left by two so the third image comes first: [a, b, c] becomes
                // [c, a, b].
                case R.id.image_detail_3:
                    Intent fullImageIntent2 = new Intent(mContent, ShowFullImageActivity.class);
                    ArrayList<String> smallPics2 = new ArrayList<>(mData.thumbnailList);
                    if (smallPics2.size() >= 1) {
                        smallPics2.add(smallPics2.get(0));
                        smallPics2.remove(0);
                    }
                    if (smallPics2.size() >= 1) {
                        smallPics2.add(smallPics2.get(0));
                        smallPics2.remove(0);
                    }
                    fullImageIntent2.putStringArrayListExtra("smallIconList", smallPics2);
                    ArrayList<String> bigPics2 = new ArrayList<>(mData.thumbnailOriList);
                    if (bigPics2.size() >= 2) {
                        bigPics2.add(bigPics2.get(0));
                        bigPics2.remove(0);
                    }
                    if (bigPics2.size() > 0) {
                        bigPics2.add(bigPics2.get(0));
                        bigPics2.remove(0);
                    }
                    fullImageIntent2.putStringArrayListExtra("bigIconList", bigPics2);
                    mContent.startActivity(fullImageIntent2);
                    break;
                // Shows a SubscriptionDialog for this item and keeps it in subDialog.
                case R.id.up_image:
                    if (checkAccess()) {
                        subDialog = new SubscriptionDialog(mContent, mData);
                        subDialog.show();
                    }
                    break;
            }
        }

        /**
         * The dialog most recently shown from this row.
         */
        SubscriptionDialog subDialog;
        /**
         * Access checker shared by every click on this holder; checkAccess creates it on first
         * use.
         */
        ToastErrorAction action;

        /**
         * The first call builds the checker with only ghost forbidden, and later calls reuse it.
         * mContent must be an Activity, or the cast throws.
         */
        private boolean checkAccess() {
            if (action == null) {
                action = new ToastErrorAction((Activity) mContent);
                action
                        .setGhostForbid(true);
            }
            return action.checkAccess();
        }

        /**
         * Does nothing when no user is logged in. Otherwise it posts the like request with the
         * token header and the item's ids, and the UI changes only in the success callback.
         */
        private void postUserAdmireChange() {
            //获取用户登录凭证
            User mine = GlobalCfg.getUsr();
            if (mine != null) {
                //网络请求头
                Map<String, String> header = new HashMap<String, String>();
                header.put("token", GlobalCfg.getToken_Key());
                //请求参数
                Map<Object, Object> params = new HashMap<Object, Object>();
                params.put("phoneNumber", mine.phoneNumber);
                params.put("userType", mine.userType);
                params.put("subscribeId", mData.shareId);//此处为shareId
                params.put("clickUserId", mData.accountId);
                // The type parameter is "1" for posters of userType "10" and "2" for "4"; any
                // other userType sends no type.
                if (mData.userType.equals("10"))
                    params.put("type", "1");
                else if (mData.userType.equals("4"))
                    params.put("type", "2");

                // Sends the state from before the toggle, so the server sees the current isAdmire
                // and count.
                params.put("isAdmire", mData.isAdmire);
                params.put("Admires", mData.admires);
                //请求成功回调
                IRsCallBack<RsBaseModel> netCallBack = new IRsCallBack<RsBaseModel>() {
                    @Override
                    public void successful(RsBaseModel data, String json) {
                        // Only a reply whose error is "0" flips the local state; any other reply
                        // leaves the row unchanged.
                        if (data != null && data.error.equals("0")) {
                            changeUserLikeState();
                        }
                    }

                    //失败回调
                    @Override
                    public boolean fail(RsBaseModel data, String json) {
                        return false;
                    }
                };
                //发送网络请求
                HttpManager.getDefault().post(Utiles.TOSAY_GOOD, params, header, netCallBack, RsBaseModel.class);
            }
        }

        //改变mData中的值，需等后台返回后调用
        private void changeUserLikeState() {
            // "0" becomes "1" and the count goes up by one, so "7" becomes "8". Any other value
            // becomes "0" and the count goes down by one. admires must parse as an int, or
            // parseInt throws.
            boolean isLike = "0".equals(mData.isAdmire);
            if (isLike) {
                mData.isAdmire = "1";
                Integer in = Integer.parseInt(mData.admires);
                in = in + 1;
                mData.admires = in.toString();
                userLike.setImageResource(R.drawable.comment_user_like);
                Animation animation = AnimationUtils.loadAnimation(mContent, R.anim.click_scale_anim);
                userLike.setAnimation(animation);
            } else {
                mData.isAdmire = "0";
                Integer in = Integer.parseInt(mData.admires);
                in = in - 1;
                mData.admires = in.toString();
                userLike.setImageResource(R.drawable.comment_user_unlike);
                Animation animation = AnimationUtils.loadAnimation(mContent, R.anim.click_scale_anim);
                userLike.setAnimation(animation);
            }
            // Shows the updated count in the row.
            person_love.setText(mData.admires);
        }
    }

}
