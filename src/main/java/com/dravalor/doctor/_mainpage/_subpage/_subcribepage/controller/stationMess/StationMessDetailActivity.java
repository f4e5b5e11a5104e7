/*
 * Shows one announcement in a WebView. The announcement is a StationMessModel.StationList decoded
 * by Gson from the INTENT_MESS_DATA extra. Items of type "1" get the user's phone number, user
 * type and the item id appended as query parameters, and others load their URL unchanged. Nothing
 * loads without a signed-in user or without the extra.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.StationMessModel;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.component.client.model.User;

/**公告详情*/
public class StationMessDetailActivity extends AllActivity {
	private WebView contract_webview; 
	private StationMessModel.StationList data;
	private String url;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contract_layout);
		settitle("公告详情", null, null);
		contract_webview = (WebView) findViewById(R.id.contract_webview);
		User user = GlobalCfg.getUsr();
		 Intent intent = getIntent();
		 // This key matches StationMessageActivity.INTENT_MESS_DATA.
		 if(intent.hasExtra("INTENT_MESS_DATA")){
			 data = new Gson().fromJson(intent.getStringExtra("INTENT_MESS_DATA"), StationMessModel.StationList.class);
		 }
		
		if (user != null && data!=null){
			if("1".equals(data.type)){
				// The parameters start with "?", so data.url must carry no query string of its
				// own.
				url = data.url + "?phoneNumber=" + user.phoneNumber
						+ "&userType=" + user.userType + "&noticeId=" + data.id;
			}else{
				url =data .url;
			}
				
			contract_webview.loadUrl(url);
			contract_webview.setWebViewClient(new myViewClient());
		}
	}

	/**
	 * Keeps every clicked link inside this WebView by loading it here and reporting it as handled.
	 */
	private class myViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
