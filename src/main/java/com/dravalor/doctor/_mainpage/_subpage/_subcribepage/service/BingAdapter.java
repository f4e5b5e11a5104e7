/*
 * Feed adapter for subscription posts. Each row shows the author, title, a publish time worded
 * relative to today, read, reply and like counts, an avatar, an optional thumbnail grid and a like
 * icon. Clicks lead out of the list: a thumbnail opens a full-image viewer, the row opens a
 * comment screen, the avatar opens a profile, and the like icon posts a toggle and updates counts
 * locally. The row click, the like click and the up_image click pass an access check that casts
 * the context to Activity, so the adapter needs an Activity context.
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
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.BingMode;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BingAdapter extends BaseAdapter {
	List<BingMode.MessList> list;	
	Context context;
	/**
	 * Holds the dialog created by the latest up_image click; it stays null until then, and
	 * onClickListener dismisses it.
	 */
	MyDialog myDialog;
	public BingAdapter(List<BingMode.MessList> list,Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
	// A null list reports zero rows, so getView and getItem are never asked for a position in that
	// case.
	return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Unlike a shared field, the holder here is local to each call, so each row's holder comes
		// from its own view tag.
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflate = LayoutInflater.from(context);
			convertView = inflate.inflate(R.layout.subscription_item, null);
			holder = new ViewHolder();
			holder.person_name = (TextView) convertView.findViewById(R.id.person_names);
			holder.person_workers = (TextView) convertView.findViewById(R.id.person_works);
			holder.person_adds = (TextView) convertView.findViewById(R.id.person_adds);
			holder.person_Detial = (TextView) convertView.findViewById(R.id.person_detial);
			holder.person_times = (TextView) convertView.findViewById(R.id.person_times);
			holder.person_look = (TextView) convertView.findViewById(R.id.person_look);
			holder.person_mesage = (TextView) convertView.findViewById(R.id.person_message);
			holder.person_love = (TextView) convertView.findViewById(R.id.person_love);
			holder.gridView=(GridView) convertView.findViewById(R.id.gridviews);	
			holder.person_image=(RoundImageView) convertView.findViewById(R.id.person_image);
			holder.userLike=(ImageView) convertView.findViewById(R.id.subscription_user_like);
			holder.up_image=(ImageView) convertView.findViewById(R.id.up_image);
			holder.jinpimage=(ImageView) convertView.findViewById(R.id.jinpimage);
			holder.second_item=(LinearLayout) convertView.findViewById(R.id.messseek);
            holder.bossimage=(ImageView) convertView.findViewById(R.id.bossimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// jinpimage is made visible on every bind, whatever the item holds.
		holder.jinpimage.setVisibility(View.VISIBLE);
		holder.person_name.setText(list.get(position).doctorName);
		holder.person_workers.setText(list.get(position).doctorTitle);
		holder.person_adds.setText(list.get(position).workLocation);
		holder.person_Detial.setText(list.get(position).title);
		// userType "4" shows bossimage, and every other type hides it, which also resets recycled
		// rows.
		if("4".equals(list.get(position).userType)){
			holder.bossimage.setVisibility(View.VISIBLE);
		}else{
			holder.bossimage.setVisibility(View.GONE);
		}
		// The stamp is parsed into a long so it can be compared, but TimeStamp2Date is given the
		// original string. A non-numeric string makes Long.parseLong throw.
		String time=list.get(position).distrbuteTime;
		 long now=Long.parseLong(time);
		String times="";
		long todaystart=DataMode.getInstance().getTodayStartTime();
		long todayend=DataMode.getInstance().getTodayEndTime();
		long befoyesend=DataMode.getInstance().getbeforYesterdayEndTime();
		long gettwobeforYesterdayEndTime=DataMode.getInstance().gettwobeforYesterdayEndTime();
		// The windows are checked in order: today covers [todaystart, todayend), yesterday covers
		// (befoyesend, todaystart), and the day before covers (gettwobeforYesterdayEndTime,
		// befoyesend]. Example: a stamp exactly equal to todaystart is labelled today. A stamp at
		// or after todayend falls through to the full-date format, as does anything older than the
		// third window.
		if(now>=todaystart&&now<todayend){
			times=DataMode.getInstance().TimeStamp2Date(time, "今天 HH:mm 发表");
		}else if(now<todaystart&&now>befoyesend){
			times=DataMode.getInstance().TimeStamp2Date(time, "昨天 HH:mm 发表");
		}else if(now>gettwobeforYesterdayEndTime&&now<=befoyesend){
			times=DataMode.getInstance().TimeStamp2Date(time, "前天 HH:mm 发表");
		}else{
			times=DataMode.getInstance().TimeStamp2Date(time, " yyyy-MM-dd HH:mm 发表");
		}
		holder.person_times.setText(times);
		// reads goes through String.valueOf, while replys and admires are passed to setText as
		// they are.
		holder.person_look.setText(String.valueOf(list.get(position).reads));
		holder.person_mesage.setText(list.get(position).replys);
		holder.person_love.setText(list.get(position).admires);
		PicassoLoadImage.hasewifitwo(context, list.get(position).headPicPath, holder.person_image);

		// Only "0" shows the unliked icon; any other value counts as liked.
		if(list.get(position).isAdmire.equals("0")){
			holder.userLike.setImageResource(R.drawable.comment_user_unlike);
		}else{
			holder.userLike.setImageResource(R.drawable.comment_user_like);
		}
       
		// A new GridAdapter is built on every bind. The grid is hidden when the item has no
		// thumbnails, so a recycled row does not show another post's pictures.
		if(list.get(position).thumbnailList !=null && list.get(position).thumbnailList.size()>0){
			GridAdapter gridAdapter =new GridAdapter(list.get(position).thumbnailList,context);
			holder.gridView.setAdapter(gridAdapter);
			holder.gridView.setVisibility(View.VISIBLE);
		}else{
			holder.gridView.setVisibility(View.GONE);
		}
		// The small list comes from thumbnailList and the big one from thumbnailOriList; both are
		// rotated so the clicked picture i comes first, as the viewer opens at the first.
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i ,long id) {
				Intent intent=new Intent(context,ShowFullImageActivity.class);
				ArrayList<String> sPic = new ArrayList<String>(list.get(position).thumbnailList);
				// Example: with thumbnails [a, b, c] and i = 1, rotating by -1 gives [b, c, a].
				// The original-size list is rotated by the same amount so the two lists stay
				// aligned.
				Collections.rotate(sPic, -i);
				intent.putStringArrayListExtra("smallIconList", sPic);
				ArrayList<String> bPic = new ArrayList<String>(list.get(position).thumbnailOriList);
				Collections.rotate(bPic, -i);
				intent.putStringArrayListExtra("bigIconList", bPic);
				context.startActivity(intent);
			}
		});

		holder.up_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is created only after the access check passes; it is stored in
				// myDialog so the shared close listener can reach it.
				if(checkAccess()) {
					myDialog = new MyDialog(context,list.get(position));
					myDialog.show();
				}
			}
		});


		holder.dohot(list.get(position));
		return convertView;
	}


	/**
	 * Builds a ToastErrorAction with no extra restrictions and returns its verdict. The cast
	 * throws ClassCastException if the adapter was given a non-Activity context.
	 */
	private boolean checkAccess() {
		ToastErrorAction action = new ToastErrorAction((Activity) context);
		return action.checkAccess();
	}


	class ViewHolder {
		BingMode.MessList messList1;
		GridView gridView; 
		TextView person_name,person_workers,person_adds,person_Detial,person_times,person_look,person_mesage,person_love;
		RoundImageView person_image;
		ImageView userLike,up_image,bossimage,jinpimage;
		 LinearLayout second_item;
		/**
		 * Stores the item in messList1 and rebinds all three listeners, so each click acts on the
		 * item now shown in the row.
		 */
		void  dohot(BingMode.MessList messList){
           messList1=messList;
			second_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkAccess()) {
                        GlobalCfg.getUsr();
                        SubscriptionDetail subscriptionDetail=new SubscriptionDetail();
                        // Copies fields into a SubscriptionDetail, then sets title as shareTitle
                        // and sets shareId and userType explicitly. The result is sent to the next
                        // screen as Gson JSON under INTENT_DATA_MESSLIST.
                        Util.fieldCopy(subscriptionDetail,messList1);
                        subscriptionDetail.shareTitle = messList1.title;
                        subscriptionDetail.shareId = messList1.shareId;
                        subscriptionDetail.userType = messList1.userType;
                        // A post with replys "0" goes straight to the write-comment screen, but
                        // only after a stricter check with every forbid flag set. A post with
                        // replies opens the comment list without that second check. A null replys
                        // value makes equals throw.
                        if (messList1.replys.equals("0")) {
                            ToastErrorAction action = new ToastErrorAction((Activity) context);
                            action.setGhostForbid(true).setCompanySonForbid(true).setCompanyForbid(true).
                                    setType_Other_Forbid(true).setState_0_Forbid(true).setState_1_Forbid(true)
                                    .setState_2_Forbid(true);
                            if (action.checkAccess()) {
                                Intent intentComm = new Intent(context, SubscriptionWriteCommentActivity.class);
                                intentComm.putExtra("INTENT_DATA_MESSLIST", new Gson().toJson(subscriptionDetail));
                                context.startActivity(intentComm);
                            }
                        }else{
                            Intent intent4=new Intent(context, SubscriptionCommentActivity.class);
                            intent4.putExtra("INTENT_DATA_MESSLIST",new Gson().toJson(subscriptionDetail));
                            context.startActivity(intent4);
                        }
					}
				}
			});
			


			person_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Doctors open PersonDetialActivity and enterprises open MedicineEnterprises.
					// Other types do nothing, and this click has no access check.
					if(Utiles.USERTYPE_DOCTOR.equals(messList1.userType)){//医生
						Intent intentimage = new Intent(context, PersonDetialActivity.class);
						intentimage.putExtra("INTENT_DATA_USER_P", "123456");
						intentimage.putExtra("INTENT_DATA_USER_A", messList1.accountId);
						intentimage.putExtra("INTENT_DATA_USER_T",messList1.userType);
						context.startActivity(intentimage);
					}else if(Utiles.USERTYPE_ENTERPRISE.equals(messList1.userType)){//药企
						Intent intentMc = new Intent(context, MedicineEnterprises.class);
						intentMc.putExtra("INTENT_DATA_USER_MC_P", "123456");
						intentMc.putExtra("INTENT_DATA_USER_MC_A", messList1.accountId);
						intentMc.putExtra("INTENT_DATA_USER_MC_T",messList1.userType);
						context.startActivity(intentMc);
					}
				}
			});
			
			userLike.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    if(checkAccess()) {

                        // The like request is sent only when a user is logged in.
                        User mine = GlobalCfg.getUsr();
                        if (mine != null) {
                            Map<String, String> header = new HashMap<String, String>();
                            header.put("token", GlobalCfg.getToken_Key());
                            Map<Object, Object> params = new HashMap<>();
                            params.put("phoneNumber", mine.phoneNumber);
                            params.put("userType", mine.userType);
                            params.put("subscribeId", messList1.id);
                            params.put("clickUserId", messList1.accountId);
                            params.put("type", "1");
                            // Sends the like state and count as they are before the toggle, so the
                            // request describes the state being changed.
                            params.put("isAdmire", messList1.isAdmire);
                            params.put("Admires", messList1.admires);


                            IRsCallBack netCallBack = new IRsCallBack<RsBaseModel>() {

                                @Override
                                public void successful(RsBaseModel data, String json) {

                                    System.out.println(data.toString());
                                    if (data != null) {
                                        // On error "0" the local state flips without waiting for
                                        // new data. Example: isAdmire "0" with admires "12"
                                        // becomes "1" and "13"; a second success turns it back
                                        // into "0" and "12". A non-numeric admires string makes
                                        // parseInt throw.
                                        if (data.error.equals("0")) {
                                            if (messList1.isAdmire.equals("0")) {
                                                messList1.isAdmire = "1";
                                                Integer in = Integer.parseInt(messList1.admires);
                                                in = in + 1;
                                                messList1.admires = in.toString();
                                            } else {
                                                messList1.isAdmire = "0";
                                                Integer in = Integer.parseInt(messList1.admires);
                                                in = in - 1;
                                                messList1.admires = in.toString();
                                            }
                                            // Reruns getView for visible rows, so the icon and
                                            // count are redrawn from the updated item.
                                            notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public boolean fail(RsBaseModel data, String json) {
                                    return false;
                                }
                            };

                            HttpManager.getDefault().post(Utiles.TOSAY_GOOD, params, header, netCallBack, RsBaseModel.class);
                        }
                    }
				}
			});

		}
	}


	/**
	 * Sets the liked or unliked icon from the flag and attaches the same scale animation in both
	 * cases.
	 */
	private void changeUserLikeState(ImageView subscriptionUserLike, boolean userLike) {
		if (userLike) {
			subscriptionUserLike.setImageResource(R.drawable.comment_user_like);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.click_scale_anim);
			subscriptionUserLike.setAnimation(animation);
		}else{
			subscriptionUserLike.setImageResource(R.drawable.comment_user_unlike);
			Animation animation = AnimationUtils.loadAnimation(context,R.anim.click_scale_anim);
			subscriptionUserLike.setAnimation(animation);
		}
	}
	
	//关闭对话框
	View.OnClickListener onClickListener=new View.OnClickListener() { 
		// Dismisses whichever MyDialog the latest up_image click created; calling it before any
		// such click finds myDialog null.
		@Override
		public void onClick(View v) {	
			myDialog.dismiss();	
		}
	};

}
