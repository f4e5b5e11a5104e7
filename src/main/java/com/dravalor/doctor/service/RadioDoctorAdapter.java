/*
 * Binds each RadDoctorMode.Doctorlist entry to an R.layout.radioitem row with a checkbox, a round
 * head image and three text fields. mChecked runs parallel to list by index, starts all true and
 * is public, so callers can read which rows are ticked. Each checkbox click writes back into
 * mChecked, and getView restores the box from it on every bind. Head images go through
 * PicassoLoadImage.hasewifitwo, so the stored Wi-Fi preference applies to each row.
 */
package com.dravalor.doctor.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadDoctorMode;
import com.dravalor.doctor.component.wediget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RadioDoctorAdapter extends BaseAdapter {

	Context context;
	List<RadDoctorMode.Doctorlist> list;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row being bound at
	 * that moment.
	 */
	RadioDoctorAdapter.ViewHolder viewHolder;
	public List<Boolean> mChecked;
	
	
	public RadioDoctorAdapter(Context context, List<RadDoctorMode.Doctorlist> list){
		this.context = context;
		this.list = list;
		// mChecked is sized once from list here; if list grows later without mChecked growing too,
		// mChecked.get(position) in getView throws for the new positions.
		mChecked = new ArrayList<Boolean>();
		for(int i=0;i<list.size();i++)
		{
			mChecked.add(true);
		}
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.radioitem, null);
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkboxs);
			viewHolder.persinimage = (RoundImageView) convertView.findViewById(R.id.persinimage);
			viewHolder.detial = (TextView) convertView.findViewById(R.id.detial);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.workers = (TextView) convertView.findViewById(R.id.workers);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (RadioDoctorAdapter.ViewHolder) convertView.getTag();
		}
		final int checkedPosition=position;//这个值不会变
		// The listener is replaced on every bind so a recycled checkbox writes to the row it now
		// shows: a view first bound at position 0 and reused for position 12 updates mChecked
		// index 12.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {   
			@Override  
			public void onClick(View v) {  
				CheckBox cb = (CheckBox)v;                 
			   mChecked.set(checkedPosition, cb.isChecked());   
		    }  
       });
		// setChecked does not fire the OnClickListener, so restoring the stored state here never
		// writes back into mChecked.
		viewHolder.checkBox.setChecked(mChecked.get(position));
	    PicassoLoadImage.hasewifitwo(context, list.get(position).headUrl,viewHolder.persinimage);
		viewHolder.name.setText(list.get(position).realName);
		viewHolder.workers.setText(list.get(position).belongDept);
		viewHolder.detial.setText(list.get(position).belongHospital);
		return convertView;
	}
	
	class ViewHolder{

		TextView detial,name,workers;
		RoundImageView persinimage;
		CheckBox checkBox;
	}


}
