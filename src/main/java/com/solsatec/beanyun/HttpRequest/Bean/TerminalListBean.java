/*
 * Holds one page of a group's terminals decoded from JSON, with paging counters and a list of
 * DataBean entries. Each entry carries a nested PointBean and a local is_sel flag beside the
 * server fields. Gson fills everything by field name, and toString prints the whole tree through
 * GsonUtil.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.util.List;

/**
 * Paged list of the terminals of one group, shown by DeviceFragment.
 */
public class TerminalListBean {

    /**
     * These paging counters are primitives, so a missing key leaves them at 0.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * Null when the data key is missing; check it before iterating.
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
        // Prints every entry, including its nested point and is_sel value.
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * One terminal. is_sel is the selection flag kept by TerminalListAdapter in edit mode;
     * online_status picks the online or offline icon.
     */
    public static class DataBean {

        private int id;
        private String name;
        private int category;
        /**
         * A missing key leaves online_status at 0.
         */
        private int online_status;
        /**
         * Null when an entry has no point key or the server sends null, so check it before calling
         * getP_name.
         */
        private PointBean point;
        /**
         * A plain int that starts at 0; because it is a field, Gson would also set it from an
         * is_sel key and toString includes it.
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

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public PointBean getPoint() {
            return point;
        }

        public void setPoint(PointBean point) {
            this.point = point;
        }

        public int getIs_sel() {
            return is_sel;
        }

        public void setIs_sel(int is_sel) {
            this.is_sel = is_sel;
        }

        /**
         * The point shown for the terminal; the JSON key "point" holds one object, not a list.
         */
        public static class PointBean {

            /**
             * PointBean is a static nested class, the form Gson builds without an enclosing
             * DataBean instance.
             */
            private int id;
            private String p_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getP_name() {
                return p_name;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }
        }
    }
}
