/*
 * Second step of the follow flow: lists recommended firms, lets the user check some and follows
 * them on the server before closing. onCreate binds the views, sets the title and button texts
 * and, when online, fetches one page of firms into a RadioAdapter. The button joins the checked
 * firms' account ids with commas and hands them to alltobean, or closes at once when none is
 * checked. Every close reports RESULT_OK, which RadDoctorActivity treats as the end of its own
 * screen.
 */
package com.dravalor.doctor._loginpage.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadDoctorMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadFirmMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.dravalor.doctor.service.RadioAdapter;
import com.dravalor.doctor.service.RadioDoctorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadingFirmActivity extends Activity {

	protected TextView radimage;
	protected TextView titletext;
	protected ListView radiolistview;
	protected RadioAdapter radioAdapter;
	protected List<RadFirmMode.Firmlist> list;

	protected List<RadDoctorMode.Doctorlist> doclist;
	protected RadioDoctorAdapter radioDoctorAdapter;
	/**
	 * Positions of the checked rows, cleared and rebuilt on every click.
	 */
	List<Integer> listnumber = new ArrayList<Integer>();
	/**
	 * The last comma-joined id string passed to alltobean.
	 */
	String sb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载界面
		setContentView(R.layout.radingappactivity);
		findview();
		dojson();
		radimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				listnumber.clear();
				// If the firm list has not loaded, e.g. with no network the adapter is
				// never created, nothing counts as checked.
				int ss = radioAdapter == null ? 0 : radioAdapter.mChecked.size();
				for (int i = 0; i < ss; i++) {
					// Row i of mChecked is read as row i of list, since the adapter was built from
					// that list.
					if (radioAdapter.mChecked.get(i)) {
						listnumber.add(i);
					}
				}
				if (listnumber != null && listnumber.size() > 0) {
					StringBuilder sblist = new StringBuilder();
					for (int i = 0; i < listnumber.size(); i++) {
						sblist.append(list.get(listnumber.get(i)).accountId
								+ ",");
					}
					// For checked rows 0 and 3 with account ids 5 and 8, this turns "5,8," into
					// "5,8"; at least one id was appended, so the cut is in range.
					sb = sblist.substring(0, sblist.length() - 1);
					alltobean(sb);
				} else {
					// With nothing checked, the screen closes without sending any follow request.
					finish();
				}
			}
		});
	}

	/*
	 * 返回键关闭界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through the overridden finish, so it also yields RESULT_OK.
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void finish() {
		setResult(RESULT_OK);// 通过此方法返回请求码，可在onActivityResult采集到接收数据

		super.finish();
	}

	private void findview() {
		radiolistview = (ListView) findViewById(R.id.radiolistview);
		radimage = (TextView) findViewById(R.id.radimage);
		titletext = (TextView) findViewById(R.id.titletext);
		// This screen reuses the doctor screen's layout, so the title and button texts are
		// replaced here to suit firms.
		titletext.setText("关注医企，获取医疗行业第一时间资讯");
		radimage.setText("进入APP");
	}

	// 下载json

	void dojson() {
		// 判断是否有网络
		if (DataMode.isNetworkConnected(this)) {
			// 得到token 以及用户传进来的数据
			User us = GlobalCfg.getUsr();
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("token", GlobalCfg.getToken_Key());

			Map<String, String> body = new HashMap<String, String>();
			body.put("phoneNumber", us.phoneNumber);
			// Fixed query: user type 4, first page, ten rows, sent with the stored token header.
			body.put("userType", "" + 4);
			body.put("pageIndex", "" + 1);
			body.put("limit", "" + 10);			

			HttpManager.getDefault().post(Utiles.BEAN_FIRM, body, headers,
					new IRsCallBack<RadFirmMode>() {
						@Override
						public boolean fail(RadFirmMode data, String json) {
							return false;
						}

						@Override
						public void successful(RadFirmMode data, String json) {
							// 把数据绑定到适配器
							list = data.recommendBusinessList;
							// 加载到界面
							radioAdapter = new RadioAdapter(RadingFirmActivity.this, list);
							// Once this adapter is set, the button reads checked rows from it
							// instead of closing at once.
							radiolistview.setAdapter(radioAdapter);
						}
					}, RadFirmMode.class);
		} else {
			// Without network no adapter exists, so pressing the button afterwards just closes.
			Toast.makeText(RadingFirmActivity.this,
					R.string.notintent, Toast.LENGTH_LONG).show();
		}
	}

	void alltobean(String number) {
		// 获取登录用户信息
		User us = GlobalCfg.getUsr();

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("token", GlobalCfg.getToken_Key());

		Map<String, String> body = new HashMap<String, String>();
		body.put("phoneNumber", us.phoneNumber);
		// The follow request sends the logged-in user's own userType, not the 4 used for listing.
		body.put("userType", us.userType);

		body.put("orderUserName", "123");
		// This is the same endpoint the doctor screen uses; only the ids differ.
		body.put("orderUserIds", number);
		HttpManager.getDefault().post(Utiles.ALL_BEAN, body, headers,
				new IRsCallBack<RsBaseModel>() {

					@Override
					public void successful(RsBaseModel data, String json) {
						if (data != null && data.error.equals("0")) {
							Toast.makeText(RadingFirmActivity.this, "成功",
									Toast.LENGTH_LONG).show();
							// Closing here returns RESULT_OK, which also makes the doctor screen
							// finish when that screen launched this one.
							finish();
						} else {
							// On failure the screen stays open, so the user can retry or go back.
							Toast.makeText(RadingFirmActivity.this, "服务器错误",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public boolean fail(RsBaseModel data, String json) {
						return false;
					}
				}, RsBaseModel.class);

	}

}
