/*
 * Holds one flat record of ids, names, coordinates, status numbers, version strings and
 * timestamps, plus a list of nested TerminalsBean records, each field with a plain getter and
 * setter and no checks. The fields keep snake_case and upper-case names such as belong_user_id and
 * IMEI; with a mapper that matches by field name, renaming a field changes which key fills it and
 * what toString writes. toString renders the whole object, terminals included, as JSON through
 * GsonUtil. Fields typed Object (brand, comm_operators, MAC, and msg_settings in the terminals)
 * take a value of any shape rather than a fixed type.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

import java.util.List;

public class CommDetailBean {

    /**
     * Integer fields here and below read 0 when never set, the Java default, so a real 0 and a
     * missing value look the same to callers.
     */
    private int id;
    private String name;
    private String sn;
    /**
     * belong_user_id, org_id, creator_id and the other *_id fields hold numeric references only;
     * matching names, where present, sit in separate String fields such as belong_user_name and
     * creator_name further down.
     */
    private int belong_user_id;
    private int org_id;
    /**
     * pic_url is kept as the raw string; nothing here checks or resolves it, and it is null when
     * unset.
     */
    private String pic_url;
    /**
     * longitude and latitude are doubles so the fractional part survives; their unset value 0.0 is
     * itself a valid coordinate, so 0.0 cannot tell a caller that no location was given.
     */
    private double longitude;
    private double latitude;
    private String address;
    private int device_group_id;
    private int device_model_id;
    private int comm_type;
    /**
     * Typed Object, so whatever value lands here, text, number, nested object or null, is kept
     * without a fixed shape; callers must check its runtime type before casting, and a wrong cast
     * throws ClassCastException.
     */
    private Object brand;
    private String device_model;
    /**
     * status and warning_status are bare ints with no named constants in this class, so their
     * meanings live with the code that reads them.
     */
    private int status;
    private int warning_status;
    /**
     * Also Object, for the same reason as brand.
     */
    private Object comm_operators;
    /**
     * signal_strength is an int, so a fractional reading cannot be held as is, while negative
     * values fit.
     */
    private int signal_strength;
    /**
     * online_time, offline_time, total_on_line and the other time fields below (last_check,
     * last_pub, c_time, m_time, bind_time) are 32-bit ints whose largest value is 2147483647; a
     * number above that does not fit.
     */
    private int online_time;
    private int offline_time;
    private int total_on_line;
    /**
     * Version strings are stored as given; nothing here compares or parses them.
     */
    private String hardware_version;
    private String software_version;
    /**
     * country_id, province_id and city_id pair with country_name, province_name and city_name
     * lower down; the class does not keep an id and its name in step, so setting one leaves the
     * other as it was.
     */
    private int country_id;
    private int province_id;
    private int city_id;
    /**
     * IMEI, CCID and IP are Strings, but MAC is Object, so code that reads MAC cannot assume a
     * String.
     */
    private String IMEI;
    private String CCID;
    private Object MAC;
    private String IP;
    private int last_check;
    private int last_pub;
    private int c_time;
    private int m_time;
    private int creator_id;
    /**
     * is_deregister is an int rather than a boolean, so any int value is kept, not just 0 or 1.
     */
    private int is_deregister;
    private int bind_time;
    /**
     * The *_name fields from here down are plain text held beside the ids above and read null when
     * unset.
     */
    private String group_name;
    private String belong_user_name;
    private String creator_name;
    private String device_model_name;
    private String module_code;
    private String country_name;
    private String province_name;
    private String city_name;
    /**
     * mq_id is a String even though most other ids in this class are ints, so it cannot be handled
     * as a number without parsing.
     */
    private String mq_id;
    /**
     * terminals is null, not an empty list, when never set, so iterate it only after a null check.
     */
    private List<TerminalsBean> terminals;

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

    public int getBelong_user_id() {
        return belong_user_id;
    }

    public void setBelong_user_id(int belong_user_id) {
        this.belong_user_id = belong_user_id;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDevice_group_id() {
        return device_group_id;
    }

    public void setDevice_group_id(int device_group_id) {
        this.device_group_id = device_group_id;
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

    public Object getBrand() {
        return brand;
    }

    public void setBrand(Object brand) {
        this.brand = brand;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWarning_status() {
        return warning_status;
    }

    public void setWarning_status(int warning_status) {
        this.warning_status = warning_status;
    }

    public Object getComm_operators() {
        return comm_operators;
    }

    public void setComm_operators(Object comm_operators) {
        this.comm_operators = comm_operators;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }

    public int getOnline_time() {
        return online_time;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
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

    public String getHardware_version() {
        return hardware_version;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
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

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getCCID() {
        return CCID;
    }

    public void setCCID(String CCID) {
        this.CCID = CCID;
    }

    public Object getMAC() {
        return MAC;
    }

    public void setMAC(Object MAC) {
        this.MAC = MAC;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getLast_check() {
        return last_check;
    }

    public void setLast_check(int last_check) {
        this.last_check = last_check;
    }

    public int getLast_pub() {
        return last_pub;
    }

    public void setLast_pub(int last_pub) {
        this.last_pub = last_pub;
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

    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public int getIs_deregister() {
        return is_deregister;
    }

    public void setIs_deregister(int is_deregister) {
        this.is_deregister = is_deregister;
    }

    public int getBind_time() {
        return bind_time;
    }

    public void setBind_time(int bind_time) {
        this.bind_time = bind_time;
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

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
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

    public String getMq_id() {
        return mq_id;
    }

    public void setMq_id(String mq_id) {
        this.mq_id = mq_id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean and in toString.
     */
    public List<TerminalsBean> getTerminals() {
        return terminals;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list are seen here, and null
     * is accepted.
     */
    public void setTerminals(List<TerminalsBean> terminals) {
        this.terminals = terminals;
    }

    /**
     * HttpBaseObserver.onNext logs this text and, on a non-success code, strips braces, quotes,
     * spaces and "msg=" from it to build the error message, so a change here changes that message.
     */
    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * Declared static, so each terminal record can be created on its own without an enclosing
     * CommDetailBean, and list elements hold no reference to the parent bean.
     */
    public static class TerminalsBean {

        /**
         * is_sel is an int rather than a boolean, so code that tests it must compare numbers.
         */
        private int is_sel;
        /**
         * id and t_seq are separate ints; nothing here ties one to the other or checks either for
         * uniqueness within the list.
         */
        private int id;
        private int t_seq;
        private String name;
        private String address;
        private int online_time;
        /**
         * online_time and last_online, like m_time, c_time and bind_time below, are ints capped at
         * 2147483647 that read 0 when unset.
         */
        private int last_online;
        /**
         * online_status and warning_status are bare ints with no constants defined in this class.
         */
        private int online_status;
        private int warning_status;
        private int t_group_id;
        /**
         * device_group_id and comm_dev_id are held separately from the parent's own
         * device_group_id and id; this class does not check that they agree.
         */
        private int device_group_id;
        private String guid;
        /**
         * np_id is paired with the np_name String further down; setting one does not update the
         * other.
         */
        private int np_id;
        private int model;
        private int category;
        private int comm_protocol;
        private int tpl_id;
        /**
         * sampling_frequency and upload_frequency are whole-number ints, so a fractional rate
         * cannot be held, and no range check is done.
         */
        private int sampling_frequency;
        private int upload_frequency;
        private String pic_url;
        private int org_id;
        private int creator_id;
        private int comm_dev_id;
        private int m_time;
        private int c_time;
        /**
         * msg_settings is typed Object and may hold a value of any shape or null; check its
         * runtime type before casting.
         */
        private Object msg_settings;
        private int display_pid;
        private String np_name;
        private int comm_type;
        /**
         * node_addr is a number while node_hid is a String; the two are stored separately and
         * neither is derived from the other.
         */
        private int node_addr;
        private String node_hid;
        /**
         * datarate, channel, snr and rssi are ints: a negative reading such as an rssi of -110
         * fits, but a fraction such as an snr of 7.5 cannot be stored as is.
         */
        private int datarate;
        private int channel;
        private int snr;
        private int rssi;
        private int bind_time;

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

        public Object getMsg_settings() {
            return msg_settings;
        }

        public void setMsg_settings(Object msg_settings) {
            this.msg_settings = msg_settings;
        }

        public int getDisplay_pid() {
            return display_pid;
        }

        public void setDisplay_pid(int display_pid) {
            this.display_pid = display_pid;
        }

        public String getNp_name() {
            return np_name;
        }

        public void setNp_name(String np_name) {
            this.np_name = np_name;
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

        public int getBind_time() {
            return bind_time;
        }

        public void setBind_time(int bind_time) {
            this.bind_time = bind_time;
        }
    }
}
