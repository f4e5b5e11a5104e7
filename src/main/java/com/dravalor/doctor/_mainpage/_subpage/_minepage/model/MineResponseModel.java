/*
 * Comment list response. Each entry carries the comment, its reply and parent comment, the related
 * share, and the poster's name and avatar, all as strings.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class MineResponseModel extends RsBaseModel {
	public List<MineResponese> commentList;

	public class MineResponese implements Serializable {
		public String discussContent, accountId, discussId, id, discussPath
				, doctorAccountId, discussType, gmtCreated, realName
				, replyContent, parentId, replyId, replyUserName
				, replyUserId, parentContent, accountName, shareTitle
				, shareType, shareId, headUrl;


	}
}
