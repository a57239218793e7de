/*
 * Reply type for the open-location request; it adds no fields to AbstractReply.
 */
package com.ralrito.client.business.stationlocation.reply;

import com.ralrito.client.base.AbstractReply;

public class OpenLocationReply extends AbstractReply {

	private static final long serialVersionUID = 757090366336449002L;

}
