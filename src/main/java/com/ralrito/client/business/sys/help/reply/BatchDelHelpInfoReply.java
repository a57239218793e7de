/*
 * Reply body for batch-deleting help entries, where result holds how many entries the deletion
 * affected and stays null until set.
 */
package com.ralrito.client.business.sys.help.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * @类名: BatchDelHelpInfoReply
 * @描述: 批量删除帮助信息反馈
 **/
public class BatchDelHelpInfoReply extends AbstractReply {

    /**
     * 批量删除影响的帮助信息条数
     */
    Integer result;


    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
