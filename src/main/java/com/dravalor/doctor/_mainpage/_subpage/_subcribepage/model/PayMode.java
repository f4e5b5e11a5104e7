/*
 * Holds followed users. Each entry is a Serializable profile with String isFollow, isFan and
 * isOrder flags.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class PayMode extends RsBaseModel {

    public List<PayMode.Mypay> myFollowList;
    /**
     * Mypay is a non-static inner class, so building one needs an enclosing PayMode.
     */
    public class Mypay implements Serializable {
        public String id;
        public String realName;
        public String provincesCities;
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
        /**
         * Both isFollow and isFan are Strings, and each is read separately.
         */
        public String isFollow;
        public String isFan;
        public String liveTown;
        public String headPicPathSlt;
        public String personInfro;
        public String isOrder ;
    }
}
