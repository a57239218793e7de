package com.ralrito.logisticsinfo.entity;

import java.util.List;

/**
 * 车型
 */
public class VehicleType {
	public String code;//编号
	public String vehicleName;//车型
	/**
	 * Each vehicle type carries its own allowed lengths, so the length choices depend on the type.
	 */
	public List<VehicleLength> vehicleLengths;//车长集合
}
