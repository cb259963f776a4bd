/*
 * Holds the state of one device being added, as a single shared instance that the add flow fills
 * step by step. Scan and list results are copied in through the setModel overloads, and plain
 * setters and public fields cover the rest. add_type selects the title shown for scanning and
 * which scanned module types checkScanType accepts. getInstance reloads the user and group ids
 * from preferences on every call, and clearInstance discards the state so the next call starts
 * again from the field defaults. toString serializes the object to JSON through GsonUtil.
 */
package com.solsatec.beanyun.mvp.add;

import android.content.Context;

import com.solsatec.beanyun.HttpRequest.Bean.AddCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.AddTerminalBean;
import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
import com.solsatec.beanyun.HttpRequest.Bean.ScanCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.ScanTerminalBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.GsonUtil;
import com.solsatec.beanyun.utils.SPUtil;

public class AddDeviceModel {

    /**
     * Null until the first getInstance call, and null again after clearInstance.
     */
    private static AddDeviceModel instance = null;

    /**
     * Returns the shared model, creating it on first use. It reloads the user and group ids on
     * every call, so values set through setBelong_user_id or setDevice_group_id last only until
     * the next call.
     */
    public static AddDeviceModel getInstance() {
        // The null check, the creation and the preference reload run under one lock, so concurrent
        // first calls never create two instances.
        synchronized (Object.class) {
            if (instance == null) {
                instance = new AddDeviceModel();
            }
            // The user id is stored as a string preference and parsed here. A missing value gives
            // the default "0", which parses to 0, and a non-numeric stored value makes parseInt
            // throw NumberFormatException.
            instance.setBelong_user_id(Integer.parseInt(SPUtil.getInstance().getPrefString(Constants.USER_ID, "0")));
            instance.setDevice_group_id(SPUtil.getInstance().getPrefInt(Constants.GROUP_ID, 0));
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh model with the field defaults: add_type -1, comm_type
     * -1, sampling 60 and upload 300.
     */
    public static void clearInstance() {
        instance = null;
    }

    public int belong_user_id;
    public int add_terminal_default_img = 0;
    public int device_group_id;
    /**
     * Written both by the comm setModel overloads, from the module's location, and by setLongitude
     * and setLatitude, so whichever runs last wins.
     */
    public double longitude;
    public double latitude;
    /**
     * -1 until something sets it. setModel(AddCommBean.DataBean) copies the module type into it,
     * which changes both the scan title and the accepted scan types.
     */
    public int add_type = -1;
    /**
     * Keeps this default unless setSampling_frequency changes it; upload_frequency below works the
     * same way with 300.
     */
    public int sampling_frequency = 60;
    public int upload_frequency = 300;
    public int country_id; // 设备所属国家Country的id
    public int province_id; //设备所属省级行政区Country的id
    public int city_id; //设备所属地市级行政区Country的id
    public String address;// 设备地址
    public String terminal;// 终端型号编号

    //通信模块
    public String comm_module_code;
    public int comm_id; // 通信模块b_comm的id
    /**
     * The communication module's picture, kept apart from pic_url, which only the terminal
     * overloads fill.
     */
    public String comm_pic_url;
    public String comm_name;// 通信模块名称
    public int category; // 一级分类
    public int comm_protocol; // 通信协议
    public String pic_url; // 终端型号照片
    public int tpl_id; // 显示模板ID
    public int terminal_id; // 终端id
    public String terminal_name; // 终端名称
    public String terminal_code; // 终端扫码类型编码
    public String model; // 终端型号
    public String mq_id; // 通信网络id
    public String module_sn; // 通信模块编码
    public int device_module_type; // 构件类型
    public String terminal_factory; // 生产厂商
    public String terminal_brand; // 品牌
    public int comm_device_id; //通信设备
    public String comm_device_model_name; // 通信设备型号
    public String node_hid;// 网关节点绑定
    public String node_name; // 节点卡名称 或者 终端名称

    public String terminal_type_name; // 终端名称
    public int device_model_id; // 通信模块分页设备型号
    /**
     * -1 until a comm bean is copied in. setModel(ScanCommBean) treats the value 3 as a node and
     * stores node_hid instead of comm_id.
     */
    public int comm_type = -1; // 通信模块分页通信模块类型

    /**
     * Starts from the scan title, so any add_type outside -2 to 4 keeps it, and -1 picks the same
     * string explicitly. For example, add_type 3 gives the gateway node title and -2 gives the
     * communication string.
     */
    public String getTitleOfScanType(Context mContext) {
        String title = mContext.getString(R.string.add_scan_title);
        switch (add_type) {
            case 4:
                title = mContext.getString(R.string.add_both_title);
                break;
            case 1:
                title = mContext.getString(R.string.add_communication_title);
                break;
            case 2:
                title = mContext.getString(R.string.add_gateway_title);
                break;
            case 3:
                title = mContext.getString(R.string.add_gateway_node_title);
                break;
            case 0:
                title = mContext.getString(R.string.add_final_title);
                break;
            case -2:
                title = mContext.getString(R.string.add_communication);
                break;
            case -1:
                title = mContext.getString(R.string.add_scan_title);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 检查扫码得到的模块类型是否符合当前添加类型，符合时返回空串
     */
    public String checkScanType(Context mContext, int scan_type) {
        // add_type -1 accepts every scan type. -2 accepts 1, 2 or 3. Each of 1 to 4 accepts only
        // an equal scan_type. For example, add_type 2 with scan_type 3 returns the gateway error,
        // and add_type -2 with scan_type 4 returns the combined comm error.
        switch (add_type) {
            case -2:
                if (scan_type != 1 && scan_type != 2 && scan_type != 3) {
                    // 扫码类型非通信模块、网关、节点
                    return mContext.getString(R.string.device_scan_comm_all_error);
                }
                return "";
            case -1:
                return "";
            case 1:
                if (scan_type != 1) {
                    // 通信模块添加，扫码类型非通信模块
                    return mContext.getString(R.string.device_scan_comm_error);
                }
                return "";
            case 2:
                if (scan_type != 2) {
                    // 网关添加，扫码类型非网关gateway
                    return mContext.getString(R.string.device_scan_gateway_error);
                }
                return "";
            case 3:
                if (scan_type != 3) {
                    // 节点添加，扫码类型非node
                    return mContext.getString(R.string.device_scan_node_error);
                }
                return "";
            case 4:
                // A mismatch under add_type 4 returns the same message as the default branch.
                if (scan_type != 4) {
                    return mContext.getString(R.string.device_scan_correct);
                }
                return "";
            default:
                // add_type 0 and any value not listed reject every scan type with this message.
                return mContext.getString(R.string.device_scan_correct);
        }
    }

    /**
     * Unlike the two comm list overloads, this copies device_module_type and comm_device_id but
     * leaves comm_module_code unchanged. The location fields overwrite any coordinates set
     * earlier.
     */
    public void setModel(ScanCommBean dataBean) {
        comm_type = dataBean.getComm_type();
        // For comm_type 3 only node_hid is stored and comm_id keeps whatever value it had before,
        // possibly from an earlier module. For any other type it is the reverse.
        if (comm_type == 3) {
            node_hid = dataBean.getNode_hid();
        } else {
            comm_id = dataBean.getId();
        }
        comm_pic_url = dataBean.getPic_url();
        device_model_id = dataBean.getDevice_model_id();
        mq_id = dataBean.getMq_id();
        module_sn = dataBean.getSn();
        device_module_type = dataBean.getDevice_module_type();
        comm_device_id = dataBean.getDevice_id();
        device_module_type = dataBean.getDevice_module_type();
        comm_device_model_name = dataBean.getDevice_model_name();
        longitude = dataBean.getLongitude();
        latitude = dataBean.getLatitude();
        country_id = dataBean.getCountry_id();
        province_id = dataBean.getProvince_id();
        city_id = dataBean.getCity_id();
    }

    /**
     * Copies the module code and comm_type from the bean and leaves node_hid, device_module_type
     * and comm_device_id unchanged.
     */
    public void setModel(CommDetailBean dataBean) {
        comm_id = dataBean.getId();
        comm_pic_url = dataBean.getPic_url();
        device_model_id = dataBean.getDevice_model_id();
        mq_id = dataBean.getMq_id();
        module_sn = dataBean.getSn();
        comm_module_code = dataBean.getModule_code();
        comm_device_model_name = dataBean.getDevice_model_name();
        comm_type = dataBean.getComm_type();
        longitude = dataBean.getLongitude();
        latitude = dataBean.getLatitude();
        country_id = dataBean.getCountry_id();
        province_id = dataBean.getProvince_id();
        city_id = dataBean.getCity_id();
    }

    /**
     * Copies the same thirteen fields as the CommDetailBean overload, from a list row.
     */
    public void setModel(CommListBean.DataBean dataBean) {
        comm_id = dataBean.getId();
        comm_pic_url = dataBean.getPic_url();
        device_model_id = dataBean.getDevice_model_id();
        mq_id = dataBean.getMq_id();
        module_sn = dataBean.getSn();
        comm_module_code = dataBean.getModule_code();
        comm_device_model_name = dataBean.getDevice_model_name();
        comm_type = dataBean.getComm_type();
        longitude = dataBean.getLongitude();
        latitude = dataBean.getLatitude();
        country_id = dataBean.getCountry_id();
        province_id = dataBean.getProvince_id();
        city_id = dataBean.getCity_id();
    }

    /**
     * Copies nine terminal fields, the same set as the AddTerminalBean.DataBean overload. The
     * bean's name goes into terminal_type_name, and terminal_name and terminal_code stay as their
     * setters left them.
     */
    public void setModel(ScanTerminalBean dataBean) {
        terminal_id = dataBean.getId();
        terminal_type_name = dataBean.getName();
        category = dataBean.getCategory();
        model = dataBean.getModel();
        pic_url = dataBean.getPic_url();
        tpl_id = dataBean.getTpl_id();
        comm_protocol = dataBean.getComm_protocol();
        terminal_factory = dataBean.getFactory_name();
        terminal_brand = dataBean.getBrand_name();
    }

    public void setModel(AddTerminalBean.DataBean dataBean) {
        terminal_id = dataBean.getId();
        terminal_type_name = dataBean.getName();
        category = dataBean.getCategory();
        model = dataBean.getModel();
        pic_url = dataBean.getPic_url();
        tpl_id = dataBean.getTpl_id();
        comm_protocol = dataBean.getComm_protocol();
        terminal_factory = dataBean.getFactory_name();
        terminal_brand = dataBean.getBrand_name();
    }

    /**
     * The one module type value feeds device_module_type, comm_type and add_type. For example,
     * module type 2 makes add_type 2, so the title becomes the gateway title and checkScanType
     * then accepts only scan type 2.
     */
    public void setModel(AddCommBean.DataBean dataBean) {
        device_model_id = dataBean.getId();
        device_module_type = dataBean.getModule_type();
        comm_device_model_name = dataBean.getName();
        comm_type = dataBean.getModule_type();
        add_type = comm_type;
        comm_module_code = dataBean.getModule_code();
    }

    public void setBelong_user_id(int belong_user_id) {
        this.belong_user_id = belong_user_id;
    }

    public void setDevice_group_id(int device_group_id) {
        this.device_group_id = device_group_id;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSampling_frequency(int sampling_frequency) {
        this.sampling_frequency = sampling_frequency;
    }

    public void setUpload_frequency(int upload_frequency) {
        this.upload_frequency = upload_frequency;
    }

    public String getComm_module_code() {
        return comm_module_code;
    }

    public void setComm_module_code(String comm_module_code) {
        this.comm_module_code = comm_module_code;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setComm_id(int comm_id) {
        this.comm_id = comm_id;
    }

    public void setComm_pic_url(String comm_pic_url) {
        this.comm_pic_url = comm_pic_url;
    }

    public void setComm_name(String comm_name) {
        this.comm_name = comm_name;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setComm_protocol(int comm_protocol) {
        this.comm_protocol = comm_protocol;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setTpl_id(int tpl_id) {
        this.tpl_id = tpl_id;
    }

    public void setTerminal_id(int terminal_id) {
        this.terminal_id = terminal_id;
    }

    public void setTerminal_name(String terminal_name) {
        this.terminal_name = terminal_name;
    }

    public void setTerminal_code(String terminal_code) {
        this.terminal_code = terminal_code;
    }

    /**
     * Shares the setModel name with the bean overloads but only sets the model string.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setMq_id(String mq_id) {
        this.mq_id = mq_id;
    }

    public void setModule_sn(String module_sn) {
        this.module_sn = module_sn;
    }

    public void setDevice_module_type(int device_module_type) {
        this.device_module_type = device_module_type;
    }

    public void setTerminal_factory(String terminal_factory) {
        this.terminal_factory = terminal_factory;
    }

    public void setTerminal_brand(String terminal_brand) {
        this.terminal_brand = terminal_brand;
    }

    public void setComm_device_id(int comm_device_id) {
        this.comm_device_id = comm_device_id;
    }

    public void setComm_device_model_name(String comm_device_model_name) {
        this.comm_device_model_name = comm_device_model_name;
    }

    public void setNode_hid(String node_hid) {
        this.node_hid = node_hid;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public int getBelong_user_id() {
        return belong_user_id;
    }

    public int getDevice_group_id() {
        return device_group_id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getSampling_frequency() {
        return sampling_frequency;
    }

    public int getUpload_frequency() {
        return upload_frequency;
    }

    public int getCountry_id() {
        return country_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getAddress() {
        return address;
    }

    public String getTerminal() {
        return terminal;
    }

    public int getComm_id() {
        return comm_id;
    }

    public String getComm_pic_url() {
        return comm_pic_url;
    }

    public String getComm_name() {
        return comm_name;
    }

    public int getCategory() {
        return category;
    }

    public int getComm_protocol() {
        return comm_protocol;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getTpl_id() {
        return tpl_id;
    }

    public int getTerminal_id() {
        return terminal_id;
    }

    public String getTerminal_name() {
        return terminal_name;
    }

    public String getTerminal_code() {
        return terminal_code;
    }

    public String getModel() {
        return model;
    }

    public String getMq_id() {
        return mq_id;
    }

    public String getModule_sn() {
        return module_sn;
    }

    public int getDevice_module_type() {
        return device_module_type;
    }

    public String getTerminal_factory() {
        return terminal_factory;
    }

    public String getTerminal_brand() {
        return terminal_brand;
    }

    public int getComm_device_id() {
        return comm_device_id;
    }

    public String getComm_device_model_name() {
        return comm_device_model_name;
    }

    public String getNode_hid() {
        return node_hid;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setTerminal_type_name(String terminal_type_name) {
        this.terminal_type_name = terminal_type_name;
    }

    public String getTerminal_type_name() {
        return terminal_type_name;
    }

    public void setDevice_model_id(int device_model_id) {
        this.device_model_id = device_model_id;
    }

    public void setComm_type(int comm_type) {
        this.comm_type = comm_type;
    }

    public int getDevice_model_id() {
        return device_model_id;
    }

    public int getComm_type() {
        return comm_type;
    }

    @Override
    public String toString() {
        // Gives a JSON dump of the model rather than a short label, so logging the object prints
        // its stored fields.
        return GsonUtil.getInstance().toJson(this);
    }
}
