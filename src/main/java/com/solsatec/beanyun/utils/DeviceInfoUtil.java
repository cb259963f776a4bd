/*
 * Turns device kind, a running index and online status into drawable resource ids, converts
 * communication device type codes to and from localized labels, and formats second-based
 * timestamps and possibly empty values for display. getCommType and getCommTypeInt are inverses
 * over codes 1 to 4 and use the same four strings, giving "" or 0 for anything else. The image
 * methods fall back to 0 in getDeviceImg and to add_comm1 in the other two when the type is
 * unknown. The singleton holds only the fixed resource id tables.
 */
package com.solsatec.beanyun.utils;

import android.content.Context;

import com.solsatec.beanyun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DeviceInfoUtil {
    private static DeviceInfoUtil instance;
    private static int IMG_TYPE;

    /**
     * Lazy singleton under a lock on Object.class; the instance only carries the fixed image
     * tables below.
     */
    public static DeviceInfoUtil getInstance() {
        synchronized (Object.class) {
            if (instance == null) {
                instance = new DeviceInfoUtil();
            }
        }
        return instance;
    }

    /**
     * Each device kind has a pool of images, with online and offline arrays of equal length so the
     * same index picks matching pictures.
     */
    private int[] groupImgOnLineId = {R.mipmap.group_img1, R.mipmap.group_img2, R.mipmap.group_img3};//在线
    private int[] groupImgOffLineId = {R.mipmap.group_img1_offline, R.mipmap.group_img2_offline, R.mipmap.group_img3_offline};//离线

    private int[] terminalOnlineImgId = {R.mipmap.device1, R.mipmap.device2, R.mipmap.device3, R.mipmap.device4};//在线
    private int[] terminalOfflineImgId = {R.mipmap.device1_offline, R.mipmap.device2_offline, R.mipmap.device3_offline, R.mipmap.device4_offline};

    private int[] commOnlineImgId = {R.mipmap.comm1, R.mipmap.comm2, R.mipmap.comm3, R.mipmap.comm4};
    private int[] commOfflineImgId = {R.mipmap.comm1_offline, R.mipmap.comm2_offline, R.mipmap.comm3_offline, R.mipmap.comm4_offline};

    private int[] terminalDataImgId = {R.mipmap.terminal_data_img1, R.mipmap.terminal_data_img2, R.mipmap.terminal_data_img3, R.mipmap.terminal_data_img4};
    private int[] terminalDataOfflineImgId = {R.mipmap.terminal_data_img1_offline, R.mipmap.terminal_data_img2_offline, R.mipmap.terminal_data_img3_offline, R.mipmap.terminal_data_img4_offline};

    private int[] terminalAddImgId = {R.mipmap.add_device1, R.mipmap.add_device2, R.mipmap.add_device3, R.mipmap.add_device4};

    //设备对应的图片
    public int getDeviceImg(int type, int count, int status) {
        int img_id = 0;
        switch (type) {
            case 0://组群
                if (status == 0) {
                    img_id = groupImgOffLineId[count % groupImgOffLineId.length];
                } else {
                    img_id = groupImgOnLineId[count % groupImgOnLineId.length];
                }
                break;
            case 1://终端
                if (status == 0) {
                    img_id = terminalOfflineImgId[count % terminalOfflineImgId.length];
                } else {
                    img_id = terminalOnlineImgId[count % terminalOnlineImgId.length];
                }
                break;
            case 2://通信设备
                if (status == 0) {
                    img_id = commOfflineImgId[count % commOfflineImgId.length];
                } else {
                    img_id = commOnlineImgId[count % commOnlineImgId.length];
                }
                break;
            case 3://终端数据
                if (status == 0) {
                    img_id = terminalDataOfflineImgId[count % terminalDataOfflineImgId.length];
                } else {
                    img_id = terminalDataImgId[count % terminalDataImgId.length];
                }
                break;
            case 4://添加设备
                // Add-device images ignore status.
                img_id = terminalAddImgId[count % terminalAddImgId.length];
                break;
        }
        // An unknown type leaves 0, which is not a drawable id.
        return img_id;
    }

    //设备对应的图片
    public int getCommImg(int type, int status) {
        int initPic = R.mipmap.add_comm1;
        switch (type) {
            case 1://通信网络
                if (status == 1) {
                    initPic = R.mipmap.comm4;
                } else {
                    initPic = R.mipmap.comm4_offline;
                }
                break;
            case 2://设备网关
                if (status == 1) {
                    initPic = R.mipmap.comm3;
                } else {
                    initPic = R.mipmap.comm3_offline;
                }
                break;
            case 3://网络节点
                if (status == 1) {
                    initPic = R.mipmap.comm2;
                } else {
                    initPic = R.mipmap.comm2_offline;
                }
                break;
            case 4:
                if (status == 1) {
                    initPic = R.mipmap.comm1;
                } else {
                    initPic = R.mipmap.comm1_offline;
                }
                break;
        }
        return initPic;
    }

    /**
     * Same reverse mapping as getCommImg; code 4 and any unknown code both give add_comm1.
     */
    public int getAddCommImg(int type) {
        int initPic = R.mipmap.add_comm1;
        switch (type) {
            case 1://通信网络
                initPic = R.mipmap.add_comm4;
                break;
            case 2://设备网关
                initPic = R.mipmap.add_comm3;
                break;
            case 3://网络节点
                initPic = R.mipmap.add_comm2;
                break;
            case 4:
                initPic = R.mipmap.add_comm1;
                break;
        }
        return initPic;
    }

    //设备类型
    public String getCommType(Context context, int type) {
        String commType = "";
        switch (type) {
            case 1://通信网络
                commType = context.getString(R.string.communication_network);
                break;
            case 2://设备网关
                commType = context.getString(R.string.device_gateway);
                break;
            case 3://网络节点
                commType = context.getString(R.string.network_node);
                break;
            case 4:
                commType = context.getString(R.string.device_two_one);
                break;
        }
        return commType;
    }

    //设备类型2
    public int getCommTypeInt(Context context, String type) {
        int commType = 0;
        if (type.equals(context.getString(R.string.communication_network))) {
            commType = 1;
        } else if (type.equals(context.getString(R.string.device_gateway))) {
            commType = 2;
        } else if (type.equals(context.getString(R.string.network_node))) {
            commType = 3;
        } else if (type.equals(context.getString(R.string.device_two_one))) {
            commType = 4;
        } else {
            commType = 0;
        }
        return commType;
    }

    /**
     * time is seconds since the epoch, shown in fixed GMT+8 whatever the device zone: 0 gives
     * "1970-01-01 08:00:00".
     */
    public String timezoneToTime(int time) {
        String dataFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Widening to long before multiplying by 1000 keeps the millisecond value from overflowing
        // int.
        long timestamp = time;
        Date date = new Date(timestamp * 1000);
        return format.format(date);
    }

    /**
     * Gives "--" for null or for a value whose toString is empty; whitespace-only text passes
     * through unchanged.
     */
    public String checkObject(Object object) {
        if (object == null) return "--";
        if (object.toString().equals("")) return "--";
        return object.toString();
    }
}
