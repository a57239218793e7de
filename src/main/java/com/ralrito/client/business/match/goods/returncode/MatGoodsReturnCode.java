/*
 * Declares no codes of its own; it has only what AbstractReturnCodeConstant provides.
 */
package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class MatGoodsReturnCode extends AbstractReturnCodeConstant {

}
