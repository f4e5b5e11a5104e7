/*
 * Response model whose patentList holds patent records with code, country, name and date. Every
 * field is a public String, and no method here validates or parses them.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class PatentContributeModel extends RsBaseModel{
    public List<ContriButePatent> patentList;

    public class ContriButePatent implements Serializable{
        public String accountId;
        public String createUser ;
        public String gmtCreated;
        public String gmtModified ;
        public String patentCode ;
        public String patentCountry;
        public String patentDate ;
        public String patentId ;
        public String patentName ;
        public String updateUser ;
    }
}
