package com.ralrito.logisticsinfo.entity;

/**货物类型实体类
 * 
 *
 */
public class GoodsType {
	/**
	 * The code identifies the goods type and the name is the display text.
	 */
	public String code;//货物类型编码
	public String name;//货物类型名
}
