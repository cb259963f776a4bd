package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

/**
 * Terminal type found by a scanned code; the same fields as AddTerminalBean.DataBean.
 */
public class ScanTerminalBean {

    private int id;
    private String name;
    private int category;
    private String model;
    private String pic_url;
    private int tpl_id;
    private int comm_protocol;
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

    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }
}
