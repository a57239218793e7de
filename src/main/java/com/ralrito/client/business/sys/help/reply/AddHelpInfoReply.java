/*
 * Reply body for adding a help entry, where result carries the id of the newly added entry and
 * stays null until set.
 */
package com.ralrito.client.business.sys.help.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * @类名: AddHelpInfoReply
 * @描述: 添加帮助信息反馈
 **/
public class AddHelpInfoReply extends AbstractReply {

    /**
     * 新增一条帮助信息的id
     */
    Integer result;


    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
