/*
 * Serializable response with a status flag, a total held as a string, and the Hospital list in
 * tngou.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import java.io.Serializable;
import java.util.List;

public class SkyDogHospitalModel implements Serializable {
    public boolean status;
    public String total;
    public List<Hospital> tngou;
}
