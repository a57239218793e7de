/*
 * Holds one day's date text with the Hour entries that belong to it.
 */
package com.ralrito.logisticsinfo.entity;

import java.util.List;

/**  每天(时间)
 * 
 *
 */
public class Day {
	public String day;//每天的日期
	public List<Hour> hours;//小时集合
}
