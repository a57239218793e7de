/*
 * Reply carrying a single MebContactsVo on top of AbstractReply; vo stays null until setVo is
 * called, and the getter returns the stored reference.
 */
package com.ralrito.client.business.meb.contacts.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;

public class MebContactsSelOneReply extends AbstractReply {

    private static final long serialVersionUID = 1L;
    private MebContactsVo vo;

    public MebContactsVo getVo() {
        return vo;
    }

    public void setVo(MebContactsVo vo) {
        this.vo = vo;
    }

}
