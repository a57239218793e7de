/*
 * Return-code class for the address feature that adds nothing to AbstractReturnCodeConstant.
 */
package com.ralrito.client.business.meb.mebaddress.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class MebAddressCode extends AbstractReturnCodeConstant {
}
