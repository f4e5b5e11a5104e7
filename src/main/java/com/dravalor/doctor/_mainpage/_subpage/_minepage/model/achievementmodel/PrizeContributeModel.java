/*
 * Response model whose priseList holds prize records with awarding department, name and date. All
 * values, ids and audit dates included, are public Strings with no parsing.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class PrizeContributeModel extends RsBaseModel{
    public List<ContriButePrize> priseList;

    public class ContriButePrize implements Serializable{
        public String accountId ;
        public String  awardDept ;
        public String createUser ;
        public String gmtCreated ;
        public String gmtModified ;
        public String prizeDate ;
        public String prizeId ;
        public String prizeName ;
        public String updateUser ;
    }
}
