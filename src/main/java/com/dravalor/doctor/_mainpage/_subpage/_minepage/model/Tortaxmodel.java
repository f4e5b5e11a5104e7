package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 实税内容
 */
public class Tortaxmodel extends RsBaseModel {
	//actualAmount  最后总额     taxAmount   税费
	public String actualAmount,taxAmount;
}
