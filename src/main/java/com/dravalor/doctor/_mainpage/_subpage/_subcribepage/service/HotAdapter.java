/*
 * Renders a feed of HotMode.MessList posts into subscription_item rows: author, title, workplace,
 * post text, a relative publish time, read, reply and like counts, a thumbnail grid and an avatar.
 * Each bind also wires click handlers through the ViewHolder. Taps on the first three grid cells
 * open ShowFullImageActivity with the image lists rotated, the up icon opens a HotDialog, and the
 * row body opens either the write-comment screen or the comment-list screen. The avatar opens a
 * doctor or enterprise profile, and the like icon posts to TOSAY_GOOD. A successful like flips
 * isAdmire and adjusts admires on the item itself, then notifyDataSetChanged redraws the list.
 * Most of these actions go through checkAccess first, which needs the context to be an Activity.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionWriteCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.HotMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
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
 * Subscription_hot的适配器
 */


public class HotAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied; like results are written back into these same MessList
     * objects.
     */
    List<HotMode.MessList> list;
    Context context;
    /**
     * Keeps only the most recently opened dialog.
     */
    HotDialog myDialog;
    /**
     * One field reused by every getView call; each call points it at the holder of the row being
     * bound, so it only means something during that call.
     */
    ViewHolder holder;
    /**
     * Scratch value for the like-count arithmetic in the network callback, shared by all rows.
     */
    Integer in;

    public HotAdapter(List<HotMode.MessList> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The first use of a row inflates subscription_item and caches its child views in a new
        // holder stored as the view's tag; recycled rows fetch that holder back instead.
        if (view == null) {
            LayoutInflater inflate = LayoutInflater.from(context);
            view = inflate.inflate(R.layout.subscription_item, null);
            holder = new ViewHolder();
            holder.person_name = (TextView) view.findViewById(R.id.person_names);
            holder.person_workers = (TextView) view.findViewById(R.id.person_works);
            holder.person_adds = (TextView) view.findViewById(R.id.person_adds);
            holder.person_Detial = (TextView) view.findViewById(R.id.person_detial);
            holder.person_times = (TextView) view.findViewById(R.id.person_times);
            holder.person_look = (TextView) view.findViewById(R.id.person_look);
            holder.person_mesage = (TextView) view.findViewById(R.id.person_message);
            holder.person_love = (TextView) view.findViewById(R.id.person_love);
            holder.gridView = (GridView) view.findViewById(R.id.gridviews);
            holder.person_image = (RoundImageView) view.findViewById(R.id.person_image);
            holder.userLike = (ImageView) view.findViewById(R.id.subscription_user_like);
            holder.up_image = (ImageView) view.findViewById(R.id.up_image);
            holder.second_item = (LinearLayout) view.findViewById(R.id.messseek);
            holder.bossimage = (ImageView) view.findViewById(R.id.bossimage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.person_name.setText(list.get(position).doctorName);
        holder.person_workers.setText(list.get(position).doctorTitle);
        holder.person_adds.setText(list.get(position).workLocation);
        holder.person_Detial.setText(list.get(position).title);

        // userType "4" shows the bossimage badge; any other value hides it, which also clears the
        // badge on recycled rows.
        if ("4".equals(list.get(position).userType)) {
            holder.bossimage.setVisibility(View.VISIBLE);
        } else {
            holder.bossimage.setVisibility(View.GONE);
        }
        // distrbuteTime must be a numeric timestamp string, because Long.parseLong throws
        // NumberFormatException on null or on non-digits.
        String time = list.get(position).distrbuteTime;
        long now = Long.parseLong(time);
        long todaystart = DataMode.getInstance().getTodayStartTime();
        long todayend = DataMode.getInstance().getTodayEndTime();
        long befoyesend = DataMode.getInstance().getbeforYesterdayEndTime();
        long gettwobeforYesterdayEndTime = DataMode.getInstance().gettwobeforYesterdayEndTime();
        String times;
        // Sorts the time into DataMode's day windows: [todaystart, todayend) is today,
        // (befoyesend, todaystart) is yesterday, (gettwobeforYesterdayEndTime, befoyesend] is the
        // day before, and anything else, including times at or after todayend, gets a full date.
        // For example, a value 30 minutes after todaystart is formatted with the "今天 HH:mm 发表"
        // pattern.
        if (now >= todaystart && now < todayend) {
            times = DataMode.getInstance().TimeStamp2Date(time, "今天 HH:mm 发表");
        } else if (now < todaystart && now > befoyesend) {
            times = DataMode.getInstance().TimeStamp2Date(time, "昨天 HH:mm 发表");
        } else if (now > gettwobeforYesterdayEndTime && now <= befoyesend) {
            times = DataMode.getInstance().TimeStamp2Date(time, "前天 HH:mm 发表");
        } else {
            times = DataMode.getInstance().TimeStamp2Date(time, " yyyy-MM-dd HH:mm 发表");
        }
        holder.person_times.setText(times);
        // reads, replys and admires are strings, so they go through the CharSequence setText
        // overload and not the resource-id one.
        holder.person_look.setText(list.get(position).reads);
        holder.person_mesage.setText(list.get(position).replys);
        holder.person_love.setText(list.get(position).admires);
        PicassoLoadImage.hasewifitwo(context, list.get(position).headPicPath, holder.person_image);
        // isAdmire must be non-null; "0" shows the unliked drawable and any other value shows the
        // liked one.
        if (list.get(position).isAdmire.equals("0")) {
            holder.userLike.setImageResource(R.drawable.comment_user_unlike);
        } else {
            holder.userLike.setImageResource(R.drawable.comment_user_like);
        }
        // A new GridAdapter is built on every bind, and rows without thumbnails hide the grid.
        if (list.get(position).thumbnailList != null && list.get(position).thumbnailList.size() > 0) {
            GridAdapter gridAdapter = new GridAdapter(list.get(position).thumbnailList, context);
            holder.gridView.setAdapter(gridAdapter);
            holder.gridView.setVisibility(View.VISIBLE);
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
        // Set again on every bind, so the captured position always matches the row now shown.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // 将图片列表轮转，使所点的图片排在前面
                switch (position1) {
                    // Only grid positions 0 to 2 are handled, and taps on later cells do nothing.
                    // Position 0 passes both lists in their original order.
                    case 0:
                        Intent show = new Intent(context,ShowFullImageActivity.class);
                        ArrayList<String> shows = new ArrayList<>(list.get(position).thumbnailList);
                        show.putStringArrayListExtra("smallIconList",shows);
                        ArrayList<String> showss = new ArrayList<>(list.get(position).thumbnailOriList);
                        show.putStringArrayListExtra("bigIconList",showss);
                        context.startActivity(show);
                        break;
                    // One rotation moves the first entry to the end, so [a, b, c] becomes [b, c,
                    // a] and the tapped second image comes first; an empty list is left as it is.
                    case 1:
                        Intent showone = new Intent(context,ShowFullImageActivity.class);
                        ArrayList<String> showones = new ArrayList<>(list.get(position).thumbnailList);
                        if (showones.size()>0){
                            showones.add(showones.get(0));
                            showones.remove(0);
                        }
                        showone.putStringArrayListExtra("smallIconList",showones);
                        ArrayList<String> showsones = new ArrayList<>(list.get(position).thumbnailOriList);
                        if (showsones.size()>0){
                            showsones.add(showsones.get(0));
                            showsones.remove(0);
                        }
                        showone.putStringArrayListExtra("bigIconList",showsones);
                        context.startActivity(showone);
                        break;
                    // Two rotations turn [a, b, c] into [b, c, a] and then [c, a, b]. The small
                    // list rotates each time it has at least one entry, while the big list's first
                    // rotation needs at least two entries and its second needs at least one.
                    case 2:
                        Intent showtwo = new Intent(context,ShowFullImageActivity.class);
                        ArrayList<String> showtwos = new ArrayList<>(list.get(position).thumbnailList);
                        if (showtwos.size()>=1){
                            showtwos.add(showtwos.get(0));
                            showtwos.remove(0);
                        }if (showtwos.size()>=1){
                            showtwos.add(showtwos.get(0));
                            showtwos.remove(0);
                        }
                        showtwo.putStringArrayListExtra("smallIconList",showtwos);
                        ArrayList<String> showstwos = new ArrayList<>(list.get(position).thumbnailOriList);
                        if (showstwos.size()>=2){
                            showstwos.add(showstwos.get(0));
                            showstwos.remove(0);
                        }
                        if (showstwos.size()>0){
                            showstwos.add(showstwos.get(0));
                            showstwos.remove(0);
                        }
                        showtwo.putStringArrayListExtra("bigIconList",showstwos);
                        context.startActivity(showtwo);
                        break;
                }
            }
        });

        // The dialog gets this row's item and is created only when checkAccess passes.
        holder.up_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkAccess()) {
                    myDialog = new HotDialog(context, list.get(position));
                    myDialog.show();
                }
            }
        });
        // Rebinds the holder's listeners to this row's item. It runs after the holder is fetched,
        // so a recycled row stops acting on its previous item.
        holder.dohot(list.get(position));

        return view;
    }

    /**
     * Uses a ToastErrorAction with its default settings; the cast needs the adapter's context to
     * be an Activity, or it throws ClassCastException.
     */
    private boolean checkAccess() {
        ToastErrorAction action = new ToastErrorAction((Activity) context);
        return action.checkAccess();
    }

    class ViewHolder {
        TextView person_name;
        TextView person_workers;
        TextView person_adds;
        TextView person_Detial;
        TextView person_times;
        TextView person_look;
        TextView person_mesage;
        TextView person_love;
        RoundImageView person_image;
        GridView gridView;
        LinearLayout second_item;
        ImageView up_image;
        ImageView userLike;
        ImageView bossimage;
        /**
         * The item the listeners act on, replaced on each dohot call and read by the handlers at
         * click time.
         */
        HotMode.MessList messList1;


        void dohot(final HotMode.MessList messList) {
            // Request-side handlers read messList1 when clicked, so after a recycle they follow
            // the newly bound item; the like callback below updates the captured messList
            // parameter instead.
            this.messList1 = messList;
            second_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A post whose replys is "0" goes straight to writing a comment, behind a
                    // second ToastErrorAction with the Ghost, CompanySon, Company, Type_Other and
                    // State_0 to State_2 forbid flags set. A post with replies opens the comment
                    // list after the default check only.
                    if (checkAccess()) {
                        GlobalCfg.getUsr();
                        SubscriptionDetail detail = new SubscriptionDetail();
                        // Util.fieldCopy fills detail from the item; title, shareId and userType
                        // are then set explicitly, with title stored as shareTitle.
                        Util.fieldCopy(detail, messList1);
                        detail.shareTitle = messList1.title;
                        detail.shareId = messList1.shareId;
                        detail.userType = messList1.userType;
                        if (messList1.replys.equals("0")) {
                            ToastErrorAction action = new ToastErrorAction((Activity) context);
                            action.setGhostForbid(true).setCompanySonForbid(true).setCompanyForbid(true)
                                    .setType_Other_Forbid(true).setState_0_Forbid(true).setState_1_Forbid(true)
                                    .setState_2_Forbid(true);
                            if (action.checkAccess()) {
                                Intent intentComm = new Intent(context, SubscriptionWriteCommentActivity.class);
                                // Both target activities receive the same SubscriptionDetail as
                                // Gson JSON under INTENT_DATA_MESSLIST.
                                intentComm.putExtra("INTENT_DATA_MESSLIST", new Gson().toJson(detail));
                                context.startActivity(intentComm);
                            }
                        } else {
                            Intent intent4 = new Intent(context, SubscriptionCommentActivity.class);
                            intent4.putExtra("INTENT_DATA_MESSLIST", new Gson().toJson(detail));
                            context.startActivity(intent4);
                        }
                    }
                }
            });
            person_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the doctor and enterprise user types open a profile, and taps on other
                    // types are ignored. Both send accountId and userType, each under its own
                    // extra keys.
                    if (Utiles.USERTYPE_DOCTOR.equals(messList1.userType)) {
                        Intent intentimage = new Intent(context, PersonDetialActivity.class);
                        intentimage.putExtra("INTENT_DATA_USER_P", "123456");
                        intentimage.putExtra("INTENT_DATA_USER_A", messList1.accountId);
                        intentimage.putExtra("INTENT_DATA_USER_T", messList1.userType);
                        context.startActivity(intentimage);

                    } else if (Utiles.USERTYPE_ENTERPRISE.equals(messList1.userType)) {
                        Intent intentMc = new Intent(context, MedicineEnterprises.class);
                        intentMc.putExtra("INTENT_DATA_USER_MC_P", "123456");
                        intentMc.putExtra("INTENT_DATA_USER_MC_A", messList1.accountId);
                        intentMc.putExtra("INTENT_DATA_USER_MC_T", messList1.userType);
                        context.startActivity(intentMc);
                    }
                }
            });

            userLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a signed-in user. The request carries the token header and the item's
                    // current isAdmire and admires values, which are the state before the toggle.
                    if (checkAccess()) {
                        User user = GlobalCfg.getUsr();
                        if (user != null) {
                            Map<String, String> header = new HashMap<String, String>();
                            header.put("token", GlobalCfg.getToken_Key());
                            Map<Object, Object> param = new HashMap<>();
                            param.put("phoneNumber", user.phoneNumber);
                            param.put("userType", user.userType);
                            param.put("subscribeId", messList1.shareId);
                            param.put("clickUserId", messList1.accountId);
                            param.put("type", "1");
                            param.put("isAdmire", messList1.isAdmire);
                            param.put("Admires", messList1.admires);
                            IRsCallBack netCallBack = new IRsCallBack<RsBaseModel>() {
                                @Override
                                public void successful(RsBaseModel data, String json) {
                                    System.out.println(String.valueOf(data));
                                    // Only a response whose error is "0" changes local state. For
                                    // example, isAdmire "0" with admires "12" becomes "1" and
                                    // "13", and unliking from "1" and "13" goes back to "0" and
                                    // "12"; admires must parse as an int or parseInt throws.
                                    if (data != null && data.error.equals("0")) {
                                        if (messList.isAdmire.equals("0")) {
                                            messList.isAdmire = "1";
                                            in = Integer.parseInt(messList.admires);
                                            in++;
                                            messList.admires = in.toString();
                                        } else {
                                            messList.isAdmire = "0";
                                            in = Integer.parseInt(messList.admires);
                                            in--;
                                            messList.admires = in.toString();
                                        }
                                        // Redraws the list so getView picks up the new drawable
                                        // and count from the updated item.
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public boolean fail(RsBaseModel data, String json) {
                                    return false;
                                }
                            };
                            HttpManager.getDefault().post(Utiles.TOSAY_GOOD, param, header, netCallBack, RsBaseModel.class);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the liked or unliked drawable and attaches the same click_scale_anim animation in both
     * branches.
     */
    private void changeUserLikeState(ImageView subscriptionUserLike, boolean isLike) {
        if (isLike) {
            subscriptionUserLike.setImageResource(R.drawable.comment_user_like);
            Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.click_scale_anim);
            subscriptionUserLike.setAnimation(shakeAnimation);
        } else {
            subscriptionUserLike.setImageResource(R.drawable.comment_user_unlike);
            Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.click_scale_anim);
            subscriptionUserLike.setAnimation(shakeAnimation);
        }
    }
}
