/*
 * Holds an hour's text and the Minute entries that fall under it.
 */
package com.ralrito.logisticsinfo.entity;

import java.util.List;

/**小时实体类
 * 
 *
 */
public class Hour {
	public String hour;//小时
	public List<Minute> minutes;//分钟集合
}
