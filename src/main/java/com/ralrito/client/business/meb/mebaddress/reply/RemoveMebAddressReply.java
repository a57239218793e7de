package com.ralrito.client.business.meb.mebaddress.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * 会员删除收、发件地址回执约束
 */
public class RemoveMebAddressReply extends AbstractReply {

}
