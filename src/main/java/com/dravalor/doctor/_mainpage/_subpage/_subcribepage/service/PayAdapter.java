/*
 * Binds a list of PayMode.Mypay users into rows with an avatar, several text fields and a
 * cancel-subscription button. Rows with userType "10" fill the name, trimmed department,
 * profession and profile fields; other rows show realName in name1 and the provincesCities text
 * instead. The button posts isOrder "1" for that row's user. On a success reply it posts
 * Utiles.SUBRELS, removes the row from list and refreshes. Tapping the avatar opens a detail
 * screen chosen by userType.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.medicineenterprises.MedicineEnterprises;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.personInfo.PersonDetialActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.PayMode;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayAdapter extends BaseAdapter {
    public Context context;
    /**
     * The same list object the caller passed in. Successful cancels remove rows from it directly,
     * so the caller's list shrinks too.
     */
    public List<PayMode.Mypay> list;

    public PayAdapter(Context context, List<PayMode.Mypay> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.paylistitem, null);
            viewHolder = new ViewHolder();
            viewHolder.jianjie = (TextView) convertView.findViewById(R.id.jianjie);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.keshi = (TextView) convertView.findViewById(R.id.keshi);
            viewHolder.worke = (TextView) convertView.findViewById(R.id.worker);
            viewHolder.persons = (RoundImageView) convertView.findViewById(R.id.persinimage);
            viewHolder.guanzhu = (TextView) convertView.findViewById(R.id.guanzhu);
            viewHolder.name1 = (TextView) convertView.findViewById(R.id.name1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // A null or empty thumbnail path falls back to the placeholder image. Each bind sets some
        // image, so a recycled row never keeps another user's avatar.
        if (list.get(position).headPicPathSlt != null && !list.get(position).headPicPathSlt.equals("")) {
            PicassoLoadImage.hasewifitwo(context, list.get(position).headPicPathSlt, viewHolder.persons);
        } else {

            viewHolder.persons.setImageResource(R.drawable.personno);
        }
        // userType must be non-null, since equals is called on it.
        if (list.get(position).userType.equals("10")) {
            if (list.get(position).belongDept != null) {
                String ss = list.get(position).belongDept;
                // Cuts the text at its first "科" and puts that character back, dropping what
                // follows. For example, "心内科室" becomes "心内" + "科" = "心内科". If belongDept is null,
                // or "科" is missing or at index 0, keshi isn't set on this bind.
                if (ss.indexOf("科") > 0) {
                    ss = ss.substring(0, ss.indexOf("科"));
                    if (!ss.equals("")) {
                        viewHolder.keshi.setText(ss + "科");
                    }
                }
            }
            viewHolder.name.setText(list.get(position).realName);
            viewHolder.worke.setText(list.get(position).workProfess);
            viewHolder.jianjie.setText(list.get(position).personInfro);
            viewHolder.name1.setVisibility(View.GONE);
        } else {
            // Clears the fields the "10" branch fills and shows name1, because recycled views can
            // switch between the two row layouts.
            viewHolder.name.setText("");
            viewHolder.name1.setText(list.get(position).realName);
            viewHolder.name1.setVisibility(View.VISIBLE);
            viewHolder.keshi.setText("");
            viewHolder.worke.setText("");
            if (list.get(position).provincesCities != null) {
                viewHolder.jianjie.setText(list.get(position).provincesCities);
            } else {
                viewHolder.jianjie.setText("");
            }

        }
        viewHolder.guanzhu.setText("取消关注");
        viewHolder.guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                User usr = GlobalCfg.getUsr();
                if (null != usr) {
                    Map<String, String> headMap = new HashMap<String, String>();
                    headMap.put("token", GlobalCfg.getToken_Key());
                    Map<Object, Object> params = new HashMap<Object, Object>();
                    params.put("phoneNumber", usr.phoneNumber);
                    params.put("orderUserId", list.get(position).accountId);
                    params.put("userType", list.get(position).userType);
                    params.put("orderUserName", list.get(position).realName);
                    // Always sends "1", the flag value the dialogs send for an already-subscribed
                    // user, so every row gets the same cancel request.
                    params.put("isOrder", "1");
                    HttpManager.getDefault().post(Utiles.SUBSCRIPTION_IS_ORDER, params, headMap, new IRsCallBack<RsBaseModel>() {

                        @Override
                        public void successful(RsBaseModel data, String origin) {
                            if (null != data && data.error.equals("0")) {
                                EventBus.getDefault().post(Utiles.SUBRELS);
                                Toast.makeText(context, data.error_mesg, Toast.LENGTH_LONG).show();
                                // Removes by the position captured when the row was bound. The
                                // refresh then rebinds the remaining rows with their shifted
                                // positions and new listeners.
                                list.remove(position);
                                PayAdapter.this.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public boolean fail(RsBaseModel data, String origin) {
                            return false;
                        }

                    }, RsBaseModel.class);
                }
            }
        });
        viewHolder.persons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the doctor and enterprise types open a screen; for any other userType the
                // tap does nothing. Each target screen reads phone, account and type under its own
                // extra keys.
                if (Utiles.USERTYPE_DOCTOR.equals(list.get(position).userType)) {
                    Intent intentimage = new Intent(context, PersonDetialActivity.class);
                    intentimage.putExtra("INTENT_DATA_USER_P", list.get(position).phoneNumber);
                    intentimage.putExtra("INTENT_DATA_USER_A", list.get(position).accountId);
                    intentimage.putExtra("INTENT_DATA_USER_T", list.get(position).userType);
                    context.startActivity(intentimage);
                } else if (Utiles.USERTYPE_ENTERPRISE.equals(list.get(position).userType)) {
                    Intent intentMc = new Intent(context, MedicineEnterprises.class);
                    intentMc.putExtra("INTENT_DATA_USER_MC_P", list.get(position).phoneNumber);
                    intentMc.putExtra("INTENT_DATA_USER_MC_A", list.get(position).accountId);
                    intentMc.putExtra("INTENT_DATA_USER_MC_T", list.get(position).userType);
                    context.startActivity(intentMc);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        protected TextView jianjie;
        protected TextView name;
        protected TextView keshi;
        protected TextView worke;
        protected RoundImageView persons;
        protected TextView guanzhu;
        protected TextView name1;
    }
}
