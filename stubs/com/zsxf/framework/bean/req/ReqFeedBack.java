// Stand-in for the app maker's framework: a feedback request (a new opinion, or the list).
package com.zsxf.framework.bean.req;

public class ReqFeedBack {
    private String appId;
    private String opinion;
    private String phone;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
