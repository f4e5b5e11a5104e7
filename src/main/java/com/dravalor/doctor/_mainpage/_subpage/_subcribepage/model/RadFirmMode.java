/*
 * Holds recommended business entries. Each one has a name, region, head image path and the same
 * String paging values per row as RadDoctorMode.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class RadFirmMode extends RsBaseModel {

    public List<RadFirmMode.Firmlist> recommendBusinessList;
    public class Firmlist implements Serializable{
        /**
         * Bound is a non-static inner class, so creating one needs an enclosing Firmlist instance.
         */
        public Bound rowBounds;
        public String provincesCities;
        public String lineNumber;
        public String pP;
        /**
         * totalCount, pageSize and totalPage are Strings and must be parsed before use.
         */
        public String totalCount;
        public String accountId;
        public String pageSize;
        public String realName;
        public String totalPage;
        public String headUrl;
        public class Bound implements Serializable{
            public String offset;
            public String limit;
        }
    }
}
