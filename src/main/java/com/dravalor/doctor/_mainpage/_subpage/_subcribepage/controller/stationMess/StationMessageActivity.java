/*
 * Lists system announcements for the signed-in user, ten per page. Each request is a POST with
 * phone number, user type, a token header and the last query time the server returned. Pulling
 * down reloads page one and replaces the list. Pulling up requests the next page and appends it,
 * so both paths share allList, pagination, searchTime and the adapter. The searchTime from each
 * non-empty page is stored and sent with the following request.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.StationMessModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice.StationMessAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 站内系统消息页面
 *
 */
public class StationMessageActivity extends AllActivity {
	private PullToRefreshListView stationListView;
	private StationMessAdapter messAdapter;
	private List<StationMessModel.StationList> allList;
	/**
	 * A client taken once from HttpManager.getDefault() and used for every request here.
	 */
	private HttpManager SysHttp = HttpManager.getDefault();
	/**
	 * Last page index asked for. It is 1 after a reload and goes up by one with each load-more
	 * request.
	 */
	private int pagination;
	/**
	 * Query time echoed by the server. It starts empty and is cleared on reload. It is replaced
	 * only when a non-empty page brings a value that Util.checkStringUnNull accepts.
	 */
	private String searchTime = "";//上一次的查询时间
	private LinearLayout rl_un_content_notice;//无内容体
	private RelativeLayout rl_un_network_notice;//无网络
	private ImageView image_click_post_notice;//点击刷新
	/**
	 * Extra key under which StationMessDetailActivity expects one announcement as JSON.
	 */
	public static final String INTENT_MESS_DATA = "INTENT_MESS_DATA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stationmessage);
		settitle("系统公告", "", null);
		initView();
		initStationMessData();
	}

	private void initView() {
		messAdapter = new StationMessAdapter(this);
		stationListView = (PullToRefreshListView) findViewById(R.id.lv_station_message);
		stationListView.setOnRefreshListener(mRefreshListener);
		// Both ends can be pulled, and the listener routes by which end was pulled.
		stationListView.setMode(PullToRefreshBase.Mode.BOTH);
		rl_un_network_notice = (RelativeLayout) findViewById(R.id.rl_un_network_notice);
		rl_un_content_notice = (LinearLayout) findViewById(R.id.rl_un_content_notice);
		image_click_post_notice = (ImageView) findViewById(R.id.image_click_post_notice);
	}

	/**
	 * Updates the pull header's last-updated label, then reloads on a pull from the start or loads
	 * the next page on a pull from the end.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(StationMessageActivity.this,System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (stationListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				initStationMessData();
			} else if (stationListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				upDateStationMessData();
			}

		}
	};

	/**
	 * 初始化系统消息页面
	 */
	public void initStationMessData() {
		// When offline it shows the no-network panel and a toast, and lets the retry image call
		// this method again. It returns without touching pagination or searchTime.
		if (DataMode.isNetworkConnected(this)) {
			rl_un_network_notice.setVisibility(View.GONE);
		} else {
			rl_un_network_notice.setVisibility(View.VISIBLE);
			Util.showToast(this, "网络连接失败，请开启网络后重试", 500);
			image_click_post_notice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initStationMessData();
				}
			});
			return;
		}
		pagination = 1;
		// Cleared so page one is requested without a previous query time.
		searchTime=null;
		HashMap<String, String> Params = new HashMap<String, String>();
		User user = GlobalCfg.getUsr();
		if (user != null) {
			Params.put("phoneNumber", user.phoneNumber);
			Params.put("userType", user.userType);
		}
		Params.put("searchTime", searchTime);
		Params.put("limit", "10");// 每页的记录数
		Params.put("pageIndex", String.valueOf(pagination));
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());
		SysHttp.post(Utiles.MY_GET_ANNOUNCEMENT_ONLINE, Params, header,
				new IRsCallBack<StationMessModel>() {

					@Override
					public void successful(StationMessModel data, String json) {
						if (data != null) {
							if ("0".equals(data.error)) {
								// A non-empty first page replaces allList, records the server's
								// searchTime and re-attaches the adapter. An empty one shows the
								// no-content panel and leaves the old list.
								if (data.rows != null && data.rows.size() > 0) {
									if (Util.checkStringUnNull(data.searchTime))
										searchTime = data.searchTime;
									allList = data.rows;
									messAdapter.SetStationList(allList);
									stationListView
											.setAdapter(messAdapter);
									rl_un_content_notice
											.setVisibility(View.GONE);
								} else {
									rl_un_content_notice
											.setVisibility(View.VISIBLE);
								}
								stationListView.onRefreshComplete();
							} else {
								Util.showToast(StationMessageActivity.this,
										"服务器抽风了!", 500);
								stationListView.onRefreshComplete();
							}
						} else {
							Util.showToast(StationMessageActivity.this,
									"服务器抽风了!", 500);
							stationListView.onRefreshComplete();
						}
						stationListView.onRefreshComplete();
					}

					@Override
					public boolean fail(StationMessModel data, String json) {
						stationListView.onRefreshComplete();
						return false;
					}
				}, StationMessModel.class);
	}

	/** 加载下一页系统公告 */
	public void upDateStationMessData() {
		HashMap<String, String> Params = new HashMap<String, String>();
		User user = GlobalCfg.getUsr();
		if (user != null) {
			Params.put("phoneNumber", user.phoneNumber);
			Params.put("userType", "10");
		}
		Params.put("searchTime", searchTime);
		Params.put("limit", "10");// 每页的记录数
		// Pre-incremented and rolled back on failure, so a failed page is asked for again.
		Params.put("pageIndex", String.valueOf(++pagination));
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());
		SysHttp.post(Utiles.MY_GET_ANNOUNCEMENT_ONLINE, Params, header,
				new IRsCallBack<StationMessModel>() {

					@Override
					public void successful(StationMessModel data, String json) {
						// A null response or a null rows list skips straight to releasing the pull
						// indicator.
						if (data != null && data.rows != null) {
							if (data.error.equals("0")) {
								if (data.rows.size() > 0) {
									// Updating searchTime here means the next page request carries
									// the time from this page.
									if (Util.checkStringUnNull(data.searchTime))
										searchTime = data.searchTime;
									// Starts a new list if the first load left allList unset.
									if (allList == null) {
										allList = new ArrayList<StationMessModel.StationList>();
										stationListView.setAdapter(messAdapter);
									}
									// Example: with 10 items shown, a page of 10 makes allList 20,
									// and notifyDataSetChanged redraws the list.
									allList.addAll(data.rows);
									messAdapter.SetStationList(allList);
									messAdapter.notifyDataSetChanged();
								} else if (data.rows.size() == 0) {
									Toast.makeText(
											StationMessageActivity.this,
											R.string.loadall, 1).show();
								}
								stationListView.onRefreshComplete();
							}
						}
						stationListView.onRefreshComplete();
					}

					@Override
					public boolean fail(StationMessModel data, String json) {
						pagination--;
						stationListView.onRefreshComplete();
						return false;
					}
				}, StationMessModel.class);
	}
}
