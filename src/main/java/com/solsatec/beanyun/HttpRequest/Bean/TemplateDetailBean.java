/*
 * Holds one template record: an id, a name, a description, two int time values, a uart string and
 * a list of PointsBean entries, each describing one point with its own fields. Every member is a
 * plain field with a getter and setter that pass values through unchanged, with no validation,
 * derived values or toString override. Neither class here implements Serializable, unlike the
 * nested beans in NodeListBean.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import java.util.List;

public class TemplateDetailBean {

    private int id;
    private String tpl_name;
    private String tpl_desc;
    private int c_time;
    private int m_time;
    /**
     * Stored as one String; any structure inside it is left for the caller to parse.
     */
    private String uart;
    /**
     * Null until setPoints is called; getPoints returns this same list, so edits made through the
     * result change the bean.
     */
    private List<PointsBean> points;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTpl_name() {
        return tpl_name;
    }

    public void setTpl_name(String tpl_name) {
        this.tpl_name = tpl_name;
    }

    public String getTpl_desc() {
        return tpl_desc;
    }

    public void setTpl_desc(String tpl_desc) {
        this.tpl_desc = tpl_desc;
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

    public String getUart() {
        return uart;
    }

    public void setUart(String uart) {
        this.uart = uart;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    /**
     * Static nested class, usable without a TemplateDetailBean instance; each entry carries its
     * own id, separate from the template's id.
     */
    public static class PointsBean {

        private int id;
        private String p_name;
        private String p_en_name;
        /**
         * The address and, further down, the formula are kept as raw text; nothing here parses the
         * address or evaluates the formula.
         */
        private String p_address;
        /**
         * data_format, v_type, v_length, is_rw, is_sum and fixed_bit are raw ints with no range
         * enforced, so a negative v_length or an is_rw of 2 is stored as given.
         */
        private int data_format;
        private int v_type;
        private String v_unit;
        private int v_length;
        private int is_rw;
        private String p_desc;
        private String p_formula;
        private int is_sum;
        private int fixed_bit;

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

        public String getP_en_name() {
            return p_en_name;
        }

        public void setP_en_name(String p_en_name) {
            this.p_en_name = p_en_name;
        }

        public String getP_address() {
            return p_address;
        }

        public void setP_address(String p_address) {
            this.p_address = p_address;
        }

        public int getData_format() {
            return data_format;
        }

        public void setData_format(int data_format) {
            this.data_format = data_format;
        }

        public int getV_type() {
            return v_type;
        }

        public void setV_type(int v_type) {
            this.v_type = v_type;
        }

        public String getV_unit() {
            return v_unit;
        }

        public void setV_unit(String v_unit) {
            this.v_unit = v_unit;
        }

        public int getV_length() {
            return v_length;
        }

        public void setV_length(int v_length) {
            this.v_length = v_length;
        }

        public int getIs_rw() {
            return is_rw;
        }

        public void setIs_rw(int is_rw) {
            this.is_rw = is_rw;
        }

        public String getP_desc() {
            return p_desc;
        }

        public void setP_desc(String p_desc) {
            this.p_desc = p_desc;
        }

        public String getP_formula() {
            return p_formula;
        }

        public void setP_formula(String p_formula) {
            this.p_formula = p_formula;
        }

        public int getIs_sum() {
            return is_sum;
        }

        public void setIs_sum(int is_sum) {
            this.is_sum = is_sum;
        }

        public int getFixed_bit() {
            return fixed_bit;
        }

        /**
         * Assigns directly with no check, like the other setters, so a caller can set any int
         * here.
         */
        public void setFixed_bit(int fixed_bit) {
            this.fixed_bit = fixed_bit;
        }
    }
}
