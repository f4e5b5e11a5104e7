/*
 * Holds snapshot rows, each pairing comment data with nested subscribe details. getByType filters
 * those rows by the nested type field.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅快照
 */

public class SubscribeSnapshotsMode extends RsBaseModel {
    public List<SnapshotList> suscribelist;

    public class SnapshotList implements Serializable {
        /**
         * getByType reads subscribeInfo.type on every row, so each row needs a non-null
         * subscribeInfo before filtering.
         */
        public subscribe subscribeInfo;
        public String discussContent;
        public String accountName;
        public String createDate;
        public String disscussUserName;
        public String disscussUserHeadPath;
        public String accountId;
        public String replyUserId;
        public String discussUserId;
        public String replyId;

        /**
         * subscribe is a non-static inner class, so it needs an enclosing SnapshotList instance.
         */
        public class subscribe implements Serializable {
            public String title;
            public String replys;
            public String admires;
            public String headPicPath;
            public String doctorName;
            public String doctorTitle;
            public String workLocation;
            public String url;
            public String reads;
            public String accountId;
            public String isAdmire;
            public String distrbuteTime;
            public List<String> thumbnailList;
            public String cost;
            public String isOrder;
            public String type ;
        }
    }
    /**
     * Returns null rather than an empty list when Worktype is empty or suscribelist is null.
     * Otherwise it returns a new list of matching rows in their original order. Example: rows
     * typed "a", "b", "a" filtered by "a" give two rows, and no matches give an empty list.
     * Worktype must not be null.
     */
    public List<SubscribeSnapshotsMode.SnapshotList> getByType(String Worktype){
        List<SubscribeSnapshotsMode.SnapshotList> TypeList = new ArrayList<>();
        if(Worktype.equals("") || suscribelist == null){
            TypeList = null;
        }else{
            for (SubscribeSnapshotsMode.SnapshotList i : suscribelist) {
                // Calling equals on Worktype means a row whose type is null simply does not match.
                if(Worktype.equals(i.subscribeInfo.type)) {
                    TypeList.add(i);
                }
            }

        }
        return TypeList;
    }
}
