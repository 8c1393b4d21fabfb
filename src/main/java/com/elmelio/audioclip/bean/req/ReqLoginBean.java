/*
 * Gathers the app id, user name and password for the login call; the class has setters only, so
 * nothing here reads the fields back.
 */
package com.elmelio.audioclip.bean.req;

/**
 * Body of the login request, sent as JSON.
 */
public class ReqLoginBean {

    private String appId;
    private String userName;
    private String password;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
