/*
 * Contacts screen fragment with a title bar search button and two tab labels that swap a friends
 * list or a recommendation list into the contact_list container. Tab clicks and the search button
 * go through ToastErrorAction.checkAccess before acting. The one-time hint image is dismissed
 * without that check and is remembered in shared preferences. The friends tab is shown when the
 * view is created.
 */
package com.dravalor.doctor._mainpage._subpage._homepage.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.FriendSearchActivity;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.FriendsFragment;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.RecommendFragment;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.service.Sharedpreference;

public class  ContactsFragments extends AllFragment implements View.OnClickListener{
    private View v;
    ToastErrorAction errorAction;
    protected ImageView friendimage;
    private TextView dfridends_text,ststem_text;
    private Fragment friend_fragment,recommend_fragment;
    int num;
    private ViewGroup popGroup;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container as parent, so the root's layout params are not resolved
        // against it.
        v=inflater.inflate(R.layout.firstfragment,null);
        errorAction=new ToastErrorAction(getActivity());
        errorAction.setGhostForbid(true);
        // The right side is shown and routed to this fragment's onClick (case title_right), the
        // left side is hidden, and the centre gets no listener.
        setuptitle(v,"","人脉","随便",this,null,null,true,false);
        // Must follow setuptitle, which is what assigns textright.
        textright.setBackgroundResource(R.drawable.todoinfriend);
        initView();
        // Friends is the default tab. initView has to run first because it creates friend_fragment
        // and finds the tab labels this recolours.
        transactionFriend();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(){
        num=0;
        dfridends_text= (TextView) v.findViewById(R.id.dfriends_text);
        ststem_text= (TextView) v.findViewById(R.id.syatem_text);
        popGroup= (ViewGroup) v.findViewById(R.id.show_pop);
        friendimage= (ImageView) v.findViewById(R.id.friendimage);
        // Both child fragments are created once per view and reused by every tab switch, so each
        // replace reattaches the same instance.
        friend_fragment=new FriendsFragment();
        recommend_fragment=new RecommendFragment();
        dfridends_text.setText("好友");
        ststem_text.setText("好友推荐");
        ststem_text.setOnClickListener(this);
        dfridends_text.setOnClickListener(this);
        popGroup.setOnClickListener(this);
        friendimage.setOnClickListener(this);
        // The hint stays hidden once any non-empty value is saved under FRIEND_IMAGE. The lookup
        // default is the empty string, so the image shows until it is first tapped.
        if (Sharedpreference.getString(getActivity(), Utiles.FRIEND_IMAGE,"")!=null&&!Sharedpreference.getString(getActivity(),Utiles.FRIEND_IMAGE,"").equals("")){
            friendimage.setVisibility(View.GONE);
        }else {
            friendimage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.dfriends_text:
                 // Tabs switch only when checkAccess returns true; otherwise the current tab and
                 // colours stay as they are.
                 if (errorAction.checkAccess()){
                     transactionFriend();
                 }
                break;
            case  R.id.syatem_text:
                  if (errorAction.checkAccess()){
                      transactionRecommend();
                  }
                break;
            case R.id.friendimage:
                // Saving any non-empty value makes the check in initView hide the image on later
                // views too.
                Sharedpreference.saveString(getActivity(),Utiles.FRIEND_IMAGE,"friend");
                friendimage.setVisibility(View.GONE);
                break;
            // Reached through the listener setuptitle attached to textright.
            case R.id.title_right:
                  if (errorAction.checkAccess()){
                      Intent intent=new Intent(getActivity(),FriendSearchActivity.class);
                      startActivity(intent);
                  }
                break;
        }
    }

    /**
     * Highlights the friends label with the accent colour, resets the other label, then replaces
     * whatever is in contact_list. transactionRecommend mirrors this with the colours swapped.
     */
    private  void  transactionFriend(){
        dfridends_text.setBackgroundColor(Color.parseColor("#1dae70"));
        ststem_text.setBackgroundColor(Color.parseColor("#ffffff"));
        dfridends_text.setTextColor(Color.parseColor("#ffffff"));
        ststem_text.setTextColor(Color.parseColor("#1dae70"));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.contact_list, friend_fragment);
        transaction.commit();
    }

    private  void  transactionRecommend(){
        dfridends_text.setBackgroundColor(Color.parseColor("#ffffff"));
        ststem_text.setBackgroundColor(Color.parseColor("#1dae70"));
        dfridends_text.setTextColor(Color.parseColor("#1dae70"));
        ststem_text.setTextColor(Color.parseColor("#ffffff"));
        FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
        transaction1.replace(R.id.contact_list, recommend_fragment);
        transaction1.commit();
    }


}
