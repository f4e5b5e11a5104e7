/*
 * Bank card list response. WealthActivity only checks whether rows is empty, choosing between
 * wealth settings and the withdrawal screen.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class BankCardListModel extends RsBaseModel {
	public List<BankCardList> rows;

	public class BankCardList implements Serializable {
		public String accountCard, accountName, Check, bankLogo, bankName,id,isCheck;
	}
}
