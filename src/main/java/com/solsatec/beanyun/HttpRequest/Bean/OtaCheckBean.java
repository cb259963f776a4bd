/*
 * Holds eight values from an app version check, each with a plain getter and setter that store and
 * return it unchanged; there is no toString override, so printing an instance shows Object's
 * default class-name-and-hash text.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

public class OtaCheckBean {

    private int aof_id;
    private String app_ver;
    /**
     * Both version values are plain strings, so any ordering between them has to be parsed and
     * compared by the caller; nothing here does it.
     */
    private String minimal_ver;
    private String info;
    private int c_time;
    private String url;
    private int m_time;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int must_upgrade;

    public int getAof_id() {
        return aof_id;
    }

    public void setAof_id(int aof_id) {
        this.aof_id = aof_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getMinimal_ver() {
        return minimal_ver;
    }

    public void setMinimal_ver(String minimal_ver) {
        this.minimal_ver = minimal_ver;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getC_time() {
        return c_time;
    }

    public void setC_time(int c_time) {
        this.c_time = c_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getM_time() {
        return m_time;
    }

    public void setM_time(int m_time) {
        this.m_time = m_time;
    }

    public int getMust_upgrade() {
        return must_upgrade;
    }

    public void setMust_upgrade(int must_upgrade) {
        this.must_upgrade = must_upgrade;
    }
}
