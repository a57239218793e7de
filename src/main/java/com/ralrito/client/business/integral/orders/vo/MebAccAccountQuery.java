/*
 * Carries a member id and an account score as plain int fields with getters and setters; each
 * reads 0 if never set.
 */
package com.ralrito.client.business.integral.orders.vo;

/**
 * MebAccAccount對象entity
 */  
public class MebAccAccountQuery {

	private int mebId;
	
	private int accountScore;

	public int getMebId() {
		return mebId;
	}

	public void setMebId(int mebId) {
		this.mebId = mebId;
	}


	public int getAccountScore() {
		return accountScore;
	}

	public void setAccountScore(int accountScore) {
		this.accountScore = accountScore;
	}
	
}
