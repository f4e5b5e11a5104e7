/*
 * Response with total times, total cost and account balance, all as strings.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class McWealthModel extends RsBaseModel {
	public String totalTimes, totalCost, accountBalance;
}
