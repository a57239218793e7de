/*
 * Serializable holder for a single Integer robAccountId, on top of whatever AbstractVo supplies;
 * the id stays null until it is set.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class RobOrderFailVo extends AbstractVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer robAccountId;

    public Integer getRobAccountId() {
        return robAccountId;
    }

    public void setRobAccountId(Integer robAccountId) {
        this.robAccountId = robAccountId;
    }
}
