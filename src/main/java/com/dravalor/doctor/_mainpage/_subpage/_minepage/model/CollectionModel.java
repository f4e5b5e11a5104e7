/*
 * Collection list response with a searchTime string and rows of collected shares. Each row holds
 * author, share and comment-count fields, all as strings.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class CollectionModel extends RsBaseModel {
	public String searchTime; 
	public List<CollectList> collectList;

	public class CollectList implements Serializable {
		public String accountId,feeFlag,headUrl, realName,shareId,shareTitle,shareType,commentNum,titleImgURL,phoneNumber;
	}
}
