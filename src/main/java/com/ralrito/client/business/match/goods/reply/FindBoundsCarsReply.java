/*
 * A reply carrying the driver records found within a range; the list is stored and returned just
 * as given, with no copy and no empty default.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.DriverVo;

import java.util.List;

/**
 * @Description:<p> 司机信息 范围 返回对象
 *
 **/
public class FindBoundsCarsReply extends AbstractReply {
	// 司机信息对象
	private List<DriverVo> driverVos;

	public List<DriverVo> getDriverVos() {
		return driverVos;
	}

	public void setDriverVos(List<DriverVo> driverVos) {
		this.driverVos = driverVos;
	}
}
