/*
 * Three-level province, city and county model. LocationModel lists Province entries, each Province
 * lists City entries in c, and each City lists County entries in a, with each level's
 * defaultSelect starting at 2.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import java.util.List;

public class LocationModel {

    public int defaultSelect = 2;
    public List<Province> citylist;

    public static class Province {
        public int defaultSelect = 2;
        public List<City> c;
        public String p;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Province) {
                // Two provinces are equal only when both carry the same non-null p; a province
                // with a null p equals nothing, not even itself.
                return p != null && p.equals(((Province) o).p);
            }
            return false;
        }
    }

    public static class City {
        public int defaultSelect = 2;
        public List<County> a;
        public String n;

        @Override
        public boolean equals(Object o) {
            if (o instanceof City) {
                // Cities compare the same way by n, and counties below compare by s.
                return n != null && n.equals(((City) o).n);
            }
            return false;
        }
    }

    public static class County {
        public String s;

        @Override
        public boolean equals(Object o) {
            if (o instanceof County) {
                return s != null && s.equals(((County) o).s);
            }
            return false;
        }
    }
}
