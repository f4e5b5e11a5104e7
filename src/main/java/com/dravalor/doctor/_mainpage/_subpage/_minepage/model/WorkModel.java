/*
 * Works list response whose rows hold share, author and counter fields for each work, every one of
 * them a string.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的作品
 */
public class WorkModel extends RsBaseModel {
	public List<workList> rows;

	public class workList implements Serializable {  
		/**
		 * Counters such as readNum and likeNum are strings, not numbers, so they need parsing
		 * before any comparison or sum.
		 */
		public String titleImgURL, shareTitle, shareId, shareType, accountId, phoneNumber, dept, gmtModified,headUrl,
				updateUser, shareStatus, shareSimpleDesc, shareTag, doctorName, doctorTitle, distrbuteTime,headPicPath,
				readNum, readPermission, cost, accountType, likeNum, admires, realName,isCollection;
		//isCollection:是否收藏 1：收藏了 0：未收藏
	}
}
