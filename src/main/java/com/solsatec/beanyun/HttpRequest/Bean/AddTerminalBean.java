/*
 * Holds one page of terminal types decoded from JSON: paging counters and a list of DataBean
 * entries. Gson fills fields by name, and toString renders the page through GsonUtil. The nested
 * DataBean is also the base of ScanTerminalBean, so the single-terminal lookup shares its shape
 * with this list.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.util.List;

/**
 * Paged list of terminal types, offered by AddActivity and the trigger template picker.
 */
public class AddTerminalBean {

    /**
     * These paging counters are primitives; a key absent from the response leaves them at 0.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * Null when the data key is missing, empty when the server sends an empty array.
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
     * Keeps the caller's list reference, so changes made to that list afterwards also change this
     * page.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Renders every DataBean in the page, including string fields left null.
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * One terminal type. model is a String because AddDeviceModel.model is one.
     */
    public static class DataBean {

        /**
         * ScanTerminalBean extends this class, so adding, renaming or removing a field here
         * changes what both types decode and print.
         */
        private int id;
        private String name;
        /**
         * category, tpl_id and comm_protocol are primitives, so each reads 0 when its key is
         * missing from an entry.
         */
        private int category;
        private String model;
        private String pic_url;
        private int tpl_id;
        private int comm_protocol;
        /**
         * factory_name and brand_name stay null when their keys are absent, so code that displays
         * them must handle null.
         */
        private String factory_name;
        private String brand_name;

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

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public int getTpl_id() {
            return tpl_id;
        }

        public void setTpl_id(int tpl_id) {
            this.tpl_id = tpl_id;
        }

        public int getComm_protocol() {
            return comm_protocol;
        }

        public void setComm_protocol(int comm_protocol) {
            this.comm_protocol = comm_protocol;
        }

        public String getFactory_name() {
            return factory_name;
        }

        public void setFactory_name(String factory_name) {
            this.factory_name = factory_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }
}
