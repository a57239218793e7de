/*
 * Each time this reply's return code is set, it also looks up the matching text in
 * AddShipperAndPhotoReturnCode's messageMap and stores it as the return message.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.returncode.AddShipperAndPhotoReturnCode;

public class AddShipperAndPhotosReply extends AbstractReply {

	@Override
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		AddShipperAndPhotoReturnCode code = new AddShipperAndPhotoReturnCode();
		super.setReturnMessage(code.messageMap.get(returnCode));
	}
}
