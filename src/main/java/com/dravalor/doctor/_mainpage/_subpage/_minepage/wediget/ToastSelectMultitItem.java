/*
 * Shows a popup holding four list views, each filled with nine generated text rows, over the
 * activity's root view. The constructor inflates the layout, binds the lists and gives each list
 * its own adapter. show() first posts an EventForToastShow carrying this instance on the default
 * EventBus, then sizes the popup to the root view and displays it on top of that view. dismiss()
 * and isShowing() pass through to the one PopupWindow created in init.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.wediget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.event.EventForToastShow;

import de.greenrobot.event.EventBus;

public class ToastSelectMultitItem{
    @Bind({R.id.select_1, R.id.select_2, R.id.select_3, R.id.select_4})
    ListView[] itemList;
    View contentView;
    private Activity activity;
    private PopupWindow mPopupWindow;
    private View rootView;
    private int mBitMapIndex;


    public ToastSelectMultitItem(Activity activity, String[][] res) {
        this.activity = activity;
        init();
    }

    private void init() {
        // rootView is the first child of the activity's content frame, which is the layout given
        // to setContentView; with no layout set there is no child, and init throws, so construct
        // this only after the activity has its content.
        rootView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);

        if (rootView == null) {
            throw new RuntimeException("can not find rootView from mActivity");
        }
        contentView = activity.getLayoutInflater().inflate(R.layout.toast_select_multi_item, null);
        mPopupWindow = new PopupWindow();

        // Binding must happen before the loop below, because itemList stays null until the binder
        // fills it.
        ButterKnife.bind(this,contentView);

        for (ListView i : itemList) {
            i.setAdapter(new MultiAdapter(activity));
        }
    }

    public void show() {

        EventBus.getDefault().post(new EventForToastShow(this));

        mPopupWindow.setContentView(contentView);

        mPopupWindow.setAnimationStyle(R.style.pop_rotate_anim_style);

        // Size is read when show is called; before the root view is laid out it reports zero width
        // and height, which would give the popup no size.
        mPopupWindow.setWidth(rootView.getWidth());
        mPopupWindow.setHeight(rootView.getHeight());
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // shift up by the root height so the popup covers the root view
        mPopupWindow.showAsDropDown(rootView,0,-rootView.getHeight());
    }




    public void dismiss() {
        mPopupWindow.dismiss();
    }


    public boolean isShowing() {

        return mPopupWindow.isShowing();
    }
    @OnClick({})
    void onClick(View view){
        switch (view.getId()){

        }
        dismiss();
    }




    /**
     * Builds its own nine labels instead of taking outside data, and renders each row as a
     * centered black TextView.
     */
    private class MultiAdapter extends BaseAdapter {

        private String[]  data;
        Context context;

        MultiAdapter(Context context) {
            this.context = context;
            data = new String[9];
            // For i = 3 the label is "--3:3iiii".
            for (int i = 0; i < data.length; i++) data[i] = "--" + i+":"+i+"iiii";

        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is made on each call; convertView is not reused.
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(data[position]);

            textView.setTextColor(Color.BLACK);


            return textView;
        }
    }
}
