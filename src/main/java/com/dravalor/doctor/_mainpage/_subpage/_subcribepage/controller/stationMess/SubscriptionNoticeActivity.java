/*
 * Shows a paged list of subscription reminders, ten per page. They are posted to Utiles.SAY_GOOD
 * with type "3", with no token header or user fields. Pulling down reloads page one and replaces
 * allList. Pulling up asks for the next page and appends to it, so both paths share allList,
 * pagination and one adapter. Each success sets the list on the adapter again and re-attaches the
 * adapter. A null response or a non-zero error code shows a toast instead.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscribeSnapshotsMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice.NoticeAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscriptionNoticeActivity extends AllActivity {
	private PullToRefreshListView noticeListView;
	private NoticeAdapter noticeAdapter;
	/**
	 * Items shown. It may be null after a reload that returned no list, and it grows with each
	 * load-more page.
	 */
	private List<SubscribeSnapshotsMode. SnapshotList> allList;
	private HttpManager SysHttp = HttpManager.getDefault();
	/**
	 * Page number last asked for, sent as "page". It is 1 after a reload.
	 */
	private int pagination;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_comment_reply_activity);
		settitle("提醒我看", "", null);
		initView();
		// Loads page one as soon as the views are bound.
		initSysNoticeData();	
	}	
	
	private void initView() {
		noticeAdapter = new NoticeAdapter(this);
		noticeListView = (PullToRefreshListView) findViewById(R.id.comm_reply_list);
		noticeListView.setOnRefreshListener(mRefreshListener);
		noticeListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * Sets the last-updated label to now, then reloads on a pull from the start or loads the next
	 * page on a pull from the end.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(SubscriptionNoticeActivity.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (noticeListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					initSysNoticeData();
				} else if (noticeListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					upDateSysNoticeData();
				}

			}
	};
	
	public void initSysNoticeData(){
		// Reset so that the next load-more asks for page 2.
		pagination = 1;

		HashMap<String, String> Params = new HashMap<String, String>();
		// Reload and load-more send the same fixed type and page size, so their pages come from
		// one sequence.
		Params.put("type", "3");
		Params.put("pageSize", "10");//每页的记录数
		Params.put("page", String.valueOf(pagination));
		SysHttp.post(
				Utiles.SAY_GOOD,
				Params,  new IRsCallBack<SubscribeSnapshotsMode>() {

					@Override
					public void successful(SubscribeSnapshotsMode data, String json) {
						if(data!=null){
							if(data.error.equals("0")){
								// Replaces the list with whatever the server returned, even if it
								// is null or empty, and then re-attaches the adapter.
								allList = data.suscribelist;
								noticeAdapter.SetNoticeList(allList);
								noticeListView.setAdapter(noticeAdapter);
								noticeListView.onRefreshComplete();
							}else{
								// A non-zero error code gets a server-problem toast. A null
								// response, below, gets a network-problem toast.
								Toast.makeText(SubscriptionNoticeActivity.this, "服务器出现问题", Toast.LENGTH_LONG).show();
								noticeListView.onRefreshComplete();
							}
						}else{
							Toast.makeText(SubscriptionNoticeActivity.this, "网络出现问题", Toast.LENGTH_LONG).show();
							noticeListView.onRefreshComplete();
						}
					}

					@Override
					public boolean fail(SubscribeSnapshotsMode data, String json) {
						noticeListView.onRefreshComplete();
						return false;
					}
				}, SubscribeSnapshotsMode.class);
	}
	
	/**加载下一页提醒   */
	public void upDateSysNoticeData() {
		HashMap<String, String> Params = new HashMap<String, String>();
		Params.put("type", "3");
		Params.put("pageSize", "10");//每页的记录数
		// Pre-incremented and rolled back on failure, so a failed page is asked for again.
		Params.put("page", String.valueOf(++pagination));
		SysHttp.post(
				Utiles.SAY_GOOD, 
				Params,  new IRsCallBack<SubscribeSnapshotsMode>() {

					@Override
					public void successful(SubscribeSnapshotsMode data, String json) {
						if(data!=null){
							if(data.error.equals("0")){
								// Example: with 10 items shown, a page of 10 items gives allList
								// 20 items.
								List<SubscribeSnapshotsMode. SnapshotList> pagerList = data.suscribelist;
								// Either list may be null, for example when the first load
								// never succeeded.
								if (allList == null) allList = new ArrayList<SubscribeSnapshotsMode. SnapshotList>();
								if (pagerList != null) allList.addAll(pagerList);
								noticeAdapter.SetNoticeList(allList);
								// The adapter is attached again after each appended page, as on
								// reload.
								noticeListView.setAdapter(noticeAdapter);
								noticeListView.onRefreshComplete();
							}else{
								Toast.makeText(SubscriptionNoticeActivity.this, "服务器出现问题", Toast.LENGTH_LONG).show();
								noticeListView.onRefreshComplete();
							}
						}else{
							Toast.makeText(SubscriptionNoticeActivity.this, "网络出现问题", Toast.LENGTH_LONG).show();
							noticeListView.onRefreshComplete();
						}
					}

					@Override
					public boolean fail(SubscribeSnapshotsMode data, String json) {
						pagination--;
						noticeListView.onRefreshComplete();
						return false;
					}
				}, SubscribeSnapshotsMode.class);	
		}
}
