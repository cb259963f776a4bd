/*
 * Holds seventeen String values from a sign-in result and exposes them through getters only.
 * Nothing in the shown code assigns them, so each one stays null unless it is filled in from
 * outside the class, for example by reflection. toString passes the whole object to the shared
 * GsonUtil instance.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

public class SignInBean {

    /**
     * Values that look numeric or like flags, such as user_id, org_id and is_guest, are typed as
     * String, so callers must parse them or compare them as text.
     */
    private String user_id;
    private String user_type;
    private String nick_name;
    private String user_image;
    private String email;
    private String mobile;
    private String org_id;
    private String token;
    private String last_login;
    private String is_guest;
    private String org_code;
    private String org_name;
    private String org_type_id;
    private String auth_status;
    private String mq_id;
    private String mq_pass;
    private String user_name;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getToken() {
        return token;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getIs_guest() {
        return is_guest;
    }

    public String getOrg_code() {
        return org_code;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getOrg_type_id() {
        return org_type_id;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getMq_id() {
        return mq_id;
    }

    public String getMq_pass() {
        return mq_pass;
    }

    /**
     * The result depends on that helper's toJson; an instance made with new has every field null,
     * because there is no constructor or setter.
     */
    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }
}
