/*
 * Daily earnings response: rows pairing an income amount with its date, both strings, plus a
 * separate results string.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 日收益
 */
public class DailyEarningsModel extends RsBaseModel {
	public List<DailyEarnings> rows;
	public String results;

	public class DailyEarnings implements Serializable {
		public String incomeAmount, incomeDate;
	}
}
