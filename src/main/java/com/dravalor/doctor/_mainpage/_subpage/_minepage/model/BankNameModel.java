/*
 * Response carrying a single bank name string on top of the base response fields.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class BankNameModel extends RsBaseModel {
	public String bankName;
}
