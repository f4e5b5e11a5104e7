/*
 * Shows a company's address, founding time, business range and introduction, taking them from
 * ToThreeFragment events on the EventBus instead of fragment arguments. onCreateView inflates the
 * layout and binds four TextViews. onResume registers for events and onPause unregisters, so the
 * views exist before any event arrives.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.PersonDetialModel;
import com.dravalor.doctor.component.busevent.ToThreeFragment;

import de.greenrobot.event.EventBus;

public class McompanyFragment extends Fragment {
	private View v;
	private TextView tv_company_address;
	private TextView tv_bill_time;
	private TextView tv_jyfw;
	private TextView tv_mc_info;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null root, so layout params on the XML root view are not applied.
		v = inflater.inflate(R.layout.fragment_m_company, null);
		initView();
		return v;
	}

	private void initView() {
		tv_company_address = (TextView) v.findViewById(R.id.tv_company_address);
		tv_bill_time = (TextView) v.findViewById(R.id.tv_bill_time);
		tv_jyfw = (TextView) v.findViewById(R.id.tv_jyfw);
		tv_mc_info = (TextView) v.findViewById(R.id.tv_mc_info);
	}

	/**
	 * The onEventMainThread name makes this greenrobot EventBus deliver the event on the main
	 * thread, where the views can be updated.
	 */
	public void onEventMainThread(ToThreeFragment memberBean) {
		PersonDetialModel.PersonInfo personInfo = memberBean.personInfo;
		SetText(personInfo);
	}

	private void SetText(PersonDetialModel.PersonInfo personInfo) {
		// A null personInfo changes nothing. Address and introduction are written only when
		// non-null, while foundingTime and managementRange are set directly, so a null value
		// clears them.
		if (personInfo != null) {
			if (personInfo.detailedAddress != null) {
				tv_company_address.setText(personInfo.detailedAddress);
			}
			tv_bill_time.setText(personInfo.foundingTime);
			tv_jyfw.setText(personInfo.managementRange);
			if (personInfo.introduction != null) {
				tv_mc_info.setText(personInfo.introduction);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters in onPause and registers again in onResume. Events posted while paused but
		// still visible are not delivered.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

}
