/*
 * Shows the sub-departments of one department in a grid and, on leaving, sends the user's chosen
 * department ids to the server. The department name and its child list arrive as the "name" and
 * "enty" intent extras set by OfficeActivity. Both the back image and any key press join the ids
 * in the shared Utiles.list into a comma string, store it in the shared Utiles.maps under "ids"
 * and post it through dojsonpost, which adds the phone number.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.OfferMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.OfferTwoAdapter;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//每个科室下的子科室选择
public class OfferTwoActivity extends Activity {

    GridView twogrid;
    OfferTwoAdapter offerTwoAdapter;
    List<OfferMode.Offerlist.Offertwolist> list;

    ImageView imageleft;
    TextView textView;
    String name;

    Map<String,String> maps=new HashMap<>();

    int flot=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offertwoactivity);
        twogrid= (GridView) findViewById(R.id.twogridview);
        imageleft= (ImageView) findViewById(R.id.activity_finish);
        textView= (TextView) findViewById(R.id.social_title);

        // getExtras() must be non-null, so the activity has to be started with both extras or this
        // line throws.
        name=getIntent().getExtras().getString("name");
        textView.setText(name);
       list= (List<OfferMode.Offerlist.Offertwolist>) getIntent().getExtras().getSerializable("enty");

        offerTwoAdapter=new OfferTwoAdapter(list,this);
        twogrid.setAdapter(offerTwoAdapter);

        imageleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the id string afresh each time: with Utiles.list [3, 7] the loop gives
                // "3,7,", and the trailing comma is cut to "3,7". An empty list sends "0" instead
                // of an empty value.
                Utiles.Ids="";
                if (Utiles.list!=null&&Utiles.list.size()>0){
                    for (int i=0;i<Utiles.list.size();i++){
                      Utiles.Ids= Utiles.Ids+Utiles.list.get(i)+",";
                    }
                }
                if (Utiles.Ids!=null){
                    if (Utiles.Ids.equals("")){
                        Utiles.maps.put("ids", Utiles.Ids + "0");
                    }else{
                        Utiles.Ids= Utiles.Ids.substring(0,Utiles.Ids.length()-1);
                        Utiles.maps.put("ids",Utiles.Ids);
                    }
                    dojsonpost();
                }
                // finish() runs right after the post starts, so the response arrives after the
                // screen is gone; the callback only clears Utiles.Ids.
                finish();
            }
        });
    }
    /**
     * Adds the phone number to the same shared map that already holds "ids" and posts it to
     * POST_MYDEP; on success Utiles.Ids is reset to empty.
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
        // Runs for every key, not only Back, and posts the same id string as the back image before
        // passing the event on, so the default Back handling then closes the screen.
        Toast.makeText(this, "提交", Toast.LENGTH_LONG).show();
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
        return super.onKeyDown(keyCode, event);
    }
        @Override
        public void onResume() {
            super.onResume();
            // Reports this screen's resume and pause to the Umeng analytics agent, paired with the
            // call in onPause.
            MobclickAgent.onResume(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPause(this);
        }

}
