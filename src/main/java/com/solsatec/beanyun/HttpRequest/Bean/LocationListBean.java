package com.solsatec.beanyun.HttpRequest.Bean;

/**
 * One entry of the location list. It is filled by MyLocationUtil from the response text, not
 * by Gson.
 */
public class LocationListBean {

    /**
     * Not filled by Gson, so these names need not match any JSON key; location_id stays 0 until
     * set.
     */
    private int location_id;
    private String zh_cn;

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getZh_cn() {
        return zh_cn;
    }

    public void setZh_cn(String zh_cn) {
        this.zh_cn = zh_cn;
    }
}
