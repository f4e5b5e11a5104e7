/*
 * Serializable hospital record with a name, an address and an integer area.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import java.io.Serializable;

public class Hospital implements Serializable {
    public String name;
    public String address;
    public int area;
}
