/*
 * Fills list rows with each firm's avatar, name and location plus a check box. mChecked holds one
 * Boolean per entry of list, all true from the constructor, and is the only record of each row's
 * check state. getView writes it when a box is clicked and reads it back on every bind, because a
 * recycled row still shows the state of the position it last held. Callers read the public
 * mChecked to learn which firms stayed checked.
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
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadFirmMode;
import com.dravalor.doctor.component.wediget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended firms with a check box each, all checked at first; mChecked runs parallel to
 * list, as in RadioDoctorAdapter.
 */
public class RadioAdapter extends BaseAdapter {

	Context context;
	List<RadFirmMode.Firmlist> list;
	public List<Boolean> mChecked;

	public RadioAdapter(Context context, List<RadFirmMode.Firmlist> list){
		this.context = context;
		this.list = list;
		mChecked = new ArrayList<Boolean>();
		// mChecked is sized once here. If list grows later without a matching entry in mChecked,
		// mChecked.get(position) throws.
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
		ViewHolder viewHolder;
		// Inflates only when no row is recycled, and caches the looked-up views in the tag.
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
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on every bind so it captures this position, not the one the
		// recycled row was first built for.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChecked.set(position, ((CheckBox) v).isChecked());
			}
		});
		// setChecked does not fire the OnClickListener, so restoring the box here does not write
		// back into mChecked.
		viewHolder.checkBox.setChecked(mChecked.get(position));
		PicassoLoadImage.hasewifitwo(context, list.get(position).headUrl, viewHolder.persinimage);
		viewHolder.name.setText(list.get(position).realName);
		// Cleared on every bind, so a recycled row never shows old text here.
		viewHolder.workers.setText("");
		viewHolder.detial.setText(list.get(position).provincesCities);
		return convertView;
	}

	class ViewHolder{
		TextView detial,name,workers;
		RoundImageView persinimage;
		CheckBox checkBox;
	}
}
