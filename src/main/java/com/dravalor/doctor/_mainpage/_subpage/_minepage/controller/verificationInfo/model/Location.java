/*
 * Serializable province or city node with coordinates, a level and an id. Its child cities are in
 * citys, and selectIndex marks the picked child, starting at 2.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import java.io.Serializable;
import java.util.List;

public class Location implements Serializable {
    public String province;
    public String city;
    public float x;
    public float y;
    public int level;
    public int id;
    public List<Location> citys;
    public int selectIndex = 2;
}
