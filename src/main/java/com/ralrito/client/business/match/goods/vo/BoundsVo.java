/*
 * Holds an account id plus several coordinate pairs, all kept as text, with one plain getter and
 * setter per field and no parsing, checking or derived values.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class BoundsVo  extends AbstractVo implements Serializable{
	
	/**
	 * Primitive int, so an instance whose setAccountId was never called reports 0 rather than
	 * null.
	 */
	private int accountId;
	/**
	 * Every coordinate field is a String stored exactly as given; a caller that needs numbers must
	 * parse them itself, and null stays null.
	 */
	private String lng;
	private String lat;
	/**
	 * The south-west and north-east pairs are independent fields; nothing here checks that
	 * south-west really lies below and left of north-east.
	 */
	private String southWestLng;
	private String southWestLat;
	private String northEastLng;
	private String northEastLat;
	/**
	 * The from/to pairs are stored the same way, with no link to the other pairs.
	 */
	private String subLngfrom;
	private String subLatfrom;
	private String subLngto;
	private String subLatto;
	
	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getSouthWestLng() {
		return southWestLng;
	}

	public void setSouthWestLng(String southWestLng) {
		this.southWestLng = southWestLng;
	}

	public String getSouthWestLat() {
		return southWestLat;
	}

	public void setSouthWestLat(String southWestLat) {
		this.southWestLat = southWestLat;
	}

	public String getNorthEastLng() {
		return northEastLng;
	}

	public void setNorthEastLng(String northEastLng) {
		this.northEastLng = northEastLng;
	}

	public String getNorthEastLat() {
		return northEastLat;
	}

	public void setNorthEastLat(String northEastLat) {
		this.northEastLat = northEastLat;
	}

	public String getSubLngfrom() {
		return subLngfrom;
	}

	public void setSubLngfrom(String subLngfrom) {
		this.subLngfrom = subLngfrom;
	}

	public String getSubLatfrom() {
		return subLatfrom;
	}

	public void setSubLatfrom(String subLatfrom) {
		this.subLatfrom = subLatfrom;
	}

	public String getSubLngto() {
		return subLngto;
	}

	public void setSubLngto(String subLngto) {
		this.subLngto = subLngto;
	}

	public String getSubLatto() {
		return subLatto;
	}

	public void setSubLatto(String subLatto) {
		this.subLatto = subLatto;
	}

}
