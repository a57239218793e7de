/*
 * Request body for finding warehouses near the current position, optionally narrowed by a search
 * keyword; latitude and longitude are carried as strings.
 */
package com.ralrito.client.business.warehouse.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * @类名: WareHouseNearbyRequest
 * @描述: 附近仓库查询
 **/
public class WareHouseNearbyRequest extends AbstractRequest implements Serializable{

    private static final long serialVersionUID = 8471762290006102130L;

    public WareHouseNearbyRequest(){}

    public WareHouseNearbyRequest(int appType, String loginToken, String uMengdeviceToken,String userName){
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    /**
     * 当前纬度
     */
    private String bdLat;
    /**
     * 当前经度
     */
    private String bdLng;
    /**
     * 搜索关键字
     */
    private String search;

    public String getBdLat() {
        return bdLat;
    }

    /**
     * Stores the text exactly as given, with no parsing or range check, so a value that is not a
     * number passes through unchanged to whatever reads it.
     */
    public void setBdLat(String bdLat) {
        this.bdLat = bdLat;
    }

    public String getBdLng() {
        return bdLng;
    }

    public void setBdLng(String bdLng) {
        this.bdLng = bdLng;
    }

    public String getSearch() {
        return search;
    }

    /**
     * search may stay null, and this class supplies no default for it.
     */
    public void setSearch(String search) {
        this.search = search;
    }
}
