/*
 * Gathers order counts by status, a praise rate held as text, and a list of goods records into one
 * reply. The counts are primitive ints, so any count that is never set reads as 0; the rate and
 * the list stay null until set. No count is worked out from another: each comes from its own
 * setter.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;

import java.util.List;

/**
 * @Description：<p> 根据订单状态查询数量
 *
 **/
public class FindOrderNumReply extends AbstractReply {

	/**
	 * A fixed serialVersionUID keeps the stream version stable when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	
	// 订单数量
	private int goodsNum;
	// 好评率
	private String highPraiseRate;
	// 抢单数量
	private int robNum;
	// 未生效数量
	private int notSuccNum;
	//物流
	private List<MatGoodsVo> matGoodsVoList;
	//成交的订单数量
	private int finishOrderNum;
	//需抢单数量
	private int needRobNum;
	//需确认数量
	private int needConfirmNum;
	//需评价数量
	private int needEvalNum;
	//取消数量
	private int cancelNum;
	//全部数量
	private int allNum;
	//已取消数量
	private int cancelAleNum;

	public List<MatGoodsVo> getMatGoodsVoList() {
		return matGoodsVoList;
	}

	public void setMatGoodsVoList(List<MatGoodsVo> matGoodsVoList) {
		this.matGoodsVoList = matGoodsVoList;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * The praise rate is a String, so its format is up to whoever fills it; this class neither
	 * parses nor checks it.
	 */
	public String getHighPraiseRate() {
		return highPraiseRate;
	}

	public void setHighPraiseRate(String highPraiseRate) {
		this.highPraiseRate = highPraiseRate;
	}

	public int getRobNum() {
		return robNum;
	}

	public void setRobNum(int robNum) {
		this.robNum = robNum;
	}

	public int getNotSuccNum() {
		return notSuccNum;
	}

	public void setNotSuccNum(int notSuccNum) {
		this.notSuccNum = notSuccNum;
	}

	public int getFinishOrderNum() {
		return finishOrderNum;
	}

	public void setFinishOrderNum(int finishOrderNum) {
		this.finishOrderNum = finishOrderNum;
	}

	public int getNeedRobNum() {
		return needRobNum;
	}

	public void setNeedRobNum(int needRobNum) {
		this.needRobNum = needRobNum;
	}

	public int getNeedConfirmNum() {
		return needConfirmNum;
	}

	public void setNeedConfirmNum(int needConfirmNum) {
		this.needConfirmNum = needConfirmNum;
	}

	public int getNeedEvalNum() {
		return needEvalNum;
	}


	public void setNeedEvalNum(int needEvalNum) {
		this.needEvalNum = needEvalNum;
	}

	public int getCancelNum() {
		return cancelNum;
	}

	public void setCancelNum(int cancelNum) {
		this.cancelNum = cancelNum;
	}

	/**
	 * allNum is its own stored value, not a sum of the other counts, so it can differ from their
	 * total if callers set them that way.
	 */
	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	/**
	 * cancelAleNum and cancelNum are separate fields with no link in this class; setting one does
	 * not change the other.
	 */
	public int getCancelAleNum() {
		return cancelAleNum;
	}

	public void setCancelAleNum(int cancelAleNum) {
		this.cancelAleNum = cancelAleNum;
	}

	
}
