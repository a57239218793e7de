package com.ralrito.logisticsinfo.entity;

import java.util.List;

/**省份实体类
 * 
 *
 */
public class Province {
	public String name;//省份名称
	public String zipcode;//省份行政编码
	/**
	 * The top of the province, city, district tree; the list is null until assigned.
	 */
	public List<City> citys;//省份下所有的城市
	
}
