/*
 * Serializable department tree node: a name, its child departments in list, and the index of the
 * picked child, which stays -1 until a search marks one.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import java.io.Serializable;
import java.util.List;

public class Depart implements Serializable {
    public String name;
    public int selectIndex = -1;
    public List<Depart> list;
}
