/*
 * Holds one page of the user's triggers decoded from JSON, with paging counters and a list of
 * DataBean entries. Gson fills the fields by name. Each entry is Serializable so it can be passed
 * between screens whole, and it carries the local is_sel flag beside the server fields. toString
 * prints the page through GsonUtil.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of the user's triggers.
 */
public class TriggerListBean {

    /**
     * These paging counters are primitives, so a missing key leaves them at 0.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * Null when the response lacks a data key.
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * One trigger. It is Serializable because UserTriggerActivity hands it to UserTriggerAddActivity
     * as an intent extra. low and high are text and may hold "null"; t_type is 1 to 7; m_time is
     * in seconds. is_sel is the selection flag kept by UserTriggerAdapter.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java computes one from the class's shape; every
         * field is an int or a String, so the entry serializes as is.
         */
        private int id;
        private String name;
        private int tpl_id;
        private String tpl_name;
        private int p_id;
        private String p_name;
        /**
         * A missing key gives a real null, which differs from the text "null"; a value such as
         * 25.5 arrives as "25.5" and must be parsed before use.
         */
        private String low;
        private String high;
        /**
         * A missing key leaves t_type at 0, outside the 1 to 7 range.
         */
        private int t_type;
        /**
         * For example, 300 means five minutes; a missing key gives 0.
         */
        private int m_time;
        /**
         * Being a plain field, is_sel is serialized with the entry when it is passed as an extra,
         * so the receiving screen gets the selection state too.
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

        public int getTpl_id() {
            return tpl_id;
        }

        public void setTpl_id(int tpl_id) {
            this.tpl_id = tpl_id;
        }

        public String getTpl_name() {
            return tpl_name;
        }

        public void setTpl_name(String tpl_name) {
            this.tpl_name = tpl_name;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public int getT_type() {
            return t_type;
        }

        public void setT_type(int t_type) {
            this.t_type = t_type;
        }

        public int getM_time() {
            return m_time;
        }

        public void setM_time(int m_time) {
            this.m_time = m_time;
        }

        public int getIs_sel() {
            return is_sel;
        }

        public void setIs_sel(int is_sel) {
            this.is_sel = is_sel;
        }
    }
}
