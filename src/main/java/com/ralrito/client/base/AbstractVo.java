/*
 * Empty serializable base that value objects extend to share one type.
 */
package com.ralrito.client.base;

import java.io.Serializable;

/**
 * 各种VO对象
 * 父类
 */
public class AbstractVo implements Serializable {
   private static final long serialVersionUID = -5500831019667827860L;

}
