package com.ralrito.logisticsinfo.entity;

/**
 * 
 * 车长
 *
 */
public class VehicleLength {
	/**
	 * The code identifies the length option and vehicleLength is the display text.
	 */
	public String vehicleLength;//车长
	public String code;//编号
}
