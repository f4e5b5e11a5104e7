/*
 * Response model whose bookList holds book records with name, description, author type, publishing
 * department and publish date. Every value, ids and dates included, is kept as a public String
 * with no parsing or checks.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class BookContributeModel extends RsBaseModel{
    public List<ContriButeBook> bookList;
    public class ContriButeBook implements Serializable{
        public String accountId ;
        public String authorType ;
        public String bookDesc ;
        public String bookId ;
        public String bookName ;
        public String createUser ;
        public String gmtCreated ;
        public String gmtModified ;
        public String publishDate ;
        public String publishDept ;
        public String updateUser ;
    }

}
