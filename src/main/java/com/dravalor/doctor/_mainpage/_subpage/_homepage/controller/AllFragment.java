/*
 * Base fragment that binds a shared title bar of three text views (left, centre, right) and keeps
 * them in public fields so subclasses can restyle them after setup.
 */
package com.dravalor.doctor._mainpage._subpage._homepage.controller;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dravalor.doctor.R;

public class  AllFragment extends Fragment{
    public TextView textleft,textright,textcontent;

    /**
     * The view passed in must contain title_left, title_content and title_right. The booleans can
     * only hide a side with GONE, and the centre stays visible.
     */
    protected void   setuptitle(View v,String right,String content,String left,View.OnClickListener clickListener,
                                View.OnClickListener centerlistener,View.OnClickListener  leftListener,boolean right_b,boolean left_b){
        textright= (TextView) v.findViewById(R.id.title_right);
        textright.setText(right);
        textright.setOnClickListener(clickListener);
        if (!right_b){
            textright.setVisibility(View.GONE);
        }
        textcontent= (TextView) v.findViewById(R.id.title_content);
        textcontent.setText(content);
        textcontent.setOnClickListener(centerlistener);
        textleft= (TextView) v.findViewById(R.id.title_left);
        textleft.setText(left);
        textleft.setOnClickListener(leftListener);
        if (!left_b){
            textleft.setVisibility(View.GONE);
        }
    }
}
