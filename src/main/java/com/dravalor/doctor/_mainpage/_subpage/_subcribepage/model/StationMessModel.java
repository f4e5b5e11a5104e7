/*
 * Holds site message rows and a searchTime String. Each row has an id, type, title, content,
 * publish time, url and read flag.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 站内消息
 */


public class StationMessModel extends RsBaseModel {

    public List<StationList> rows ;
    /**
     * searchTime sits on the response, not on each row.
     */
    public String searchTime ;

    public class StationList implements Serializable {
        public String id ;
        public String type ;
        public String title ;
        public String content ;
        public String publishTime ;
        public String url ;
        /**
         * isRead is a String flag and is compared as text.
         */
        public String isRead ;
    }
}
