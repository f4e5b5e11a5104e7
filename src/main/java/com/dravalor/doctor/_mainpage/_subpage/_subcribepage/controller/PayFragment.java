/*
 * Lists the user's paid items in a ListView. onCreateView inflates the layout and starts a request
 * to MY_PAY with no parameters, and the callback attaches a PayAdapter once data arrives.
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
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.PayMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.PayAdapter;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.List;

public class PayFragment extends Fragment {

    ListView paylist;
    List<PayMode.Mypay> list;
    PayAdapter payAdapter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout attributes on the root of payfragment are not
        // resolved against the container.
        View v=inflater.inflate(R.layout.payfragment,null);
         paylist= (ListView) v.findViewById(R.id.paylist);
         dojson();

        return v;
    }


    private void dojson(){
        HttpManager.getDefault().post(Utiles.MY_PAY, null, new IRsCallBack<PayMode>() {
            @Override
            public void successful(PayMode data, String json) {
                      PayMode payMode=data;
                System.out.println(data==null);
                System.out.println(data==null||data.myFollowList==null);
                // The adapter is set only when error equals "0" and myFollowList has items;
                // otherwise the list stays empty. getActivity() is called inside the callback, so
                // the fragment must still be attached when the response comes.
                if (payMode!=null&&payMode.error.equals("0")){
                    if (payMode.myFollowList.size() != 0) {
                        list = payMode.myFollowList;
                        payAdapter = new PayAdapter(getActivity(), list);
                        paylist.setAdapter(payAdapter);
                    }
                }
            }

            @Override
            public boolean fail(PayMode data, String json) {
                return false;
            }
        },PayMode.class);
    }
}
