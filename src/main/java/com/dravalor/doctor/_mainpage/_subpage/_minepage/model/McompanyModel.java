/*
 * Subscription feed response. Each mySubsList row holds article and author fields as strings, plus
 * its own list of thumbnail strings.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class McompanyModel extends RsBaseModel {
	public List<MeInfoList> mySubsList;

	public class MeInfoList implements Serializable {
		/**
		 * Counts such as reads, admires and replys are strings too, so callers must parse them
		 * before doing arithmetic.
		 */
		public String accountId, title, reads, admires, cost, replys, url, type, distrbuteTime, isAdmire, headPicPath, doctorName, doctorTitle, workLocation,isOrder;
		//isAdmire:是否点赞 1.点赞了 0 未点赞
		//type : 文章类型 0:单图文  1:多图文
		public List<String> thumbnailList;
	}
}
