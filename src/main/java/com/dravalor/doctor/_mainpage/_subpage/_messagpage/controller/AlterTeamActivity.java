package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;

public class AlterTeamActivity extends AllActivity {

    String alter,altersession,oldname;

    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alterteam_activity);
        settitle("修改名称","保存",onClickListener);
        editText=(EditText) findViewById(R.id.alteredittext);
        alter=getIntent().getStringExtra("alter");
        altersession=getIntent().getStringExtra("alterteam");
        oldname=getIntent().getStringExtra("oldname");
        editText.setText(oldname);
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        if (alter.equals("1")){
            NIMClient.getService(TeamService.class).updateTeam(altersession, TeamFieldEnum.Name,editText.getText().toString().trim()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Toast.makeText(AlterTeamActivity.this,"修改成功",Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onFailed(int i) {
                }
                @Override
                public void onException(Throwable throwable) {
                }
            });
        }else{
            NIMClient.getService(TeamService.class).updateMyTeamNick(altersession,editText.getText().toString().trim()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    finish();
                    Toast.makeText(AlterTeamActivity.this,"修改成功",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailed(int i) {
                    Toast.makeText(AlterTeamActivity.this,"修改",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onException(Throwable throwable) {
                    Toast.makeText(AlterTeamActivity.this,"修改成",Toast.LENGTH_LONG).show();
                }
            });
        }
        }
    };
}
