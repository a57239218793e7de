/*
 * Carries one evaluation record between client and server. It holds who evaluated whom on which
 * order, the score, the comment text, the bad-evaluation reason and audit fields for creation and
 * last change. The goods the order refers to are attached as a nested MatGoodsVo. The class is
 * Serializable, so the whole object graph can be written out, and it is a plain holder apart from
 * the null-to-empty mapping of badEvalReason.
 */
package com.ralrito.client.business.meb.evaluation.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serialising a filled instance also serialises matGoodsVo and the AbstractVo state, so those must
 * be serialisable too. Otherwise writing the object fails with NotSerializableException.
 */
public class EvaluationManagementVo extends AbstractVo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialised forms compatible while fields are added.
	 * Changing it makes older serialised forms unreadable into this class.
	 */
	private static final long serialVersionUID = -8988907486188072037L;
	/**
	 * This string is set on its own and nothing here derives it from createDatetime, so the two
	 * can disagree unless the caller keeps them in step.
	 */
	private String createDatetimeStr;
	private Long id; // 评价id
	private Long orderId; // 订单id
	private Integer evalId; // 评价人id
	private String evalPerson; // 评价人
	private Integer beEvalId; // 被评价人id
	private String beEvalType; // 被评价人角色
	private String beEvalPerson; // 被评价人
	private String beEvalPhone; // 被评价人电话
	private String beEvalClientType; // 被评价人客户类型
	private Integer score; // 评分
	private String content; // 评语
	/**
	 * These two audit ids are primitive ints, so an unset value reads as 0, not null. A 0
	 * therefore can't be told apart from "not given".
	 */
	private int createUserId; // 创建人ID
	private Date createDatetime; //  创建时间
	private int lastModifyUserId; // 最后更新人ID
	private Date lastModifyDatetime; //  最后更新时间
	private String badEvalReason; // 差评原因
	private String upOrIn; // 上下游标识
	/**
	 * This is the goods record tied to the evaluated order. It stays null unless setMatGoodsVo is
	 * called.
	 */
	private MatGoodsVo matGoodsVo;

	public MatGoodsVo getMatGoodsVo() {
		return matGoodsVo;
	}

	public void setMatGoodsVo(MatGoodsVo matGoodsVo) {
		this.matGoodsVo = matGoodsVo;
	}

	/**
	 * Returns an empty string rather than null, so callers can show or append the reason without a
	 * null check. The setter still stores null as given, so the field itself can be null.
	 */
	public String getBadEvalReason() {
		return badEvalReason == null ? "" : badEvalReason;
	}

	public String getCreateDatetimeStr() {
		return createDatetimeStr;
	}

	public void setCreateDatetimeStr(String createDatetimeStr) {
		this.createDatetimeStr = createDatetimeStr;
	}

	public void setBadEvalReason(String badEvalReason) {
		this.badEvalReason = badEvalReason;
	}

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getLastModifyUserId() {
		return lastModifyUserId;
	}

	public void setLastModifyUserId(int lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}

	public Date getLastModifyDatetime() {
		return lastModifyDatetime;
	}

	public void setLastModifyDatetime(Date lastModifyDatetime) {
		this.lastModifyDatetime = lastModifyDatetime;
	}

	/**
	 * Only calls the AbstractVo constructor; a no-argument constructor is also what frameworks
	 * that build beans by reflection need.
	 */
	public EvaluationManagementVo() {
		super();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUpOrIn() {
		return upOrIn;
	}

	public void setUpOrIn(String upOrIn) {
		this.upOrIn = upOrIn;
	}

	public String getBeEvalType() {
		return beEvalType;
	}

	public void setBeEvalType(String beEvalType) {
		this.beEvalType = beEvalType;
	}

	public String getBeEvalPhone() {
		return beEvalPhone;
	}

	public void setBeEvalPhone(String beEvalPhone) {
		this.beEvalPhone = beEvalPhone;
	}

	public String getBeEvalClientType() {
		return beEvalClientType;
	}

	public void setBeEvalClientType(String beEvalClientType) {
		this.beEvalClientType = beEvalClientType;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEvalPerson() {
		return evalPerson;
	}

	public void setEvalPerson(String evalPerson) {
		this.evalPerson = evalPerson;
	}

	public String getBeEvalPerson() {
		return beEvalPerson;
	}

	public void setBeEvalPerson(String beEvalPerson) {
		this.beEvalPerson = beEvalPerson;
	}

	public Long getOrderId() {
		return orderId;
	}

	/**
	 * Unlike the query VO, this setter takes a boxed Long, so orderId can be cleared to null here.
	 */
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getEvalId() {
		return evalId;
	}

	public void setEvalId(Integer evalId) {
		this.evalId = evalId;
	}

	public Integer getBeEvalId() {
		return beEvalId;
	}

	public void setBeEvalId(Integer beEvalId) {
		this.beEvalId = beEvalId;
	}

}
