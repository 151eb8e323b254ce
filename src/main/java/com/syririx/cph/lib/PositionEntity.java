/*
 * Serializable holder, with public mutable fields, for a position's coordinates, name, address,
 * region fields and accuracy; the three-argument constructor fills only coordinates and name,
 * leaving the others null or 0.
 */
package com.syririx.cph.lib;

import java.io.Serializable;

public class PositionEntity implements Serializable {

    public double latitue;
    public double longitude;
    public String name;
    public String address;
    public String cityCode;
    public String province;
    public String city;

    public double accuracy;

    public PositionEntity(double latitude, double longtitude, String name) {
        this.latitue = latitude;
        this.longitude = longtitude;
        this.name = name;
    }

    public PositionEntity() {
    }
}
