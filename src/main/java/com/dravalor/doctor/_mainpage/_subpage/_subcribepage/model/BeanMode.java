/*
 * Holds a list of fan entries. Each entry is a Serializable user profile whose fields, including
 * the follow and appointment flags, are all kept as Strings.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class BeanMode extends RsBaseModel {
    public List<BeanMode.Mypay> myFanList;

    /**
     * Mypay is a non-static inner class, so creating one outside a BeanMode needs an enclosing
     * BeanMode instance.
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
         * isFan and followAndFanFlag are separate String fields, so callers compare each one as
         * text.
         */
        public String isFan;
        public String liveTown;
        public String headPicPathSlt;
        public String personInfro;
        // 是否关注
        public String followAndFanFlag ;
        public String isOrder ; //是否预约

    }
}
