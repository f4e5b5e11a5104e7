/*
 * Holds subscription search results plus a String totalNum. Each Serializable row combines article
 * details, flags and thumbnails with per-row paging values.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 查找订阅信息
 */

public class Seekmode extends RsBaseModel {
    /**
     * The field is named suscribelist.
     */
    public List<Messlist> suscribelist;
    /**
     * totalNum is text and needs parsing before any comparison with a list size.
     */
    public String totalNum;

    public class Messlist implements Serializable {
        /**
         * rowBounds refers to a nested type that is only package-private.
         */
        public Rows rowBounds;
        public String shareId;
        public String shareType;
        public String title;
        public String replys;
        public String admires;
        public String headPicPath;
        public String doctorName;
        public String doctorTitle;
        public String workLocation;
        public String url;
        public String reads;
        public String isOrder;
        public String isAdmire;
        public String isCollection;
        public String accountId;
        public String dept;
        public String distrbuteTime;
        public List<String> thumbnailList;
        public List<String> thumbnailOriList;
        public String headPicPathSlt;
        public String cost;
        public String userType;
        public String accountType;
        public String lineNumber;
        public String pP;
        public String pageSize;
        public String totalPage;
        public String totalCount;

        /**
         * Rows has no public modifier, so only code in this package can name its type, although
         * the rowBounds field holding it is public.
         */
        class Rows implements Serializable {
            public String offset;
            public String limit;
        }

        /**
         * shareTypeStr is declared after Rows but is still a field of Messlist, separate from
         * shareType.
         */
        public String shareTypeStr;
    }
}
