/*
 * Holds a located position as a text address plus the two coordinates, all kept as strings, so
 * nothing is parsed or range-checked here.
 */
package com.ralrito.client.business.stationlocation.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class StationLocationVo extends AbstractVo implements Serializable {

    private static final long serialVersionUID = -8214564540876442201L;
    private String address;
    /**
     * The coordinate text passes through unchanged; a null or empty value is stored and returned
     * as is.
     */
    private String bdLat;
    private String  bdLng;

    public String getAddress() {
	return address;
    }

    public void setAddress(String address) {
	this.address = address;
    }

    public String getBdLat() {
	return bdLat;
    }

    public void setBdLat(String bdLat) {
	this.bdLat = bdLat;
    }

    public String getBdLng() {
	return bdLng;
    }

    public void setBdLng(String bdLng) {
	this.bdLng = bdLng;
    }

}
