/*
 * Reply to an empty-line search that adds the list of matches, carEmptyLineVos, to the fields of
 * AbstractReply.
 */
package com.ralrito.client.business.match.emptyline.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.emptyline.vo.EmptyLineVo;

import java.util.List;

public class FindEmptyLinesReply extends AbstractReply {

	public FindEmptyLinesReply(){}

	/**车辆空线列表**/
	private List<EmptyLineVo> carEmptyLineVos;

	public List<EmptyLineVo> getCarEmptyLineVos() {
		return carEmptyLineVos;
	}

	public void setCarEmptyLineVos(List<EmptyLineVo> carEmptyLineVos) {
		this.carEmptyLineVos = carEmptyLineVos;
	}
}
