package com.elmelio.audioclip.bean.req;

/**
 * Body of the order notification request, sent as JSON.
 */
public class ReqOrderNotifyBean {

    private String appId;
    private String outTradeNo;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
