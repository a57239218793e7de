package com.ralrito.client.business.meb.mebdefriend.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

import java.io.Serializable;
import java.util.Date;

/**
 * One blacklist entry: who blacklisted whom, the reason, and the related account, consigner,
 * driver and member info objects.
 */
public class MebDefriendVo extends AbstractVo implements Serializable {
	/**
	 * Serializable, so changing fields affects compatibility with stored or transmitted instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 平台帐号
	 */
	private MebAccVo mebAccVo;

	/**
	 * 黑名单人的姓名
	 */
	private String defriendName;

	/**
	 * 被拉黑人的姓名
	 */
	private String bedefriendName;

	/**
	 * 拉黑的人的账号
	 */

	private Integer defriendAccountId;

	/**
	 * 被拉黑的人账号ID
	 */

	private Integer beDefriendAccountId;

	/**
	 * 被拉黑的人客户端
	 */
	private String beDefriendClientType;
	/**
	 * 创建时间
	 */
	private Date createDatetime;

	/**
	 * 创建人
	 */

	private int createUserId;

	/**
	 * 最后修改人
	 */

	private int lastModifyUserId;

	/**
	 * 最后修改时间
	 */
	private Date lastModifyDatetime;

	/**
	 * 黑名单主键ID
	 */

	private Integer id;

	/**
	 * 拉黑原因
	 */

	private String defriendReason;

	/**
	 * 被拉黑人的手机号
	 */
	private String beDefriendPhone;

	/**
	 * 委托人VO
	 */
	private MebConsignerVo mebConsignerVo;

	/**
	 * 司机VO
	 */
	private MebDriverVo mebDriverVo;

	/**
	 * 会员信息VO
	 */

	private MebInfoVo mebInfoVo;

	/**
	 * 获取MebAccVo属性值
	 * 
	 * @return MebAccVo
	 */
	public MebAccVo getMebAccVo() {
		// Linked account object. It is null unless a caller has set it.
		return mebAccVo;
	}

	/**
	 * 设置MebAccVo属性值
	 * 
	 * @param mebAccVo
	 *            目标属性值
	 */
	public void setMebAccVo(MebAccVo mebAccVo) {
		this.mebAccVo = mebAccVo;
	}

	/**
	 * 获取createDatetime属性值
	 * 
	 * @return Date
	 */
	public Date getCreateDatetime() {
		return createDatetime;
	}

	/**
	 * 设置createDatetime属性值
	 * 
	 * @param createDatetime
	 *            目标属性值
	 */
	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	/**
	 * 获取createUserId属性值
	 * 
	 * @return int
	 */
	public int getCreateUserId() {
		// A primitive int, so an unset creator reads as 0 rather than null.
		return createUserId;
	}

	/**
	 * 设置createUserId属性值
	 * 
	 * @param createUserId
	 *            目标属性值
	 */
	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	/**
	 * 获取lastModifyUserId属性值
	 * 
	 * @return int
	 */
	public int getLastModifyUserId() {
		// A primitive int, so an unset modifier reads as 0 rather than null.
		return lastModifyUserId;
	}

	/**
	 * 设置lastModifyUserId属性值
	 * 
	 * @param lastModifyUserId
	 *            目标属性值
	 */
	public void setLastModifyUserId(int lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}

	/**
	 * 获取lastModifyDatetime属性值
	 * 
	 * @return Date
	 */
	public Date getLastModifyDatetime() {
		return lastModifyDatetime;
	}

	/**
	 * 设置lastModifyDatetime属性值
	 * 
	 * @param lastModifyDatetime
	 *            目标属性值
	 */
	public void setLastModifyDatetime(Date lastModifyDatetime) {
		this.lastModifyDatetime = lastModifyDatetime;
	}

	/**
	 * 获取id属性值
	 * 
	 * @return Integer
	 */
	public Integer getId() {
		// Primary key of the blacklist record. It stays null until the record has been persisted.
		return id;
	}

	/**
	 * 设置id属性值
	 * 
	 * @param id
	 *            目标属性值
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * 获取defriendReason属性值
	 * 
	 * @return String
	 */
	public String getDefriendReason() {
		return defriendReason;
	}

	/**
	 * 设置defriendReason属性值
	 * 
	 * @param defriendReason
	 *            目标属性值
	 */
	public void setDefriendReason(String defriendReason) {
		this.defriendReason = defriendReason;
	}

	/**
	 * 获取beDefriendPhone属性值
	 * 
	 * @return String
	 */
	public String getBeDefriendPhone() {
		// Phone number of the blacklisted member, separate from the account ID below.
		return beDefriendPhone;
	}

	/**
	 * 设置beDefriendPhone属性值
	 * 
	 * @param beDefriendPhone
	 *            目标属性值
	 */
	public void setBeDefriendPhone(String beDefriendPhone) {
		this.beDefriendPhone = beDefriendPhone;
	}

	/**
	 * 获取mebConsignerVo属性值
	 * 
	 * @return MebConsignerVo
	 */
	public MebConsignerVo getMebConsignerVo() {
		// Consigner details. These sit alongside the driver details, and either may be null.
		return mebConsignerVo;
	}

	/**
	 * 设置mebConsignerVo属性值
	 * 
	 * @param mebConsignerVo
	 *            目标属性值
	 */
	public void setMebConsignerVo(MebConsignerVo mebConsignerVo) {
		this.mebConsignerVo = mebConsignerVo;
	}

	/**
	 * 获取mebDriverVo属性值
	 * 
	 * @return MebDriverVo
	 */
	public MebDriverVo getMebDriverVo() {
		// Driver details. These sit alongside the consigner details, and either may be null.
		return mebDriverVo;
	}

	/**
	 * 设置mebDriverVo属性值
	 * 
	 * @param mebDriverVo
	 *            目标属性值
	 */
	public void setMebDriverVo(MebDriverVo mebDriverVo) {
		this.mebDriverVo = mebDriverVo;
	}

	/**
	 * 获取mebInfoVo属性值
	 * 
	 * @return MebInfoVo
	 */
	public MebInfoVo getMebInfoVo() {
		return mebInfoVo;
	}

	/**
	 * 设置mebInfoVo属性值
	 * 
	 * @param mebInfoVo
	 *            目标属性值
	 */
	public void setMebInfoVo(MebInfoVo mebInfoVo) {
		this.mebInfoVo = mebInfoVo;
	}

	/**
	 * 获取defriendName属性值
	 * 
	 * @return String
	 */
	public String getDefriendName() {
		return defriendName;
	}

	/**
	 * 设置defriendName属性值
	 * 
	 * @param defriendName
	 *            目标属性值
	 */
	public void setDefriendName(String defriendName) {
		this.defriendName = defriendName;
	}

	/**
	 * 获取bedefriendName属性值
	 * 
	 * @return String
	 */
	public String getBedefriendName() {
		return bedefriendName;
	}

	/**
	 * 设置bedefriendName属性值
	 * 
	 * @param bedefriendName
	 *            目标属性值
	 */
	public void setBedefriendName(String bedefriendName) {
		this.bedefriendName = bedefriendName;
	}

	/**
	 * 获取defriendAccountId属性值
	 * 
	 * @return Integer
	 */
	public Integer getDefriendAccountId() {
		// Nullable Integer, unlike the audit user IDs, so an absent blacklister can be told apart
		// from ID 0.
		return defriendAccountId;
	}

	/**
	 * 设置defriendAccountId属性值
	 * 
	 * @param defriendAccountId
	 *            目标属性值
	 */
	public void setDefriendAccountId(Integer defriendAccountId) {
		this.defriendAccountId = defriendAccountId;
	}

	/**
	 * 获取beDefriendAccountId属性值
	 * 
	 * @return Integer
	 */
	public Integer getBeDefriendAccountId() {
		// Nullable account ID of the member who was blacklisted.
		return beDefriendAccountId;
	}

	/**
	 * 设置beDefriendAccountId属性值
	 * 
	 * @param beDefriendAccountId
	 *            目标属性值
	 */
	public void setBeDefriendAccountId(Integer beDefriendAccountId) {
		this.beDefriendAccountId = beDefriendAccountId;
	}

	/**
	 * 获取beDefriendClientType属性值
	 * 
	 * @return String
	 */
	public String getBeDefriendClientType() {
		// Client type string of the blacklisted member. It is not checked against any set of
		// constants here.
		return beDefriendClientType;
	}

	/**
	 * 设置beDefriendClientType属性值
	 * 
	 * @param beDefriendClientType
	 *            目标属性值
	 */
	public void setBeDefriendClientType(String beDefriendClientType) {
		this.beDefriendClientType = beDefriendClientType;
	}

}
