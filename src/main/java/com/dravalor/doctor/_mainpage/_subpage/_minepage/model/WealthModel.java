/*
 * Wallet figures as strings; Gson serializes them under these names for the withdrawal screen.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 我的钱包
 */
public class WealthModel extends RsBaseModel {
	public String totalIncome, yesterdayIncome, accountBalance, withdrawBalance;
}
