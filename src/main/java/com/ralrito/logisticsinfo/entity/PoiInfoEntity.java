/*
 * Serializable place record: name, address and the bdLng/bdLat coordinate pair as doubles.
 */
package com.ralrito.logisticsinfo.entity;

import java.io.Serializable;

public class PoiInfoEntity implements Serializable{
	
	 public String name;
	 public String address;
	 public double bdLng;
	 public double bdLat;
}
