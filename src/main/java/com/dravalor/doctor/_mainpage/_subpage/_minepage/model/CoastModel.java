/*
 * Spending details response whose rows hold an amount, content, related user and creation time,
 * each kept as a string.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 消费详情
 */
public class CoastModel extends RsBaseModel {
	public List<CoastList> rows;

	public class CoastList implements Serializable {
		public String operAmount,content,billRelUser,gmtCreated;
	}
}
