package com.ralrito.client.business.warehouse.url;

/**
 * @类名: WareHouseUrls
 * @描述: 仓库服务
 **/
public class WareHouseUrls {

    /**
     * 查询仓库url
     */
    public static final String SHOW_WAREHOUSE_URL = "/mobile/wareHouse/findWareHouses.do";

    /**
     * 暂停/恢复接单url
     */
    public static final String RECOVER_OR_STOP_WAREHOUSE_URL = "/mobile/wareHouse/modifyWareHouseHired.do";

    /**
     * 附近仓库url
     */
    public static final String NEARBY_WAREHOUSE_URL = "/mobile/wareHouse/findWareHouseNearby.do";

    /**
     * 添加或修改仓库url
     */
    public static final String UPDATE_OR_ADD_WAREHOUSE_URL = "/mobile/wareHouse/modifyOrAddWareHouse.do";
}
