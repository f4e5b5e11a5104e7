/*
 * Serializable response holding a status flag and the Location list in tngou.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import java.io.Serializable;
import java.util.List;

public class SkyDogCitesModel implements Serializable {
    public boolean status;
    public List<Location> tngou;

}
