/*
 * Adds paging to the base request: currentPage starts at 1 and pageDataCount at 10, and
 * getStartLine turns the two into a zero-based row offset.
 */
package com.ralrito.client.base;

/**
 * 分页Request 对象
 * 父类
 */
public abstract class PaginationRequest extends AbstractRequest {



   private static final long serialVersionUID = 8664299474478286212L;
   // 当前页
   private int currentPage = 1;
   // 每页显示数量
   private int pageDataCount = 10;

   public PaginationRequest() {
   }

   public PaginationRequest(int appType, String loginToken,
         String uMengdeviceToken, String userName) {
      super(appType, loginToken, uMengdeviceToken, userName);
   }

   /**
    * Gives the first row of the current page, e.g. page 3 with 10 rows gives (3-1)*10 = 20, and
    * page 1 gives 0; the page is not checked, so page 0 gives -10.
    */
   public int getStartLine() {
      return (currentPage - 1) * pageDataCount;
   }

   public int getCurrentPage() {
      return currentPage;
   }

   public void setCurrentPage(int currentPage) {
      this.currentPage = currentPage;
   }

   public int getPageDataCount() {
      return pageDataCount;
   }

   public void setPageDataCount(int pageDataCount) {
      this.pageDataCount = pageDataCount;
   }

}
