/*
 * Lists the relative server paths, each ending in .do, for adding, finding and removing member
 * addresses, and keeps helpers that build sample requests for them. Each helper creates a request
 * with app type 1, tokens "0" and user name "10000000000", then fills the fields its call needs.
 * The helpers only build objects and return nothing, and main runs just the add helper.
 */
package com.ralrito.client.business.meb.mebaddress.url;

import com.ralrito.client.base.AbstractUrls;
import com.ralrito.client.business.meb.mebaddress.request.AddMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.request.FindMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.request.RemoveMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;

/**
 * 关于收件地址、发件地址 URLS
 */
public class MebAddressUrls extends AbstractUrls {
	
	/**
	 * 会员添加收、发件地址
	 */
	public static final String MEB_ADDRESS_ADD = "/mobile/mebaddress/addMebAddress.do";
	
	/**
	 * 根据账户ID和地址类型查询多条地址信息
	 */
	public static final String MEB_ADDRESS_FIND = "/mobile/mebaddress/findMebAddress.do";
	
	/**
	 * 删除收、发件人地址
	 */
	public static final String MEB_ADDRESS_REMOVE = "/mobile/mebaddress/removeMebAddress.do";
	
	/**
	 * Runs only mebAddressAddParam, which builds the sample add request.
	 */
	public static void main(String[] args) {
		mebAddressAddParam();
	}
	
	
	private static void mebAddressAddParam(){
		// The user name passed here is the same string set as the VO's account below.
		AddMebAddressRequest req = new AddMebAddressRequest(1, "0", "0", "10000000000");
		
		MebAddressVo mebAddressVo = new MebAddressVo();
		
		// Account id 74 is also the one the remove and find samples use, so all three samples act
		// on one account.
		mebAddressVo.setMebAccId(74);
		mebAddressVo.setAccount("10000000000");
		mebAddressVo.setAccountType("3");
		// Address type "1" is the same code the find sample asks for, so a find with these values
		// would match this address.
		mebAddressVo.setAddressType("1");
		mebAddressVo.setProvice("11");
		mebAddressVo.setCity("1101");
		mebAddressVo.setCounty("1105");
		mebAddressVo.setAddressDesc("111");
		
		// The VO is attached after it is filled, and the request keeps that same instance.
		req.setMebAddressVo(mebAddressVo);
	}
	
	/**
	 * Builds a sample remove request for address id 1 under account id 74.
	 */
	private static void mebAddressRemoveParam(){
		RemoveMebAddressRequest req = new RemoveMebAddressRequest(1, "0", "0", "10000000000");
		req.setAccountId(74);
		req.setMebAddressId(1);
	}
	
	/**
	 * Builds a sample find request for address type "1" under account 74, with distanceType left
	 * null.
	 */
	private static void mebAddressFindParam(){
		FindMebAddressRequest req = new FindMebAddressRequest(1, "0", "0", "10000000000");
		req.setAccountId(74);
		req.setAddressType("1");
	}
	
}
