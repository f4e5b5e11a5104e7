/*
 * Adapter for StateFriend items that shows a draggable user head. AbsSimpleAdapter builds the
 * ViewHolder named by getHolderClass, and each loadData keeps the item's User and sets the drag
 * view back to full opacity. The head image is one of three drawables, chosen by the current time
 * in milliseconds. The holder's touch listener dims the drag view to 0.4 and posts an
 * EventDragTarget on the default EventBus with the item, the user's head path and the parent's
 * position.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.event.EventDragTarget;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 建立群聊 被拖拽的用户item详情
 */


public class GroupChatCheckAdapter extends AbsSimpleAdapter<StateFriend,GroupChatCheckAdapter.ViewHolder> {

    public GroupChatCheckAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<ViewHolder> getHolderClass() {
        return ViewHolder.class;
    }



    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<StateFriend> {
        @Bind(R.id.user_head)
        ImageView userHead;                     //用户头像
        @Bind(R.id.check_drag_mian)
        View dragMain;

        User mUser;

        @Override
        protected void loadData(Context context, AbsSimpleAdapter<StateFriend, ?> adapter, StateFriend data, List<StateFriend> dataList, SelectState state) {
            super.loadData(context, adapter, data, dataList, state);
            // The touch listener reads mUser, so it holds the user of the last item loaded into
            // this holder.
            mUser = data.getUser();
            // Full opacity is set on every load, so a view dimmed by an earlier touch looks normal
            // again when it is loaded.
            dragMain.setAlpha(1f);
            // currentTimeMillis is never negative, so the remainder is 0, 1 or 2 and always a
            // valid index into imageRes; for example a time of 1000 gives 1000 % 3 = 1, which is
            // test_p2.
            Picasso.with(context).load(imageRes[(int)(System.currentTimeMillis()%3)]).into(userHead);

        }

        @Override
        protected int getResId() {
            return R.layout.adapter_group_chat_check_item;
        }

        int imageRes[] = {
                R.drawable.test_p3,
                R.drawable.test_p2,
                R.drawable.test_p1
        };


        public ViewHolder(){
            dragMain.setOnTouchListener(new onDragTouchListenerImp());
        }

        public class onDragTouchListenerImp implements View.OnTouchListener {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onTouch runs for every event the view receives (down, move, up), so each event
                // dims the view and posts a new EventDragTarget.
                System.out.println(v.getClass());
                dragMain.setAlpha(0.4f);
                ViewGroup viewGroup = (ViewGroup) dragMain.getParent() ;
                // The position sent is the parent ViewGroup's getX and getY, not the touch point.
                EventBus.getDefault().post(new EventDragTarget(mData,mUser.headPicPath,viewGroup.getX(),viewGroup.getY()));
                // Returning false lets the view's own onTouchEvent handle the event as well.
                return false;
            }
        }


    }
}
