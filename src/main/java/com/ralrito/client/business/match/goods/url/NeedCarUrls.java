/*
 * Collects the relative paths of the needCar mobile endpoints as string constants, each starting
 * with /mobile/needCar/ and ending in .do. Alongside them, a main method and private static
 * helpers build request objects with sample values, either through setters or through a
 * four-argument constructor, sometimes with a nested value object such as GoodsVo or BoundsVo.
 * Each helper keeps its request in a local variable and returns void. No helper reads or writes
 * shared state, so they can be called in any order, and main calls only the cancel-order one.
 */
package com.ralrito.client.business.match.goods.url;

import com.ralrito.client.base.AbstractUrls;
import com.ralrito.client.business.match.goods.constant.FindGoodsConstant;
import com.ralrito.client.business.match.goods.request.AddGoodsRequest;
import com.ralrito.client.business.match.goods.request.AddRobRequest;
import com.ralrito.client.business.match.goods.request.AgainPushGoodsRequest;
import com.ralrito.client.business.match.goods.request.AssignedRunRequest;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.request.FindBoundsCarsRequest;
import com.ralrito.client.business.match.goods.request.FindBoundsGoodsRequest;
import com.ralrito.client.business.match.goods.request.FindCarsRequest;
import com.ralrito.client.business.match.goods.request.FindDayGoodspushRequest;
import com.ralrito.client.business.match.goods.request.FindGoodsRequest;
import com.ralrito.client.business.match.goods.request.FindHistoryAddrRequest;
import com.ralrito.client.business.match.goods.request.FindMyGoodsRequest;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.GoodsVo;

/**
 * 功能:客户端(物流公司) - 需车接口
 */
public class NeedCarUrls extends AbstractUrls {

	/**
	 * 我要发货/发货历史页面点击再发一单跳转到发货页面接口(/mobile/needCar/againAddGoods.do)
	 */
	public static final String AGAIN_ADD_GOODS = "/mobile/needCar/againAddGoods.do";

	/**
	 * 我要发货, addGoods
	 */
	public static final String ADD_GOODS = "/mobile/needCar/addGoods.do";

	/**
	 * 查找货源 获取满足筛选条件的司机推送的需车信息查找货源接口
	 */
	public static final String FIND_GOODS = "/mobile/needCar/findGoods.do";

	/**
	 * 获取某个货源为合适货源的司机(满足所有条件)
	 */
	public static final String FIND_GOODS_FOR_LOGISTICS_APP = "/mobile/needCar/findGoodsForLogisticsApp.do";
	/**
	 * 获取某个货源为合适货源的司机
	 */
	public static final String FIND_GOODS_FOR_LOGISTICS_URL = "/mobile/needCar/findGoodsForLogistics.do";

	/**
	 * 订单列表信息 findGoodsListForLogistics
	 */
	public static final String FIND_GOODSLIST_FORLOGISTICS_URL = "/mobile/needCar/findGoodsListForLogistics.do";

	/**
	 *　查找货源时司机取消货源接口(/mobile/needCar/findGoodsIsCancle.do)
	 */
	public static final String FIND_GOODS_IS_CANCLE = "/mobile/needCar/findGoodsIsCancle.do";
	
	/**
	 * 点推送信息 findMatGoodsCoord
	 */
	public static final String FIND_MAT_GOODS_COORD_URL = "/mobile/needCar/findMatGoodsCoord.do";

	/**
	 * 订单列表 findGoodsList
	 */
	public static final String FIND_MAT_ORDER_LIST_URL = "/mobile/needCar/findGoodsList.do";

	/**
	 * findRobDesc
	 */
	public static final String FIND_ROB_DESC = "/mobile/needCar/findRobDesc.do";

	/**
	 * addShipperAndPhotos
	 */
	public static final String ADD_SHIPPER_URL = "/mobile/needCar/addShipperAndPhotos.do";

	/**
	 *  findCustomRemark
	 */
	public static final String FIND_CUSTOM__REMARK = "/mobile/needCar/findCustomRemark.do";

	/**
	 *  modifyShipperAndPhotos
	 */
	public static final String UPD_SHIPPER_URL = "/mobile/needCar/modifyShipperAndPhotos.do";

	/**
	 * 当天是否有推送物流货源
	 */
	public static final String FIND_DAY_GOODSPUSH = "/mobile/needCar/findDayGoodspush.do";

	/**
	 *再次推送货源
	 */
	public static final String AGAIN_PUSH_GOODS = "/mobile/needCar/againPushGoods.do";

	/**
	 *　获取订单数(/mobile/needCar/findOrderNum.do)
	 */
	public static final String FIND_ORDER_NUM = "/mobile/needCar/findOrderNum.do";

	/**
	 *　我要找车-司机地图页-获取司机周边百公里货源接口(/mobile/needCar/findBoundsGoods.do)
	 */
	public static final String FIND_BOUNDS_GOODS = "/mobile/needCar/findBoundsGoods.do";

	/**
	 *　我要找车-司机地图页-获取周边百公里我的货源接口(/mobile/needCar/findBoundsCars.do)
	 */
	public static final String FIND_BOUNDS_CARS = "/mobile/needCar/findBoundsCars.do";

	/**
	 * 　获取订单详情
	 */
	public static final String FIND_GOODS_DESC = "/mobile/needCar/findGoodsDesc.do";
	
	/**
	 * 　指派接口
	 */
	public static final String ASSIGNED_RUN = "/mobile/needCar/assignedRun.do";

	/**
	 * 　常发地址
	 */
	public static final String FIND_HISTORY_ADDR = "/mobile/needCar/findHistoryAddr.do";
	
	/**
	 * 抢单
	 */
	public static final String ADD_ROB = "/mobile/needCar/addRob.do";

	/**
	 *　获取找车数据(/mobile/needCar/findCars.do)
	 */
	public static final String FIND_CARS = "/mobile/needCar/findCars.do";
	
	
	/**
	 *　获取筛选的找车数据(/mobile/needCar/findMyGoods01.do)
	 */
	public static final String FIND_MY_GOODS_01 = "/mobile/needCar/findMyGoods01.do";
	
	/**
	 *　获取筛选的找车数据(/mobile/needCar/findMyGoods02.do)
	 */
	public static final String FIND_MY_GOODS_02 = "/mobile/needCar/findMyGoods02.do";
	
	/**
	 *　获取筛选的找车数据(/mobile/needCar/findMyGoods03.do)
	 */
	public static final String FIND_MY_GOODS_03 = "/mobile/needCar/findMyGoods03.do";
	
	/**
	 * 取消订单接口(/mobile/needCar/cancelOrder.do)
	 */
	public static final String CANCEL_ORDER = "/mobile/needCar/cancelOrder.do";
	
	
	/**
	 * 获取筛选的找车数据  按源城市距离排序(/mobile/needCar/findGoods01.do)
	 */
	public static final String FIND_GOODS_01  = "/mobile/needCar/findGoods01.do";
	
	/**
	 * 获取筛选的找车数据  按时间排序(/mobile/needCar/findGoods02.do)
	 */
	public static final String FIND_GOODS_02  = "/mobile/needCar/findGoods02.do";
	
	/**
	 * 获取列表数据  按大小排序(/mobile/needCar/findGoods03.do)
	 */
	public static final String FIND_GOODS_03  = "/mobile/needCar/findGoods03.do";
	
	/**
	 * 获取列表数据  按重量排序(/mobile/needCar/findGoods04.do)
	 */
	public static final String FIND_GOODS_04  = "/mobile/needCar/findGoods04.do";
	
	/**
	 * 获取取消订单 (/mobile/needCar/findCalcleOrderList.do)
	 */
	public static final String FIND_CANCEL_GOODS_ODERS = "/mobile/needCar/findCalcleOrderList.do";
	
	/**
	 * 修改司机已取货状态 (/mobile/needCar/modifyGoodsCanTake.do)
	 */
	public static final String DRIVER_CAN_TAKE_GOODS = "/mobile/needCar/modifyGoodsCanTake.do";
	/**
	 * (/mobile/needCar/upArrivalGoodsConfirm.do)
	 * 到货确认接口
	 */
	public static final String UP_ARRIVAL_GOODS_CONFIRM = "/mobile/needCar/upArrivalGoodsConfirm.do";
	
	/**
	 * 状态改变为节点4
	 */
	public static final String CAR_STATE_STOP = "/mobile/needCar/modifyCarStateStop.do";

	/**
	 * Entry point; it calls just cancelOrderParam, so exercising another request shape means
	 * calling a different helper here.
	 */
	public static void main(String[] args) {
		
		cancelOrderParam();
	}

	/**
	 * Builds a CancelOrderRequest with app type, goods ID, account ID, a state string and a
	 * free-text reason, all sample values.
	 */
	private static void cancelOrderParam() {
		CancelOrderRequest req = new CancelOrderRequest();
		req.setAppType(13);
		// 598l is a long literal equal to 598L; the lowercase suffix is easy to misread as the
		// digit 1.
		req.setGoodsId(598l);
		req.setAccountId(853);
		// The state is passed as a string, not a number.
		req.setState("8");
		req.setCancelReason("货物数量太少我无法运输！我的大货车很大这样导致我赔本做生意。");
		
	}

	/**
	 * Unlike cancelOrderParam, this sets only account ID and state "1" on the same request type;
	 * app type, goods ID and reason are not set.
	 */
	private static void findCalcleOrderList() {
		CancelOrderRequest req = new CancelOrderRequest();
		req.setAccountId(863);
		req.setState("1");
	}
	
	/**
	 * Sets only the common request fields: app type 13, login token and ltywfz both "0", and a
	 * user name.
	 */
	private static void findCarsParam() {
		FindCarsRequest req = new FindCarsRequest();
		req.setAppType(13);
		req.setLoginToken("0");
		req.setLtywfz("0");
		req.setUserName("13800000001");

	}
	
	/**
	 * Same four common fields as findCarsParam, on a FindMyGoodsRequest; no filter fields are set.
	 */
	private static void findMyGoodsParam() {
		FindMyGoodsRequest req = new FindMyGoodsRequest();
		req.setAppType(13);
		req.setLoginToken("0");
		req.setLtywfz("0");
		req.setUserName("13800000001");

	}
	
	/**
	 * Adds driver ID, goods account ID, goods ID and an order number string to the common fields.
	 */
	private static void assignedRunParam() {
		AssignedRunRequest req = new AssignedRunRequest();
		req.setAppType(13);
		req.setLoginToken("0");
		req.setLtywfz("0");
		req.setUserName("13800000001");
		// These IDs match other samples: 75 is the account ID in addRobParam and 70 the account ID
		// on the GoodsVo in addGoodsParam.
		req.setDriverId(75);
		req.setGoodsAccountId(70);
		req.setGoodsId(4l);
		req.setOrderNo("2015071474");
		
		
	}
	
	/**
	 * Sets only the common fields; no address values are given.
	 */
	private static void findHistoryAddr() {
		FindHistoryAddrRequest req = new FindHistoryAddrRequest();
		req.setAppType(13);
		req.setLoginToken("0");
		req.setLtywfz("0");
		req.setUserName("13800000001");

	}
	
	/**
	 * Uses app type 11, while every other helper that calls setAppType passes 13; it also sets rob
	 * account ID 74, goods ID 18, a goods number and account ID 75.
	 */
	private static void addRobParam() {
		AddRobRequest req = new AddRobRequest();
		req.setAppType(11);
		req.setLoginToken("0");
		req.setLtywfz("0");
		req.setUserName("13800000001");
		req.setRobAccountId(74);
		req.setGoodsId(18L);
		// The goods number is a string, so its digits are kept exactly as written.
		req.setGoodsNo("20150716318");
		req.setAccountId(75);
		
	}
	
	/**
	 * Fills start and end province and city plus car type, and picks the sort through
	 * FindGoodsConstant.ORDERBY_1; county is left unset.
	 */
	private static void  findGoodsParam() {
		FindGoodsRequest req = new FindGoodsRequest();
		req.setAppType(13);
		req.setCarType("1");
		req.setEndCity("1201");
		req.setEndProvice("12");
		
		req.setLoginToken("0");
		req.setLtywfz("0");
		req.setStartCity("1101");
		req.setStartProvice("11");
		req.setUserName("13800000001");
		req.setOrderbyStr(FindGoodsConstant.ORDERBY_1);

	}
	
	/**
	 * Builds an add-goods request through the four-argument constructor and attaches a GoodsVo
	 * whose fields cover each item AddGoodsReturnCode asks to choose: start and end province, city
	 * and county, needed-car time, car type and car length.
	 */
	private static void addGoodsParam() {
		// The constructor form here passes app type 1, not the 13 set through setters in most
		// other helpers.
		AddGoodsRequest req = new AddGoodsRequest(1, "1", "1", "13800000001");
		GoodsVo goodsVo = new GoodsVo();
		goodsVo.setAccountId(70);
		goodsVo.setAccount("13800000003");
		goodsVo.setReleaseName("发货信息部");
		
		goodsVo.setStartAddress("示例路1号楼");
		goodsVo.setStartProvice("11");
		goodsVo.setStartCity("1101");
		goodsVo.setStartCounty("110112");
		
		goodsVo.setEndAddress("示例路2号");
		goodsVo.setEndCity("1201");
		goodsVo.setEndCounty("120103");
		goodsVo.setEndProvice("12");

		// Both load (10.0) and size (5.5) are given, more than the one of the two that the
		// CHECK_GOODS_SIZE message asks for.
		goodsVo.setGoodsLoad(10.0);
		goodsVo.setGoodsSize(5.5);
		goodsVo.setGoodsSpecies("1");
		goodsVo.setGoodsType("1");
		goodsVo.setIsCarload("1");
		goodsVo.setIsMycar("0");
		// The needed-car time is a string in yyyy-MM-dd HH:mm:ss form, not a date type.
		goodsVo.setNeedCarTime("2015-07-16 11:00:00");
		// Car type "01" and length "0101" are strings, which keeps the leading zero an int would
		// drop.
		goodsVo.setNeedCarType("01");
		goodsVo.setNeedCarLength("0101");
		goodsVo.setNeedDesc("货主发干线,北京翠微到天津河西");
		goodsVo.setReleaseTelphone("13800000001");
		req.setGoodsVo(goodsVo);
		
	}
	
	/**
	 * Builds a request with account ID 74 and a BoundsVo holding a point plus south-west and
	 * north-east corners, all as decimal strings.
	 */
	private static void findBoundsCarsParam() {
		FindBoundsCarsRequest req = new FindBoundsCarsRequest(1, "0", "0", "13800000001");
		req.setAccountId(74);
		BoundsVo boundsVo = new BoundsVo();
		boundsVo.setLng("117.33323");
		boundsVo.setLat("36.5544");
		// The corners span longitude 115.49481 to 116.728229 and latitude 38.886565 to 40.154951,
		// the south-west pair being the smaller value on each axis.
		boundsVo.setSouthWestLng("115.49481");
		boundsVo.setSouthWestLat("38.886565");
		boundsVo.setNorthEastLng("116.728229");
		boundsVo.setNorthEastLat("40.154951");
		
		req.setBoundsVo(boundsVo);
	}
	
	
	/**
	 * Same account ID and bounds values as findBoundsCarsParam, built on a FindBoundsGoodsRequest
	 * instead.
	 */
	private static void findBoundsGoodsParam() {
		FindBoundsGoodsRequest req = new FindBoundsGoodsRequest(1, "0", "0", "13800000001");
		req.setAccountId(74);
		BoundsVo boundsVo = new BoundsVo();
		boundsVo.setLng("117.33323");
		boundsVo.setLat("36.5544");
		boundsVo.setSouthWestLng("115.49481");
		boundsVo.setSouthWestLat("38.886565");
		boundsVo.setNorthEastLng("116.728229");
		boundsVo.setNorthEastLat("40.154951");
		
		req.setBoundsVo(boundsVo);
	}
	
	
	/**
	 * Only the goods ID, the long literal 420l, is set beyond the four constructor values.
	 */
	private static void againPushGoodsParam() {
		AgainPushGoodsRequest req = new AgainPushGoodsRequest(1, "0", "0", "13800000001");
		req.setGoodsId(420l);
		
	}
	
	
	
	/**
	 * The request gets only the four constructor values, with a user name string that differs from
	 * the one the other helpers use.
	 */
	private static void findDayGoodspushParam() {
		FindDayGoodspushRequest req = new FindDayGoodspushRequest(1, "0", "0", "13800000002");
		
	}
}
