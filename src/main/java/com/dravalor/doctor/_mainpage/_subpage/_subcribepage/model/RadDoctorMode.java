/*
 * Holds recommended doctors. Every row repeats paging values (pageSize, totalPage, totalCount and
 * a rowBounds offset and limit), all kept as Strings.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户——推荐医生
 */


public class RadDoctorMode extends RsBaseModel {

    public List<Doctorlist> recommendDoctorList;

    public class Doctorlist implements Serializable {
        public String accountType;
        public String pP;
        public String accountId;
        /**
         * The paging values sit on each row rather than on the response, so a caller reads them
         * from one row.
         */
        public String pageSize;
        public String belongDept;
        public String belongHospital;
        public String id;
        public String liveTown;
        public String realName;
        public String lineNumber;
        public String headUrl;
        public String totalPage;
        /**
         * rowBounds holds offset and limit as text; nothing in this class converts them to
         * numbers.
         */
        public Boulds rowBounds;
        public String totalCount;

        public class Boulds implements Serializable{
            public String offset;
            public String limit;
        }
    }
}
