/*
 * Response model for system notices: it holds a list of notice entries, each with a type, a count
 * and a request URL, and looks entries up by their type.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.modle;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

public class SystemNoticeModel extends RsBaseModel {

    public List<SysNoticeList> systemMesgList;

    public class SysNoticeList {
        public String type;
        public String count;
        public String requestUrl;
    }

    /**
     * Scans the list in order and returns the first entry whose type equals the argument. It
     * returns null for an empty type, a missing list, or no match.
     */
    public SysNoticeList getByType(String type) {
        if (type.equals("") || systemMesgList == null)
            return null;
        for (SysNoticeList item : systemMesgList) {
            if (type.equals(item.type)) {
                return item;
            }
        }
        return null;
    }
}
