/*
 * Relative server paths for the help module: adding one entry, deleting several entries at once,
 * and listing all entries of one member.
 */
package com.ralrito.client.business.sys.help.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * @类名: HelpUrls
 * @描述: 帮助--url
 **/
public class HelpUrls extends AbstractUrls {

    //添加一条帮助信息
    public static final String Eval_Add_Help_INFO_URL = "/mobile/helpController/insertOneHelpInfo.do";

    //批量删除帮助信息
    public static final String Eval_Batch_Del_Ids_HelpInfos_URL = "/mobile/helpController/deleteHelpInfos.do";

    //根据会员id查找所有的帮助信息
    public static final String Eval_Find_MebId_HelpInfos_URL = "/mobile/helpController/findMebAllHelpInfo.do";



    public static void main(String args[]){


    }



}
