/*
 * Holds one page of the user's groups decoded from JSON: paging counters and a list of DataBean
 * entries. Gson sets fields by name through reflection. Each DataBean can also travel between
 * screens by Java serialization, so it must stay Serializable, while the outer page class does not
 * need to.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of the user's groups, read by GroupFragment, GroupAddActivity and
 * DeviceListPresenter.
 */
public class GroupListBean {

    /**
     * These paging counters are primitives, so a missing key leaves them at 0.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * Null when the response lacks a data key, so callers should check before reading it.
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
        // Prints the page and every nested group through GsonUtil's shared instance.
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * One group. It is Serializable because GroupFragment hands it to GroupAddActivity as an
     * intent extra. belong_user_name and group_token are compared with equals(""), so the
     * server must send them as strings, empty when unset. offine_count is spelled as the callers
     * read it.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java computes one from the class's shape; every
         * field is an int or a String, so the entry serializes without further work.
         */
        private int id;
        private String group_name;
        /**
         * belong_user_name and group_token stay null, not empty, when the response omits their
         * keys.
         */
        private String belong_user_name;
        private String group_token;
        private String datav_template;
        private String province_name;
        private String city_name;
        private String address;
        private String group_desc;
        /**
         * Only the two separate counts are stored; a total, for example 3 online plus 2 offline
         * giving 5, has to be summed by whoever needs it.
         */
        private int online_count;
        /**
         * Gson matches the key offine_count exactly, so correcting the field's spelling would
         * leave this count at 0 for every group.
         */
        private int offine_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getBelong_user_name() {
            return belong_user_name;
        }

        public void setBelong_user_name(String belong_user_name) {
            this.belong_user_name = belong_user_name;
        }

        public String getGroup_token() {
            return group_token;
        }

        public void setGroup_token(String group_token) {
            this.group_token = group_token;
        }

        public String getDatav_template() {
            return datav_template;
        }

        public void setDatav_template(String datav_template) {
            this.datav_template = datav_template;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGroup_desc() {
            return group_desc;
        }

        public void setGroup_desc(String group_desc) {
            this.group_desc = group_desc;
        }

        public int getOnline_count() {
            return online_count;
        }

        public void setOnline_count(int online_count) {
            this.online_count = online_count;
        }

        public int getOffine_count() {
            return offine_count;
        }

        public void setOffine_count(int offine_count) {
            this.offine_count = offine_count;
        }
    }
}
