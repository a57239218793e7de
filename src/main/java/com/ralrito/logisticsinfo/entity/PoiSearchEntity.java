/*
 * Serializable search result that pairs a PoiInfoEntity with its distance, kept as text.
 */
package com.ralrito.logisticsinfo.entity;

import java.io.Serializable;

public class PoiSearchEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public PoiInfoEntity poiInfo;
	 public String distance;
}
