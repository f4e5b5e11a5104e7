/*
 * Shows a paged list of praise records for the signed-in user, fetched by POST with the user's
 * phone number and a token header, ten per page. Pulling down reloads page one and replaces the
 * list. Pulling up fetches the next page and appends it, so both paths share allList, pagination
 * and the adapter. initView must run before the first load because the load touches the views it
 * binds. Every network callback calls onRefreshComplete so the pull indicator is released.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.systemmodel.RecivePraiseModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice.RecivePraiseAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 我收到的赞页面
 *
 */
public class RecivePraiseActivity extends AllActivity {
	/**
	 * Both pull directions are enabled on this list, and its current mode decides whether a
	 * refresh reloads or appends.
	 */
	private PullToRefreshListView praiseListView;
	private RecivePraiseAdapter recivePraiseAdapter;
	/**
	 * Items shown so far. The first page replaces it and each later page grows it, and it goes to
	 * the adapter after each change. It stays null until a non-empty page arrives.
	 */
	private List<RecivePraiseModel.praise> allList;
	/**
	 * Last page index requested. A reload sets it to 1 and each load-more request raises it by
	 * one.
	 */
	private int pagination;
	private RelativeLayout rl_un_content_re;//无内容体
	private RelativeLayout rl_un_network_re;//无网络
	private ImageView image_click_post_re;//点击刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same layout and list id are used by SubscriptionNoticeActivity.
		setContentView(R.layout.notice_comment_reply_activity);
		settitle("收到的赞", "", null);
		initView();
		// Loads page one at once, with no pull gesture in progress.
		initPraiseData();	
	}	
	
	private void initView() {
		recivePraiseAdapter = new RecivePraiseAdapter(this);
		praiseListView = (PullToRefreshListView) findViewById(R.id.comm_reply_list);
		praiseListView.setOnRefreshListener(mRefreshListener);
		// BOTH lets the user pull from either end, and the listener then reads which end was
		// pulled.
		praiseListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		rl_un_content_re = (RelativeLayout) findViewById(R.id.rl_un_content_re);
		rl_un_network_re = (RelativeLayout) findViewById(R.id.rl_un_network_re);
		image_click_post_re = (ImageView) findViewById(R.id.image_click_post_re);
	}

	/**
	 * Stamps the pull header with the current date and time, then dispatches on the pulled end: a
	 * pull from the start reloads page one and a pull from the end loads the next page.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(RecivePraiseActivity.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (praiseListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					initPraiseData();
				} else if (praiseListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					upDatePraiseData();
				}

			}
	};
	
	/**
	 * 初始化页面
	 */
	public void initPraiseData(){
		// With no connection it shows the no-network panel and a toast, and makes the refresh
		// image retry this method. It returns before sending any request or changing pagination.
		if(DataMode.isNetworkConnected(this)) {
			rl_un_network_re.setVisibility(View.GONE);
		}else{
			rl_un_network_re.setVisibility(View.VISIBLE);
			Util.showToast(this, "网络连接失败，请开启网络后重试",500);
			image_click_post_re.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initPraiseData();
				}
			});
			return;
		}
		// Reset before the request is built, so a later load-more asks for page 2.
		pagination = 1;
		User user = GlobalCfg.getUsr();
		HashMap<String, String> Params = new HashMap<String, String>();
		// Without a signed-in user the phone number is left out, but the request still goes out.
		if (user != null) {
			Params.put("phoneNumber", user.phoneNumber);
		}
		Params.put("limit", "10");//每页的记录数
		Params.put("pageIndex", String.valueOf(pagination));
		HashMap<String, String> header  = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());
		HttpManager.getDefault().post(
				Utiles.MY_GET_PRAISE_ONLINE,
				Params,header, new IRsCallBack<RecivePraiseModel>() {
					@Override
					public void successful(RecivePraiseModel data, String json) {
						if(data!=null){
							// Error code "0" marks success. Any other code, or a null response,
							// shows the server-error toast.
							if("0".equals(data.error)){
								// A non-empty page replaces allList and re-attaches the adapter.
								// An empty result shows the no-content panel and keeps the
								// previous list.
								if (data.praiseList!=null&&data.praiseList.size()>0) {
									allList = data.praiseList;
									recivePraiseAdapter.SetPraiseList(allList);
									praiseListView.setAdapter(recivePraiseAdapter);
									rl_un_content_re.setVisibility(View.GONE);
								} else {
									rl_un_content_re.setVisibility(View.VISIBLE);
								}
								praiseListView.onRefreshComplete();
							}else{
								Util.showToast(RecivePraiseActivity.this, "服务器抽风了!", 500);
								praiseListView.onRefreshComplete();
							}
					}else{
							Util.showToast(RecivePraiseActivity.this, "服务器抽风了!", 500);
							praiseListView.onRefreshComplete();
						}
					}
					@Override
					public boolean fail(RecivePraiseModel data, String json) {
						// Only the pull indicator is released; allList and the shown list keep
						// their values.
						praiseListView.onRefreshComplete();
						return false;
					}
				},RecivePraiseModel.class);
	}
	
	/**加载下一页收到的赞   */
	public void upDatePraiseData() {
		User user = GlobalCfg.getUsr();
		HashMap<String, String> Params = new HashMap<String, String>();
		if (user != null) {
			Params.put("phoneNumber", user.phoneNumber);
		}
		Params.put("limit", "10");//每页的记录数
		// pagination is advanced before the request and rolled back on failure, so a failed page is
		// asked for again on the next pull.
		Params.put("pageIndex", String.valueOf(++pagination));
		HashMap<String, String> header  = new HashMap<String, String>();
		header.put("token", GlobalCfg.getToken_Key());
		HttpManager.getDefault().post(
				Utiles.MY_GET_PRAISE_ONLINE,
				Params,header, new IRsCallBack<RecivePraiseModel>() {
					@Override
					public void successful(RecivePraiseModel data, String json) {
						// Only a non-null response that has a list and error code "0" changes the
						// list. Every outcome reaches the final onRefreshComplete below.
						if(data!=null&&data.praiseList!=null){
							if("0".equals(data.error)){
								// Example: after a first load of 10 items, a page 2 with 10 more
								// grows allList to 20, which is then pushed to the adapter.
								if (data.praiseList.size() > 0) {
									// If the first load never filled allList, this page starts it.
									if (allList == null) {
										allList = data.praiseList;
										praiseListView.setAdapter(recivePraiseAdapter);
										rl_un_content_re.setVisibility(View.GONE);
									} else {
										allList.addAll(data.praiseList);
									}
									recivePraiseAdapter.SetPraiseList(allList);
								} else if (data.praiseList.size() == 0) {
									// An empty page means there is nothing more to load, and
									// pagination stays advanced.
									Toast.makeText(RecivePraiseActivity.this, R.string.loadall, Toast.LENGTH_LONG).show();
								}
								praiseListView.onRefreshComplete();
							}
						}
						praiseListView.onRefreshComplete();
					}
					@Override
					public boolean fail(RecivePraiseModel data, String json) {
						pagination--;
						praiseListView.onRefreshComplete();
						return false;
					}
				},RecivePraiseModel.class);		
		}
}
