/*
 * Carries order query values: state, member id and account score as nullable Integer wrappers,
 * plus an id and an orders state as int fields.
 */
package com.ralrito.client.business.integral.orders.vo;

/**
 * OrdersInfo对象entity
 */  
public class OrdersInfoQuery {

	/**
	 * Stays null until set, so an unset state can be told apart from 0; ordersState below is an
	 * int and cannot.
	 */
	private Integer state;
	
	private Integer mebId;
	
	private Integer accountScore;

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getMebId() {
		return mebId;
	}

	public void setMebId(Integer mebId) {
		this.mebId = mebId;
	}

	public Integer getAccountScore() {
		return accountScore;
	}

	public void setAccountScore(Integer accountScore) {
		this.accountScore = accountScore;
	}

	/**
	 * These two int fields read 0 when never set.
	 */
	private int id;
	
	private int ordersState;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}  

	public int getOrdersState() {
		return ordersState;
	}

	public void setOrdersState(int ordersState) {
		this.ordersState = ordersState;
	}

}
