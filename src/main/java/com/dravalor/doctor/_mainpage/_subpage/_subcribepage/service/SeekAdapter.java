/*
 * Renders a list of subscription posts as rows showing author details, a relative publish time,
 * read, reply and like counts, and a thumbnail grid, and wires each row's clicks. loadData,
 * addData and cleanData change the backing list and call notifyDataSetChanged so it redraws.
 * getView fills a recycled row through its ViewHolder, then calls dohot, which points that holder
 * at the row's current post so the avatar, comment-area and like handlers act on it. The like
 * handler, and the SeekDialog opened from the row's up image, post to the server and on success
 * mutate the same post object held in the list.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionWriteCommentActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.Seekmode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionDetail;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.image.ShowFullImageActivity;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each entry of list is one row; getCount follows the list's size, so an adapter with no data set
 * yet shows zero rows.
 */
public class SeekAdapter extends BaseAdapter {
    Context context;
    List<Seekmode.Messlist> list;
    /**
     * Reassigned on every getView call, so after binding it points to the last row drawn, not to
     * any particular row.
     */
    ViewHolder holder;
    SeekDialog myDialog;
    Integer in;
    public SeekAdapter(Context context){
        this.context=context;
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later addData and cleanData change
     * that same list; passing null makes the adapter empty.
     */
    public void loadData(List<Seekmode.Messlist> msgs){
        list=msgs;
        notifyDataSetChanged();
    }
    /**
     * Appends a page of posts; a null page is ignored without a redraw, and the first page creates
     * the list if none was loaded.
     */
    public void addData(List<Seekmode.Messlist>msgs){
        if(msgs!=null){
            if(list==null){
                list=new ArrayList<Seekmode.Messlist>();
            }
            list.addAll(msgs);
            notifyDataSetChanged();
        }
    }
    public List<Seekmode.Messlist>getData(){
        return list;
    }
    /**
     * Empties the list in place and redraws, even when no list was ever set.
     */
    public void cleanData(){
        if(list!=null){
            list.clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row position doubles as the id, so an id names a slot, not a post.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates subscription_item only when no recycled view is offered, caches its child views in
     * a ViewHolder stored as the view's tag, then refills every field from the post at position.
     * Recycled rows keep their old listeners and visibility, so each branch below sets both the
     * visible state and the handlers again.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            LayoutInflater inflate=LayoutInflater.from(context);
            convertView=inflate.inflate(R.layout.subscription_item,null);
            holder=new ViewHolder();
            holder.person_name=(TextView)convertView.findViewById(R.id.person_names);
            holder.person_workers=(TextView)convertView.findViewById(R.id.person_works);
            holder.person_adds=(TextView)convertView.findViewById(R.id.person_adds);
            holder.person_Detial=(TextView)convertView.findViewById(R.id.person_detial);
            holder.person_times=(TextView)convertView.findViewById(R.id.person_times);
            holder.person_look=(TextView)convertView.findViewById(R.id.person_look);
            holder.person_mesage=(TextView)convertView.findViewById(R.id.person_message);
            holder.person_love=(TextView)convertView.findViewById(R.id.person_love);
            holder.gridView=(GridView)convertView.findViewById(R.id.gridviews);
            holder.person_image=(RoundImageView)convertView.findViewById(R.id.person_image);
            holder.userLike=(ImageView) convertView.findViewById(R.id.subscription_user_like);
            holder.up_image=(ImageView)convertView.findViewById(R.id.up_image);
            holder.messseek=(LinearLayout)convertView.findViewById(R.id.messseek);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        holder.person_name.setText(list.get(position).doctorName);
        holder.person_workers.setText(list.get(position).doctorTitle);
        holder.person_adds.setText(list.get(position).workLocation);
        holder.person_Detial.setText(list.get(position).title);

        // distrbuteTime is a numeric timestamp string compared against day boundaries from
        // DataMode; a non-numeric value makes Long.parseLong throw NumberFormatException.
        String time=list.get(position).distrbuteTime;
        long datetime = Long.parseLong(time);
        long todaystime=DataMode.getInstance().getTodayStartTime();
        long tuodayend=DataMode.getInstance().getTodayEndTime();
        long yesend=DataMode.getInstance().getbeforYesterdayEndTime();
        long bestesend=DataMode.getInstance().gettwobeforYesterdayEndTime();
        String times="";
        // Branches are checked in order: today's start inclusive to today's end exclusive gives
        // the today label; strictly between getbeforYesterdayEndTime and today's start gives
        // yesterday; after gettwobeforYesterdayEndTime up to and including
        // getbeforYesterdayEndTime gives the day before. For example, with today starting at 1000
        // and getbeforYesterdayEndTime at 900, a value of 950 reads as yesterday, while exactly
        // 900 falls to the third test.
        if(datetime>=todaystime&&datetime<tuodayend){
           times= DataMode.getInstance().TimeStamp2Date(time, "今天 HH:mm 发表");
        }else if(datetime<todaystime&&datetime>yesend){
           times= DataMode.getInstance().TimeStamp2Date(time, "昨天 HH:mm 发表");
        }else if(datetime>bestesend&&datetime<=yesend){
            times=DataMode.getInstance().TimeStamp2Date(time, "前天 HH:mm 发表");
        }else{
            times=DataMode.getInstance().TimeStamp2Date(time, " yyyy-MM-dd HH:mm 发表");
        }
        holder.person_times.setText(times);
        holder.person_look.setText(list.get(position).reads);
        holder.person_mesage.setText(list.get(position).replys);
        holder.person_love.setText(list.get(position).admires);
        PicassoLoadImage.hasewifitwo(context,list.get(position).headPicPathSlt,holder.person_image);
        // Only the exact string "0" shows the unliked icon; any other value shows the liked one.
        if(list.get(position).isAdmire.equals("0")){
            holder.userLike.setImageResource(R.drawable.comment_user_unlike);
        }else{
            holder.userLike.setImageResource(R.drawable.comment_user_like);
        }
        // A fresh GridAdapter is set on each bind so a recycled row never shows the previous
        // post's thumbnails; with no thumbnails the grid is hidden.
        if(list.get(position).thumbnailList!=null&&list.get(position).thumbnailList.size()>0){
            GridAdapter gridAdapter=new GridAdapter(list.get(position).thumbnailList,context);
            holder.gridView.setAdapter(gridAdapter);
            holder.gridView.setVisibility(View.VISIBLE);
        }else{
            holder.gridView.setVisibility(View.GONE);
        }
        // The click reads the post by captured position, so it opens that row's images, rotated so
        // the clicked one comes first; thumbnailOriList must be non-null or the copy throws.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent intent=new Intent(context,ShowFullImageActivity.class);
                // With four thumbnails and index 2, [a, b, c, d] becomes [c, d, a, b]; the
                // full-size list is rotated the same way so both extras stay aligned by index.
                ArrayList<String>  sPic=new ArrayList<String>(list.get(position).thumbnailList);
                Collections.rotate(sPic, -index);
                intent.putStringArrayListExtra("smallIconList",sPic);
                ArrayList<String>  bPic=new ArrayList<String>(list.get(position).thumbnailOriList);
                Collections.rotate(bPic, -index);
                intent.putStringArrayListExtra("bigIconList",bPic);
                context.startActivity(intent);
            }
        });
        // Each click builds a new SeekDialog on the row's post object, so its collect and
        // subscribe labels reflect whatever earlier dialogs stored in that object.
        holder.up_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog=new SeekDialog(context,list.get(position));
                myDialog.show();
            }
        });
        // Must run after the fields are filled so this recycled holder's listeners act on the post
        // now shown in the row.
        holder.dohot(list.get(position));
        return convertView;
    }
    /**
     * Sets the liked or unliked drawable and attaches the same scale animation in both cases.
     */
    private void changeUserLikeState(ImageView subscriptionUserLike, boolean userLike) {
        if (userLike) {
            subscriptionUserLike.setImageResource(R.drawable.comment_user_like);
            Animation scale = AnimationUtils.loadAnimation(context, R.anim.click_scale_anim);
            subscriptionUserLike.setAnimation(scale);
        } else {
            subscriptionUserLike.setImageResource(R.drawable.comment_user_unlike);
            Animation scale = AnimationUtils.loadAnimation(context, R.anim.click_scale_anim);
            subscriptionUserLike.setAnimation(scale);
        }
    }
    /**
     * Caches a row's child views so findViewById runs once per inflated view, and keeps the row's
     * current post for its click handlers.
     */
    class ViewHolder{
        TextView person_name,person_workers,person_adds,person_Detial,person_times,person_look,person_mesage,
                person_love;
        GridView gridView;
        RoundImageView person_image;
        LinearLayout messseek;
        ImageView userLike,up_image;
        Seekmode.Messlist messList1;
        /**
         * Stores the post and installs new avatar, comment-area and like listeners; they read
         * messList1 when clicked, so rebinding the holder redirects them to the new post.
         */
        void dohot(Seekmode.Messlist messlist){
            messList1 = messlist;
            person_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Doctors open the person detail screen and enterprises the company screen,
                    // each receiving the account id and user type; posts of any other user type
                    // ignore the click.
                    if(Utiles.USERTYPE_DOCTOR.equals(messList1.userType)) {
                        Intent intentimage = new Intent(context, PersonDetialActivity.class);
                        intentimage.putExtra("INTENT_DATA_USER_P", "123456");
                        intentimage.putExtra("INTENT_DATA_USER_A",messList1.accountId);
                        intentimage.putExtra("INTENT_DATA_USER_T",messList1.userType);
                        context.startActivity(intentimage);
                    }else if(Utiles.USERTYPE_ENTERPRISE.equals(messList1.userType)){
                        Intent intentMc = new Intent(context, MedicineEnterprises.class);
                        intentMc.putExtra("INTENT_DATA_USER_MC_P", "123456");
                        intentMc.putExtra("INTENT_DATA_USER_MC_A",messList1.accountId);
                        intentMc.putExtra("INTENT_DATA_USER_MC_T",messList1.userType);
                        context.startActivity(intentMc);
                    }
                }
            });
            messseek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = GlobalCfg.getUsr();
                    SubscriptionDetail msg = new SubscriptionDetail();
                    // Copies matching fields from the post into a SubscriptionDetail, then sets
                    // the share fields explicitly; the result travels as JSON so the next screen
                    // can rebuild it with Gson.
                    Util.fieldCopy(msg,messList1);
                    msg.shareTitle = messList1.title;
                    msg.shareId =  messList1.shareId;
                    msg.userType =  messList1.userType;
                    // 如果没有评论就直接跳到写评论页面
                    if(messList1.replys.equals("0")){
                        {
                            RSAuthManager auth = RSAuthManager.getDefault();
                            // Writing a comment is refused when no user is logged in, for OTHER
                            // doctors, company users and status "1" or "0".
                            if (user == null || auth.getDoctorType() == DoctorType.OTHER
                                    || auth.getUserType() == UserType.Company ||"1".equals(user.status)||"0".equals(user.status)) {
                                Toast.makeText(context, "该用户权限不足", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Intent intentComm = new Intent(context, SubscriptionWriteCommentActivity.class);
                            intentComm.putExtra("INTENT_DATA_MESSLIST",new Gson().toJson(msg));
                            context.startActivity(intentComm);
                        }
                    }else{
                        // Posts that already have replies open the comment list, which needs no
                        // login check.
                        Intent intent4=new Intent(context, SubscriptionCommentActivity.class);
                        intent4.putExtra("INTENT_DATA_MESSLIST",new Gson().toJson(msg));
                        context.startActivity(intent4);
                    }
                }
            });
            userLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登陆
                    final User usr = GlobalCfg.getUsr();
                    if(usr == null){
                        return;
                    }

                    Map<String, String> headers = new HashMap<>();
                    headers.put("token", GlobalCfg.getToken_Key());

                    Map<Object, Object> postDatas = new HashMap<>();
                    //手机号码
                    postDatas.put("phoneNumber", usr.phoneNumber);
                    //用户类型
                    postDatas.put("userType", usr.userType);
                    //动态id*
                    postDatas.put("subscribeId", messList1.shareId);
                    //点赞用户id*
                    postDatas.put("clickUserId", messList1.accountId);
                    //动态类型
                    postDatas.put("type", "1");
                    //是否点赞
                    postDatas.put("isAdmire", messList1.isAdmire);
                    //点赞数量
                    postDatas.put("Admires", messList1.admires);
                    // The request carries the state from before the click; local state changes
                    // only when the server answers with error "0", so any other answer leaves the
                    // icon and count as they were.
                    IRsCallBack netCallBack = new IRsCallBack<RsBaseModel>() {
                        @Override
                        public void successful(RsBaseModel data, String responseString) {
                            System.out.println(data.toString());
                            if (data != null && data.error.equals("0")) {
                                // Flips the state and moves the count by one: isAdmire "0" with
                                // admires "5" becomes "1" with "6", and "1" with "5" becomes "0"
                                // with "4"; admires must parse as an integer.
                                if(messList1.isAdmire.equals("0")){
                                    //设置为点赞状态，点赞数加一
                                    messList1.isAdmire = "1";
                                    in= Integer.parseInt(messList1.admires);
                                    in=in+1;
                                    messList1.admires=in.toString();
                                }else{
                                    //设置为未点赞状态，点赞数减一
                                    messList1.isAdmire = "0";
                                    in= Integer.parseInt(messList1.admires);
                                    in=in-1;
                                    messList1.admires=in.toString();
                                }
                                // Redraws all rows so this row's like icon and count are rebound
                                // from the updated post.
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public boolean fail(RsBaseModel data, String errorString) {
                            return false;
                        }
                    };
                    HttpManager.getDefault().post(Utiles.TOSAY_GOOD, postDatas, headers, netCallBack, RsBaseModel.class);
                }
            });
        }
    }
}
