/*
 * Shows two paged lists for the signed-in user, with two tab labels switching between them. One
 * list comes from Utiles.MY_PAY (myFollowList, shown in guanzhu_listview through PayAdapter) and
 * the other from Utiles.MY_BEAN (myFanList, shown in feng_listview through BeanAdapter). Each list
 * keeps a page counter: a pull from the top reloads page 1 with ten rows and resets it, and a pull
 * from the bottom advances it and appends the next page into the backing list its adapter holds.
 * Replies arrive through IRsCallBack, and every reply path ends the pull-to-refresh spinner with
 * onRefreshComplete. The shared nothingperson view is shown when a successful first-page reply
 * carries an empty list.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.BeanMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.PayMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.BeanAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.PayAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionManger  extends AllActivity implements View.OnClickListener {

	TextView paytext,payline,beanline,beantext;
	PullToRefreshListView guanzhu_listview,feng_listview;

	ImageView notimage;
	RelativeLayout notwifi,nothingperson;

	BeanAdapter beanAdapter;
	PayAdapter payAdapter;

	/**
	 * Last page index loaded for the fans list: 1 after a first-page load, raised before each
	 * load-more request and lowered again if that request fails, so the pageIndex parameter always
	 * follows it.
	 */
	int flotbean=1;
	/**
	 * Same page counter for the follow list, used by dojson1 and loadMoreSubList.
	 */
	int flotpay =1;

	/**
	 * Backing lists handed to the adapters; load-more appends into these same objects so
	 * notifyDataSetChanged shows the new rows.
	 */
	List<BeanMode.Mypay> list;
	List<PayMode.Mypay> listpay;

	/**
	 * Hold only the most recent load-more page before it is appended to list or listpay.
	 */
	List<BeanMode.Mypay> beanlist =new ArrayList<BeanMode.Mypay>();
	List<PayMode.Mypay> paylist =new ArrayList<PayMode.Mypay>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscriptmanger_activity);
		settitle("订阅管理","",null);

		// Views must be bound before transaction(), which sets their colours and visibility, and
		// before any request callback touches them.
		findview();
		transaction();
		dojson1();

	}

	private void findview() {
		paytext=(TextView)findViewById(R.id.paytext);
		payline=(TextView)findViewById(R.id.payline);
		beanline=(TextView)findViewById(R.id.beanline);
		beantext=(TextView)findViewById(R.id.beantext);

		notimage=(ImageView)findViewById(R.id.notwifiimage);
		notwifi=(RelativeLayout)findViewById(R.id.nowifi);
		nothingperson=(RelativeLayout)findViewById(R.id.nothingperson);
		guanzhu_listview=(PullToRefreshListView)findViewById(R.id.guanzhu_listview1);
		feng_listview=(PullToRefreshListView)findViewById(R.id.feng_listview);

		guanzhu_listview.setOnRefreshListener(mRefreshListener1);
		feng_listview.setOnRefreshListener(mRefreshListener2);

		// BOTH allows a pull from the top (reload) and from the bottom (next page); the refresh
		// listeners tell them apart with getCurrentMode().
		guanzhu_listview.setMode(PullToRefreshBase.Mode.BOTH);
		feng_listview.setMode(PullToRefreshBase.Mode.BOTH);

		paytext.setOnClickListener(this);
		beantext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paytext:
			transaction();
			break;
		// Selects the fans tab: shows feng_listview, hides the follow list, moves the green
		// highlight to the bean label and underline, and requests page 1 of MY_BEAN.
		case R.id.beantext:
			dojson();
			guanzhu_listview.setVisibility(View.GONE);
			feng_listview.setVisibility(View.VISIBLE);
			paytext.setTextColor(Color.parseColor("#000000"));
			payline.setBackgroundColor(Color.parseColor("#d9d9d9"));
			beanline.setBackgroundColor(Color.parseColor("#1dae70"));
			beantext.setTextColor(Color.parseColor("#1dae70"));
			dojson();
			break;

		default:
			break;
		}
	}

	/**
	 * Selects the follow tab: reloads page 1 of MY_PAY, shows guanzhu_listview, hides the fans
	 * list as INVISIBLE rather than GONE, and puts the green highlight back on the pay label and
	 * underline.
	 */
	public void transaction(){
		dojson1();
		guanzhu_listview.setVisibility(View.VISIBLE);
		feng_listview.setVisibility(View.INVISIBLE);
		paytext.setTextColor(Color.parseColor("#1dae70"));
		payline.setBackgroundColor(Color.parseColor("#1dae70"));
		beanline.setBackgroundColor(Color.parseColor("#d9d9d9"));
		beantext.setTextColor(Color.parseColor("#000000"));

	}
	
	/**
	 * Loads page 1 of the fans list without a network check; when there is no signed-in user,
	 * phoneNumber is sent as "0".
	 */
	private void dojson() {
		User mine = RSAuthManager.getDefault().getAuth();
		final Map<String, String> header = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());

		Map<String, String> paras = new HashMap<String, String>();
		paras.put("phoneNumber", mine == null ? "0" : mine.phoneNumber);
		paras.put("limit", "10");
		paras.put("pageIndex", "1");

		HttpManager.getDefault().post(Utiles.MY_BEAN, paras,header, new  IRsCallBack<BeanMode>() {

					@Override
					public void successful(BeanMode data, String json) {
						// Only error "0" counts as success; any other code leaves the list and the
						// empty view as they were and just ends the spinner.
						if (data != null&&data.error.equals("0")) {
						nothingperson.setVisibility(View.GONE);
							if(data.myFanList.size()!=0){
						list=data.myFanList;
						// first page reloaded, so paging starts over
						flotbean=1;
						  // A new adapter over the fresh first page replaces the old one, so rows
						  // appended by loadmorebean are dropped, matching flotbean going back to
						  // 1.
						  beanAdapter = new BeanAdapter(SubscriptionManger.this, list);
						feng_listview.setAdapter(beanAdapter);
						feng_listview.onRefreshComplete();
							}else{
								nothingperson.setVisibility(View.VISIBLE);
							}
						}
						feng_listview.onRefreshComplete();
					}

					@Override
					public boolean fail(BeanMode data, String json) {
						feng_listview.onRefreshComplete();
						return false;
					}
				}, BeanMode.class);
	}


	/**
	 * Requests page 1 of the follow list only when DataMode reports a connection. Otherwise it
	 * shows the no-network panel, makes a tap on its image call this same method again, and shows
	 * a toast.
	 */
	private void dojson1() {
		if(DataMode.isNetworkConnected(this)){
		User mine = RSAuthManager.getDefault().getAuth();
			notwifi.setVisibility(View.GONE);
		final Map<String, String> header = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());

		Map<String, String> paras = new HashMap<String, String>();
		paras.put("phoneNumber", mine == null ? "0" : mine.phoneNumber);
			paras.put("limit", "10");
		paras.put("pageIndex", "1");

		HttpManager.getDefault().post(Utiles.MY_PAY, paras,header, new  IRsCallBack<PayMode>() {

					@Override
					public void successful(PayMode data, String json) {
						// Error "0" with an empty myFollowList shows nothingperson plus a toast
						// saying no one is followed yet.
						if (data != null&&data.error.equals("0")) {
							nothingperson.setVisibility(View.GONE);
								if(data.myFollowList.size()!=0){
									listpay=data.myFollowList;
									// first page reloaded, so paging starts over
									flotpay=1;
									// A fresh adapter over the new first page drops any appended
									// pages, matching flotpay going back to 1.
									payAdapter = new PayAdapter(SubscriptionManger.this, listpay);
									guanzhu_listview.setAdapter(payAdapter);

									guanzhu_listview.onRefreshComplete();
								}else{
									nothingperson.setVisibility(View.VISIBLE);
									Toast.makeText(SubscriptionManger.this, "还没有关注任何人", Toast.LENGTH_LONG).show();
								}
						}
						guanzhu_listview.onRefreshComplete();
					}

					@Override
					public boolean fail(PayMode data, String json) {
						guanzhu_listview.onRefreshComplete();
						return false;
					}
				}, PayMode.class);}else{
			notwifi.setVisibility(View.VISIBLE);
			notimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dojson1();
				}
			});
			Toast.makeText(this, R.string.notintent, Toast.LENGTH_LONG).show();
		}
	}


	//上拉 下拉 监听
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener1 = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// One listener serves both pull directions: PULL_FROM_START reloads page 1 through
			// dojson1, and PULL_FROM_END fetches the next page through loadMoreSubList.
			if(guanzhu_listview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
				dojson1();
			}else if ((guanzhu_listview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)){
					loadMoreSubList();
			}

		}
	};


	/**
	 * 加载更多关注列表
	 */
	void loadMoreSubList(){
		User mine = RSAuthManager.getDefault().getAuth();
		final Map<String, String> header = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());
		// Incremented before the parameters are built so pageIndex carries the new page. Example:
		// after page 1 flotpay is 1, so a pull from the bottom sends pageIndex 2; if that fails,
		// flotpay drops back to 1 and the next pull asks for page 2 again.
		flotpay+=1;

		Map<String, String> paras = new HashMap<String, String>();
		paras.put("phoneNumber", mine == null ? "0" : mine.phoneNumber);
		paras.put("limit", "10");
		paras.put("pageIndex",""+flotpay);

		HttpManager.getDefault()
				.post(Utiles.MY_PAY, paras,header, new IRsCallBack<PayMode>() {

					@Override
					public void successful(PayMode data, String json) {
						if (data != null && data.error.equals("0")) {
							if (data.myFollowList.size() != 0) {
								paylist = data.myFollowList;
								// Appends into listpay, the list the adapter was built on, so
								// notifyDataSetChanged shows the new rows; an empty adapter is
								// made first if no first page has loaded.
								if (payAdapter == null) {
									listpay = new ArrayList<PayMode.Mypay>();
									payAdapter = new PayAdapter(SubscriptionManger.this, listpay);
									guanzhu_listview.setAdapter(payAdapter);
								}
								listpay.addAll(paylist);

								payAdapter.notifyDataSetChanged();
							} else {
								// An empty page means the server has no further rows; only a toast
								// is shown and the list is left as it is.
								Toast.makeText(SubscriptionManger.this, R.string.loadall, Toast.LENGTH_LONG).show();
							}
						}
						guanzhu_listview.onRefreshComplete();
					}

					@Override
					public boolean fail(PayMode data, String json) {
						// Undo the page advance so the next pull from the bottom retries the same
						// page.
						flotpay-=1;
						guanzhu_listview.onRefreshComplete();
						return false;
					}
				}, PayMode.class);

	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener2 = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Mirrors mRefreshListener1 for the fans list: a top pull reloads through dojson, a
			// bottom pull appends through loadmorebean.
			if(feng_listview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
				dojson();
			}else if ((feng_listview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)){
				loadmorebean();
			}
		}
	};

	/**
	 * Counterpart of loadMoreSubList for the fans list: it advances flotbean, posts to MY_BEAN,
	 * and appends the page into list. If no first page has loaded yet, it first creates an empty
	 * BeanAdapter.
	 */
	void loadmorebean(){
		User mine = RSAuthManager.getDefault().getAuth();
		final Map<String, String> header = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());

		flotbean+=1;
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("phoneNumber", mine == null ? "0" : mine.phoneNumber);
		paras.put("limit", "10");
		paras.put("pageIndex", "" + flotbean);
		HttpManager.getDefault()
				.post(Utiles.MY_BEAN, paras,header, new IRsCallBack<BeanMode>() {

					@Override
					public void successful(BeanMode data, String json) {
						if (data != null && data.error.equals("0")) {
							if (data.myFanList.size() != 0) {
								beanlist=data.myFanList;
								if (beanAdapter == null) {
									list = new ArrayList<BeanMode.Mypay>();
									beanAdapter = new BeanAdapter(SubscriptionManger.this, list);
									feng_listview.setAdapter(beanAdapter);
								}
								list.addAll(beanlist);
								beanAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(SubscriptionManger.this, R.string.loadall, Toast.LENGTH_LONG).show();
							}
						}
						feng_listview.onRefreshComplete();
					}

					@Override
					public boolean fail(BeanMode data, String json) {
						// Undo the page advance so the next pull from the bottom asks for the same
						// page again.
						flotbean-=1;
						feng_listview.onRefreshComplete();
						return false;
					}
				}, BeanMode.class);

	}


}
