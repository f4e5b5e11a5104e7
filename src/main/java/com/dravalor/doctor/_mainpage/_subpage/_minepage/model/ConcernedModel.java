/*
 * Follow-status response carrying the isOrder flag as a string.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class ConcernedModel extends RsBaseModel {
	public String isOrder; //是否关注
}
