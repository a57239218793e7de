/*
 * Holds paging parameters that start at page 1 with ten items per page; the setters accept any
 * value without checks.
 */
package com.ralrito.logisticsinfo.entity;

/**
 * 分页信息
 */
public class Page {

	/** 当前页，从1开始 */
	private int currentPage = 1;

	/** 每页条数 */
	private int pageSize = 10;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
