/*
 * Holds one page of communication devices decoded from JSON, with paging counters and a list of
 * DataBean entries. Gson sets each field from the key of the same name. The entries carry both
 * server data and the local is_sel flag, and toString prints the whole page, flags included,
 * through GsonUtil's shared instance.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.util.List;

/**
 * Paged list of communication devices, read by DeviceFragment and the add-device screens.
 */
public class CommListBean {

    /**
     * These paging counters are primitives, so a key missing from the response leaves each at 0.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * Null if the response carries no data key; callers should check for null before iterating.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNumberPerPage() {
        return numberPerPage;
    }

    public void setNumberPerPage(int numberPerPage) {
        this.numberPerPage = numberPerPage;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the list reference unchanged, so the bean and the caller then share one list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Includes each entry's is_sel value, since it is an ordinary field.
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * One communication device. status 1 means online. is_sel is the selection flag that
     * CommListAdapter clears when edit mode ends.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String sn;
        private String pic_url;
        /**
         * Both coordinates default to 0.0 when their keys are missing, so a missing position reads
         * exactly like a real position at 0, 0.
         */
        private double longitude;
        private double latitude;
        private int device_model_id;
        private int comm_type;
        /**
         * A missing key leaves status at 0, which is not 1, so such a device reads as offline.
         */
        private int status;
        private int country_id;
        private int province_id;
        private int city_id;
        /**
         * Text fields such as device_model_name, module_code and mq_id stay null when absent.
         */
        private String device_model_name;
        private String module_code;
        private String mq_id;
        /**
         * An ordinary int field, so it starts at 0; Gson would also set it if a response ever
         * carried an is_sel key.
         */
        private int is_sel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getModule_code() {
            return module_code;
        }

        public void setModule_code(String module_code) {
            this.module_code = module_code;
        }

        public String getMq_id() {
            return mq_id;
        }

        public void setMq_id(String mq_id) {
            this.mq_id = mq_id;
        }

        public int getIs_sel() {
            return is_sel;
        }

        public void setIs_sel(int is_sel) {
            this.is_sel = is_sel;
        }
    }
}
