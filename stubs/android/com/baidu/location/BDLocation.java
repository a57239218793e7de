// Stand-in for the Baidu location SDK's BDLocation: one fix (bd09ll coordinates and address parts) as LocationClient reads it from the system properties.
package com.baidu.location;

/**
 * 一次定位结果
 */
public class BDLocation {

	double latitude;
	double longitude;
	float radius;
	String addrStr;
	String province;
	String city;
	String district;
	String street;
	String streetNumber;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 定位精度半径（米） */
	public float getRadius() {
		return radius;
	}

	/** 是否带有地址信息 */
	public boolean hasAddr() {
		return addrStr != null && addrStr.length() > 0;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
