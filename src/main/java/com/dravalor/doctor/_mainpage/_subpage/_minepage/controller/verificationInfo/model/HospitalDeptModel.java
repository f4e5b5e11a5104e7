/*
 * RsBaseModel response that carries the department trees as a list of Depart roots in deptlist.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

/**
* 医院分类
*/

public class HospitalDeptModel extends RsBaseModel {
    public List<Depart> deptlist;
}
