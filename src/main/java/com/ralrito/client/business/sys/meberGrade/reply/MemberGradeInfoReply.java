/*
 * Reply body for a member grade query, where mi carries the grade record; the fixed
 * serialVersionUID keeps the serialized form stable.
 */
package com.ralrito.client.business.sys.meberGrade.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.sys.meberGrade.vo.MemgInfo;

/**
 * @类名: MemberGradeInfoReply
 * @描述: 会员等级信息--返回
 **/
public class MemberGradeInfoReply extends AbstractReply {
	
	private static final long serialVersionUID = 1L;

	MemgInfo mi ;
	
	public MemgInfo getMi() {
		return mi;
	}

	public void setMi(MemgInfo mi) {
		this.mi = mi;
	}

	public MemberGradeInfoReply() {
	}

	
}
