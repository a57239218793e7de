/*
 * Holds one goods listing's data for the client: cargo, route endpoints, required vehicle, parties
 * and counters, mostly as plain get/set pairs. Several getters turn raw fields into display text
 * instead of returning them as stored. They replace null with an empty string, strip line breaks,
 * reformat dates, and add Chinese unit suffixes for metres, kilometres, tonnes, cubic metres and
 * pieces. The distanceType value "2" is shared state that changes two of them: getNeedCarTime
 * keeps hours and minutes, and getGoodsLoadSizePieceLabel returns an empty string. Some getters
 * write their cleaned value back into the field, so a later read sees the changed value.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
*	运单 MatGoods
*/
public class MatGoodsVo extends AbstractVo implements Serializable {

  	private Long id;//ID
  	private String goodsNo;//运单号
  	private String isCarload;//是否整车
  	private String isMycar;//是否我的车源
  	private String needCarTime;//需要车辆时间
  	private String receiptName;//收货人/装卸联系人
  	private String receiptPhone;//收货人/装卸联系人电话
  	private String needSoundUrl;//需求语音
  	/**
  	 * Load and size are boxed so that "not given" (null) can be told apart from zero. The
  	 * primitive getters unbox them, so call getGoodsLoad or getGoodsSize only when the field is
  	 * set, or a NullPointerException follows.
  	 */
  	private Double goodsLoad;//货物重量
  	private Double goodsSize;//货物体积
  	private String needCarType;//需要车辆类型
  	private String needCarLength;//需要车长
  	private String startLng;//起始地座标经度
  	private String startLat;//起始地座标纬度
  	private String endLng;//结束地座标经度
  	private String endLat;//结束地座标纬度
  	private String startProvice;//始发地省ID
  	private String startCity;//始发地市ID
  	private String startCounty;//始发地县ID
  	private String startAddress;//始发地详细地址
  	private String endProvice;//目的地省ID
  	private String endCity;//目的地市ID
  	private String endCounty;//目的地县ID
  	private String endAddress;//目的地详细地址
  	private String goodsRemark;//货物其他描述
  	private String goodsType;//货物类型
  	private String goodsSpeciesLabel;//货物品种多选
  	private String state;//货源状态
  	private String stateName;//货源状态名称
  	private String runType;//运输方式
  	private String releaseTime;//发布时间
  	private String needDesc;//需要说明
  	private String goodsSpecies;//货物品种（关联词典code）
  	private String carrierName;//车主
  	private String startAreaName;
  	private String endAreaName;
  	private Integer goodsPiece;//货物件数
  	private MebAccVo	mebAccSendVo;//发货人
	private MebAccVo	mebAccCarrierVo;//车主
	private Integer pushSuccessCount;//推送司机数
	private Integer goodsCatchCount;//抢单司机数
	private MatOrderVo matOrderVo;
	/**
	 * getNeedCarTime and getGoodsLoadSizePieceLabel compare this with the string "2" only; null or
	 * any other value takes the other branch.
	 */
	private String	distanceType;//goods的类型,1为长途，2为同城
	private String receiptAddress;//收货人地址
	private String needCarTypeLabel;//车辆类型标签
	private String takeFlag;
	private Date takeTimeoutPushtime;
	/**
	 * getDistanceYouLabel reads this as metres.
	 */
	private int distanceYou;//距离我多少
	//备注
	private String needOther;
	
	
	
    public int getDistanceYou() {
		return distanceYou;
	}



	public void setDistanceYou(int distanceYou) {
		this.distanceYou = distanceYou;
	}



	public String getStartAddress() {
		// The empty string is stored back into the field, so after the first read a null address
		// stays "" for good. Only "\n" characters are removed; any "\r" is kept.
		startAddress = startAddress == null ? "" : startAddress;
		return startAddress.replaceAll("\n", "");
	}


	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}


	public String getStartLng() {
		return startLng;
	}


	public void setStartLng(String startLng) {
		this.startLng = startLng;
	}


	public String getStartLat() {
		return startLat;
	}


	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}


	public String getEndAddress() {
		// Same null-to-empty write-back and newline stripping as getStartAddress.
		endAddress = endAddress == null ? "" : endAddress;
		return endAddress.replaceAll("\n", "");
	}


	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}


	public String getEndLng() {
		return endLng;
	}


	public void setEndLng(String endLng) {
		this.endLng = endLng;
	}


	public String getEndLat() {
		return endLat;
	}


	public void setEndLat(String endLat) {
		this.endLat = endLat;
	}


	public String getGoodsType() {
		return goodsType;
	}


	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}




	/**
	 * Unboxes the Double field, so it throws NullPointerException while goodsLoad is null.
	 */
	public double getGoodsLoad() {
		return goodsLoad;
	}


	/**
	 * Takes a primitive that is autoboxed, so this setter cannot put null back into the field.
	 */
	public void setGoodsLoad(double goodsLoad) {
		this.goodsLoad = goodsLoad;
	}


	public double getGoodsSize() {
		return goodsSize;
	}


	public void setGoodsSize(double goodsSize) {
		this.goodsSize = goodsSize;
	}


	public String getNeedCarType() {
		return needCarType;
	}


	public void setNeedCarType(String needCarType) {
		this.needCarType = needCarType;
	}


	public String getNeedCarLength() {
		// An unset length reads as "0", not null.
		return needCarLength == null ? "0" : needCarLength;
	}
	public String getNeedCarLengthName() {
		// Appends the metre suffix to the raw string, so "9.6" gives "9.6米" and null gives "0米".
		return needCarLength == null ? "0米" : new StringBuilder(String.valueOf(needCarLength)).append("米").toString();
	}


	public void setNeedCarLength(String needCarLength) {
		this.needCarLength = needCarLength;
	}


	/**
	 * Parses the stored text and formats it again, which cuts it to the chosen pattern.
	 * DateFormat.parse(String) ignores trailing text, so seconds are dropped for distanceType "2",
	 * and any time part is dropped otherwise. SimpleDateFormat instances are created per call
	 * because the class is not thread-safe.
	 */
	public String getNeedCarTime() {
		//      给同城显示时分；给长途显示年月日
		//需要车辆时间
		if(needCarTime != null && !needCarTime.equals("")){
			DateFormat dfTongCheng = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			DateFormat dfChangTu = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Same-city ("2") shows date plus hours and minutes; every other type, including
				// null, shows the date only.
				if(getDistanceType() != null && getDistanceType().equals("2")){
					Date dateTongCheng = dfTongCheng.parse(needCarTime);
					return dfTongCheng.format(dateTongCheng);
				}else{
					Date dateChangTu = dfChangTu.parse(needCarTime);
					return dfChangTu.format(dateChangTu);
				}
			} catch (ParseException e) {
				// Text that does not begin with the pattern's layout is logged and shown as an
				// empty string rather than the raw value.
				e.printStackTrace();
				return "";
			}
		}
		// Reached only for null or "", which are returned unchanged, so null stays null here.
		return needCarTime;
	}


	public void setNeedCarTime(String needCarTime) {
		this.needCarTime = needCarTime;
	}


	public String getNeedDesc() {
		return ClientUtil.str(needDesc);
	}

	public void setNeedDesc(String needDesc) {
		this.needDesc = needDesc;
	}


	public String getIsCarload() {
		return isCarload;
	}


	public void setIsCarload(String isCarload) {
		this.isCarload = isCarload;
	}


	public String getIsMycar() {
		return isMycar;
	}


	public void setIsMycar(String isMycar) {
		this.isMycar = isMycar;
	}


	public String getStartProvice() {
		return startProvice;
	}


	public void setStartProvice(String startProvice) {
		this.startProvice = startProvice;
	}


	public String getStartCity() {
		return startCity;
	}


	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}


	public String getStartCounty() {
		return startCounty;
	}


	public void setStartCounty(String startCounty) {
		this.startCounty = startCounty;
	}


	public String getEndProvice() {
		return endProvice;
	}


	public void setEndProvice(String endProvice) {
		this.endProvice = endProvice;
	}


	public String getEndCity() {
		return endCity;
	}


	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}


	public String getEndCounty() {
		return endCounty;
	}


	public void setEndCounty(String endCounty) {
		this.endCounty = endCounty;
	}


	public String getGoodsNo() {
		return goodsNo;
	}


	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}


	public String getGoodsRemark() {
		return goodsRemark;
	}


	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}


	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}

	public String getNeedSoundUrl() {
		return needSoundUrl;
	}

	public void setNeedSoundUrl(String needSoundUrl) {
		this.needSoundUrl = needSoundUrl;
	}

	/**
	 * Stored as whole metres; getDistance widens it to double.
	 */
	private int distance;
	public double getDistance() {
		return distance;
	}
	public String getDistanceLabel() {
		// Uses integer division, so 2500 gives "2公里" and the remainder is lost. The test is
		// strictly greater, so exactly 1000 gives "1000米".
		return distance > 1000 ?  new StringBuilder(String.valueOf(distance / 1000)).append("公里").toString() :
			new StringBuilder(String.valueOf(distance)).append("米").toString();
	}
	public String getDistanceYouLabel() {
		
		// Divides by a float, unlike getDistanceLabel, so 2500 gives "2.5公里" and 1234 gives
		// "1.234公里".
		return distanceYou > 1000 ?  new StringBuilder(String.valueOf(distanceYou / 1000f)).append("公里").toString() :
				new StringBuilder(String.valueOf(distanceYou)).append("米").toString();
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}

	
	
	public String getRunType() {
		return runType;
	}


	public void setRunType(String runType) {
		this.runType = runType;
	}



	/**
	 * Builds the species label followed by " load吨", " size立方" and " pieces件" segments; a part
	 * that is null or zero is left out. For example, label "A", load 12.0, size 0 and 3 pieces
	 * give "A 12吨 3件". With a null label the result starts with a space. For distanceType "2"
	 * nothing is built and "" is returned.
	 */
	public String getGoodsLoadSizePieceLabel(){
		String goodsLoadStr;
		String goodsSizeStr;
		String goodsSpeciesLabelStr = "";
		if(getDistanceType() == null || !getDistanceType().equals("2")){
			goodsSpeciesLabelStr = goodsSpeciesLabel == null ? "" : goodsSpeciesLabel;
			// Whole numbers drop the ".0", so 12.0 prints as "12" while 3.5 stays "3.5". A null
			// load or size gives an empty string and is left out by the null checks below.
			if(goodsLoad == null){
				goodsLoadStr = "";
			}else if(getGoodsLoad() == (int)getGoodsLoad()){
				goodsLoadStr = String.valueOf((int)getGoodsLoad());
			}else{
				goodsLoadStr = String.valueOf(getGoodsLoad());
			}
			if(goodsSize == null){
				goodsSizeStr = "";
			}else if(getGoodsSize() == (int)getGoodsSize()){
				goodsSizeStr = String.valueOf((int)getGoodsSize());
			}else{
				goodsSizeStr = String.valueOf(getGoodsSize());
			}
			// Compares the unboxed Double with int 0, so a load of 0.0 is omitted just as null is.
			if(goodsLoad != null && goodsLoad != 0){
				goodsSpeciesLabelStr = new StringBuilder(String.valueOf(goodsSpeciesLabelStr)).append(" ").append(goodsLoadStr).append("吨").toString();
			}
			if(goodsSize != null && goodsSize !=0){
				goodsSpeciesLabelStr = new StringBuilder(String.valueOf(goodsSpeciesLabelStr)).append(" ").append(goodsSizeStr).append("立方").toString();
			}
			if(goodsPiece != null && goodsPiece !=0){
				goodsSpeciesLabelStr = new StringBuilder(String.valueOf(goodsSpeciesLabelStr)).append(" ").append(goodsPiece).append("件").toString();
			}
		}
		return goodsSpeciesLabelStr;
	}



	/**
	 * Same load, size and piece segments as getGoodsLoadSizePieceLabel, but without the species
	 * label and for every distanceType. Load 3.5 and size 10.0 give " 3.5吨 10立方" with a leading
	 * space; if all three are null or zero the result is "".
	 */
	public String getGoodsLoadSizeLabel(){
		String goodsLoadStr;
		String goodsSizeStr;
		String goodsSpeciesLabelStr = "";
		
			if(goodsLoad == null){
				goodsLoadStr = "";
			}else if(getGoodsLoad() == (int)getGoodsLoad()){
				goodsLoadStr = String.valueOf((int)getGoodsLoad());
			}else{
				goodsLoadStr = String.valueOf(getGoodsLoad());
			}
			if(goodsSize == null){
				goodsSizeStr = "";
			}else if(getGoodsSize() == (int)getGoodsSize()){
				goodsSizeStr = String.valueOf((int)getGoodsSize());
			}else{
				goodsSizeStr = String.valueOf(getGoodsSize());
			}
			if(goodsLoad != null && goodsLoad != 0){
				goodsSpeciesLabelStr = new StringBuilder(String.valueOf(goodsSpeciesLabelStr)).append(" ").append(goodsLoadStr).append("吨").toString();
			}
			if(goodsSize != null && goodsSize !=0){
				goodsSpeciesLabelStr = new StringBuilder(String.valueOf(goodsSpeciesLabelStr)).append(" ").append(goodsSizeStr).append("立方").toString();
			}
			if(goodsPiece != null && goodsPiece !=0){
				goodsSpeciesLabelStr = new StringBuilder(String.valueOf(goodsSpeciesLabelStr)).append(" ").append(goodsPiece).append("件").toString();
			}
		return goodsSpeciesLabelStr;
	}



	public String getReleaseTime() {
		if (releaseTime != null) {
			// Removes every literal ".0" substring, such as a ".0" fractional-second tail, and
			// stores the result back into the field.
			releaseTime = releaseTime.replace(".0", "");
		}
		return releaseTime;
	}


	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}


	public String getGoodsSpecies() {
		return goodsSpecies;
	}


	public void setGoodsSpecies(String goodsSpecies) {
		this.goodsSpecies = goodsSpecies;
	}


	public String getState() {
		return state;
	}


	public void setState(String state) {
		this.state = state;
	}


	public String getGoodsSpeciesLabel() {
		return goodsSpeciesLabel;
	}


	public void setGoodsSpeciesLabel(String goodsSpeciesLabel) {
		this.goodsSpeciesLabel = goodsSpeciesLabel;
	}


	public String getCarrierName() {
		return ClientUtil.str(carrierName);
	}


	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}


	public String getReceiptName() {
		// Null contact name and phone (next getter) read as "", so display code need not check for
		// null.
		return receiptName == null ? "" : receiptName;
	}


	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}


	public String getReceiptPhone() {
		return receiptPhone == null ? "" : receiptPhone;
	}


	public void setReceiptPhone(String receiptPhone) {
		this.receiptPhone = receiptPhone;
	}


	public String getStateName() {
		return stateName;
	}


	public void setStateName(String stateName) {
		this.stateName = stateName;
	}


	public MebAccVo getMebAccSendVo() {
		return mebAccSendVo;
	}


	public void setMebAccSendVo(MebAccVo mebAccSendVo) {
		this.mebAccSendVo = mebAccSendVo;
	}


	public MebAccVo getMebAccCarrierVo() {
		return mebAccCarrierVo;
	}


	public void setMebAccCarrierVo(MebAccVo mebAccCarrierVo) {
		this.mebAccCarrierVo = mebAccCarrierVo;
	}


	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getEndAreaName() {
		return endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public Integer getGoodsPiece() {
		return goodsPiece;
	}

	public void setGoodsPiece(Integer goodsPiece) {
		this.goodsPiece = goodsPiece;
	}

	public Integer getPushSuccessCount() {
		return pushSuccessCount;
	}

	public void setPushSuccessCount(Integer pushSuccessCount) {
		this.pushSuccessCount = pushSuccessCount;
	}

	public Integer getGoodsCatchCount() {
		return goodsCatchCount;
	}

	public void setGoodsCatchCount(Integer goodsCatchCount) {
		this.goodsCatchCount = goodsCatchCount;
	}

	public MatOrderVo getMatOrderVo() {
		return matOrderVo;
	}

	public void setMatOrderVo(MatOrderVo matOrderVo) {
		this.matOrderVo = matOrderVo;
	}

	public String getDistanceType() {
		return distanceType;
	}

	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}

	public String getReceiptAddress() {
		// Null reads as "" without changing the field.
		return receiptAddress == null ? "" : receiptAddress;
	}

	public void setReceiptAddress(String receiptAddress) {
		this.receiptAddress = receiptAddress;
	}

	public String getNeedCarTypeLabel() {
		return needCarTypeLabel;
	}

	public void setNeedCarTypeLabel(String needCarTypeLabel) {
		this.needCarTypeLabel = needCarTypeLabel;
	}

	public String getTakeFlag() {
		return takeFlag;
	}

	public void setTakeFlag(String takeFlag) {
		this.takeFlag = takeFlag;
	}

	public Date getTakeTimeoutPushtime() {
		return takeTimeoutPushtime;
	}

	public void setTakeTimeoutPushtime(Date takeTimeoutPushtime) {
		this.takeTimeoutPushtime = takeTimeoutPushtime;
	}



	public String getNeedOther() {
		// Null reads as "" without changing the field.
		return needOther == null ? "" : needOther;
	}



	public void setNeedOther(String needOther) {
		this.needOther = needOther;
	}
}
