/*
 * Response model that carries a list of discussion entries. Each entry pairs the commenter's
 * identity, text and time with the shared post it replies to. Both the list and its entry type sit
 * inside a subclass of RsBaseModel.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model.systemmodel;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class ReciveCommentModel extends RsBaseModel {
	/**
	 * A non-static inner class, so an instance can only be built through an enclosing
	 * ReciveCommentModel. Every field is a String, so ids and times stay in whatever text form
	 * arrives.
	 */
	public class comment implements Serializable{
		public String accountId;
		public String currentUserId;      //当前用户的id号码
		public String currentUserName;    //当前用户的名字
		public String discussContent;     //当前用户的讨论内容
		public String discussId;         //当前讨论的id
		public String discussTime;       //讨论的时间
		public String headPicPath;      //讨论者的头像
		public String ownerId;          //原文者的id；
		public String ownerName;       //原文者的名字；
		public String phoneNumber;    //讨论人的手机号；
		public String realName;     //讨论者名字
		public String shareId;      //原文的id
		public String shareSimpleDesc;  //原文的介绍
		public String shareTitle;       //原文的标题
		public String shareType;	//原文的类型
		public String titleImgURL;   //指定显示图片的URL
		public String workProfess;  //用户的职位
	}
	/**
	 * Stays null until something assigns it, so readers should not assume an empty list.
	 */
	public List<comment> discussList;

}
