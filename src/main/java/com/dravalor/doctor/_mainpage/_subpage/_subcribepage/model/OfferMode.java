/*
 * Models a two-level department tree of static nested classes, so entries can be built without an
 * outer instance. Equality is defined only for the second level.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class OfferMode extends RsBaseModel {
    public List<OfferMode.Offerlist> deptList;

    public static class Offerlist implements Serializable {
        public String id;
        public String deptName;
        public String isChecked;
        public String level;
        /**
         * The second level is typed as Offertwolist, while that level's own childList stays raw.
         */
        public List<OfferMode.Offerlist.Offertwolist> childList;
        public static class Offertwolist implements Serializable {
            public String id;
            public String deptName;
            public String isChecked;
            public String level;
            public List childList;
            /**
             * Equality rests on id alone. Example: two entries with id "5" but different isChecked
             * are equal, so List.contains or remove matches either one.
             */
            @Override
            public boolean equals(Object o) {
                return o instanceof Offertwolist && this.id.equals(((Offertwolist) o).id);
            }
        }
    }
}
