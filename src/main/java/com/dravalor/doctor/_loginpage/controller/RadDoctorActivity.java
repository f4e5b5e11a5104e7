/*
 * First step of a follow flow: lists recommended doctors, lets the user check some, follows them
 * on the server and then hands over to the firm screen. onCreate binds the views and, when online,
 * fetches one page of doctors into a RadioDoctorAdapter. The button gathers the checked rows into
 * comma-separated account ids. With at least one id, alltobean posts them and, on an error code of
 * "0", opens RadingFirmActivity; with no ids it opens that screen directly. When that screen
 * returns with RESULT_CODE_PIC_SUB this activity finishes too, and every finish reports RESULT_OK
 * to its caller.
 */
package com.dravalor.doctor._loginpage.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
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

public class RadDoctorActivity extends Activity {
	protected ListView radiolistview;
	protected List<RadFirmMode.Firmlist> list;
	protected RadioAdapter radioAdapter;
	protected RadioDoctorAdapter radioDoctorAdapter;
	protected TextView radimage;
	protected TextView titletext;
	protected ProgressBar progresss;
	protected List<RadDoctorMode.Doctorlist> doclist;
	/**
	 * Positions of the checked rows, cleared and rebuilt on every click.
	 */
	List<Integer> listnumber = new ArrayList<Integer>();
	/**
	 * The last comma-joined id string passed to alltobean.
	 */
	String sb;
	/**
	 * 关注机构并且提交服务器的code
	 */
	public final static int RESULT_CODE_PIC_SUB = 12;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载界面
		setContentView(R.layout.radingappactivity);
		findview();
		// dodoctor does nothing without a network connection, so the list stays empty and the
		// button goes straight to the firm screen.
		dodoctor();
		//点击关注事件
		radimage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//清空数值
				listnumber.clear();
				//加载适配器
				int ss = radioDoctorAdapter == null ? 0 : radioDoctorAdapter.mChecked.size();
				for(int i=0;i<ss;i++){
					// Position i in mChecked is read as position i in doclist, which holds because
					// the adapter was built from that same list.
					if(radioDoctorAdapter.mChecked.get(i)){
						listnumber.add(i);
					}
				}
				//判断长度
				if(listnumber!=null&&listnumber.size()>0){
					//创建字符数组
					StringBuilder sblist = new StringBuilder();
					for(int i=0;i<listnumber.size();i++){
						sblist.append(doclist.get(listnumber.get(i)).accountId + ",");						
					}
					// With rows 1 and 2 checked and account ids 7 and 9, the loop builds "7,9,",
					// and this cut drops the trailing comma to give "7,9"; at least one id was
					// appended, so the range is valid.
					sb=sblist.substring(0, sblist.length()-1);
					alltobean(sb);
				}else{
					//跳转到医院机构
					Intent intentGroom=new Intent(RadDoctorActivity.this,RadingFirmActivity.class);
					startActivityForResult(intentGroom, RESULT_CODE_PIC_SUB);
				}				
			}
		} );
		
	}
	
	/*
	 * 返回键关闭界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the overridden finish, so the caller also receives RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any return from the firm screen closes this one.
		switch (requestCode) {
		case RESULT_CODE_PIC_SUB:
			finish();
			break;

		default:
			break;
		}
	}
	
	//加载控件
	private void findview() {
		radiolistview=(ListView) findViewById(R.id.radiolistview);
		radimage=(TextView) findViewById(R.id.radimage);
		titletext=(TextView) findViewById(R.id.titletext);
		progresss=(ProgressBar) findViewById(R.id.progresss);
	}

	

	
	//下载json
	void dodoctor(){
		// 判断是否有网络
		if (DataMode.isNetworkConnected(this)) {		
			//加载圆圈
			progresss.setVisibility(View.VISIBLE);
						
			// 得到token 以及用户传进来的数据
			User us = GlobalCfg.getUsr();		
			
			Map<String, String> headers=new HashMap<String, String>();
			headers.put("token", GlobalCfg.getToken_Key());
			
			// Fixed query: user type 10, first page, ten rows, sent with the stored token header.
			Map<String, String> body=new HashMap<String, String>();
			body.put("phoneNumber", us.phoneNumber);		
			body.put("userType",10+"");
			body.put("pageIndex",1+"");
			body.put("limit",10+"");
			HttpManager.getDefault().post(Utiles.BEAN_DOCTOR, body, headers, new IRsCallBack<RadDoctorMode>() {
				
				@Override
				public void successful(RadDoctorMode data, String json) {
					// Only an error code of "0" builds the adapter; any other code just hides the
					// spinner and leaves radioDoctorAdapter null.
					if(data.error.equals("0")){
						doclist = data.recommendDoctorList;
						//加载到界面
						radioDoctorAdapter = new RadioDoctorAdapter(RadDoctorActivity.this, doclist);
						radiolistview.setAdapter(radioDoctorAdapter);
					}
					//关闭圆圈
					progresss.setVisibility(View.GONE);
				}
				
				@Override
				public boolean fail(RadDoctorMode data, String json) {
					return false;
				}
			}, RadDoctorMode.class);
			
		}
	}
	

	void alltobean(String number) {
		// 获取登录用户信息
		User us = GlobalCfg.getUsr();		

		Map<String, String> headers=new HashMap<String, String>();
		headers.put("token", GlobalCfg.getToken_Key());
		
		Map<String, String> body=new HashMap<String, String>();
		body.put("phoneNumber", us.phoneNumber);
		// Unlike the listing request, this one sends the logged-in user's own userType.
		body.put("userType", us.userType);
		
		body.put("orderUserName", "123");
		// orderUserIds carries the comma-joined account ids built in the click handler.
		body.put("orderUserIds", number);
		HttpManager.getDefault().post(Utiles.ALL_BEAN, body, headers, new IRsCallBack<RsBaseModel>() {
			
			@Override
			public void successful(RsBaseModel data, String json) {
				if(data!=null&&data.error.equals("0")){					
					Intent intentGroom=new Intent(RadDoctorActivity.this,RadingFirmActivity.class);
					// Uses the same request code as the empty-selection path, so onActivityResult
					// closes this screen after either path.
					startActivityForResult(intentGroom, RESULT_CODE_PIC_SUB);
				}else{
					// On any other code the user stays on this screen and can press the button
					// again.
					Toast.makeText(RadDoctorActivity.this, "服务器错误", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public boolean fail(RsBaseModel data, String json) {
				return false;
			}
		}, RsBaseModel.class);

	}
	
	
}
