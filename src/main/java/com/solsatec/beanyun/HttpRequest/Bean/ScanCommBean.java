/*
 * Holds the record returned for a scanned serial number: identity, location, model and module
 * type, and the nested gateway binding. Gson fills the fields by name and builds a NetGateInfoBean
 * from the net_gate_info object. toString dumps all of it, including the nested object, through
 * GsonUtil.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

/**
 * Device found by its serial number. comm_type 3 is a node, identified by node_hid.
 */
public class ScanCommBean {

    /**
     * id and device_id are separate keys; each reads 0 when its key is missing.
     */
    private int id;
    private String sn;
    private int belong_user_id;
    private String pic_url;
    /**
     * Coordinates default to 0.0 when absent, the same as a real position at 0, 0.
     */
    private double longitude;
    private double latitude;
    private int device_model_id;
    /**
     * A missing key leaves comm_type at 0, which is not 3, so the record does not read as a node.
     */
    private int comm_type;
    private int country_id;
    private int province_id;
    private int city_id;
    private String device_model_name;
    private String mq_id;
    /**
     * Null when the response has no node_hid key.
     */
    private String node_hid;
    private int device_id;
    private int device_module_type;
    /**
     * Null when the response omits net_gate_info or sends null for it, so the id check needs a
     * null check before it.
     */
    private NetGateInfoBean net_gate_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getBelong_user_id() {
        return belong_user_id;
    }

    public void setBelong_user_id(int belong_user_id) {
        this.belong_user_id = belong_user_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDevice_model_id() {
        return device_model_id;
    }

    public void setDevice_model_id(int device_model_id) {
        this.device_model_id = device_model_id;
    }

    public int getComm_type() {
        return comm_type;
    }

    public void setComm_type(int comm_type) {
        this.comm_type = comm_type;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getDevice_model_name() {
        return device_model_name;
    }

    public void setDevice_model_name(String device_model_name) {
        this.device_model_name = device_model_name;
    }

    public String getMq_id() {
        return mq_id;
    }

    public void setMq_id(String mq_id) {
        this.mq_id = mq_id;
    }

    public String getNode_hid() {
        return node_hid;
    }

    public void setNode_hid(String node_hid) {
        this.node_hid = node_hid;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getDevice_module_type() {
        return device_module_type;
    }

    public void setDevice_module_type(int device_module_type) {
        this.device_module_type = device_module_type;
    }

    public NetGateInfoBean getNet_gate_info() {
        return net_gate_info;
    }

    public void setNet_gate_info(NetGateInfoBean net_gate_info) {
        this.net_gate_info = net_gate_info;
    }

    @Override
    public String toString() {
        // Serializes the nested gateway object along with the device fields.
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * Gateway the scanned device is bound to; an id other than 0 means it is already bound.
     */
    public static class NetGateInfoBean {

        /**
         * An int, so a nested object without an id key decodes as 0, the same value as an unbound
         * gateway.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
