/*
 * Runs an MQTT client for the app. onStartCommand builds one client and its connect options on a
 * background thread, then connects and subscribes to the device's out and system_out topics. The
 * client, options and topics are static, so topics set on any instance reach the running service,
 * and disconnect needs no instance. Connection loss, connect failure and a missing network all
 * lead back to doClientConnection, the last two after a 10 second delay. Two static listeners
 * receive incoming messages and connect results. The publish methods send JSON text, raw bytes, or
 * a binary frame hex-encoded as ASCII.
 */
package com.solsatec.beanyun.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.solsatec.beanyun.application.MyApplication;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.Logger;
import com.solsatec.beanyun.utils.SPUtil;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MyMqttService extends Service {
    public static final String TAG = MyMqttService.class.getSimpleName();
    /**
     * Shared by every instance and by the static disconnect; null means not yet built or already
     * torn down, and init only builds a client while it is null.
     */
    public static MqttAndroidClient mqttAndroidClient; // mqtt底层接口类
    public  static MqttConnectOptions mMqttConnectOptions; // mqtt contect 配置类
    /**
     * Read from preferences in init with an empty default and passed to the client constructor.
     */
    private static String CLIENTID;
    /**
     * Resolved to an IP in init, with the port below appended to form the tcp URI.
     */
    private static String HOST = "broker.example"; // 服务器地址
    private static int PORT = 1883;
    private static String USERNAME = "";   // 用户名
    private static String PASSWORD = "";   // 密码
    private static String PUBLISH_TOPIC = "";    // 发布消息的话题
    private static String SUBSCRIBE_TOPIC = "";  // 订阅消息的话题
    private static String PUBLISH_NOTIFY_TOPIC = "";    // 通知消息话题
    private static String SUBSCRIBE_NOTIFY_TOPIC = "";  // 通知消息话题

    /**
     * Milliseconds: the delay between a failed connect or a missing network and the next
     * doClientConnection attempt.
     */
    private final long NITIAL_RETRY_INTERVAL = 10*1000; // 重聯間隔
    /**
     * Seconds, passed to setKeepAliveInterval.
     */
    private final int KEEP_ALIVE_INTERVAL = 30; // 心跳間隔
    private boolean MQTT_CLEAN_START = false;   // cleanStart值，默认为true
    private boolean MQTT_RETAINED_PUBLISH = false; // 保留消息设置
    /**
     * Every subscribe and publish in this class uses QoS 0, so the broker does not acknowledge
     * deliveries.
     */
    private int MQTT_QUALITY_OF_SERVICE = 0;   // 服务质量
    /**
     * Seconds, passed to setConnectionTimeout.
     */
    private final int MQTT_CONNECT_TIMEOUT = 15; // 连接超时时间



    // 接收服务器数据
    public static OnRecvMQTTDataListener _onRecvMQTTDataListener = null;
    /**
     * Receives true on each successful connect and false on each failed attempt; static, so only
     * the last registered listener is called.
     */
    public static OnConnectMQTTListener _onConnectMQTTListener = null;

    /**
     * 构建拓扑
     */
    public void setTopic(String moduleCode, String sn) {
        // For moduleCode "m1" and sn "s9" this gives m1/s9/in, m1/s9/out, m1/s9/system and
        // m1/s9/system_out; only the out topics are subscribed, at the next onSuccess or
        // doClientConnection.
        PUBLISH_TOPIC = moduleCode + "/" + sn + "/in";    // 发布消息的话题
        SUBSCRIBE_TOPIC = moduleCode + "/" + sn + "/out";  // 订阅消息的话题
        PUBLISH_NOTIFY_TOPIC = moduleCode + "/" + sn + "/system"; // 通知消息话题
        SUBSCRIBE_NOTIFY_TOPIC = moduleCode + "/" + sn + "/system_out"; // 通知消息话题
    }


    /**
     * 消息接收回调
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        /**
         * 收到订阅的消息
         */
        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
	        // Exceptions from the listener are printed and swallowed here, so they do not
	        // propagate out of messageArrived.
	        try {
                Logger.d(TAG, "收到消息");// 订阅消息动作

                if (_onRecvMQTTDataListener != null) {
                    _onRecvMQTTDataListener.onRecvMQTTData(topic, mqttMessage.getPayload(), mqttMessage.getPayload().length);
                }
	        } catch (Exception e) {
		        e.printStackTrace();
            }
        }

        /**
         * 连接已断开
         */
        @Override
        public void connectionLost(Throwable throwable) {
            Logger.d(TAG, "连接断开 ");// 订阅消息动作
            // Reconnects only if the network is up; otherwise isConnectIsNormal schedules another
            // try after the retry interval.
            doClientConnection();//连接断开，重连
        }

        /**
         * 消息成功传递
         */
        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            //消息到达，并且送达，返回用户端ack
        }
    };


    /**
     * 监听provider 用于获取状态
     * 连接回调控制
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {// 连接到Broker

	        Logger.d(TAG, "连接成功 " + HOST);


	        if (_onConnectMQTTListener != null) {
		        _onConnectMQTTListener.onConnectMQTT(true);
            }

            try {
	            // Subscribing happens here because it needs a connected client; empty topics, for
	            // example before any topic has been set, are skipped.
	            if (mqttAndroidClient != null) {
                    // 订阅消息动作
                    if (!TextUtils.isEmpty(SUBSCRIBE_TOPIC)) {
                        mqttAndroidClient.subscribe(SUBSCRIBE_TOPIC, MQTT_QUALITY_OF_SERVICE);
                    }
                    if (!TextUtils.isEmpty(SUBSCRIBE_NOTIFY_TOPIC)) {
                        mqttAndroidClient.subscribe(SUBSCRIBE_NOTIFY_TOPIC, MQTT_QUALITY_OF_SERVICE);
                    }


	            }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

	        if (_onConnectMQTTListener != null) {
		        _onConnectMQTTListener.onConnectMQTT(false);
            }

	        throwable.printStackTrace();
            Logger.d(TAG, "连接失败 ");//连接失败，延迟10秒再重连
            // The retry is posted to the main looper, and each failure schedules one new attempt.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, NITIAL_RETRY_INTERVAL);
        }
    };

    /**
     * 重新聯機
     * isConnected检查mqtt连接，isConnectIsNomarl检查网络连接
     * NITIAL_RETRY_INTERVAL 重连间隔，当前定义的是常量
     * 在isConnectIsNormal中存在递归调用
     */
    private void doClientConnection() {
	    try {
            // Because of the && order, isConnectIsNormal and its retry side effect run only when a
            // client exists and is not connected. connect is asynchronous and reports back through
            // iMqttActionListener.
            if (mqttAndroidClient != null && !mqttAndroidClient.isConnected() && isConnectIsNormal()) {
                Logger.d(TAG, "连接MQTT服务器" + HOST);

                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
            } else if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                // 已连接时不会再回调onSuccess，在此订阅当前的话题
                if (!TextUtils.isEmpty(SUBSCRIBE_TOPIC)) {
                    mqttAndroidClient.subscribe(SUBSCRIBE_TOPIC, MQTT_QUALITY_OF_SERVICE);
                }
                if (!TextUtils.isEmpty(SUBSCRIBE_NOTIFY_TOPIC)) {
                    mqttAndroidClient.subscribe(SUBSCRIBE_NOTIFY_TOPIC, MQTT_QUALITY_OF_SERVICE);
                }
            }
	    } catch (Exception e) {
		    e.printStackTrace();
	    }
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // init runs off the main thread because InetAddress.getByName does a DNS lookup, which
        // Android does not allow on the main thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                init();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        }.execute();
        // If the system kills the service, it is not restarted automatically; another startService
        // call is needed.
        return START_NOT_STICKY;
    }

    // 启动服务
    public void startService(Context context){
        Intent intent = new Intent(context, MyMqttService.class);
        context.startService(intent);
    }

    /**
     * Replaces only the in and out topics; the system topics keep their previous values.
     */
    public void startService(Context context, String mod_id, String sn) {
        Intent intent = new Intent(context, MyMqttService.class);
        PUBLISH_TOPIC = mod_id + "/" + sn + "/in";    // 发布消息的话题
        SUBSCRIBE_TOPIC = mod_id + "/" + sn + "/out";  // 订阅消息的话题
        context.startService(intent);
    }

    /**
     * Sets only the system topics and leaves the in and out topics as they were.
     */
    public void startServiceNotify(Context context, String moduleCode, String sn){
        Intent intent = new Intent(context, MyMqttService.class);
        PUBLISH_NOTIFY_TOPIC = moduleCode + "/" + sn + "/system"; // 通知消息话题
        SUBSCRIBE_NOTIFY_TOPIC = moduleCode + "/" + sn + "/system_out"; // 通知消息话题

        context.startService(intent);
    }

    /**
     * 连接broker
     */
    private void init() {
	    String uri;

	    // The client is built only while the static field is null, so later starts reuse it and
	    // ignore any new client id until disconnect clears it.
	    if (mqttAndroidClient == null) {

		    CLIENTID =
				    SPUtil.getInstance().getPrefString(Constants.CLIENT_ID, "");

		    //服务器地址（协议+地址+端口号）

		    InetAddress inetAddress = null;
		    try {
			    inetAddress = InetAddress.getByName(HOST);
		    } catch (UnknownHostException e) {
			    e.printStackTrace();
		    }

		    uri = "tcp://" + (inetAddress == null ? HOST : inetAddress.getHostAddress()) + ":" + PORT;
		    Logger.d(TAG, "初始化MQ" + uri);
		    
		    mqttAndroidClient = new MqttAndroidClient(this, uri, CLIENTID);

		    mqttAndroidClient.setCallback(mqttCallback); //设置监听订阅消息的回调
	    }


	    // Credentials are read only when the options are built, so changed preferences take effect
	    // only after disconnect clears the options.
	    if (mMqttConnectOptions == null) {

		    mMqttConnectOptions = new MqttConnectOptions();
		    mMqttConnectOptions.setCleanSession(MQTT_CLEAN_START); //设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，设置为true表示每次连接到服务器都以新的身份连接
		    mMqttConnectOptions.setConnectionTimeout(MQTT_CONNECT_TIMEOUT); //设置连接超时时间，单位为秒
		    mMqttConnectOptions.setKeepAliveInterval(KEEP_ALIVE_INTERVAL); //设置心跳间隔，
		    USERNAME = SPUtil.getInstance().getPrefString(Constants.MQ_ID, "");
		    mMqttConnectOptions.setUserName(USERNAME); //设置用户名
		    PASSWORD = SPUtil.getInstance().getPrefString(Constants.MQ_PASS, "");
		    mMqttConnectOptions.setPassword(PASSWORD.toCharArray());   //设置密码
	    }

	    doClientConnection();
    }

    /**
     * 判断网络是否连接
     */
    private boolean isConnectIsNormal() {
        // Uses the application context, so it does not depend on this service instance; a false
        // result has already queued a retry before returning.
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Logger.d(TAG, "当前网络名称：" + name);
            return true;
        } else {
            Logger.d(TAG, "没有可用网络");/*没有可用网络的时候，延迟10秒再尝试重连*/
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "没有可用网络" + "doClientConnection");
                    doClientConnection();
                }
            }, NITIAL_RETRY_INTERVAL);
            return false;
        }
    }


    public void publishNotify(String data) {
        /**
         * 对外发布消息, 事件同步回调接口，参数单纯是topic
         */
        if (null != mqttAndroidClient) {
            // Does nothing when no client exists; getBytes uses the platform default charset, and
            // the message is not retained.
            byte[] payload = data.getBytes();
            String topic = PUBLISH_NOTIFY_TOPIC;
            try {
                mqttAndroidClient.publish(topic, payload, MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }


    public void publish(String module_sn, int mstype) {
        // For module_sn "A1" and mstype 2 this builds {"module_sn":"A1","mstype":
        // 2,"timestamp":<seconds>,"data":{ }}, with the timestamp in seconds rather than
        // milliseconds.
        String data = "{\"module_sn\":\"" + module_sn +
                "\",\"mstype\": " + mstype +
                ",\"timestamp\":" + System.currentTimeMillis() / 1000 +
                ",\"data\":{ }}";
        /**
         * 对外发布消息, 事件同步回调接口，参数单纯是topic
         */
        if (null != mqttAndroidClient) {
            String topic = PUBLISH_TOPIC;
            Logger.d(TAG, "data==>" + data);
            byte[] payload = data.getBytes();
            try {
                mqttAndroidClient.publish(topic, payload, MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
            } catch (MqttException e) {
                e.printStackTrace();
            }

        }
    }

    public String bytes2HexString(byte[] b) {
        String ret = "";

        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF gives 0 to 255 instead of a sign-extended negative int, and single
            // digits get a leading zero, so {0x0A, (byte)0xFF} becomes "0AFF".
            String hex = Integer.toHexString(b[i] & 0xFF);

            if (hex.length() == 1) {
                hex = '0' + hex;
            }

            ret += hex.toUpperCase();
        }

        return ret;
    }



    /**
     * 发送指令
     *
     * 传送的是二进制串口数据
     *
     * @param op
     *            操作指令
     */
    public void SendByte(String moduleSn, byte[] op) throws MqttException {

        // A fixed 60-byte header comes before op; Java zero-fills every header byte not set below.
        byte[] hex = new byte[60 + op.length];

        hex[0] = (byte) 0x53;
        // Bytes 1 and 2 hold op.length + 57, high byte first. For a 3-byte op that value is 60,
        // giving 0 and 60, and the whole buffer is 63 bytes.
        hex[1] = (byte) (((op.length + 57) / 256));
        hex[2] = (byte) ((op.length + 57) % 256);
        hex[19] = (byte) 0x31;
        byte[] snBytes = moduleSn.getBytes();
        System.arraycopy(snBytes, 0, hex, 20, snBytes.length);
        hex[36] = (byte) 0x03; // MFA
        byte[] dateValue = timeStamp();
        // Indexes 37 to 40 receive the four bytes of the current time in seconds.
        System.arraycopy(dateValue, 0, hex, 37, dateValue.length);
        hex[41] = (byte) 0x0; // FA
        System.arraycopy(op, 0, hex, 60, op.length); // data_publish

        // The frame is sent as uppercase hex text, so the published payload is twice the frame
        // length, for example 126 ASCII bytes for a 63-byte frame.
        String data = bytes2HexString(hex);

        byte[] data_publish;
        try {
            data_publish = data.getBytes("US-ASCII");
            // Publishes to PUBLISH_TOPIC; publish catches its own MqttException, so none is thrown
            // from here.
            publish(data_publish);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送指令
     * @param data_publish
     */
    public void publish(byte[] data_publish) {
        /**
         * 对外发布消息, 事件同步回调接口，参数单纯是topic
         */
        if (null != mqttAndroidClient) {
            String topic = PUBLISH_TOPIC;
            try {
                mqttAndroidClient.publish(topic, data_publish, MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 取时间戳
     */
    private byte[] timeStamp() {

        byte[] time = new byte[4];
        long timestamp = System.currentTimeMillis() / 1000;
        // Each byte cast keeps the low 8 bits of its divided value, giving the seconds as a 32-bit
        // big-endian number: 0x01020304 yields 1, 2, 3, 4.
        time[0] = (byte) (timestamp / 256 / 256 / 256);
        time[1] = (byte) (timestamp / 256 / 256);
        time[2] = (byte) (timestamp / 256);
        time[3] = (byte) (timestamp % 256);

        return time;
    }


    public byte[] stringToByte(String hexString) {

        if (hexString == null) {
            return null;
        }

        // Two hex characters make one byte, high digit first, so "0A1F" gives {0x0A, 0x1F}; a
        // trailing odd character is ignored.
        byte[] data = new byte[hexString.length() / 2];

        for (int i = 0; i < data.length; i++) {
            int tmp_byte = Character.digit(hexString.charAt(i * 2), 16) << 4;
            data[i] = (byte) (tmp_byte | Character.digit(
                    hexString.charAt(i * 2 + 1), 16));
        }

        return data;
    }



    /**
     * Static so callers can stop the client without an instance; nothing happens when the client
     * is already null.
     */
    public static void disconnect(Context context) {
        try {
            if (mqttAndroidClient != null) {
                if (mqttAndroidClient.isConnected()) {
                    // Only the out topic is unsubscribed, and disconnect(0) does not wait for
                    // in-flight work; both happen only while still connected.
                    mqttAndroidClient.unsubscribe(SUBSCRIBE_TOPIC);
                    mqttAndroidClient.disconnect(0);
                }
                mqttAndroidClient.unregisterResources();
                // Nulling both static fields makes the next init build a fresh client and options
                // from current preferences.
                mqttAndroidClient = null;
                mMqttConnectOptions = null;
                context.stopService(new Intent(context, MyMqttService.class));
	            Logger.d(TAG, "断开连接 ");
            }
        } catch (Exception e) {
	        e.printStackTrace();
        }
    }


    // 接收设备上传的数据
    public String byteToValue(byte[] payload, String op_coef) {

        double shp = 0;
        int len = payload.length;

        for (int i = 0; i < len; i++) {
            // Each byte is read as unsigned and weighted by a power of 256, big-endian, so {0x01,
            // 0x2C} gives 300.
            double x = (payload[i] >= 0) ? payload[i] : 256 + payload[i];
            shp += x * Math.pow(256, (len - i - 1));
        }

        double total;
        if (op_coef.equals("%s")) {
             total = shp / 1;
        } else {
             // Any other coefficient is expected in the form "%s/<integer>": "%s/10" leaves "10",
             // so 300 becomes 30.0, and Integer.parseInt throws if anything else remains.
             op_coef = op_coef.replace("%s/", "");
             total = shp / Integer.parseInt(op_coef);
        }



        // Whole results drop the decimal part, so 30.0 is returned as "30" while 30.5 stays
        // "30.5".
        if (total - (int)total == 0) {
            return "" + (int)total;
        } else {
            return "" + total;
        }
    }

    // 控制设备
    public byte getOptionCode(int station_addr, int option) {
        // Addresses below 10000 give 0x05 for option 1 and 0x0f otherwise. Addresses from 40001 to
        // 49999 give 0x06 or 0x10. Every other address, including 40000 and 50000, gives 0.
        return station_addr < 10000 ? (option == 1 ? (byte) 0x05 : (byte) 0x0f)
                : (station_addr > 40000 && station_addr < 50000 ? (option == 1 ? (byte) 0x06
                : (byte) 0x10)
                : (byte) 0x00);
    }

    // 获得寄存器地址
    public int getModuleBusAddr(int station_addr) {
        // Maps an address to a zero-based offset within its range: 1 becomes 0 and 40005 becomes
        // 4, while addresses outside both ranges give 0.
        return station_addr < 10000 ? station_addr - 1
                : (station_addr > 40000 && station_addr < 50000 ? station_addr - 40001
                : 0);
    }


    public static void setOnConnectMQTTListener(OnConnectMQTTListener onConnectMQTTListener) {
    	_onConnectMQTTListener = onConnectMQTTListener;
    }
	public static void setOnRecvMQTTDataListener(OnRecvMQTTDataListener onRecvMQTTDataListener) {
		_onRecvMQTTDataListener = onRecvMQTTDataListener;
	}


	public interface OnConnectMQTTListener {


		void onConnectMQTT(boolean isSuccess);

	}

	public interface OnRecvMQTTDataListener {
		/**
		 * 數據上報
		 */
        void onRecvMQTTData(String topic, byte[] mqtt_payload, int mqtt_payload_len);

    }








}
