/*
 * Holds the relative path of the ID card check service, plus a main method that builds a sample
 * check request.
 */
package com.ralrito.client.business.sys.idcard.url;

import com.ralrito.client.base.AbstractUrls;
import com.ralrito.client.business.sys.idcard.request.IdcardCheckRequest;

/**
 * @类名: IdcardUrls
 * @描述:身份证
 **/
public class IdcardUrls extends AbstractUrls {

    public static final String IDCARD_CHECK = "/mobile/idcard/doCheck.do";//身份证识别


    public static void main(String args[]){

        doCheckParam();//身份证识别

    }


    /**
     * 身份证识别
     */
    private static void doCheckParam(){
        // The four constructor arguments go to the base request as app type, login token, device
        // token and user name; the account id, real name and ID number are then set through
        // setters.
        IdcardCheckRequest iReq = new IdcardCheckRequest(1, "0", "0","10000000000");
        iReq.setAccountId(74);
        iReq.setRealName("测试用户");
        iReq.setIdcardNumber("110101190001010000");


    }

}
