/*
 * Response model whose meetingList holds meeting records with name, address, date and type. Every
 * field of a record, ids and dates included, is a public String, so nothing here parses or checks
 * them.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class AchievementModel extends RsBaseModel {
    public List<ContriButeM> meetingList;

    public class ContriButeM implements Serializable{
        public String accountId;
        public String createUser ;
        public String gmtCreated ;
        public String gmtModified ;
        public String meetingAddress ;
        public String meetingDate ;
        public String meetingId ;
        public String meetingName ;
        public String meetingType ;
        public String updateUser ;
    }
}
