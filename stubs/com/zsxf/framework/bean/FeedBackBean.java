// Stand-in for the app maker's framework: one feedback entry.
package com.zsxf.framework.bean;

public class FeedBackBean {
    private String phone;
    private String opinion;
    private String reply;
    private String createTime;

    public String getPhone() {
        return phone;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getReply() {
        return reply;
    }

    public String getCreateTime() {
        return createTime;
    }
}
