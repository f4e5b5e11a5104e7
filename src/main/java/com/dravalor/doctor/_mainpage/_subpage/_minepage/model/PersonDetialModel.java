/*
 * Profile response whose user field holds one person's details, including counts and flags, each
 * as a string, plus a nested list of followed accounts.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class PersonDetialModel extends RsBaseModel {
	public PersonInfo user;

	/**
	 * Nested profile record; even numeric-looking values such as fans and follows are stored as
	 * strings.
	 */
	public class PersonInfo implements Serializable {
		public String accountId;
		public String realName;
		public String headPicPath;
		public String accountSex;
		public String phoneNumber;
		public String companyName;
		public String position;
		public String headPicPathSlt;
		public String belongHospita;
		public String belongDept;
		public String academicProf;
		public String educationProf;
		public String workProfess;
		public String specilArea;
		public String introduction;
		public String personInfro;
		public String foundingTime;
		public String detailedAddress;
		public String neteaseId;
		public String managementRange;
		public String liveTown;
		public String provincesCities;
		public String fans;
		public String follows;
		public String status;
		public String isFriend;
		public String isFollow;//0:未关注 1：已关注
		/**
		 * Followed accounts, each with an account id, user type, phone number, real name and
		 * avatar path.
		 */
		public List<Follow> followList;

		public class Follow implements Serializable {
			public String accountId, userType, phoneNumber, realName;
			public String headPicPath;

		}
	}
}
