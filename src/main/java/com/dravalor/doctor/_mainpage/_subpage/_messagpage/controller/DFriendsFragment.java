package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.MessAdapter;

import java.util.ArrayList;
import java.util.List;

public class DFriendsFragment extends Fragment implements AdapterView.OnItemClickListener{
    private static final int REQUEST_CODE_NORMAL = 3;
    ListView item_list;
    List<RecentContact> list;
    MessAdapter messAdapter;
    private List<IMMessage> items;
    private static SessionCustomization p2pCustomization;
    private Container container;
    private Observer<List<RecentContact>> messageObserver;

    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dfriends_fragment,null);
        item_list =(ListView) view.findViewById(R.id.itemlist);
        list=new ArrayList<RecentContact>();
        items=new ArrayList<IMMessage>();
        item_list.setOnItemClickListener(this);
        dojson();
        dosomes();
        return view;
    }

    private void dosomes() {
        messageObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(final List<RecentContact> messages) {
                dojson();
            }
        };
        //注册最近联系人变化的观察者
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
    }

    @Override
    public void onDestroyView() {
        if (messageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
            messageObserver = null;
        }
        super.onDestroyView();
    }
    public void dosome(){
        List<String> s=new ArrayList<String>();
        s.add("10000000001");
        NIMClient.getService(UserService.class).fetchUserInfo(s).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                String de= nimUserInfos.get(0).getName();
                String d=nimUserInfos.get(0).getName();
            }
            @Override
            public void onFailed(int i) {
            }
            @Override
            public void onException(Throwable throwable) {
            }
        });
    }
    private void dojson(){
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int i, List<RecentContact> recents, Throwable throwable) {
                        if (recents==null||recents.size()==0)
                            return;
                        list=recents;
                        if (list!=null&&list.size()>0){
                            String s=getUserName("10000000002");
                            String d=recents.get(0).getContactId();
                            messAdapter = new MessAdapter(list,getActivity());
                            item_list.setAdapter(messAdapter);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        P2PMessageActivity.start(getActivity(), list.get(i).getContactId(), null,null);
    }
    public String getUserName(String account) {
        UserInfoProvider.UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return (info == null || TextUtils.isEmpty(info.getName())) ? account : info.getName();
    }
}
