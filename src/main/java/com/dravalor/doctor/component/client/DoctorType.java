package com.dravalor.doctor.component.client;

import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.client.model.User;

public enum DoctorType {

	 PRO_DOCTOR("1", "执业医师"), 
	 Agent("2","代理商"),
	 MEDICINE_DOCTOR("3","非临床科室人员"),
	 OTHER("4","其他类型");

	private final String mValue;
	private final String mInfo;
	
	private DoctorType(String value, String info)
	{
		mValue = value;
		mInfo = info;
	}
	
	public String value()
	{
		return mValue;
	}
	
	public String info()
	{
		return mInfo;
	}

	public static DoctorType getByUser(User user) {
		if (user != null && Util.checkStringUnNull(user.accountType)) {
			for (DoctorType type : DoctorType.values()) {
				if (type.mValue.equals(user.accountType)) {
					return type;
				}
			}
			return null;
		}
		return null;
	}



}
