/*
 * A reply carrying an order's operation log entries together with its goods id and status name.
 * Whenever the return code is set, the return message is also set from MatOrderLogReturnCode, so
 * the two stay matched.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.returncode.MatOrderLogReturnCode;
import com.ralrito.client.business.match.goods.vo.MatOrderLogVo;

import java.util.List;

/**
 * @Description:订单操作日志
 *
 **/
public class MatOrderLogReply extends AbstractReply {
	
	/**
	 * The log list is stored and returned as given; it is null until set, never an empty list.
	 */
	private List<MatOrderLogVo> matOrderLogVo;
	//货源id
	private Long goodsId;
	//订单状态
	private String stateName;
	
	@Override
	public void setReturnCode(String returnCode) {
		// The base setter runs first, and the message is then looked up with the same code, so a
		// later change of code through this method replaces both.
		super.setReturnCode(returnCode);
		MatOrderLogReturnCode code = new MatOrderLogReturnCode();
		super.setReturnMessage(code.messageMap.get(returnCode));
	}
	
	public List<MatOrderLogVo> getMatOrderLogVo() {
		return matOrderLogVo;
	}

	public void setMatOrderLogVo(List<MatOrderLogVo> matOrderLogVo) {
		this.matOrderLogVo = matOrderLogVo;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	
}
