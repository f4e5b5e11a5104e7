package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.EventNoteUnReadChange;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.RecivePraiseActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.stationMess.SystemCommentAndReplyActivity;
import com.dravalor.doctor.component.client.NIMNotificationManager;

import de.greenrobot.event.EventBus;

public class SystemFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RelativeLayout rl_one;
    private RelativeLayout rl_three;
    private RelativeLayout rl_four;
    private TextView tv_notice_num_one;
    private TextView tv_notice_num_three;
    private TextView tv_notice_num_four;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        view = inflater.inflate(R.layout.system_fragment, null);
        initView();
        return view;
    }

    private void initView() {
        rl_one = (RelativeLayout) view.findViewById(R.id.rl_one);
        rl_three = (RelativeLayout) view.findViewById(R.id.rl_three);

        tv_notice_num_one = (TextView) view.findViewById(R.id.tv_notice_num_one);
        tv_notice_num_three = (TextView) view.findViewById(R.id.tv_notice_num_three);
        tv_notice_num_four = (TextView) view.findViewById(R.id.tv_notice_num_four);

        rl_one.setOnClickListener(this);
        rl_three.setOnClickListener(this);
        initData();
    }

    public void onEventMainThread(EventNoteUnReadChange event) {
        initData();
    }

    private void initData() {
        int replyNum = NIMNotificationManager.getDefault().getUnReadCountSubscribeReplay();
        if (replyNum != 0) {
            tv_notice_num_one.setVisibility(View.VISIBLE);
            tv_notice_num_one.setText(String.valueOf(replyNum));
        } else {
            tv_notice_num_one.setVisibility(View.GONE);
        }

        int admireNum = NIMNotificationManager.getDefault().getUnReadCountAdmire();
        if (admireNum != 0) {
            tv_notice_num_three.setVisibility(View.VISIBLE);
            tv_notice_num_three.setText(String.valueOf(admireNum));
        } else {
            tv_notice_num_three.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_one:
                startActivity(new Intent(getActivity(), SystemCommentAndReplyActivity.class));//评论回复
                NIMNotificationManager.getDefault().cleanUnReadCountSubscribeReplay();
                break;
            case R.id.rl_three:
                startActivity(new Intent(getActivity(), RecivePraiseActivity.class));
                NIMNotificationManager.getDefault().cleanUnReadCountAdmire();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
