/*
 * Multi-type adapter that picks a holder class from the class of each data item.
 * getData2ViewHolderClassMap turns TypeConfig into a map from StateFriend to TypeViewHolder1 and
 * from User to TypeViewHolder2. TypeViewHolder1 shows a StateFriend's head image or a default
 * drawable, and its touch listener dims the row and posts an EventDragTarget with the item and the
 * parent's position. TypeViewHolder2 shows a User's head in a fixed-item layout and has no touch
 * handling.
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
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsMultipleAdapter;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class GroupChatCheckSimpleAdapter extends AbsMultipleAdapter {
    public GroupChatCheckSimpleAdapter(Context context) {
        super(context);
    }

    /**
     * Each constant pairs a holder class with the data class it renders. The map is keyed on
     * dataClass, so if two constants shared a dataClass, only the later one in declaration order
     * would stay in the map.
     */
    enum TypeConfig {
        TYPE1(TypeViewHolder1.class, StateFriend.class),
        TYPE2(TypeViewHolder2.class,User.class);

        final Class<? extends TypeViewHolder> viewHolderClass;
        final Class dataClass;
        TypeConfig(Class<? extends TypeViewHolder> viewHolderClass, Class dataClass) {
            this.viewHolderClass = viewHolderClass;
            this.dataClass = dataClass;
        }
    }

    public static class TypeViewHolder1 extends TypeViewHolder {
        @Bind(R.id.user_head)
        ImageView userHead;
        /**
         * loadData sets this field and the touch listener reads it, so it always refers to the
         * last item loaded.
         */
        StateFriend mData;

        public class onDragTouchListenerImp implements View.OnTouchListener {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setAlpha(0.4f);
                // The cast assumes mainView's parent is a ViewGroup.
                ViewGroup viewGroup = (ViewGroup)  mainView.getParent() ;
                // Like loadData, this checks mData and its user for null before reading
                // headPicPath.
                String headPicPath = (mData != null && mData.getUser() != null) ? mData.getUser().headPicPath : null;
                // One event is posted per touch event, carrying the parent's x and y rather than
                // the touch point. Both mData and headPicPath may be null.
                EventBus.getDefault().post(new EventDragTarget(mData,headPicPath,viewGroup.getX(),viewGroup.getY()));
                // Returning false leaves the event to the view's own handling.
                return false;
            }
        }

        public TypeViewHolder1(){
            mainView.setOnTouchListener(new onDragTouchListenerImp());
        }
        @Override
        public int getViewResID() {
            return R.layout.adapter_group_chat_check_item;
        }

        @Override
        public void loadData(Context context, int index, Object data) {
            mData = (StateFriend) data;
            // Alpha is reset on every load, so a row dimmed by an earlier touch is shown fully
            // opaque again.
            mainView.setAlpha(1f);
            // The default head is set directly when the item, its user or the path check fails.
            // Otherwise Picasso shows that same drawable as a placeholder while the path loads.
            if(mData!=null&&mData.getUser()!=null&&Util.checkStringUnNull(mData.getUser().headPicPath)){
                Picasso.with(context).load(mData.getUser().headPicPath).placeholder(R.drawable.auth_default_head_image).into(userHead);
            }else {
                userHead.setImageResource(R.drawable.auth_default_head_image);
            }

        }
    }

    public static class TypeViewHolder2 extends TypeViewHolder {
        @Bind(R.id.user_head)
        ImageView userHead;                     //用户头像

        public TypeViewHolder2(){
        }
        @Override
        public int getViewResID() {
            return R.layout.adapter_group_chat_fixed_item;
        }

        User mData;

        @Override
        public void loadData(Context context, int index, Object data) {
            // The data must be a non-null User. Unlike TypeViewHolder1, nothing guards the cast or
            // the headPicPath read.
            mData = (User) data;
            if(Util.checkStringUnNull(mData.headPicPath)){
                Picasso.with(context).load(mData.headPicPath).placeholder(R.drawable.auth_default_head_image).into(userHead);
            }else {
                userHead.setImageResource(R.drawable.auth_default_head_image);
            }

        }
    }

    @Override
    public Map<Class, Class<? extends TypeViewHolder>> getData2ViewHolderClassMap() {
        // A new map is built on each call. With the two constants it holds exactly two entries.
        Map<Class, Class<? extends TypeViewHolder>> res = new HashMap<>();
        for (TypeConfig config : TypeConfig.values()) {
            res.put(config.dataClass, config.viewHolderClass);
        }
        return res;
    }

}
