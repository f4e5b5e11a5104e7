/*
 * Shows a paged, pull-to-refresh list of subscription messages, with a banner at the top, a
 * three-way category spinner and title links to the management and discovery screens. onCreateView
 * binds the views through init, then sets up the banner, requests page one and wires the spinner.
 * Page one is requested again by onResume, by a category change, by the offline retry image and by
 * an EventBus string event. Every page request is a HttpManager post to one endpoint, and its
 * parameters depend on whether the auth user type is Ghost. Each request carries an IRsCallBackImp
 * that either replaces the list or appends to it, and the shared fields pageCount and timelong
 * link a reload to the "more" requests that follow it.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._leadpage.controller.SocialActivity;
import com.dravalor.doctor._leadpage.model.SysConfig;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscriptionMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.SubscriptionAdapter;
import com.dravalor.doctor.common.SysConst;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.common.banner.Banner;
import com.dravalor.doctor.common.banner.BannerItem;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.service.Sharedpreference;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionFragment extends Fragment {
    /**
     * 当前订阅类别 (0 最新, 1 医生, 2 企业)
     */
    public int pageType;
    /**
     * Shown only when a reload succeeds with no rows and hasSubscribeUser is not "false"; tapping
     * it then opens FindActivity.
     */
    private LinearLayout nothingtosee;

    /** 当前页号 */
    private int pageCount =1;
    /**
     * 用来存放subscriptionAdapter适配器的View
     */
    ListView listView;
    TextView title_left;//左边title
    TextView title_right;//右边title
    RelativeLayout nowifi;
    ImageView notimage;//没有网络的时候显示图片
    /**
     * Visible whenever rows come back and hasSubscribeUser is anything other than "true".
     */
    ImageView nothings;//没有更多的订阅医生
    private PullToRefreshListView pullListview;
    /**
     * Sent as userType for non-Ghost users: 10 at view creation and for the doctor category, 4 for
     * the enterprise category. Choosing the latest category leaves whichever value was set last.
     */
    private int usertype;
    /**
     * One-time overlay, shown until tapped; the IMAGE_FIRST preference records that it was
     * dismissed.
     */
    ImageView imagefirst;
    /**
     * searchTime from the last successful response. A reload sets it to null, and non-Ghost "more"
     * requests send it back only when Util.checkStringUnNull accepts it.
     */
    String timelong = "";
    /**
     *订阅适配类
     */
    SubscriptionAdapter subscriptionAdapter;
    Spinner spinner;
    /** 自定义Banner控件 */
    Banner mBanner;
    /**
     * Filled lazily from GlobalCfg.getUsr on the first load, then reused for the phone number.
     */
    User mine;
    ProgressBar progresssub;
    List<SubscriptionMode.MessList>list;


    /**
     * 失败
     */
    ToastErrorAction action;

    /**
     * 下拉刷新的监听事件
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // Builds an abbreviated date-and-time label for the last-updated line of the pull
            // header.
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The pull direction picks the request: pulling from the top reloads page one, pulling
            // from the bottom asks for the next page.
            if (pullListview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                loadFirstSubList();
            } else if (pullListview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                loadMoreSubList();
            }
        }
    };




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, so onEvent can be
        // delivered for the whole fragment lifetime, including while its view is gone.
        super.onCreate(savedInstanceState);
        // 注册订阅事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.twofragment, null);
        // Each new view starts on the latest category with usertype 10, whatever the earlier
        // selection was.
        usertype=10;
        pageType=0;
        init(view);
//        公用初始化 起头图
        initBanner();
        // onResume calls loadFirstSubList as well, so page one is also requested when the fragment
        // resumes.
        loadFirstSubList();
        initToggleSubscription();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
      // Reloads page one on every resume, e.g. after returning from SubscriptionManger or
      // FindActivity.
      loadFirstSubList();
        // Restores the spinner to the current category; the listener reloads only on a real
        // change, so re-selecting the same pageType sends nothing.
        spinner.setSelection(pageType,true);
    }
        /**
         *公有抬头
         */
        private void initBanner() {
            // 初始化轮播形象

                SysConfig sysConfig = SysConst.getConfig();
                // The banner is hidden when there is no config, no bannerUrl list, or an empty
                // list.
                if (null == sysConfig || null==sysConfig .bannerUrl || sysConfig.bannerUrl.size() == 0) {
                    mBanner.setVisibility(ListView.GONE);
                } else {
                    List<SysConfig.BannerUrl> list=sysConfig.bannerUrl;
                    for (int i=0;i<list.size();i++) {
                        String url =sysConfig.bannerUrl.get(i).urlPic;
                        // Every banner item opens SocialActivity; the link URL, bitmap and tag
                        // passed to the click are not used.
                        mBanner.addItem(url,
                                new BannerItem.OnBannerItemClickListener() {
                                    @Override
                                    public void onClick(
                                            com.dravalor.doctor.common.banner.BannerItem view,
                                            String linkUrl, Bitmap bitmap, String tag) {
                                        startActivity(new Intent(getActivity(),SocialActivity.class));

                                    }
                                });
                    }

                }

        }


        /**
         * 加载当前订阅类别的第一页
         */
        private void loadFirstSubList( ) {
            // Without a network connection no request is sent, and the no-wifi view is shown
            // instead.
            if (DataMode.isNetworkConnected(getActivity()))
            {
                nowifi.setVisibility(ListView.GONE);
                Map<String, String> header = new HashMap<>();
                if (null == mine) {
                    mine = GlobalCfg.getUsr();
                }

                // A reload starts a fresh paging sequence: the search time is cleared and the page
                // goes back to 1.
                timelong = null;
                pageCount=1;
                Map<String, String> paras = new HashMap<>();
                // Ghost users send userType 200 and phone number "0" with no token header, and
                // this branch does not change the pull mode.
                if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
                    paras.put("userType", "200");
                    paras.put("phoneNumber", "0");
                    paras.put("type", String.valueOf(pageType));
                    paras.put("limit", "10");
                    paras.put("page",String.valueOf(pageCount));

                } else {
                    // Logged-in users get pull in both directions, which enables pull-up paging.
                    pullListview .setMode(PullToRefreshBase.Mode.BOTH);
                    header.put("token", GlobalCfg.getToken_Key());

                    paras.put("phoneNumber", mine.phoneNumber);
                    paras.put("userType", ""+usertype);
                    paras.put("type", String.valueOf(pageType));
                    paras.put("limit", "10");
                    paras.put("page",String.valueOf(pageCount));

                }
                // The callback gets page 1 with reLoad true, so a successful response replaces the
                // adapter contents.
                HttpManager.getDefault().post(Utiles.SUBSCRIPTION, paras, header, new IRsCallBackImp(pageCount,true), SubscriptionMode.class);
            }else {
                nowifi.setVisibility(ListView.VISIBLE);
                // The retry listener is set again on each offline attempt; tapping the image
                // simply repeats this method.
                notimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFirstSubList();
                    }
                });
            }
        }


    /**
     * 加载当前订阅类别的下一页
     */
    public void loadMoreSubList() {
        // Runs only when a user is available; if GlobalCfg.getUsr returns null, nothing is sent
        // and pageCount is left unchanged.
        if (null == mine) {
            mine = GlobalCfg.getUsr();
        }
        if (null != mine) {
            Map<String, String> header = new HashMap<>();
            // pageCount is bumped before the request is sent and rolled back if the call fails,
            // so a failed "more" request asks for that page again on the next pull-up.
            pageCount++;
            Map<String, String> paras = new HashMap<>();
            if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
                paras.put("userType", "200");
                paras.put("phoneNumber", "0");
                paras.put("type", String.valueOf(pageType));
                paras.put("limit", "10");
                paras.put("page",String.valueOf(pageCount));
            } else {
                header.put("token", GlobalCfg.getToken_Key());

                paras.put("phoneNumber", mine.phoneNumber);
                paras.put("userType", ""+usertype);
                paras.put("type", String.valueOf(pageType));
                paras.put("limit", "10");
                paras.put("page",String.valueOf(pageCount));
                // Example: a reload returns searchTime S, so the next pull-up sends page=2 with
                // searchTime=S, and the one after that sends page=3.
                if(Util.checkStringUnNull(timelong)){
                    paras.put("searchTime", timelong);
                }
            }
            // reLoad false makes a successful response append its rows after the existing ones.
            HttpManager.getDefault().post(Utiles.SUBSCRIPTION, paras, header, new IRsCallBackImp(pageCount,false), SubscriptionMode.class);
        }


    }

    /**
     * 初始化控件
     *
     */
    private void init(View view) {

        mBanner =(Banner)view.findViewById(R.id.mainBanner);
        spinner=(Spinner)view.findViewById(R.id.spian);
        pullListview = (PullToRefreshListView) view.findViewById(R.id.notice_ListView);
        pullListview.setOnRefreshListener(mRefreshListener);
        // listView is the ListView inside the pull-to-refresh wrapper, and the adapter is attached
        // to it.
        listView =pullListview. getRefreshableView();
        title_left=(TextView)view.findViewById(R.id.title_left);
        title_right=(TextView)view.findViewById(R.id.title_right);
        nowifi=(RelativeLayout)view.findViewById(R.id.nowifi);
        notimage=(ImageView)view.findViewById(R.id.notwifiimage);
        nothingtosee=(LinearLayout)view.findViewById(R.id.nothingtosee);
        nothings=(ImageView)view.findViewById(R.id.nothings);
        imagefirst=(ImageView)view.findViewById(R.id.imagefirst);
        progresssub=(ProgressBar)view.findViewById(R.id.progresssub);
        subscriptionAdapter=new SubscriptionAdapter(getActivity());
        listView.setAdapter(subscriptionAdapter);
        // The progress bar stays visible until the first request callback, success or failure,
        // hides it.
        progresssub.setVisibility(ListView.VISIBLE);

        // The overlay is shown while the stored IMAGE_FIRST value is null or empty, i.e. until the
        // user has tapped it once.
        if(Sharedpreference.getString(getActivity(), Utiles.IMAGE_FIRST,"")==null ||
                Sharedpreference.getString(getActivity(),Utiles.IMAGE_FIRST, "").equals("")){
            imagefirst.setVisibility(ListView.VISIBLE);
        }else {
            imagefirst.setVisibility(ListView.GONE);
        }
        imagefirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Stores a non-empty value so later views hide the overlay from the start.
              Sharedpreference.saveString(getActivity(),Utiles.IMAGE_FIRST,"first");
                imagefirst.setVisibility(ListView.GONE);


            }
        });

        /**
         * 订阅管理界面跳转
         */
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single ToastErrorAction is created on first tap and reused; checkAccess
                // decides whether SubscriptionManger opens.
                if (null == action) {
                    action = new ToastErrorAction(getActivity());
                }
                if (action.checkAccess()) {
                    Intent intent = new Intent(getActivity(), SubscriptionManger.class);
                    startActivity(intent);
                }

            }
        });
        /**
         * 发现界面跳转
         */
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(getActivity(),FindActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化订阅页的切换
     *
     */
    private void initToggleSubscription() {
        //数据
                final ArrayList<String> data_list = new ArrayList<String>();
                // The list order is the pageType value: 0 latest, 1 doctors, 2 enterprises.
                data_list.add("最新订阅");
                data_list.add("医生订阅");
                data_list.add("企业订阅");

                ArrayAdapter arr_adapter = new ArrayAdapter(getActivity(), R.layout.spinnitem, data_list);
                //适配器
                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //加载适配器
                spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each case reloads only if the category actually changes, which also drops the
                // first automatic selection of position 0 while pageType is 0.
                switch (position) {
                    case 0:
                        if (pageType != 0) {
                            pageType = 0;
                            loadFirstSubList();
                        }
                        break;
                    case 1:
                        if (pageType != 1) {
                            pageType = 1;
                            // Doctor subscriptions use userType 10.
                            usertype=10;
                            loadFirstSubList();
                        }
                        break;
                    case 2:
                        if (pageType != 2) {
                            pageType = 2;
                            // Enterprise subscriptions use userType 4.
                            usertype=4;
                            loadFirstSubList();
                        }
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }


    /**
     * 订阅管理中传递过来的事件开启EventBus框架
     */
    public void onEvent(String event) {
        // Only the Utiles.SUBRELS string reloads page one; any other string event is ignored.
        if (event.equals(Utiles.SUBRELS)) {

            loadFirstSubList();

        }

    }

    /**
     * 通用数据型网络请求返回消息处理
     */
    private class IRsCallBackImp implements IRsCallBack<SubscriptionMode> {
        String page;
        /**
         * true for a page-one reload (replace the list), false for a "more" request (append, and
         * roll pageCount back on failure).
         */
        boolean reLoad;
        IRsCallBackImp( int page, boolean reLoad) {
            this.page = String.valueOf(page);
            this.reLoad = reLoad;
        }

        @Override
        public void successful(SubscriptionMode data, String json) {//刷新完成方法
            // Ends the pull animation and hides the progress bar whatever the response holds.
            pullListview.onRefreshComplete();
            progresssub.setVisibility(ListView.GONE);

            // 显示获取到的数据
            // 记录最后一次获取成功的数据包时间,下次请求服务时附上该时间
            if(null!=data&&Util.checkStringUnNull(data.searchTime)) {
                timelong = data.searchTime;
            }
            // Only error "0" changes the list; any other value leaves the current rows as they
            // are.
            if (null != data && "0".equals(data.error)) {
                if (null != data.rows && data.rows.size() > 0) {
                    List<SubscriptionMode.MessList>backList= data.rows;
                    // hasSubscribeUser is compared as text, so only the string "true" hides the
                    // nothings image.
                    if(data.hasSubscribeUser.equals("true")){
                        nothings.setVisibility(LinearLayout.GONE);
                    }else {
                        nothings.setVisibility(LinearLayout.VISIBLE);
                    }
                    if (reLoad) {
                        subscriptionAdapter.loadData(backList);
                    } else {
                        subscriptionAdapter.addData(backList);
                    }
                    nothingtosee.setVisibility(LinearLayout.GONE);
                } else {
                    // An empty reload with hasSubscribeUser "false" clears the adapter; any other
                    // value shows nothingtosee with a link to FindActivity.
                    if (reLoad) {
                    if(data.hasSubscribeUser.equals("false")) {//没有订阅医生
                        subscriptionAdapter.loadData(null);
                    }else {
                        nothingtosee.setVisibility(LinearLayout.VISIBLE);
                        nothingtosee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getActivity(),FindActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    } else {

                        // An empty "more" page only shows a toast; the list and pageCount keep
                        // their values.
                        Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_LONG).show();

                    }
                }

            }

        }

        @Override
        public boolean fail(SubscriptionMode data, String msg) {


            // Failures are left to the default handling because this returns false; the
            // pull-to-refresh indicator and progress bar are reset here.
            if (!reLoad)
                pageCount--;
            pullListview.onRefreshComplete();
            progresssub.setVisibility(ListView.GONE);
            return false;
        }
    }
}
