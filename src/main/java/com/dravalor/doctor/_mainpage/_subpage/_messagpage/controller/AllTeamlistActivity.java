package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._messagpage.service.AllTeamAdapter;
import com.dravalor.doctor._mainpage._subpage._messagpage.service.MessageType;
import com.dravalor.doctor._mainpage.controller.AllActivity;

import java.util.List;

/**
 *
 * 所有群聊界面
 */
public class AllTeamlistActivity extends AllActivity {

    private  AllTeamAdapter allTeamAdapter;
    private   List<Team> list;
    private ImageView nothingperson;
    private ListView alllistview;
    RecentContact recentContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allteanlist);
        alllistview=(ListView) findViewById(R.id.allteamlist);
        alllistview.setOnItemClickListener(onItemClickListener);
        nothingperson=(ImageView) findViewById(R.id.nothingperson);
        settitle("群聊","",null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //清除加载过的数据
        if(list != null) {
            list.clear();
            alllistview.setAdapter(null);
        }
        doteamlist();
    }
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NimUIKit.startChatting(AllTeamlistActivity.this, list.get(position).getId(), null, SessionTypeEnum.Team, MessageType.getTeamCustomization());
        }
    };
    //查询群聊列表
    private void doteamlist(){
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int i, List<Team> teams, Throwable throwable) {
                if(teams == null || teams.size() <= 0) {
                    nothingperson.setVisibility(View.VISIBLE);
                    Toast.makeText(AllTeamlistActivity.this, "还没有任何群聊", Toast.LENGTH_LONG).show();
                }else {
                    nothingperson.setVisibility(View.GONE);
                    list = teams;
                    allTeamAdapter = new AllTeamAdapter(list, AllTeamlistActivity.this);
                    alllistview.setAdapter(allTeamAdapter);
                }
            }
         });
    }
}
