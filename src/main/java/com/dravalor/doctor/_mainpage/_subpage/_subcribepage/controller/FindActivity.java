/*
 * Shows a discovery screen with a grid and two pull-to-refresh lists. The grid shows either
 * recommended friends or recommended companies. One list holds hot items and the other holds
 * selected (jinping) items, and only one list is visible at a time. onCreate binds the views and
 * fetches friends, and onResume fetches the first hot page. Every fetch posts a parameter map
 * through HttpManager: guests (UserType.Ghost) send fixed placeholder values, and other users send
 * their stored account data with a token header. Page counters hotPageIndex and jpPageIndex are
 * shared between the page-1 reload methods and the load-more methods, and EventBus string events
 * trigger the same page-1 reloads.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.SearchDoctorAndCompanyActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.BingMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.Findmode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.HotMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadFirmMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.BingAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.FindGridviewadapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.FirmAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.HotAdapter;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.UserType;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：发现
 */
public class FindActivity extends AllActivity implements View.OnClickListener {

    /**
     * 热门
     */
    PullToRefreshListView pullToRefreshListView, remeng_listview1;
    /**
     * 字体颜色 背景颜色
     */
    TextView remeng, jinping, remengling, jinpingline, doctortext, firmtext;
    /**
     * 显示无网络和加载
     */
    LinearLayout prolinear, domore;
    /**
     * 无网络 logo
     */
    RelativeLayout notwifi;
    /**
     * Tapped to retry when the offline layout is shown; dojson attaches that listener only on its
     * no-network path.
     */
    ImageView notimage;
    /**
     * 选择
     */
    ImageView imageView;
    /**
     * 进度条和 向下滑动
     */
    private ProgressBar progress;
    private GestureDetector gestureDetector;
    private TextView titleCent;
    private ImageView titleLeft;
    /**
     * gridview 展示好友
     */
    GridView gridView;
    /**
     * Friend entries from the last successful friend fetch, indexed by grid position in
     * payitemclick. dofirm clears this list when companies load, so the grid click handler then
     * skips the friend branch.
     */
    List<Findmode.Mypay> list;
    FindGridviewadapter gridViewAdapter;
    /**
     * 热门数据
     */
    HotAdapter subscriptionAdapter;
    /**
     * list1 is the list bound to subscriptionAdapter and grows as more hot pages arrive; listhot
     * holds only the most recently fetched extra page.
     */
    List<HotMode.MessList> list1, listhot;
    String hotjson = null;
    /**
     * Hot page last requested: hottodo sets it to 1, and hottodomore moves it forward or back by
     * one.
     */
    private int hotPageIndex = 1;
    /**
     * 精品
     */
    BingAdapter bingAdapter;
    /**
     * list2 is bound to bingAdapter and collects appended pages; listbing holds only the latest
     * page fetched by otherdomore.
     */
    List<BingMode.MessList> list2, listbing;
    String bingjson;
    /**
     * Selected-items page last requested, kept the same way as hotPageIndex: otherdo resets it and
     * otherdomore moves it.
     */
    int jpPageIndex = 1;

    /**
     * 注册接收热门和精品刷新的事件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_activity);
        // Registration lets onEvent receive string events; it is undone in onDestroy so a
        // destroyed activity gets no callbacks.
        EventBus.getDefault().register(this);
        // onClickListener is a field initialised when the object is built, so it is already set
        // when passed here, before onCreate runs.
        settitle("发现", "", onClickListener);
        righttext.setBackgroundResource(R.drawable.seekpic2);
        // findview must run before dojson, because dojson reads prolinear, notwifi, notimage and
        // gridView.
        findview();
        dojson();
    }

    /**
     * 好友搜索
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(FindActivity.this, SeekActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 热门书籍
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the hot list always
        // returns to page 1 and drops any appended pages.
        hottodo();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity once it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloaded from GlobalCfg at the start of every non-guest request, so each request uses the
     * current stored user.
     */
    User user;
    /**
     * 获取服务器热门数据
     */

    private void hottodo() {
        // Reset before the request, so the next footer pull asks for page 2 whatever happened
        // before.
        hotPageIndex = 1;
        Map<String, String> header = new HashMap<>();
        Map<String, String> maps = new HashMap<>();
        // Guests send userType 200, zero phone and account values and no token header. Logged-in
        // users send a token header plus account id and phone, without userType.
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
            maps.put("userType", "200");
            maps.put("phoneNumber", "0");
            maps.put("accountId", "0");
            maps.put("limit", "10");
            maps.put("pageIndex", "1");
        } else {
            user = GlobalCfg.getUsr();
            header.put("token", GlobalCfg.getToken_Key());
            maps.put("accountId", user.accountId);
            maps.put("phoneNumber", user.phoneNumber);
            maps.put("limit", "10");
            maps.put("pageIndex", "1");
        }

        HttpManager.getDefault().post(Utiles.HOT_BOOKS, maps, header, new IRsCallBack<HotMode>() {
            @Override
            public void successful(HotMode data, String json) {
                // On a null or empty result the old adapter and list1 stay in place, so the list
                // keeps showing what it had.
                if (null != data && null != data.distrbuteTime && data.distrbuteTime.size() > 0) {
                    list1 = data.distrbuteTime;
                    subscriptionAdapter = new HotAdapter(list1, FindActivity.this);
                    remeng_listview1.setAdapter(subscriptionAdapter);
                }
                // Called on success and on failure alike, so the pull indicator always stops.
                remeng_listview1.onRefreshComplete();
            }

            @Override
            public boolean fail(HotMode data, String json) {
                remeng_listview1.onRefreshComplete();
                return false;
            }
        }, HotMode.class);
    }

    boolean flogbool = true;

    /**
     * 获取服务器精品书籍
     */
    public void otherdo() {
        // Reset so the following footer pull requests page 2 of the selected items.
        jpPageIndex = 1;
        Map<String, String> header = new HashMap<>();
        Map<String, String> maps = new HashMap<>();
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
            maps.put("userType", "200");
            maps.put("phoneNumber", "0");
            maps.put("accountId", "0");
            maps.put("limit", "10");
            maps.put("pageIndex", String.valueOf(jpPageIndex));
        } else {
            user = GlobalCfg.getUsr();
            header.put("token", GlobalCfg.getToken_Key());
            maps.put("accountId", user.accountId);
            maps.put("phoneNumber", user.phoneNumber);
            maps.put("limit", "10");
            maps.put("pageIndex", String.valueOf(jpPageIndex));
        }
        HttpManager.getDefault().post(Utiles.GOOD_BOOKS, maps, header, new IRsCallBack<BingMode>() {
            @Override
            public void successful(BingMode data, String json) {
                // Replaces the adapter with a new one built from this page only when the page has
                // entries; otherwise the current rows stay.
                if (null != data && data.excellentSubsList != null && data.excellentSubsList.size() > 0) {
                    list2 = data.excellentSubsList;
                    bingAdapter = new BingAdapter(list2, FindActivity.this);
                    pullToRefreshListView.setAdapter(bingAdapter);
                }
                // Ends the refresh animation whether or not the page had data; fail does the same.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public boolean fail(BingMode data, String json) {
                pullToRefreshListView.onRefreshComplete();
                return false;
            }
        }, BingMode.class);

    }

    /**
     * 推荐企业
     */
    List<RadFirmMode.Firmlist> firmlist;
    FirmAdapter firmAdapter;

    /**
     * Loads recommended companies into the same grid the friends use. The progress bar is shown
     * first and hidden in both callbacks. Logged-in users send userType and phone here but no
     * accountId, while guests send accountId "0".
     */
    void dofirm() {
        prolinear.setVisibility(View.VISIBLE);
        Map<String, String> header = new HashMap<>();
        Map<String, String> push = new HashMap<>();
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
            push.put("userType", "200");
            push.put("phoneNumber", "0");
            push.put("accountId", "0");
            push.put("pageIndex", "1");
            push.put("limit", "10");
        } else {
            user = GlobalCfg.getUsr();
            header.put("token", GlobalCfg.getToken_Key());
            push.put("userType", user.userType);
            push.put("phoneNumber", user.phoneNumber);
            push.put("pageIndex", "1");
            push.put("limit", "10");
        }
        HttpManager.getDefault().post(Utiles.RECOMMEND_COMPANY, push, header, new IRsCallBack<RadFirmMode>() {
            @Override
            public void successful(RadFirmMode data, String json) {
                // Emptying the friend list makes payitemclick treat grid taps as company taps
                // while companies are shown.
                if (null != list) {
                    list.clear();
                }
                // The grid gets a new FirmAdapter only when error is "0" and the list has entries;
                // in any other case the previous grid contents remain.
                if ("0".equals(data.error)) {
                    if (data.recommendBusinessList.size() > 0) {
                        firmlist = data.recommendBusinessList;
                        firmAdapter = new FirmAdapter(FindActivity.this, firmlist);
                        gridView.setAdapter(firmAdapter);
                    }
                }
                prolinear.setVisibility(View.GONE);
            }

            @Override
            public boolean fail(RadFirmMode data, String json) {
                prolinear.setVisibility(View.GONE);
                return false;
            }
        }, RadFirmMode.class);
    }

    /**
     * 获取好友推荐，无网络时显示重试
     */
    private void dojson() {
        // With no network nothing is posted: the nowifi layout appears, and tapping its image
        // retries both the friend fetch and the hot fetch.
        boolean connected = DataMode.isNetworkConnected(this);
        if (connected) {
            prolinear.setVisibility(View.VISIBLE);
            Map<String, String> header = new HashMap<>();
            notwifi.setVisibility(View.GONE);
            Map<String, String> push = new HashMap<>();
            if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
                push.put("userType", "200");
                push.put("phoneNumber", "0");
                push.put("accountId", "0");
            } else {
                user = GlobalCfg.getUsr();
                header.put("token", GlobalCfg.getToken_Key());
                push.put("userType", user.userType);
                push.put("phoneNumber", user.phoneNumber);
                push.put("accountId", user.accountId);
            }
            HttpManager.getDefault().post(Utiles.FING_FRIEND, push, header, new IRsCallBack<Findmode>() {
                @Override
                public void successful(Findmode data, String json) {
                    // Clearing the company list makes payitemclick take the friend branch once
                    // friends are shown again.
                    if (null != firmlist) {
                        firmlist.clear();
                    }
                    flogbool = false;
                    if (null != data) {
                        if (null != data.friendList && data.friendList.size() > 0) {
                            list = data.friendList;
                            gridViewAdapter = new FindGridviewadapter(FindActivity.this, list);
                            gridView.setAdapter(gridViewAdapter);
                        } else {
                            // An empty friend list only shows the nopay toast; the grid keeps its
                            // previous adapter.
                            Toast.makeText(FindActivity.this, R.string.nopay, Toast.LENGTH_LONG).show();
                        }
                    }
                    prolinear.setVisibility(View.GONE);
                }

                @Override
                public boolean fail(Findmode data, String json) {
                    prolinear.setVisibility(View.GONE);
                    return false;
                }
            }, Findmode.class);
        } else {
            // A new listener is set on every offline call. The retry calls dojson again, which
            // re-checks connectivity before posting.
            notimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hot list is refetched too, since hottodo from onResume may also have run
                    // without a network.
                    dojson();
                    hottodo();
                }
            });
            notwifi.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds views and wires listeners. Both lists share the onRefresh logic pattern but have
     * separate listeners and separate click handlers.
     */
    private void findview() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.hot_listview);
        remeng_listview1 = (PullToRefreshListView) findViewById(R.id.remeng_listview1);
        pullToRefreshListView.setOnRefreshListener(mRefreshListener);
        remeng_listview1.setOnRefreshListener(mRefreshListener1);
        pullToRefreshListView.setOnItemClickListener(onitemclick);
        remeng_listview1.setOnItemClickListener(hotonitemclick);
        notwifi = (RelativeLayout) findViewById(R.id.nowifi);
        prolinear = (LinearLayout) findViewById(R.id.prolinear);
        notimage = (ImageView) findViewById(R.id.notwifiimage);
        // BOTH lets a header pull reload page 1 and a footer pull fetch the next page. The refresh
        // listeners tell the two apart with getCurrentMode().
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        remeng_listview1.setMode(PullToRefreshBase.Mode.BOTH);
        imageView = (ImageView) findViewById(R.id.xuanzeimage);
        gridView = (GridView) findViewById(R.id.message_grid);
        remeng = (TextView) findViewById(R.id.remeng);
        jinping = (TextView) findViewById(R.id.jinping);
        remengling = (TextView) findViewById(R.id.remengline);
        jinpingline = (TextView) findViewById(R.id.jinpingline);
        progress = (ProgressBar) findViewById(R.id.progress);
        doctortext = (TextView) findViewById(R.id.doctortext);
        firmtext = (TextView) findViewById(R.id.firmtext);
        domore = (LinearLayout) findViewById(R.id.domore);
        remeng.setOnClickListener(this);
        jinping.setOnClickListener(this);
        imageView.setOnClickListener(this);
        doctortext.setOnClickListener(this);
        firmtext.setOnClickListener(this);
        domore.setOnClickListener(this);
        gridView.setOnItemClickListener(payitemclick);
    }

    /**
     * 精品的点击事件
     */
    AdapterView.OnItemClickListener onitemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Intent intent2 = new Intent(FindActivity.this, SubscriptionDetailActivity.class);
                // The pull-to-refresh list puts its loading header at position 0, so data rows
                // start at 1; tapping the first row gives position 1, which maps to list2.get(0).
                intent2.putExtra("INTENT_POST_DATA_SHARE_TYPE", list2.get(position - 1).shareType);
                intent2.putExtra("INTENT_POST_DATA_SHARE_ID", list2.get(position - 1).shareId);
                startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * 热门 的点击事件
     */
    AdapterView.OnItemClickListener hotonitemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent2 = new Intent(FindActivity.this, SubscriptionDetailActivity.class);
            // Same position - 1 shift as the selected list, but without a try block, so list1 must
            // already hold the tapped row.
            intent2.putExtra("INTENT_POST_DATA_SHARE_TYPE", list1.get(position - 1).shareType);
            intent2.putExtra("INTENT_POST_DATA_SHARE_ID", list1.get(position - 1).shareId);
            startActivity(intent2);

        }
    };
    /**
     * 热门的刷新
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener1 = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // The last-updated label shows the current date and time in abbreviated form each time
            // a pull starts.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);

            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // A header pull reloads page 1, and a footer pull fetches the next page; other modes
            // do nothing.
            if (remeng_listview1.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                hottodo();
            } else if (remeng_listview1.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                hottodomore();
            }
        }
    };
    /**
     * pullToRefreshListView的刷新
     */
    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Same header or footer split as the hot list: page 1 through otherdo, the next page
            // through otherdomore.
            if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                otherdo();
            } else if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                otherdomore();
            }
        }
    };
    /**
     * gridview的点击事件
     */
    AdapterView.OnItemClickListener payitemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Friends are routed by their userType: doctors open the person page, enterprises open
            // the company page, and any other type opens nothing.
            if (null != list && list.size() > 0) {
                if (Utiles.USERTYPE_DOCTOR.equals(list.get(position).userType)) {
                    Intent intentimage = new Intent(FindActivity.this, PersonDetialActivity.class);
                    intentimage.putExtra("INTENT_DATA_USER_P", "123456");
                    intentimage.putExtra("INTENT_DATA_USER_A", list.get(position).accountId);
                    intentimage.putExtra("INTENT_DATA_USER_T", list.get(position).userType);
                    startActivity(intentimage);
                } else if (Utiles.USERTYPE_ENTERPRISE.equals(list.get(position).userType)) {
                    Intent intentMc = new Intent(FindActivity.this, MedicineEnterprises.class);
                    intentMc.putExtra("INTENT_DATA_USER_MC_P", "123456");
                    intentMc.putExtra("INTENT_DATA_USER_MC_A", list.get(position).accountId);
                    intentMc.putExtra("INTENT_DATA_USER_MC_T", list.get(position).userType);
                    startActivity(intentMc);
                }
            }
            // Checked on its own, after the friend branch, and always passes type "4". It relies
            // on dojson and dofirm clearing the other list so only one branch has entries.
            if (null != firmlist && firmlist.size() > 0) {
                Intent intentMc = new Intent(FindActivity.this, MedicineEnterprises.class);
                intentMc.putExtra("INTENT_DATA_USER_MC_P", "123456");
                intentMc.putExtra("INTENT_DATA_USER_MC_A", firmlist.get(position).accountId);
                intentMc.putExtra("INTENT_DATA_USER_MC_T", "4");
                startActivity(intentMc);
            }

        }
    };

    /**
     * Remembers which grid tab was chosen last, so domore opens the search for that kind; it
     * starts as Doctor to match the friend grid loaded in onCreate.
     */
    private UserType type = UserType.Doctor;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hot tab: transaction recolours the tabs, page 1 is refetched, and the hot list is
            // made the visible one.
            case R.id.remeng:
                transaction();
                hottodo();
                pullToRefreshListView.setVisibility(View.GONE);
                remeng_listview1.setVisibility(View.VISIBLE);
                break;
            // Selected tab: shows its list, reloads page 1 and applies the colours that are the
            // reverse of transaction.
            case R.id.jinping:
                pullToRefreshListView.setVisibility(View.VISIBLE);
                remeng_listview1.setVisibility(View.GONE);
                otherdo();
                remeng.setTextColor(Color.parseColor("#000000"));
                jinping.setTextColor(Color.parseColor("#1dae70"));
                remengling.setBackgroundColor(Color.parseColor("#d9d9d9"));
                jinpingline.setBackgroundColor(Color.parseColor("#1dae70"));
                break;
            case R.id.xuanzeimage:
                Intent intent = new Intent(FindActivity.this, OfficeActivity.class);
                startActivity(intent);
                break;
            // Doctor tab: highlights itself, refetches friends, and records Doctor for the search
            // link.
            case R.id.doctortext:
                doctortext.setTextColor(Color.parseColor("#ffffff"));
                doctortext.setBackgroundColor(Color.parseColor("#1dae70"));
                firmtext.setTextColor(Color.parseColor("#1dae70"));
                firmtext.setBackgroundColor(Color.parseColor("#ffffff"));
                dojson();
                type = UserType.Doctor;
                break;
            // Company tab: mirrors the doctor colours, loads companies, and records Company for
            // the search link.
            case R.id.firmtext:
                doctortext.setTextColor(Color.parseColor("#1dae70"));
                doctortext.setBackgroundColor(Color.parseColor("#ffffff"));
                firmtext.setTextColor(Color.parseColor("#ffffff"));
                firmtext.setBackgroundColor(Color.parseColor("#1dae70"));
                dofirm();
                type = UserType.Company;
                break;
            case R.id.domore:
                SearchDoctorAndCompanyActivity.start(this, type);
                break;
        }
    }

    /**
     * 热门加载更多
     */
    void hottodomore() {
        // The page number goes up before the request and is rolled back only if it fails. After a
        // refresh sets it to 1, two footer pulls ask for pages 2 and 3, and a pull that returns
        // nothing still leaves it advanced. Only hottodo resets it.
        hotPageIndex++;
        Map<String, String> header = new HashMap<>();
        Map<String, String> maps = new HashMap<>();
        // Same guest and logged-in parameter split as hottodo, but pageIndex comes from the
        // counter just advanced.
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
            maps.put("userType", "200");
            maps.put("phoneNumber", "0");
            maps.put("accountId", "0");
            maps.put("limit", "10");
            maps.put("pageIndex", "" + hotPageIndex);
        } else {
            user = GlobalCfg.getUsr();
            header.put("token", GlobalCfg.getToken_Key());
            maps.put("accountId", user.accountId);
            maps.put("phoneNumber", user.phoneNumber);
            maps.put("limit", "10");
            maps.put("pageIndex", "" + hotPageIndex);
        }
        HttpManager.getDefault().post(Utiles.HOT_BOOKS, maps, header, new IRsCallBack<HotMode>() {
            @Override
            public void successful(HotMode data, String json) {
                if (null != data && null != data.distrbuteTime && data.distrbuteTime.size() > 0) {
                    listhot = data.distrbuteTime;
                    // Appends to the list the current HotAdapter holds, so notifyDataSetChanged
                    // shows the new rows without a new adapter. Without an earlier hottodo that
                    // returned data, a new adapter is made from this page.
                    if (null == list1 || null == subscriptionAdapter) {
                        list1 = listhot;
                        subscriptionAdapter = new HotAdapter(list1, FindActivity.this);
                        remeng_listview1.setAdapter(subscriptionAdapter);
                    } else {
                        list1.addAll(listhot);
                        subscriptionAdapter.notifyDataSetChanged();
                    }
                }
                // An empty or null page means there is nothing more to load, so the toast reports
                // that everything is loaded.
                if (null==data || null == data.distrbuteTime || data.distrbuteTime.size() == 0) {
                    Toast.makeText(FindActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                }
                remeng_listview1.onRefreshComplete();
            }

            @Override
            public boolean fail(HotMode data, String json) {
                // Rolls the counter back so a retry asks for the same page: at 2, a pull moves it
                // to 3, and if that request fails it returns to 2.
                hotPageIndex--;
                remeng_listview1.onRefreshComplete();
                return false;
            }
        }, HotMode.class);

    }

    /**
     * 精品加载更多
     */

    void otherdomore() {
        // Moved forward before the request and rolled back only in fail. After otherdo sets it to
        // 1, the first footer pull requests page 2, and an empty reply still leaves it at 2.
        jpPageIndex++;
        Map<String, String> header = new HashMap<>();
        Map<String, String> maps = new HashMap<>();
        if (RSAuthManager.getDefault().getUserType() == UserType.Ghost) {
            maps.put("userType", "200");
            maps.put("phoneNumber", "0");
            maps.put("accountId", "0");
            maps.put("limit", "10");
            maps.put("pageIndex", String.valueOf(jpPageIndex));
        } else {
            user = GlobalCfg.getUsr();
            header.put("token", GlobalCfg.getToken_Key());
            maps.put("accountId", user.accountId);
            maps.put("phoneNumber", user.phoneNumber);
            maps.put("limit", "10");
            maps.put("pageIndex", String.valueOf(jpPageIndex));
        }
        HttpManager.getDefault().post(Utiles.GOOD_BOOKS, maps, header, new IRsCallBack<BingMode>() {
            @Override
            public void successful(BingMode data, String json) {
                if (null != data && data.excellentSubsList != null && data.excellentSubsList.size() > 0) {
                    listbing = data.excellentSubsList;
                    // Appends into the list bound to bingAdapter. Without a prior otherdo that
                    // returned data, a new adapter is made from this page.
                    if (null == list2 || null == bingAdapter) {
                        list2 = listbing;
                        bingAdapter = new BingAdapter(list2, FindActivity.this);
                        pullToRefreshListView.setAdapter(bingAdapter);
                    } else {
                        list2.addAll(listbing);
                        bingAdapter.notifyDataSetChanged();
                    }
                }
                // A null or empty page shows the all-loaded toast; the counter is not rolled back
                // here.
                if (null==data||null == data.excellentSubsList || data.excellentSubsList.size() == 0) {
                    Toast.makeText(FindActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                }
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public boolean fail(BingMode data, String json) {
                // The rollback keeps a failed page from being skipped on the next footer pull.
                jpPageIndex--;
                pullToRefreshListView.onRefreshComplete();
                return false;
            }
        }, BingMode.class);
    }

    /**
     * Applies the hot-tab colours: hot text and underline take #1dae70, and the selected tab goes
     * to #000000 text with a #d9d9d9 line.
     */
    public void transaction() {
        remeng.setTextColor(Color.parseColor("#1dae70"));
        jinping.setTextColor(Color.parseColor("#000000"));
        remengling.setBackgroundColor(Color.parseColor("#1dae70"));
        jinpingline.setBackgroundColor(Color.parseColor("#d9d9d9"));
    }

    /**
     * Called by EventBus for each posted String. GOODTOLOOK reloads the first selected page and
     * SUBHOT reloads the first hot page; the two checks are separate, and any other string does
     * nothing.
     */
    public void onEvent(String good) {
        if (good.equals(Utiles.GOODTOLOOK)) {
            otherdo();
        }
        if (good.equals(Utiles.SUBHOT)) {
            hottodo();
        }
    }
}
