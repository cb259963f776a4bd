/*
 * Holds one page of communication module types decoded from a JSON response: paging counters plus
 * a list of DataBean entries. Gson fills the private fields by name through reflection, so no
 * setter runs during decoding, and toString turns the page back into JSON through GsonUtil's
 * shared instance.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.util.List;

/**
 * Paged list of communication module types, offered by AddActivity.
 */
public class AddCommBean {

    /**
     * These paging counters are primitives, so a key missing from the response leaves the field at
     * 0 and does not fail the decode.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * Null when the response has no data key; an empty JSON array gives an empty list instead, so
     * callers must allow for both.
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
     * Stores the given list itself, so later changes to that list show through getData and
     * toString.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Serializes the nested DataBean list as well, so the output grows with the page size.
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * One communication module type; module_type is 1 to 4, as DeviceInfoUtil maps it.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * An int, so a missing key reads as 0, which lies outside the 1 to 4 range.
         */
        private int module_type;
        private String module_code;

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

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public String getModule_code() {
            return module_code;
        }

        public void setModule_code(String module_code) {
            this.module_code = module_code;
        }
    }
}
