/*
 * Bundles a key string and a MebDriverVo for a driver lookup, added to the AbstractRequest fields.
 * The two fields are separate slots, set independently. Neither constructor fills them, so they
 * stay null until the setters are called.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;

import java.io.Serializable;

/**
 * 获取会员司机信息请求
 */
public class MebDriverRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = -4932157262760450312L;

    /**
     * 点击子配置值
     */
    private String key;

    /**
     * 司机信息
     */
    private MebDriverVo mebDriverVo;

    public MebDriverRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebDriverRequest() {
    }

    /**
     * This getter and the accessor pairs below store and hand back references directly, with no
     * validation.
     */
    public MebDriverVo getMebDriverVo() {
        return mebDriverVo;
    }

    public void setMebDriverVo(MebDriverVo mebDriverVo) {
        this.mebDriverVo = mebDriverVo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
