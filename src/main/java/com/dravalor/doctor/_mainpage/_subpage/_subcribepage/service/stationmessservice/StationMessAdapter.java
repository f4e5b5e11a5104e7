/*
 * Supplies a list view with station messages, showing each message's content, title, a kind label
 * and publish time. Type "1" is an announcement and type "2" a system message. While a type "1"
 * row is bound, its url is overwritten with Utiles.NOTICE_REQUESTPATH. Any item with a non-empty
 * url then shows a detail arrow, and a tap opens StationMessDetailActivity with the item
 * serialized to JSON by Gson. The read flag picks strong or faded colors, and SetStationList only
 * swaps the list reference.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.StationMessDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.StationMessModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.common.Utiles;

import java.util.List;

public class StationMessAdapter extends BaseAdapter{
	private LayoutInflater mInflate;
	private Context context;
	/**
	 * This is null until SetStationList runs, and getCount then reports 0.
	 */
	private List<StationMessModel.StationList> StationList;
	
	public void SetStationList(List<StationMessModel.StationList> StationList){
		this.StationList = StationList;
	}
	
	public StationMessAdapter(Context context){
		this.context = context;
		mInflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return StationList==null?0:StationList.size();
	}

	@Override
	public Object getItem(int position) {
		return StationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView hv_l = null;
		if(convertView==null){
			convertView = mInflate.inflate(R.layout.stationmessage_item, null);
			hv_l = new HolderView();
			hv_l.tv_station_message=(TextView) convertView.findViewById(R.id.tv_station_message);
			hv_l.tv_sys_time=(TextView) convertView.findViewById(R.id.tv_sys_time);
			hv_l.tv_sys_title=(TextView) convertView.findViewById(R.id.tv_sys_title);
			hv_l.tv_System_Mess = (TextView) convertView.findViewById(R.id.tv_System_Mess);
			
			hv_l.layout_system_mess_click = (RelativeLayout) convertView.
					findViewById(R.id.layout_system_mess_click);
			hv_l.image_to_detail= (ImageView) convertView.findViewById(R.id.image_to_detail);
			
			convertView.setTag(hv_l);
		}else{
			hv_l=(HolderView) convertView.getTag();
		}
		
		
		hv_l.tv_station_message.setText(StationList.get(position).content);
		hv_l.tv_sys_title.setText(StationList.get(position).title);
		// Types other than "1" or "2" leave the label with whatever text the recycled row had.
		if("1".equals(StationList.get(position).type)){
			hv_l.tv_System_Mess.setText("系统公告");
		}else if("2".equals(StationList.get(position).type)){
			hv_l.tv_System_Mess.setText("系统消息");
		}
			
		// With the "MM-dd HH:mm" pattern, the row shows month, day, hours and minutes but no year.
		String time= DataMode.getInstance().
				TimeStamp2Date(StationList.get(position).publishTime, "MM-dd HH:mm");
		hv_l.tv_sys_time.setText(time);
		
		if ("1".equals(StationList.get(position).type)){
			// This writes into the model object held by the list. The rewritten url stays on the
			// item and is part of the JSON sent on click.
			StationList.get(position).url = Utiles.NOTICE_REQUESTPATH;
		}
		//点开网页
		if((StationList.get(position).url != null)&&(!"".equals(StationList.get(position).url))){
			hv_l.image_to_detail.setVisibility(View.VISIBLE);
			hv_l.layout_system_mess_click.
				setOnClickListener(new MyOnClick(StationList.get(position)));
		}else{
			hv_l.image_to_detail.setVisibility(View.GONE);
			hv_l.layout_system_mess_click.setOnClickListener(null);
		}
		//根据当前的信息是否已经被阅读来决定
		if("0".equals(StationList.get(position).isRead)){
			//没有阅读  
			hv_l.tv_System_Mess.setTextColor(Color.WHITE);
			hv_l.tv_System_Mess.setBackgroundColor(Color.parseColor("#1dae70"));
			
			// A read flag other than "0" or "1" sets no colors, so the row keeps the colors of the
			// item it showed before.
			hv_l.tv_sys_title.setTextColor(Color.BLACK);
			hv_l.tv_station_message.setTextColor(Color.parseColor("#5c5c5c"));
			
		}else if("1".equals(StationList.get(position).isRead)){
			//已经阅读
			hv_l.tv_System_Mess.setTextColor(0x30000000);
			// 0x30000000 is black at alpha 0x30 (48 of 255, about 19% opacity). It is used for the
			// label's text and background alike, so read labels show their text in the same faded
			// color as the fill.
			hv_l.tv_System_Mess.setBackgroundColor(0x30000000);
			
			hv_l.tv_sys_title.setTextColor(0x30000000);
			hv_l.tv_station_message.setTextColor(0x30000000);
		}
		
		return convertView;
	}
	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	private class HolderView{
		private TextView tv_sys_time; 
		private TextView tv_sys_title;
		private TextView tv_station_message;
		private TextView tv_System_Mess;
		private RelativeLayout layout_system_mess_click;
		private ImageView image_to_detail;
	}
	
	/**
	 * Keeps a reference to the item bound when the listener was created. The url rewritten during
	 * binding is therefore included when the item is serialized.
	 */
	private class MyOnClick implements View.OnClickListener{
		StationMessModel.StationList messModel;
		public MyOnClick(StationMessModel.StationList messModel) {
			this.messModel = messModel;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new  Intent(context,StationMessDetailActivity.class);
			// The whole item is serialized, so the detail activity receives every field Gson
			// writes, not just the url.
			String json =  new Gson().toJson(messModel);
			intent.putExtra("INTENT_MESS_DATA", json);
			context.startActivity(intent);
		}
	}
}
