/*
 * Holds a ServicePlanModel in the public field planModel, set by the constructor.
 */
package com.dravalor.doctor.component.busevent;

import com.dravalor.doctor._mainpage._subpage._minepage.model.ServicePlanModel;

/**
 * 跳转服务已完成
 */

public class ToSpCompleteFargment {
    public ToSpCompleteFargment(ServicePlanModel model) {
        planModel = model;
    }

    public ServicePlanModel planModel;
}
