/*
 * Holds one page of a warning list: the outer object carries paging counters and a list of
 * DataBean records, each describing one warning with its trigger, terminal, point, value, text and
 * handling details. Every member except toString reads or writes a field directly with no
 * validation, so the paging numbers and the list are whatever the caller or deserializer supplied,
 * and nothing checks them against each other. toString returns the JSON text that the shared
 * GsonUtil instance produces for the whole page, records included.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.util.List;

public class WarnListBean {


    /**
     * The five paging ints default to 0. Nothing here derives totalPage from count and
     * numberPerPage, or checks that data holds at most numberPerPage entries, so code reading them
     * cannot assume they agree.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * data is null until set and is stored and returned by the same reference, so an empty page
     * may arrive as null or as an empty list.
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


    /**
     * Overriding toString with JSON means logging a page prints every record in full, including
     * the deal_user name, mobile and email fields.
     */
    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }


    /**
     * One warning record. Unlike PointBean and TriBean in TerminalDetailBean, it does not
     * implement Serializable, so it cannot go through Java serialization as written.
     */
    public static class DataBean {

        private int id;
        private int tri_id;
        private int ter_id;
        private int category;
        private int d_id;
        private int dg_id;
        private int p_id;
        /**
         * t_value is a primitive double, so it is never null and reads 0.0 when unset; it keeps
         * binary floating-point precision, unlike the BigDecimal value on PointBean.
         */
        private double t_value;
        private int t_type;
        private String warning_text;
        private String deal_record;
        /**
         * deal_status and is_finish are separate ints, and no rule here ties one to the other; any
         * int is accepted for each.
         */
        private int deal_status;
        private int deal_user_id;
        /**
         * deal_time and the other time ints read 0 when never set, the same as an explicit 0, so a
         * record never handled cannot be told apart by this field alone.
         */
        private int deal_time;
        private int is_finish;
        private int c_time;
        private int m_time;
        private int end_time;
        private int warning_time;
        private String p_name;
        private String name;
        /**
         * The deal_user_* strings are stored independently of deal_user_id and are each null until
         * set; setting the id does not fill them in.
         */
        private String deal_user_name;
        private String deal_user_mobile;
        private String deal_user_email;
        private String deal_user_nick_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTri_id() {
            return tri_id;
        }

        public void setTri_id(int tri_id) {
            this.tri_id = tri_id;
        }

        public int getTer_id() {
            return ter_id;
        }

        public void setTer_id(int ter_id) {
            this.ter_id = ter_id;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getD_id() {
            return d_id;
        }

        public void setD_id(int d_id) {
            this.d_id = d_id;
        }

        public int getDg_id() {
            return dg_id;
        }

        public void setDg_id(int dg_id) {
            this.dg_id = dg_id;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public double getT_value() {
            return t_value;
        }

        public void setT_value(double t_value) {
            this.t_value = t_value;
        }

        public int getT_type() {
            return t_type;
        }

        public void setT_type(int t_type) {
            this.t_type = t_type;
        }

        public String getWarning_text() {
            return warning_text;
        }

        public void setWarning_text(String warning_text) {
            this.warning_text = warning_text;
        }

        public String getDeal_record() {
            return deal_record;
        }

        public void setDeal_record(String deal_record) {
            this.deal_record = deal_record;
        }

        public int getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(int deal_status) {
            this.deal_status = deal_status;
        }

        public int getDeal_user_id() {
            return deal_user_id;
        }

        public void setDeal_user_id(int deal_user_id) {
            this.deal_user_id = deal_user_id;
        }

        public int getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(int deal_time) {
            this.deal_time = deal_time;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public int getC_time() {
            return c_time;
        }

        public void setC_time(int c_time) {
            this.c_time = c_time;
        }

        public int getM_time() {
            return m_time;
        }

        public void setM_time(int m_time) {
            this.m_time = m_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getWarning_time() {
            return warning_time;
        }

        public void setWarning_time(int warning_time) {
            this.warning_time = warning_time;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeal_user_name() {
            return deal_user_name;
        }

        public void setDeal_user_name(String deal_user_name) {
            this.deal_user_name = deal_user_name;
        }

        public String getDeal_user_mobile() {
            return deal_user_mobile;
        }

        public void setDeal_user_mobile(String deal_user_mobile) {
            this.deal_user_mobile = deal_user_mobile;
        }

        public String getDeal_user_email() {
            return deal_user_email;
        }

        public void setDeal_user_email(String deal_user_email) {
            this.deal_user_email = deal_user_email;
        }

        public String getDeal_user_nick_name() {
            return deal_user_nick_name;
        }

        public void setDeal_user_nick_name(String deal_user_nick_name) {
            this.deal_user_nick_name = deal_user_nick_name;
        }
    }
}
