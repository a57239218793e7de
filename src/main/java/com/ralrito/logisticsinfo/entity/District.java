package com.ralrito.logisticsinfo.entity;

/**区县实体类
 */
public class District {
	/**
	 * This is the leaf of the province, city, district tree and nests nothing further.
	 */
	public String zipcode;//区县行政编码
	public String name;//区县名称
}
