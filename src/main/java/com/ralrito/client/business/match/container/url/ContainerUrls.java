/*
 * Holds the relative endpoint paths of the container feature as string constants. Every path
 * shares the /mobile/container/ prefix and the .do suffix.
 */
package com.ralrito.client.business.match.container.url;

import com.ralrito.client.base.AbstractUrls;

public class ContainerUrls extends AbstractUrls {

	
	/**
	 * 添加装车单
	 */
	public static final String MAT_CONTAIN_ADD_URL = "/mobile/container/addMatOrderContainer.do";
	/**
	 * 修改装车单
	 */
	public static final String MAT_CONTAIN_MODIFY_URL = "/mobile/container/modifyContainer.do";
	/**
	 * 查询已装车的订单
	 */
	public static final String MAT_CONTAIN_FIND_URL = "/mobile/container/findContainerByPager.do";
	
	/**
	 * Paging endpoint for detail entries; its name pairs with FindContainerDescByPagerRequest.
	 */
	public static final String MAT_CONTAINDESC_FIND_URL = "/mobile/container/findContainerDescByPager.do";
	
	/**
	 * The constant is named for deleting details, while the path itself ends in
	 * removeContainer.do.
	 */
	public static final String MAT_CONTAINDESC_DEL_URL = "/mobile/container/removeContainer.do";
	
	/**
	 * 查询装车订单信息
	 */
	public static final String MAT_ORDER_FIND_URL = "/mobile/container/findMatOrder.do";
	
	
}
