/*
 * Holds one terminal's detail record as a three-level tree: the outer object has identity, status,
 * timing, communication, location and model fields plus a list of PointBean entries, and each
 * PointBean holds its own list of TriBean entries. Every member except toString and setValue reads
 * or writes a field directly with no checks, so values stay exactly as the caller or deserializer
 * left them. toString passes the whole tree, nested lists included, to the shared GsonUtil
 * instance and returns its JSON text. Only the two nested classes implement Serializable; the
 * outer class does not.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TerminalDetailBean {


            /**
             * Field names keep their underscore spelling, and each getter and setter repeats it
             * character for character, e.g. t_seq with getT_seq and setT_seq, so renaming one side
             * alone breaks that pairing.
             */
            private int id;
            private int t_seq;
            private String name;
            private String address;
            /**
             * The time fields online_time, last_online, c_time and m_time are primitive ints, so
             * an unset value reads as 0 and callers cannot tell a missing value from an explicit
             * 0.
             */
            private int online_time;
            private int last_online;
            private int c_time;
            private int m_time;
            /**
             * Status, model, category and protocol values are held as bare int codes with no
             * constants or range checks here, so any int is accepted and stored unchanged.
             */
            private int online_status;
            private int model;
            private int category;
            private int comm_protocol;
            private int tpl_id;
            private int sampling_frequency;
            private int upload_frequency;
            private String pic_url;
            private int comm_dev_id;
            private int np_id;
            private String mq_id;
            private String tpl_name;
            private String comm_name;
            private int device_comm_type;
            private int signal_strength;
            private String comm_sn;
            private int country_id;
            private int province_id;
            private int city_id;
            private String comm_address;
            private String model_model;
            private String model_name;
            private String model_description;
            private String brand_name;
            private String factory_name;
    private String country_name;
    private String province_name;
    private String city_name;
    private String module_code;
    /**
     * point is null until setPoint runs or a deserializer fills it, so getPoint can return null as
     * well as an empty list; the list is stored and returned by reference, so changes made through
     * either side show up in this bean.
     */
    private List<PointBean> point;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getT_seq() {
        return t_seq;
    }

    public void setT_seq(int t_seq) {
        this.t_seq = t_seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getOnline_time() {
        return online_time;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
    }

    public int getLast_online() {
        return last_online;
    }

    public void setLast_online(int last_online) {
        this.last_online = last_online;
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

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getComm_protocol() {
        return comm_protocol;
    }

    public void setComm_protocol(int comm_protocol) {
        this.comm_protocol = comm_protocol;
    }

    public int getTpl_id() {
        return tpl_id;
    }

    public void setTpl_id(int tpl_id) {
        this.tpl_id = tpl_id;
    }

    public int getSampling_frequency() {
        return sampling_frequency;
    }

    public void setSampling_frequency(int sampling_frequency) {
        this.sampling_frequency = sampling_frequency;
    }

    public int getUpload_frequency() {
        return upload_frequency;
    }

    public void setUpload_frequency(int upload_frequency) {
        this.upload_frequency = upload_frequency;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getComm_dev_id() {
        return comm_dev_id;
    }

    public void setComm_dev_id(int comm_dev_id) {
        this.comm_dev_id = comm_dev_id;
    }

    public int getNp_id() {
        return np_id;
    }

    public void setNp_id(int np_id) {
        this.np_id = np_id;
    }

    public String getMq_id() {
        return mq_id;
    }

    public void setMq_id(String mq_id) {
        this.mq_id = mq_id;
    }

    public String getTpl_name() {
        return tpl_name;
    }

    public void setTpl_name(String tpl_name) {
        this.tpl_name = tpl_name;
    }

    public String getComm_name() {
        return comm_name;
    }

    public void setComm_name(String comm_name) {
        this.comm_name = comm_name;
    }

    public int getDevice_comm_type() {
        return device_comm_type;
    }

    public void setDevice_comm_type(int device_comm_type) {
        this.device_comm_type = device_comm_type;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }

    public String getComm_sn() {
        return comm_sn;
    }

    public void setComm_sn(String comm_sn) {
        this.comm_sn = comm_sn;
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

    public String getComm_address() {
        return comm_address;
    }

    public void setComm_address(String comm_address) {
        this.comm_address = comm_address;
    }

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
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

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getModel_model() {
        return model_model;
    }

    public void setModel_model(String model_model) {
        this.model_model = model_model;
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

    public String getModel_description() {
        return model_description;
    }

    public void setModel_description(String model_description) {
        this.model_description = model_description;
    }
    public List<PointBean> getPoint() {
            return point;
        }

        public void setPoint(List<PointBean> point) {
            this.point = point;
        }
    /**
     * Returning JSON instead of the default class-name-and-hash text means logging this bean
     * prints every field, including all points and their triggers, so the output grows with the
     * size of both lists.
     */
    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * One entry of the point list. It can go through Java serialization on its own because its
     * fields are ints, Strings, a BigDecimal and a List of the Serializable TriBean, provided the
     * List instance itself is Serializable.
     */
    public static class PointBean implements Serializable {

        private int tpl_id;
        private String tpl_name;
        private int id;
        private String p_name;
        private String p_en_name;
        private String p_address;
        private int data_format;
        private int v_type;
        private int is_rw;
        private String v_unit;
        private int v_length;
        private int is_sum;
        private String p_formula;
        /**
         * Nothing in this class rounds value by fixed_bit; the count is only stored and returned.
         */
        private int fixed_bit;        //保留几位小数点
        private int timestamp;
        /**
         * value is null until set, so getValue can return null; its setter takes a double and
         * converts it to BigDecimal.
         */
        private BigDecimal value;//点的实时值
        private List<TriBean> tri;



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

        public int getIs_rw() {
            return is_rw;
        }

        public void setIs_rw(int is_rw) {
            this.is_rw = is_rw;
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

        public void setFixed_bit(int fixed_bit) {
            this.fixed_bit = fixed_bit;
        }
        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
        public BigDecimal getValue() {
            return value;
        }

        /**
         * new BigDecimal(double) keeps the double's exact binary value rather than its shortest
         * decimal form: 0.1 is stored as
         * 0.1000000000000000055511151231257827021181583404541015625, while 12.5 stays exactly 12.5
         * because it is a binary fraction. getValue returns that unrounded value. A NaN or
         * infinite argument makes the constructor throw NumberFormatException.
         */
        public void setValue(double value) {
            this.value = new BigDecimal(value);
        }
        /**
         * tri, like point, is null until set and is held by reference, not copied.
         */
        public List<TriBean> getTri() {
            return tri;
        }

        public void setTri(List<TriBean> tri) {
            this.tri = tri;
        }

        /**
         * One entry of a point's tri list. Its p_id is a plain int, and nothing here ties it to
         * the id of the PointBean that holds it, so the two values can differ.
         */
        public static class TriBean implements Serializable {
            private int id;
            private String name;
            private int p_id;
            /**
             * is_on is an int rather than a boolean, so any int is accepted, not only 0 and 1;
             * trigger_times likewise has no lower bound.
             */
            private int is_on;
            private int trigger_times;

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

            public int getP_id() {
                return p_id;
            }

            public void setP_id(int p_id) {
                this.p_id = p_id;
            }

            public int getIs_on() {
                return is_on;
            }

            public void setIs_on(int is_on) {
                this.is_on = is_on;
            }

            public int getTrigger_times() {
                return trigger_times;
            }

            public void setTrigger_times(int trigger_times) {
                this.trigger_times = trigger_times;
            }
        }
    }
}
