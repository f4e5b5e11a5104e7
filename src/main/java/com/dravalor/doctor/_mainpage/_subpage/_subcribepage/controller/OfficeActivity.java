/*
 * Lets the user browse all departments and edit the departments they have subscribed to, switching
 * between two grids with a pair of tab views. onCreate fetches the full department tree once,
 * while onResume refetches the subscribed list each time, so changes made in OfferTwoActivity
 * appear on return. The subscribed ids are mirrored into the shared Utiles.list, index for index
 * with mylist; tapping a subscribed item removes it from both and sets flot. On back or any key,
 * topost sends the remaining ids only if flot is 1, using the same shared Utiles.maps and
 * Utiles.Ids as OfferTwoActivity.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.MyOfferMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.OfferMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.MyOfferAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.OfferGridAdapter;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室
 */
public class OfficeActivity extends Activity {

    GridView gridView;
    GridView offergridview2;
    OfferGridAdapter offerGridAdapter;
    List<OfferMode.Offerlist> list;
    List<MyOfferMode.Myoffer> mylist;

    MyOfferAdapter myOfferAdapter;

    TextView addtext,dingtext,numbertext,textView;
    LinearLayout dinglinear;

    ImageView imageleft;
    /**
     * 0 until a subscribed item is removed, then 1; topost skips the upload while it is 0, and
     * nothing here sets it back to 0.
     */
    int flot=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offers_activity);

        findview();
        dojson();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so both requests are made on first open; later resumes
        // refresh only the subscribed list.
        dotwojson();

    }

    private void dojson(){
        Map<String,String>maps=new HashMap<>();
        maps.put("phoneNumber", GlobalCfg.getUsr().phoneNumber);
        HttpManager.getDefault().post(Utiles.GET_DEP, maps, new IRsCallBack<OfferMode>() {
            @Override
            public void successful(OfferMode data, String json) {
                // An empty or missing deptList leaves the grid without an adapter, and list stays
                // null.
                if (data.deptList!=null&&data.deptList.size()>0){

                     list=data.deptList;
                    offerGridAdapter=new OfferGridAdapter(OfficeActivity.this,list);
                    gridView.setAdapter(offerGridAdapter);
                }
            }

            @Override
            public boolean fail(OfferMode data, String json) {
                return false;
            }
        },OfferMode.class);
    }

    public void dotwojson(){
        Map<String,String>maps=new HashMap<>();
        maps.put("phoneNumber", GlobalCfg.getUsr().phoneNumber);
        HttpManager.getDefault().post(Utiles.GET_MYDEP, maps, new IRsCallBack<MyOfferMode>() {
            @Override
            public void successful(MyOfferMode data, String json) {
                // Utiles.list is cleared and refilled only when the server returns subscriptions;
                // on an empty result the ids from before stay and only a toast is shown.
                if (data!=null&&data.deptList.size()>0){
                    Utiles.list.clear();
                    mylist=data.deptList;
                    numbertext.setText("( "+mylist.size()+" )");
                    myOfferAdapter=new MyOfferAdapter(OfficeActivity.this,mylist);
                    offergridview2.setAdapter(myOfferAdapter);

                    for (int i=0;i<mylist.size();i++){
                        // Keeps Utiles.list in the same order as mylist, so the position-based
                        // removal in the subscribed grid's click handler stays aligned.
                        Utiles.list.add(mylist.get(i).id);
                    }

                }else{
                    Toast.makeText(OfficeActivity.this,"还没预约任何科室",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean fail(MyOfferMode data, String json) {
                return false;
            }
        },MyOfferMode.class);

    }

    private void findview(){
        addtext= (TextView) findViewById(R.id.addtext);
        dingtext= (TextView) findViewById(R.id.dingtext);
        dinglinear= (LinearLayout) findViewById(R.id.dinglinear);



        gridView = (GridView) findViewById(R.id.offergridview);
        offergridview2 = (GridView) findViewById(R.id.offergridview2);
        numbertext= (TextView) findViewById(R.id.numbertext);

        imageleft= (ImageView) findViewById(R.id.activity_finish);
        textView= (TextView) findViewById(R.id.social_title);
        textView.setText("科室选择");

        imageleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 topost();
                 finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(OfficeActivity.this, OfferTwoActivity.class);
                Bundle bu=new Bundle();
                // Passes the tapped department's children and name under the keys OfferTwoActivity
                // reads; the Serializable cast needs the runtime list to implement Serializable,
                // or it throws ClassCastException.
                bu.putSerializable("enty",(Serializable)list.get(position).childList);
                intent.putExtras(bu);
                intent.putExtra("name",list.get(position).deptName);
                startActivity(intent);
            }
        });

        offergridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Removing by the same position from both lists relies on them being parallel,
                  // as dotwojson fills them; the count label is then updated and the adapter is
                  // told to redraw.
                  flot=1;
                  mylist.remove(position);
                  Utiles.list.remove(position);
                  numbertext.setText("( "+mylist.size()+" )");
                  myOfferAdapter.notifyDataSetChanged();

            }
        });

        addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the all-departments grid and moves the highlight colours onto the add tab;
                // the dinglinear handler below does the reverse.
                offergridview2.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                addtext.setBackgroundColor(Color.parseColor("#1dae70"));
                addtext.setTextColor(Color.parseColor("#ffffff"));
                dinglinear.setBackgroundColor(Color.parseColor("#ffffff"));
                dingtext.setTextColor(Color.parseColor("#000000"));
            }
        });
        dinglinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offergridview2.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                addtext.setBackgroundColor(Color.parseColor("#ffffff"));
                addtext.setTextColor(Color.parseColor("#000000"));
                dinglinear.setBackgroundColor(Color.parseColor("#1dae70"));
                dingtext.setTextColor(Color.parseColor("#ffffff"));
            }
        });
    }

    /**
     * Same upload as in OfferTwoActivity: adds the phone number to the shared map holding "ids",
     * posts to POST_MYDEP and clears Utiles.Ids on success.
     */
    void dojsonpost(){

        Utiles.maps.put("phoneNumber", GlobalCfg.getUsr().phoneNumber);
        HttpManager.getDefault().post(Utiles.POST_MYDEP, Utiles.maps, new IRsCallBack() {
            @Override
            public void successful(Object data, String json) {
                Utiles.Ids="";
            }

            @Override
            public boolean fail(Object data, String json) {
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Called for every key, before the default handling closes the screen on Back.
        topost();
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Joins Utiles.list into a comma string, e.g. [5, 9] gives "5,9," trimmed to "5,9"; if every
     * subscription was removed the list is empty and "0" is sent. Nothing is posted unless flot is
     * 1.
     */
    public void topost(){
        if (flot==1){
            Utiles.Ids="";
            if (Utiles.list!=null&&Utiles.list.size()>0){

                for (int i=0;i<Utiles.list.size();i++){
                    Utiles.Ids= Utiles.Ids+Utiles.list.get(i)+",";
                }
            }
            if (Utiles.Ids!=null){
                if (Utiles.Ids.equals("")){
                    Utiles.maps.put("ids", Utiles.Ids + "0");
                    dojsonpost();
                }else{
                    Utiles.Ids= Utiles.Ids.substring(0,Utiles.Ids.length()-1);
                    Utiles.maps.put("ids",Utiles.Ids);
                    dojsonpost();
                }
            }
        }
    }
}
