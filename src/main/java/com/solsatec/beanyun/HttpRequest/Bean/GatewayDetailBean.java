/*
 * Holds a gateway's network settings decoded from JSON, two text fields and two integers, and
 * prints itself as JSON through GsonUtil.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

/**
 * Network settings of a gateway, shown through DeviceInfoUtil.checkObject, so a null string
 * shows as "--".
 */
public class GatewayDetailBean {

    private String net_type;
    private String net_key;
    /**
     * channel and datarate are primitives, so a missing key leaves 0 rather than null.
     */
    private int channel;
    private int datarate;

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getNet_key() {
        return net_key;
    }

    public void setNet_key(String net_key) {
        this.net_key = net_key;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDatarate() {
        return datarate;
    }

    public void setDatarate(int datarate) {
        this.datarate = datarate;
    }

    @Override
    public String toString() {
        return GsonUtil.getInstance().toJson(this);
    }
}
