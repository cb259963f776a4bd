/*
 * Holds six int switches, is_open and five channel-specific *_open fields, with plain getters and
 * setters; toString renders them as JSON through GsonUtil, text that HttpBaseObserver logs when
 * this bean is a response's data.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

public class MessageInfoBean {

    /**
     * Each switch is an int, not a boolean, so values other than 0 and 1 are kept, and a switch
     * never set reads 0.
     */
    private int is_open;
    private int msg_open;
    private int email_open;
    private int wechat_open;
    private int app_push_open;
    private int mobile_msg_open;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getMsg_open() {
        return msg_open;
    }

    public void setMsg_open(int msg_open) {
        this.msg_open = msg_open;
    }

    public int getEmail_open() {
        return email_open;
    }

    public void setEmail_open(int email_open) {
        this.email_open = email_open;
    }

    public int getWechat_open() {
        return wechat_open;
    }

    public void setWechat_open(int wechat_open) {
        this.wechat_open = wechat_open;
    }

    public int getApp_push_open() {
        return app_push_open;
    }

    public void setApp_push_open(int app_push_open) {
        this.app_push_open = app_push_open;
    }

    public int getMobile_msg_open() {
        return mobile_msg_open;
    }

    public void setMobile_msg_open(int mobile_msg_open) {
        this.mobile_msg_open = mobile_msg_open;
    }

    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }
}
