/*
 * Request body for adding or modifying a warehouse: one WareHouseVo carries the warehouse data,
 * and the base class carries the session values.
 */
package com.ralrito.client.business.warehouse.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;

import java.io.Serializable;

/**
 * @类名: WareHouseModifyOrAddRequest
 * @描述: 添加或修改仓库信息
 **/

public class WareHouseModifyOrAddRequest extends AbstractRequest implements Serializable{

    private static final long serialVersionUID = -3800871444331250623L;

    /**
     * The empty constructor leaves every field unset, so the object can be filled through setters
     * or by deserialization.
     */
    public WareHouseModifyOrAddRequest(){}
    /**
     * Passes app type, login token, device token and user name to the base class; wareHouseVo
     * stays null until setWareHouseVo is called.
     */
    public WareHouseModifyOrAddRequest(int appType, String loginToken, String uMengdeviceToken,String userName){
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    /**
     * 仓库信息
     */
    private WareHouseVo wareHouseVo;

    public WareHouseVo getWareHouseVo() {
        return wareHouseVo;
    }

    public void setWareHouseVo(WareHouseVo wareHouseVo) {
        this.wareHouseVo = wareHouseVo;
    }

}
