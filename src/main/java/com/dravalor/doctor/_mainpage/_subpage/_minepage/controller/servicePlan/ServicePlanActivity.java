/*
 * Fetches the logged-in user's service plan from the server when the screen opens and shows either
 * its details or an empty panel. postServicePlan sends the user's phone number and type, with the
 * session token in a header. A reply with error "0" and a plan goes to SetViewData, which shows
 * the details panel and fills its fields; any other reply shows the empty panel instead.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.servicePlan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.ServicePlanModel;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务方案: the user's signed service plan, or that there is none.
 */
public class ServicePlanActivity extends AllActivity {
    private LinearLayout layout_service_plan;
    private RelativeLayout rl_un_content_plan;
    private TextView tv_plan_company, tv_plan_contract, tv_plan_type, tv_plan_address, tv_plan_date, tv_plan_status, tv_plan_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_plan);
        settitle("服务方案", "", null);
        initView();
        postServicePlan();
    }

    private void initView() {
        layout_service_plan = (LinearLayout) findViewById(R.id.layout_service_plan);
        rl_un_content_plan = (RelativeLayout) findViewById(R.id.rl_un_content_plan);
        tv_plan_company = (TextView) findViewById(R.id.tv_plan_company);
        tv_plan_contract = (TextView) findViewById(R.id.tv_plan_contract);
        tv_plan_type = (TextView) findViewById(R.id.tv_plan_type);
        tv_plan_address = (TextView) findViewById(R.id.tv_plan_address);
        tv_plan_date = (TextView) findViewById(R.id.tv_plan_date);
        tv_plan_status = (TextView) findViewById(R.id.tv_plan_status);
        tv_plan_tel = (TextView) findViewById(R.id.tv_plan_tel);
    }

    private void postServicePlan() {
        User user = GlobalCfg.getUsr();
        Map<String, String> params = new HashMap<>();
        // With no user the request goes out with empty parameters, and the reply alone decides
        // what shows.
        if (user != null) {
            params.put("phoneNumber", user.phoneNumber);
            params.put("userType", user.userType);
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("token", GlobalCfg.getToken_Key());
        HttpManager.getDefault().post(Utiles.GET_SERVICEPLAN_ONLINE, params, header, new IRsCallBack<ServicePlanModel>() {
            @Override
            public void successful(ServicePlanModel data, String json) {
                // Both error "0" and a plan object are needed; error "0" without a plan still
                // shows the empty panel.
                if (data != null && "0".equals(data.error) && data.service != null) {
                    SetViewData(data.service);
                } else {
                    layout_service_plan.setVisibility(View.GONE);
                    rl_un_content_plan.setVisibility(View.VISIBLE);
                    // The toast appears only for a non-zero error that carries a non-empty
                    // message; a missing body, or an error without text, switches panels silently.
                    if (data != null && !"0".equals(data.error) && Util.checkStringUnNull(data.error_mesg)) {
                        Util.showToast(ServicePlanActivity.this, data.error_mesg, 500);
                    }
                }
            }

            @Override
            public boolean fail(ServicePlanModel data, String json) {
                return false;
            }
        }, ServicePlanModel.class);
    }

    /**
     * Toggles both panels itself, so it is the one place where the details become visible.
     */
    private void SetViewData(ServicePlanModel.ServicePlanInfo service) {
        layout_service_plan.setVisibility(View.VISIBLE);
        rl_un_content_plan.setVisibility(View.GONE);
        tv_plan_company.setText(service.companyName);
        tv_plan_contract.setText(service.contractCode);
        tv_plan_type.setText(service.proxyType);
        // Town and address are joined by a space when a town is present, so town "T" and address
        // "A" give "T A"; without a town only the address shows.
        tv_plan_address.setText(service.liveTown == null ? service.address : service.liveTown + " " + service.address);
        tv_plan_date.setText(service.agentDate);
        tv_plan_status.setText(service.agentStatus);
        tv_plan_tel.setText(service.telNO);
    }
}
