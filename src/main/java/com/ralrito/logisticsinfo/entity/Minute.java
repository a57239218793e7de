/*
 * Holds a single minute as text, the innermost level below Day and Hour.
 */
package com.ralrito.logisticsinfo.entity;

/**分钟实体类
 * 
 *
 */
public class Minute {
	public String minute;//分钟
}
