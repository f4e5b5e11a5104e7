/*
 * Fills a list view with the myFanList entries returned by a post to Utiles.MY_BEAN. onCreateView
 * inflates the layout, keeps the list view and starts the request; when the response arrives, the
 * success callback builds a BeanAdapter over the returned list and attaches it. The view is
 * returned before any data arrives, so the list starts empty.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.BeanMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.BeanAdapter;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.List;

public class BeanFragment extends Fragment {

    ListView beanlistview;
    List<BeanMode.Mypay> list;
    BeanAdapter beanAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied and the
        // view is attached by the fragment framework after return.
        View v = inflater.inflate(R.layout.beanfragment,null);
        beanlistview = (ListView)v.findViewById(R.id.beanlist);
        dojson();

        return v;
    }

    private void dojson() {
        HttpManager.getDefault().post(Utiles.MY_BEAN, null, new IRsCallBack<BeanMode>() {
            @Override
            public void successful(BeanMode data, String json) {

                // The adapter is set only when data is non-null, error equals "0" and myFanList
                // has at least one entry; any other response leaves the list view without an
                // adapter.
                if(data != null){
                    if(data.error.equals("0")){
                        if(data.myFanList.size() != 0){
                            list = data.myFanList;
                            beanAdapter = new BeanAdapter(getActivity(),list);
                            beanlistview.setAdapter(beanAdapter);
                        }
                    }

                }

            }

            @Override
            public boolean fail(BeanMode data, String json) {
                return false;
            }
        }, BeanMode.class);
    }
}
