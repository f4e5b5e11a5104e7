/*
 * Service plan response holding one nested record with contract, company, location, date, link,
 * status and phone fields, all strings.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;

/**
 * 服务方案
 */

public class ServicePlanModel extends RsBaseModel {
    public ServicePlanInfo service;


    public class ServicePlanInfo implements Serializable {
        public String proxyType, contractCode, companyName, address, liveTown, agentDate, url, agentId, agentStatus, telNO;
    }
}
