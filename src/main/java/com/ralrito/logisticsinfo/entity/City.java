package com.ralrito.logisticsinfo.entity;

import java.util.List;

/**城市实体类
 * 
 *
 */
public class City {
	public String name;//城市名称
	public String zipcode;//城市行政编码
	/**
	 * Each city nests its districts, completing the province, city, district tree.
	 */
	public List<District> districts;//城市下所有的区县
}
