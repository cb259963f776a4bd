/*
 * Sends one notification message over MQTT and then closes the connection. ConnectAndNotify
 * creates a service, registers connect and receive callbacks and starts it. A successful connect
 * publishes a small JSON payload, and either the first received message or a 5 second timer calls
 * Close. Close is the shared exit: it disconnects and cancels the timer, and the single instance
 * holds the service and timer between these callbacks.
 */
package com.solsatec.beanyun.utils;

import android.content.Context;

import com.solsatec.beanyun.service.MyMqttService;

import java.util.Timer;
import java.util.TimerTask;

public class MqttNotifyUtils {
    protected static String TAG=MqttNotifyUtils.class.getSimpleName();
    private MyMqttService mqttService;
    private static MqttNotifyUtils instance = null;
    public static MqttNotifyUtils getInstance() {
        synchronized(Object.class) {
            if(instance == null) {
                instance = new MqttNotifyUtils();
            }
        }
        return instance;
    }

    public void ConnectAndNotify(Context context,String sn,int mstype,String moduleCode,String mqId){
        mqttService=new MyMqttService();
        // The listener setters are static on MyMqttService, so each call replaces the listeners
        // set by any earlier call.
        MyMqttService.setOnConnectMQTTListener(new MyMqttService.OnConnectMQTTListener() {
            @Override
            public void onConnectMQTT(boolean isSuccess) {
                if (isSuccess){
                    //time in seconds
                    long timestamp = System.currentTimeMillis() / 1000;
                    // For sn A1 and mstype 3 the payload reads {"module_sn":"A1","mstype":
                    // 3,"timestamp":t,"data":{ }}, with sn inserted as is.
                    StringBuilder builder=new StringBuilder();
                    builder.append("{\"module_sn\":\"").append(sn).append("\",\"mstype\": ")
                            .append(mstype).append(",\"timestamp\":").append(timestamp).append(",\"data\":{ }}");
                    Logger.e(TAG,builder.toString());
                    mqttService.publishNotify(builder.toString());
                }
            }
        });

        MyMqttService.setOnRecvMQTTDataListener(new MyMqttService.OnRecvMQTTDataListener() {
            @Override
            public void onRecvMQTTData(String topic, byte[] payload, int payloadLength) {
                Logger.e(TAG,""+payloadLength);
                // Any incoming message ends the session, whatever its content.
                Close(context);
            }
        });
        mqttService.startServiceNotify(context,moduleCode,mqId);
        //close after 5 seconds if no reply arrives
        if (timerSend==null){
            // A timer is created only when none is pending, so a second call within the window
            // keeps the first call's deadline rather than starting a new 5 second one.
            timerSend=new Timer();
            timerSendTask=new TimerTask() {
                @Override
                public void run() {
                    Close(context);
                }
            };
            timerSend.schedule(timerSendTask,5000);
        }
    }

    /**
     * Can run from the timer thread and from the receive callback; it is synchronized, and safe to
     * call more than once because each field is cleared after use.
     */
    public synchronized void Close(Context context){
        if (mqttService!=null){
            MyMqttService.disconnect(context);
            mqttService=null;
        }
        if (timerSend!=null){
            timerSend.cancel();
            timerSend=null;
        }
        if (timerSendTask!=null){
            timerSendTask.cancel();
            timerSendTask=null;
        }
    }

    private Timer timerSend;
    private TimerTask timerSendTask;
}
