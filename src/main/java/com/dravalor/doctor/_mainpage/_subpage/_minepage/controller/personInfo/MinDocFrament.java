/*
 * Shows a person's profile, filled from a ToThreeFragment event posted on EventBus. The profile
 * covers sex, titles, specialty, introduction and a horizontally laid-out grid of followed users.
 * The fragment is registered between onStart and onPause, and onEventMainThread passes the event's
 * PersonInfo to SetText, which fills the views and builds the grid through setValue. The grid has
 * one column per followed user, and each column is a fifth of the screen width, so more than five
 * entries make it wider than the screen. Tapping an entry opens a doctor detail screen or an
 * enterprise screen, depending on its userType.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.model.PersonDetialModel;
import com.dravalor.doctor._mainpage._subpage._minepage.service.GridAdapter;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.busevent.ToThreeFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MinDocFrament extends Fragment{
    private TextView tv_mail_femail, tv_person_info, tv_do_best, tv_honor;
    private GridView gridView;
    private View view;
    /**
     * Column width in pixels, computed as widthPixels / NUM. For example, 1080 / 5 gives 216.
     * getScreenDen sets it.
     */
    private int LIEWIDTH;
    private ScrollView sv;
    private DisplayMetrics dm;
    /**
     * Number of columns that fit across one screen width.
     */
    private int NUM = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mine_doc_zone_homepager,null);
        initView();
        // Has to run before any event arrives, because setValue reads both dm and LIEWIDTH.
        getScreenDen();
        return view;
    }
    private void initView() {
        tv_mail_femail = (TextView) view.findViewById(R.id.tv_mail_femail);
        tv_honor = (TextView) view.findViewById(R.id.tv_honor);
        tv_do_best = (TextView) view.findViewById(R.id.tv_do_best);
        tv_person_info = (TextView) view.findViewById(R.id.tv_person_info);
        gridView = (GridView) view.findViewById(R.id.hgridview);
        sv = (ScrollView) view.findViewById(R.id.sv);
    }
    /**
     * 获得屏幕分辨率。用于设置GridView
     */
    private void getScreenDen() {
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division drops the remainder: 1081 / 5 also gives 216.
        LIEWIDTH = dm.widthPixels / NUM;
    }
    private void setValue(final List<PersonDetialModel.PersonInfo.Follow> follows) {
        GridAdapter adapter = new GridAdapter(getActivity(), follows);
        gridView.setAdapter(adapter);
        // 设置GirdView布局参数,横向布局的关键
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.getCount() * LIEWIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        // 设置列宽，不拉伸，列数量=列表集合数
        gridView.setColumnWidth(dm.widthPixels / NUM);
        gridView.setStretchMode(GridView.NO_STRETCH);
        int count = adapter.getCount();
        // Sets one column per item, so all entries sit in a single row.
        gridView.setNumColumns(count);
        //设置Item项的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The constant comes first in equals, so a null userType matches neither branch.
                // Types other than doctor or enterprise also do nothing.
                if (Utiles.USERTYPE_DOCTOR.equals(follows.get(position).userType)) {
                    // 用户是医生，启动人详情界面
                    Intent intent = new Intent(getActivity(), PersonDetialActivity.class);
                    intent.putExtra("INTENT_DATA_USER_P", follows.get(position).phoneNumber);
                    intent.putExtra("INTENT_DATA_USER_A", follows.get(position).accountId);
                    intent.putExtra("INTENT_DATA_USER_T", follows.get(position).userType);
                    startActivity(intent);
                } else if (Utiles.USERTYPE_ENTERPRISE.equals(follows.get(position).userType)) {
                    // 用户是企业，启动医药企业界面
                    Intent intentMc = new Intent(getActivity(), MedicineEnterprises.class);
                    // The enterprise screen receives the same three values under its own extra
                    // keys.
                    intentMc.putExtra("INTENT_DATA_USER_MC_P", follows.get(position).phoneNumber);
                    intentMc.putExtra("INTENT_DATA_USER_MC_A", follows.get(position).accountId);
                    intentMc.putExtra("INTENT_DATA_USER_MC_T", follows.get(position).userType);
                    startActivity(intentMc);
                }
            }
        });
    }
    /**
     * 在textView中拖动滚动条时，控制外层scrollview的移动
     */
    private void SetTextView() {
        tv_person_info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE stop the parent from intercepting touches, so dragging inside the
                // text view does not move the outer scroll view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // UP hands touch interception back to the parent.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the text view handle the event itself as well.
                return false;
            }

        });
        // Applies the same touch handling to the specialty text.
        tv_do_best.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }

        });
    }

    private void SetText(PersonDetialModel.PersonInfo personInfo) {
        if (personInfo != null) {
            // "1" shows male and "2" shows female. Any other value leaves the previous text in
            // place.
            if ("1".equals(personInfo.accountSex)) {
                tv_mail_femail.setText("男");
            } else if ("2".equals(personInfo.accountSex)) {
                tv_mail_femail.setText("女");
            }
            // Null parts become empty strings, but both separating spaces stay. For example,
            // academicProf "A" with the other two null gives "A" followed by two spaces.
            tv_honor.setText(String.format("%s %s %s", personInfo.academicProf == null ? "" : personInfo.academicProf, personInfo.educationProf == null ? "" : personInfo.educationProf, personInfo.workProfess == null ? "" : personInfo.workProfess));
            tv_do_best.setText(personInfo.specilArea);
            // A null introduction keeps whatever text was already shown.
            if (personInfo.personInfro != null) {
                tv_person_info.setText(personInfo.personInfro);
            }
            // The length check runs on follows, but the grid is built from followList.
            if (personInfo.follows.length() > 0) {
                setValue(personInfo.followList);
                // Scrolls back to the top after the grid has been rebuilt.
                sv.smoothScrollTo(0, 0);
            }
        }
    }
    /**
     * EventBus delivers events to methods with this name on the main thread, so views can be
     * updated here directly.
     */
    public void onEventMainThread(ToThreeFragment tnf) {
        PersonDetialModel.PersonInfo personInfo = tnf.personInfo;
        SetText(personInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only from onStart until onPause unregisters the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

}
