/*
 * Holds the signed-in user's profile as five text fields decoded from JSON, and prints itself as
 * JSON through GsonUtil's shared instance.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

/**
 * Profile of the signed-in user. An empty wx_openid means WeChat is not bound.
 */
public class UserInfoBean {

    private String nick_name;
    private String org_name;
    private String email;
    private String mobile;
    /**
     * A missing key leaves wx_openid null rather than empty, so a test for the empty string alone
     * does not cover it.
     */
    private String wx_openid;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }
}
