/*
 * Holds suggested friends, each a profile with follow and fan flags, plus a String totalNum.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

/**
 * 添加推荐好友
 */

public class Findmode extends RsBaseModel{

    /**
     * totalNum is a String here, while CommentBean keeps its total as an int.
     */
    public String totalNum;
    public List <Mypay> friendList;
    /**
     * Unlike the Mypay classes in BeanMode and PayMode, this one is not Serializable and its id is
     * an int, not a String.
     */
    public class Mypay{
        public int id;
        public String realName;
        public String belongDept;
        public String belongHospita;
        public String accountId;
        public String academicProf;
        public String workProfess;
        public String phoneNumber;
        public String accountSex;
        public String educationProf;
        public String specilArea;
        public String userType;
        public String headPicPath;
        public String isFan;
        public String liveTown;
        public String headPicPathSlt;
        public String isFollow;
        public String personInfro;
    }
}
