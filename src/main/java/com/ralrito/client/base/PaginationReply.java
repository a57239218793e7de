package com.ralrito.client.base;

import com.alibaba.fastjson.JSONArray;

/**
 * 分页Reply 对象
 * 父类
 * Items stay a JSON array (never null): callers parse getItems().toString() into their VO class.
 */
public abstract class PaginationReply<T> extends AbstractReply {

   private static final long serialVersionUID = 3301865510792276473L;
   // 当前页数据
   private JSONArray items = new JSONArray();

   public PaginationReply() {
   }

   public JSONArray getItems() {
      return items;
   }

   public void setItems(JSONArray items) {
      // A null argument becomes an empty array, so getItems() stays non-null for callers that call
      // toString() on it.
      this.items = items == null ? new JSONArray() : items;
   }

}
