/*
 * Messages screen fragment with a title bar whose right button opens group-chat selection and
 * whose left button opens message settings. Two tab labels put either a recent-contacts list or a
 * system-messages fragment into list_Linear. The recent-contacts list is rebuilt with a callback
 * each time its tab is chosen. That callback posts unread counts on the default EventBus as
 * MessageNumber events and opens a chat when an entry is tapped. Tab and title actions first pass
 * ToastErrorAction.checkAccess.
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

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.controller.GroupChatSelectActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.controller.MessageSettingActivity;
import com.dravalor.doctor._mainpage._subpage._messagpage.controller.SystemFragment;
import com.dravalor.doctor._mainpage._subpage._messagpage.modle.MessageNumber;
import com.dravalor.doctor._mainpage._subpage._messagpage.service.MessageType;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.ToastErrorAction;
import com.dravalor.doctor.service.Sharedpreference;

import de.greenrobot.event.EventBus;

public class  MessageFragment extends AllFragment implements View.OnClickListener{
    private View v;
    ToastErrorAction action;
    protected ImageView messageimage;
    private TextView dfridends_text, ststem_text;
    private RecentContactsFragment dfriends_fragment;
    private Fragment sysyten_fragment;
    int   number=0,num;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.threefragment,null);
        action=new ToastErrorAction(getActivity());
        action.setGhostForbid(true);
        num=0;
        // By argument order, clickListener goes on the right view and rightclick on the left view.
        // Both sides are visible and the centre has no listener.
        setuptitle(v,"","我的消息","",clickListener,null,rightclick,true,true);
        // Both sides show only a background drawable, since their text is empty.
        textleft.setBackgroundResource(R.drawable.messaegmander);
        textright.setBackgroundResource(R.drawable.begintosay);
        dfridends_text= (TextView) v.findViewById(R.id.dfriends_text);
        ststem_text= (TextView) v.findViewById(R.id.syatem_text);
        messageimage= (ImageView) v.findViewById(R.id.messageimage);
        // Created once and reused on every switch to the system tab, unlike the recent-contacts
        // fragment, which transaction builds anew.
        sysyten_fragment=new SystemFragment();//系统消息
        // Must run after the tab labels are found, because transaction recolours them.
        transaction();
        ststem_text.setOnClickListener(this);
        dfridends_text.setOnClickListener(this);
        messageimage.setOnClickListener(this);
        // Same one-time hint logic as the contacts screen, keyed by MESSAGE_IMAGE: any saved
        // non-empty value hides the image.
        if (Sharedpreference.getString(getActivity(), Utiles.MESSAGE_IMAGE,"")!=null
                &&!Sharedpreference.getString(getActivity(),Utiles.MESSAGE_IMAGE,"").equals("")){
            messageimage.setVisibility(View.GONE);
        }else {
            messageimage.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**点击群聊*/
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens group-chat selection with the extra INTENT_DATA_CREATE_CHAT set to "1".
            if (action.checkAccess()){
                Intent intent=new Intent(getActivity(), GroupChatSelectActivity.class);
                intent.putExtra("INTENT_DATA_CREATE_CHAT","1");
                startActivity(intent);
            }
        }
    };
    View.OnClickListener  rightclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens message settings behind the same access check.
            if (action.checkAccess()){
                Intent intent=new Intent(getActivity(),MessageSettingActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.dfriends_text:
                if (action.checkAccess()){
                    transaction();
                }
                break;
            case  R.id.syatem_text:
                if (action.checkAccess()){
                    // Inline counterpart of transaction for the system tab: it swaps the highlight
                    // colours and puts the reused system fragment into list_Linear.
                    dfridends_text.setBackgroundColor(Color.parseColor("#ffffff"));
                    ststem_text.setBackgroundColor(Color.parseColor("#1dae70"));
                    dfridends_text.setTextColor(Color.parseColor("#1dae70"));
                    ststem_text.setTextColor(Color.parseColor("#ffffff"));
                    FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                    transaction1.replace(R.id.list_Linear, sysyten_fragment);
                    transaction1.commit();
                }
                break;
            // Unlike the tab cases, dismissing the hint is not gated by checkAccess. The saved
            // flag keeps the hint hidden on later views.
            case R.id.messageimage:
                Sharedpreference.saveString(getActivity(),Utiles.MESSAGE_IMAGE,"message");
                messageimage.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Builds a new RecentContactsFragment on every call, so list state is not kept between tab
     * switches. The callback is attached before the commit, so it is in place when the fragment
     * starts.
     */
    public  void  transaction(){
        dfriends_fragment = new RecentContactsFragment();// 创建fragment对象
        dothecallback();
        dfridends_text.setBackgroundColor(Color.parseColor("#1dae70"));
        ststem_text.setBackgroundColor(Color.parseColor("#ffffff"));
        dfridends_text.setTextColor(Color.parseColor("#ffffff"));
        ststem_text.setTextColor(Color.parseColor("#1dae70"));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.list_Linear, dfriends_fragment);//将fragment对象添加到布局中显示
        transaction.commit();// 提交
    }
    /**
     * Requires dfriends_fragment to be set, which is why transaction calls this straight after
     * creating it.
     */
    public void  dothecallback(){
        dfriends_fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Each unread-total change is wrapped as a MessageNumber and posted on the default
                // EventBus, so subscribers receive it without holding a reference to this
                // fragment.
                MessageNumber messageNumber=new MessageNumber(unreadCount);
                EventBus.getDefault().post(messageNumber);
            }
            @Override
            public void onItemClick(RecentContact recent) {
                // Single and team sessions open the chat with their matching customization from
                // MessageType. Any other session type does nothing on tap.
                switch (recent.getSessionType()) {
                    case P2P:
                        NimUIKit.startChatting(getActivity(), recent.getContactId(),recent, SessionTypeEnum.P2P, MessageType.getP2pCustomization());
                        break;
                    case Team:
                        NimUIKit.startChatting(getActivity(),recent.getContactId(),recent,SessionTypeEnum.Team, MessageType.getTeamCustomization());
                        break;
                    default:
                        break;
                }
            }
            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                return null;
            }
        });
    }
}
