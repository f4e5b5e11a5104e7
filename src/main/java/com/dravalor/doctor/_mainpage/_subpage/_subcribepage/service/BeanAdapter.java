/*
 * List adapter for a list of users, each row built from a BeanMode.Mypay item. Every row shows an
 * avatar. Rows whose userType is "10" show name, department, job and intro; other rows show only a
 * name and a location line. Tapping the avatar opens a doctor or enterprise profile screen.
 * Tapping the follow label posts a follow or unfollow request; on success it flips the item's
 * followAndFanFlag, posts an EventBus event and redraws the list. The adapter reads from and
 * changes the list passed in, not a copy.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.BeanMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanAdapter extends BaseAdapter {
	public List<BeanMode.Mypay> list;
	public Context context;
	public BeanAdapter(Context context,List<BeanMode.Mypay> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared across getView calls and replaced on every call, so it only ever points at the holder
	 * of the row most recently bound.
	 */
	ViewHolder viewHolder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as a tag, so findViewById runs only once for
		// each inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.paylistitem, null);
			viewHolder = new ViewHolder();
			viewHolder.jianjie=(TextView) convertView.findViewById(R.id.jianjie);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.keshi=(TextView) convertView.findViewById(R.id.keshi);
			viewHolder.worke=(TextView) convertView.findViewById(R.id.worker);
			viewHolder.persons=(RoundImageView) convertView.findViewById(R.id.persinimage);
			viewHolder.guanzhu = (TextView) convertView.findViewById(R.id.guanzhu);
			viewHolder.name1=(TextView) convertView.findViewById(R.id.name1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null or empty thumbnail path shows the placeholder drawable instead of loading an
		// image.
		if(list.get(position).headPicPathSlt==null||list.get(position).headPicPathSlt.equals("")){
			viewHolder.persons.setImageResource(R.drawable.personno);
		}else{
			PicassoLoadImage.hasewifitwo(context,list.get(position).headPicPathSlt,viewHolder.persons);
		}

		// Every field set in one branch is also set or cleared in the other, so a recycled row
		// never keeps text from a different kind of user.
		if(list.get(position).userType.equals("10")){
			viewHolder.keshi.setText("");
			if(list.get(position).belongDept!=null) {
				String ss=list.get(position).belongDept;
				// Keeps the department text up to and including its first "科". For example,
				// "心内科一病区" has "科" at index 2, so the label becomes "心内科". If the text lacks "科"
				// (index -1) or starts with it (index 0), the label stays blank.
				if (ss.indexOf("科") > 0) {
					ss = ss.substring(0, ss.indexOf("科"));
					if(!ss.equals(""))
					viewHolder.keshi.setText(ss + "科");
				}
			}
			viewHolder.name.setText(list.get(position).realName);
			viewHolder.worke.setText(list.get(position).workProfess);
			viewHolder.jianjie.setText(list.get(position).personInfro);
			viewHolder.name1.setVisibility(View.GONE);
		}else{
			viewHolder.name.setText("");
			viewHolder.name1.setText(list.get(position).realName);
			viewHolder.name1.setVisibility(View.VISIBLE);
			viewHolder.keshi.setText("");
			viewHolder.worke.setText("");
			if(list.get(position).provincesCities!=null)
			          viewHolder.jianjie.setText(list.get(position).provincesCities);
			else
				viewHolder.jianjie.setText("");
		}

		// A flag of "2" means the user is already followed, so the label offers unfollow; any
		// other value offers "+ 关注".
		if(list.get(position).followAndFanFlag.equals("2")){
			viewHolder.guanzhu.setText("取消关注");
		}else{
			viewHolder.guanzhu.setText("+ 关注");
		}
		// Listeners are rebound on every getView, so a recycled row acts on its current item
		// rather than the one it showed before.
		viewHolder.bindData(list.get(position));
		return convertView;
	}
	class ViewHolder {
		protected TextView jianjie, keshi,worke,name,name1,guanzhu;
		protected RoundImageView persons;
		BeanMode.Mypay sp;
		/**
		 * Keeps the item in sp. Both listeners read sp only when clicked, so they see any flag
		 * change made by an earlier click.
		 */
		void bindData(BeanMode.Mypay data) {
			sp = data;
			persons.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only doctor and enterprise user types open a screen; any other type makes
					// the avatar click do nothing.
					if (Utiles.USERTYPE_DOCTOR.equals(sp.userType)) {
						Intent intentimage = new Intent(context, PersonDetialActivity.class);
						intentimage.putExtra("INTENT_DATA_USER_P",sp.phoneNumber);
						intentimage.putExtra("INTENT_DATA_USER_A", sp.accountId);
						intentimage.putExtra("INTENT_DATA_USER_T", sp.userType);
						context.startActivity(intentimage);
					} else if (Utiles.USERTYPE_ENTERPRISE.equals(sp.userType)) {
						Intent intentMc = new Intent(context, MedicineEnterprises.class);
						intentMc.putExtra("INTENT_DATA_USER_MC_P", "123456");
						intentMc.putExtra("INTENT_DATA_USER_MC_A", sp.accountId);
						intentMc.putExtra("INTENT_DATA_USER_MC_T", sp.userType);
						context.startActivity(intentMc);
					}
				}
			});
			guanzhu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is sent when no user is logged in.
					User mine = GlobalCfg.getUsr();
					if (mine != null) {
						Map<String, String> header = new HashMap<String, String>();
						header.put("token", GlobalCfg.getToken_Key());
						Map<Object, Object> params=new HashMap<>();
						params.put("phoneNumber",mine.phoneNumber);
								params.put("orderUserId", sp.accountId);
								// userType is always sent as "10", whatever the tapped item's own
								// type is.
								params.put("userType", "10");
								params.put("orderUserName", sp.realName);
								// The request asks for the opposite of the current state. Example:
								// a flag of "2" (followed) sends isOrder "1", while any other flag
								// sends "0".
								if ("2".equals(sp.followAndFanFlag)) {
									params.put("isOrder", "1");
								} else {
									params.put("isOrder", "0");
								}
						HttpManager.getDefault().post(Utiles.SUBSCRIPTION_IS_ORDER,
								params,
								header,
								new IRsCallBack<RsBaseModel>() {

									@Override
									public void successful(
											RsBaseModel data, String json) {
										// Only error "0" counts as success. The flag then toggles
										// between "2" and "1", and notifyDataSetChanged reruns
										// getView so the label matches. Any other reply, or a null
										// reply, shows a failure toast and leaves the flag as it
										// was.
										if (data != null && data.error.equals("0")) {
											// Posts the SUBRELS value on the default EventBus, so
											// other subscribers can react to the change in
											// follows.
											EventBus.getDefault().post(Utiles.SUBRELS);
											Toast.makeText(context, data.error_mesg, Toast.LENGTH_LONG).show();
											if ("2".equals(sp.followAndFanFlag)) {
												sp.followAndFanFlag = "1";
											} else {
												sp.followAndFanFlag = "2";
											}
											notifyDataSetChanged();
										} else {
											Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
										}
									}

									@Override
									public boolean fail(RsBaseModel data,
																			String json) {
										return false;
									}
								}, RsBaseModel.class);
					}
				}
			});
		}
	}
}
