/*
 * Holds one paged list result: five int fields, plus a list of DataBean entries that each carry
 * their own list of TerminalsBean entries, forming a three-level tree. Every member is a plain
 * field with a getter and setter that store and return values unchanged, with no checks or derived
 * values, so each int starts at 0 and each reference at null until set. Only the outer class
 * overrides toString, handing itself to the shared GsonUtil instance. The two nested classes
 * implement Serializable while the outer one does not.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class NodeListBean {

    /**
     * None of the five int fields is derived from another or checked against the size of data; for
     * example, setCurrentPage(9) after setTotalPage(3) is kept as is, so any consistency between
     * them has to come from the code that fills the bean.
     */
    private int count;
    private int totalPage;
    private int currentPage;
    private int numberPerPage;
    private int from;
    /**
     * Null until setData is called, so code that iterates it needs a null check first.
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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here and in getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Builds the string by passing this whole object to the toJson method of the instance from
     * GsonUtil.getInstance(), so the exact text is decided by that helper, not by code here.
     */
    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * Static nested class, so an instance needs no enclosing NodeListBean and can be serialized on
     * its own; with no serialVersionUID declared, Java derives one from the class shape, and
     * adding or removing a field changes it.
     */
    public static class DataBean implements Serializable {

        /**
         * Field names keep their snake_case spelling; any code that maps fields by name sees these
         * exact spellings, so renaming one changes the key it is read or written under.
         */
        private int id;
        private int device_id;
        private int device_model_id;
        private String device_model;
        private int comm_type;
        private int node_addr;
        private String node_hid;
        private int datarate;
        private int channel;
        private int snr;
        private int rssi;
        private int status;
        /**
         * These time-like values are plain ints with no unit or conversion applied here; an unset
         * value reads as 0, which cannot be told apart from a real zero.
         */
        private int offline_time;
        private int total_on_line;
        private int tm_id;
        private int m_time;
        private int c_time;
        private int bind_time;
        private int last_online;
        /**
         * Elements are TerminalsBean, which is also declared Serializable, so the list's contents
         * match this class's Serializable declaration.
         */
        private List<TerminalsBean> terminals;
        /**
         * Kept as an int, not a boolean, so nothing here limits it to 0 or 1; any other value
         * passes through unchanged.
         */
        private int is_sel;
        private String np_name;

        public int getIs_sel() {
            return is_sel;
        }

        public void setIs_sel(int is_sel) {
            this.is_sel = is_sel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getDevice_model_id() {
            return device_model_id;
        }

        public void setDevice_model_id(int device_model_id) {
            this.device_model_id = device_model_id;
        }

        public String getDevice_model() {
            return device_model;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        public int getComm_type() {
            return comm_type;
        }

        public void setComm_type(int comm_type) {
            this.comm_type = comm_type;
        }

        public int getNode_addr() {
            return node_addr;
        }

        public void setNode_addr(int node_addr) {
            this.node_addr = node_addr;
        }

        public String getNode_hid() {
            return node_hid;
        }

        public void setNode_hid(String node_hid) {
            this.node_hid = node_hid;
        }

        public int getDatarate() {
            return datarate;
        }

        public void setDatarate(int datarate) {
            this.datarate = datarate;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getSnr() {
            return snr;
        }

        public void setSnr(int snr) {
            this.snr = snr;
        }

        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOffline_time() {
            return offline_time;
        }

        public void setOffline_time(int offline_time) {
            this.offline_time = offline_time;
        }

        public int getTotal_on_line() {
            return total_on_line;
        }

        public void setTotal_on_line(int total_on_line) {
            this.total_on_line = total_on_line;
        }

        public int getTm_id() {
            return tm_id;
        }

        public void setTm_id(int tm_id) {
            this.tm_id = tm_id;
        }

        public int getM_time() {
            return m_time;
        }

        public void setM_time(int m_time) {
            this.m_time = m_time;
        }

        public int getC_time() {
            return c_time;
        }

        public void setC_time(int c_time) {
            this.c_time = c_time;
        }

        public int getBind_time() {
            return bind_time;
        }

        public void setBind_time(int bind_time) {
            this.bind_time = bind_time;
        }

        public int getLast_online() {
            return last_online;
        }

        public void setLast_online(int last_online) {
            this.last_online = last_online;
        }

        public String getNp_name() {
            return np_name;
        }

        public void setNp_name(String np_name) {
            this.np_name = np_name;
        }

        public List<TerminalsBean> getTerminals() {
            return terminals;
        }

        public void setTerminals(List<TerminalsBean> terminals) {
            this.terminals = terminals;
        }

        /**
         * Declared static inside DataBean, so it is named NodeListBean.DataBean.TerminalsBean and
         * needs no enclosing instance; like DataBean, it has no serialVersionUID of its own.
         */
        public static class TerminalsBean implements Serializable {

            private int id;
            private String name;
            private String address;
            private int online_time;
            private int last_online;
            private int online_status;
            private int warning_status;
            private int t_group_id;
            private int device_group_id;
            private String guid;
            private int np_id;
            private int model;
            private int category;
            private int comm_protocol;
            private int tpl_id;
            private String pic_url;
            private int org_id;
            private int creator_id;
            private int comm_dev_id;
            private int m_time;
            private int sampling_frequency;
            private int upload_frequency;
            /**
             * Typed Object, so its runtime type is whatever was last assigned; callers of
             * getMsg_settings must check the type and cast before using it.
             */
            private Object msg_settings;
            private int c_time;
            private int t_seq;
            private int display_pid;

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

            public int getOnline_status() {
                return online_status;
            }

            public void setOnline_status(int online_status) {
                this.online_status = online_status;
            }

            public int getWarning_status() {
                return warning_status;
            }

            public void setWarning_status(int warning_status) {
                this.warning_status = warning_status;
            }

            public int getT_group_id() {
                return t_group_id;
            }

            public void setT_group_id(int t_group_id) {
                this.t_group_id = t_group_id;
            }

            public int getDevice_group_id() {
                return device_group_id;
            }

            public void setDevice_group_id(int device_group_id) {
                this.device_group_id = device_group_id;
            }

            public String getGuid() {
                return guid;
            }

            public void setGuid(String guid) {
                this.guid = guid;
            }

            public int getNp_id() {
                return np_id;
            }

            public void setNp_id(int np_id) {
                this.np_id = np_id;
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

            public int getOrg_id() {
                return org_id;
            }

            public void setOrg_id(int org_id) {
                this.org_id = org_id;
            }

            public int getCreator_id() {
                return creator_id;
            }

            public void setCreator_id(int creator_id) {
                this.creator_id = creator_id;
            }

            public int getComm_dev_id() {
                return comm_dev_id;
            }

            public void setComm_dev_id(int comm_dev_id) {
                this.comm_dev_id = comm_dev_id;
            }

            public int getM_time() {
                return m_time;
            }

            public void setM_time(int m_time) {
                this.m_time = m_time;
            }

            public int getC_time() {
                return c_time;
            }

            public void setC_time(int c_time) {
                this.c_time = c_time;
            }

            /**
             * Hands back the same reference that was set, with no copy or cast.
             */
            public Object getMsg_settings() {
                return msg_settings;
            }

            public void setMsg_settings(Object msg_settings) {
                this.msg_settings = msg_settings;
            }

            public int getDisplay_pid() {
                return display_pid;
            }

            /**
             * Like every setter in these classes, it overwrites the field without validation, so
             * zero or negative values are stored unchanged.
             */
            public void setDisplay_pid(int display_pid) {
                this.display_pid = display_pid;
            }
        }
    }
}
