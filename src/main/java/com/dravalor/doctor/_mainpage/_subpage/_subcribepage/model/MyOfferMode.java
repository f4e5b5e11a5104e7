/*
 * Holds a list of Serializable department entries, each with an id, a name, a checked flag, a
 * level and a child list.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class MyOfferMode extends RsBaseModel {
    public List<MyOfferMode.Myoffer> deptList;

    public class Myoffer implements Serializable {
        public String id;
        public String deptName;
        public String isChecked;
        public String level;
        /**
         * childList is a raw List with no element type, so its elements come out as Object and
         * must be cast.
         */
        public List childList;
    }
}
