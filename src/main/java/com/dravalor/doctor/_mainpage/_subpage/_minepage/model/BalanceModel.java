/*
 * Response type with no fields of its own beyond those inherited from RsBaseModel.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class BalanceModel extends RsBaseModel {
}
