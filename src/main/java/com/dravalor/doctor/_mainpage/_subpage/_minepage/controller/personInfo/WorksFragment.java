/*
 * Shows a paged list of shared works in a pull-to-refresh list, either the signed-in user's own
 * works or another account's. The factory puts the share type, the other party's user type and
 * account id, and a mine/other flag into the arguments. onCreate copies them into fields, and
 * onCreateView builds the views and loads the first page. Pulling from the top reloads page one;
 * pulling from the bottom asks for the next page and appends it, with pagination as the shared
 * page counter. A ToWorksFragment event from EventBus swaps the share type and reloads, and when
 * offline a no-network panel offers a retry.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.service.MineDocWorksAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.busevent.ToWorksFragment;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class WorksFragment extends Fragment {

    /**
     * Filled from the arguments in onCreate. type chooses between the own and other loaders, and
     * shareType can later be replaced by a ToWorksFragment event.
     */
    private String shareType, userType, accountId, type;

    private View rootView;

    /**
     * Client that sends every request in this fragment.
     */
    private HttpManager MineDocHttp;

    private PullToRefreshListView works_list_view;
    private MineDocWorksAdapter worksAdapter;
    private RelativeLayout rl_un_content_work, rl_un_network_work;
    private ImageView image_click_post_work;
    /**
     * Response of the latest first-page load.
     */
    private SubscriptionMode WorksMode;
    /**
     * Rows of the first page that returned data; next-page loads add to this list rather than
     * replacing it.
     */
    private List<SubscriptionMode.MessList> WorkList;


    /**
     * Page index of the latest request, starting at 1. First-page loads reset it to 1, next-page
     * loads increment it before sending, and failures decrement it. For example, a failed request
     * for page 3 leaves it at 2, so the next bottom pull asks for page 3 again.
     */
    private int pagination;


    public WorksFragment() {
        // Every request goes through the shared default HttpManager instance.
        MineDocHttp = HttpManager.getDefault();
    }

    /**
     * 创建作品列表页
     *
     * @param sharetype  分享类型
     * @param usertype   对方的用户类型
     * @param accountid  对方的账户id
     * @param expterType 本人或他人 (Utiles.TYPE_MINE / Utiles.TYPE_OTHER)
     */
    public static WorksFragment getWorksFragment(String sharetype, String usertype, String accountid, String expterType) {
        // The arguments are kept in a Bundle and read in onCreate, so they are restored if the
        // system recreates the fragment.
        WorksFragment fragment = new WorksFragment();
        Bundle args = new Bundle();
        args.putString("shareType", sharetype);
        args.putString("userType", usertype);
        args.putString("accountId", accountid);
        args.putString("type", expterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the four fields stay null, and postMineOrOther then sends no request.
        Bundle args = getArguments();
        if (args != null) {
            shareType = args.getString("shareType");
            userType = args.getString("userType");
            accountId = args.getString("accountId");
            type = args.getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment_works, null);
        // initView must run before the first load, because the loaders use the list view, panels
        // and adapter that it sets up.
        initView();
        postMineOrOther();
        return rootView;
    }


    /**
     * 访问我自己的工作 或者 其他人的
     */
    private void postMineOrOther() {
        // A null or unrecognised type sends nothing, so the list stays empty.
        if (type != null) {
            if (Utiles.TYPE_MINE.equals(type)) {
                initWorksData(shareType);
            } else if (Utiles.TYPE_OTHER.equals(type)) {
                initOtherWorksData(shareType, accountId, userType);
            }
        }

    }


    /**
     * 加载下一页作品的时候调用 分为本人和其他人
     */
    private void updateWorekInfo() {
        // Same dispatch as postMineOrOther, but to the next-page loaders, which keep counting from
        // pagination.
        if (type != null) {
            if (Utiles.TYPE_MINE.equals(type)) {
                UpdateWorksData(shareType);
            } else if (Utiles.TYPE_OTHER.equals(type)) {
                UpdateOtherWorksData(shareType, accountId, userType);
            }
        }
    }


    private void initView() {

        works_list_view = (PullToRefreshListView) rootView.findViewById(R.id.works_list_view);

        // The adapter is attached to the list only when a first page returns rows.
        worksAdapter = new MineDocWorksAdapter(getActivity());

        works_list_view.setOnRefreshListener(mRefreshListener);
        // BOTH allows pulls from the top and from the bottom, and mRefreshListener tells them
        // apart with getCurrentMode.
        works_list_view.setMode(PullToRefreshBase.Mode.BOTH);

        rl_un_content_work = (RelativeLayout) rootView.findViewById(R.id.rl_un_content_work);
        rl_un_network_work = (RelativeLayout) rootView.findViewById(R.id.rl_un_network_work);
        image_click_post_work = (ImageView) rootView.findViewById(R.id.image_click_post_work);
    }


    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // The current date and time, abbreviated, become the last-updated label of the header
            // or footer being pulled.
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);


            // A top pull restarts at page one, and a bottom pull fetches the page after
            // pagination.
            if (works_list_view.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                postMineOrOther();
            } else if (works_list_view.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                updateWorekInfo();
            }
        }
    };


    /**
     * 获取本人列表
     */
    public void initWorksData(final String shareType) {

        // Connectivity is checked only on first-page loads; the next-page loaders send without
        // this check.
        if (DataMode.isNetworkConnected(getActivity())) {
            // Reset before the request so that the next bottom pull asks for page 2.
            pagination = 1;
            rl_un_network_work.setVisibility(View.GONE);
            HashMap<String, String> WorkParams = new HashMap<String, String>();
            User user = GlobalCfg.getUsr();
            // Without a stored user the identity keys are left out, and only the paging and share
            // type are sent.
            if (user != null) {
                WorkParams.put("phoneNumber", user.phoneNumber);
                WorkParams.put("userType", user.userType);
                WorkParams.put("accountId", user.accountId);
            }
            // Pages hold ten rows.
            WorkParams.put("limit", "10");
            WorkParams.put("pageIndex", String.valueOf(pagination));
            WorkParams.put("shareType", shareType);

            HashMap<String, String> header = new HashMap<String, String>();
            // The session token travels as a request header, not as a form field.
            header.put("token", GlobalCfg.getToken_Key());
            MineDocHttp.post(Utiles.MY_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {

                @Override
                public void successful(SubscriptionMode data, String url) {
                    WorksMode = data;
                    // An error code of "0" marks success; a null response or any other code shows
                    // a toast instead of changing the list.
                    if (WorksMode != null && "0".equals(WorksMode.error)) {


                            // An empty first page shows the empty-content panel and leaves
                            // WorkList and the adapter unchanged.
                            if (WorksMode.rows != null && data.rows.size() > 0) {
                                WorkList = data.rows;
                                worksAdapter.SetWorksList(WorkList);
                                works_list_view.setAdapter(worksAdapter);
                                rl_un_content_work.setVisibility(View.GONE);
                            } else {
                                rl_un_content_work.setVisibility(View.VISIBLE);
                            }
                            // onRefreshComplete is called on each branch here and in fail, so the
                            // pull indicator is released whatever the outcome.
                            works_list_view.onRefreshComplete();
                    } else {
                        Util.showToast(getActivity(), "服务器抽风了!", 500);
                        works_list_view.onRefreshComplete();

                    }
                }

                // Releases the refresh indicator and returns false.
                @Override
                public boolean fail(SubscriptionMode data, String url) {
                    works_list_view.onRefreshComplete();
                    return false;
                }
            }, SubscriptionMode.class);


        } else {
            rl_un_network_work.setVisibility(View.VISIBLE);


            Util.showToast(getActivity(), "网络连接失败，请开启网络后重试", 500);


            // The retry image runs this method again with the same share type; the listener is set
            // again on each offline attempt.
            image_click_post_work.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initWorksData(shareType);
                }
            });


        }

    }


    /**
     * 获取其他人列表
     */
    public void initOtherWorksData(final String shareType, final String accountid, final String exptertype) {

        if (DataMode.isNetworkConnected(getActivity())) {

            // Page counter and the no-network panel are reset just as in initWorksData.
            pagination = 1;
            rl_un_network_work.setVisibility(View.GONE);
            HashMap<String, String> WorkParams = new HashMap<String, String>();
            User user = GlobalCfg.getUsr();
            // Guests, or callers with no stored user, are sent with a null phone number and the
            // fixed user type "200".
            if ((user != null) && (RSAuthManager.getDefault().getUserType() != UserType.Ghost)) {
                WorkParams.put("phoneNumber", user.phoneNumber);
                WorkParams.put("userType", user.userType);
            } else {
                WorkParams.put("phoneNumber", null);
                WorkParams.put("userType", "200");
            }

            // Here accountId and otherUserType come from the fragment arguments and name the
            // account whose works are listed, not the caller.
            WorkParams.put("accountId", accountid);
            WorkParams.put("otherUserType", exptertype);
            WorkParams.put("limit", "10");
            WorkParams.put("pageIndex", String.valueOf(pagination));
            WorkParams.put("shareType", shareType);

            HashMap<String, String> header = new HashMap<String, String>();
            header.put("token", GlobalCfg.getToken_Key());
            MineDocHttp.post(Utiles.MY_OTHER_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {

                @Override
                public void successful(SubscriptionMode data, String url) {
                    WorksMode = data;
                    // Success again requires error "0", and the list, adapter and empty panel are
                    // handled the same way as in initWorksData.
                    if (WorksMode != null && WorksMode.error.equals("0")) {

                            if (data.rows != null && data.rows.size() > 0) {
                                WorkList = data.rows;
                                worksAdapter.SetWorksList(WorkList);
                                works_list_view.setAdapter(worksAdapter);
                                rl_un_content_work.setVisibility(View.GONE);
                            } else {
                                rl_un_content_work.setVisibility(View.VISIBLE);
                            }
                            works_list_view.onRefreshComplete();
                    } else {
                        // getActivity is null once the fragment is detached, so the toast is
                        // skipped when the response arrives after that.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络出现问题", Toast.LENGTH_LONG).show();
                        }

                        works_list_view.onRefreshComplete();

                    }
                }

                @Override
                public boolean fail(SubscriptionMode data, String url) {
                    works_list_view.onRefreshComplete();
                    return false;
                }
            }, SubscriptionMode.class);
        } else {
            rl_un_network_work.setVisibility(View.VISIBLE);


            Util.showToast(getActivity(), "网络连接失败，请开启网络后重试", 500);


            // Retry repeats the request with the same share type, account id and user type.
            image_click_post_work.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initOtherWorksData(shareType, accountid, exptertype);
                }
            });
        }


    }


    /**
     * 更新本人
     */
    public void UpdateWorksData(String shareType) {
        // Unlike initWorksData, this sends no connectivity check and does not touch the no-network
        // panel.
        HashMap<String, String> WorkParams = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();
        User user = GlobalCfg.getUsr();
        if (user != null) {
            WorkParams.put("phoneNumber", user.phoneNumber);
            WorkParams.put("userType", user.userType);
            WorkParams.put("accountId", user.accountId);
        }
        WorkParams.put("limit", "10");
        // Pre-increment, so after a first load at 1 this request asks for page 2.
        WorkParams.put("pageIndex", String.valueOf(++pagination));
        WorkParams.put("shareType", shareType);

        header.put("token", GlobalCfg.getToken_Key());
        MineDocHttp.post(Utiles.MY_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {
            @Override
            public void successful(SubscriptionMode data, String url) {


                // Rows are appended only if a first page already filled WorkList. An empty page
                // means everything has been loaded and shows the loadall message, and nothing
                // changes when rows arrive but WorkList is empty.
                if (data.error.equals("0") && data.rows != null) {
                    if (data.rows.size() > 0 && WorkList != null && WorkList.size() > 0) {
                        WorkList.addAll(data.rows);
                        worksAdapter.notifyDataSetChanged();
                    } else if (data.rows.size() == 0) {
                        Toast.makeText(getActivity(), R.string.loadall, Toast.LENGTH_LONG).show();
                    }
                    works_list_view.onRefreshComplete();
                }
                works_list_view.onRefreshComplete();

            }

            @Override
            public boolean fail(SubscriptionMode data, String url) {

                // Undo the increment so that the next bottom pull requests the same page again.
                pagination--;
                works_list_view.onRefreshComplete();
                return false;
            }
        }, SubscriptionMode.class);

    }


    /**
     * 更新其他人
     */
    public void UpdateOtherWorksData(String shareType, String accountid,
                                     String exptertype) {

        HashMap<String, String> WorkParams = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();
        User user = GlobalCfg.getUsr();
        // Caller identity follows the same guest rule as initOtherWorksData.
        if ((user != null) && (RSAuthManager.getDefault().getUserType() != UserType.Ghost)) {
            WorkParams.put("phoneNumber", user.phoneNumber);
            WorkParams.put("userType", user.userType);
        } else {
            WorkParams.put("phoneNumber", null);
            WorkParams.put("userType", "200");
        }
        // The viewed account's id and type are sent only when both are non-null; otherwise neither
        // key is added.
        if ((accountid != null) && (exptertype != null)) {
            WorkParams.put("accountId", accountid);
            WorkParams.put("otherUserType", exptertype);
        }

        WorkParams.put("limit", "10");
        // Advances the counter shared with the own-works loaders, e.g. from 1 to 2.
        WorkParams.put("pageIndex", String.valueOf(++pagination));
        WorkParams.put("shareType", shareType);

        header.put("token", GlobalCfg.getToken_Key());
        MineDocHttp.post(Utiles.MY_OTHER_WORK_ONLINE, WorkParams, header, new IRsCallBack<SubscriptionMode>() {
            @Override
            public void successful(SubscriptionMode data, String url) {


                // Same append rule as UpdateWorksData: new rows go onto the existing WorkList, and
                // an empty page shows loadall.
                if (data.error.equals("0") && data.rows != null) {
                    if (data.rows.size() > 0 && WorkList != null && WorkList.size() > 0) {
                        WorkList.addAll(data.rows);
                        worksAdapter.notifyDataSetChanged();
                    } else if (data.rows.size() == 0) {
                        Toast.makeText(getActivity(), R.string.loadall, Toast.LENGTH_LONG).show();
                    }
                    works_list_view.onRefreshComplete();
                }
                works_list_view.onRefreshComplete();

            }

            @Override
            public boolean fail(SubscriptionMode data, String url) {

                // Restores the page counter so that the failed page is asked for again on the next
                // bottom pull.
                pagination--;
                works_list_view.onRefreshComplete();
                return false;
            }
        }, SubscriptionMode.class);
    }


    //切换分享类型后重新加载列表

    public void onEventMainThread(ToWorksFragment Works) {

        // The new share type is kept in the field, so later next-page requests also use it, and
        // the list then restarts at page one.
        shareType = Works.Type;
        postMineOrOther();

    }


    @Override
    public void onStart() {
        // Events reach onEventMainThread only while registered, from onStart until onPause.
        EventBus.getDefault().register(this);
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
