/*
 * Response model holding a list of praise records. Each record says who praised which shared post
 * and when, and carries the praiser's picture, phone and job. It matches the comment model but has
 * no comment text or owner fields.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model.systemmodel;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class RecivePraiseModel extends  RsBaseModel{
	/**
	 * A non-static inner class, so it can only be created through a RecivePraiseModel instance.
	 */
	public class praise implements Serializable{
		public String accountId;
		public String headPicPath;
		public String phoneNumber;
		public String praiseTime;
		public String realName;
		public String shareId;
		public String shareSimpleDesc;
		public String shareTitle;
		public String shareType;
		public String titleImgURL;
		public String workProfess;
	}
	public List<praise> praiseList;
}
