/*
 * Sends HTTP or HTTPS requests on an AsyncTask and hands each result to one registered listener. A
 * caller builds an instance with a host and an https flag, optionally sets a listener and a
 * connect timeout, then calls ScanTerminalCode, which goes through get into HttpAsyncTask.
 * doInBackground builds the connection with headers taken from the static Token, UserID and
 * Language fields, writes a POST body when one is given, and reads the reply into a Response;
 * onPostExecute then passes that Response to the listener. md5 is a separate helper that returns a
 * lowercase hex digest.
 */
package com.solsatec.beanyun.HttpRequest;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solsatec.beanyun.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ExxApiConfig {
    /**
     * These credential fields are static, so every instance reads and writes the same values; a
     * value set through one instance applies to requests sent by all of them.
     */
    public static  String Userkey = "";
    public static  String Token = "";
    public static  String UserID = "";
    public static  String Language = "";
    public static  String LicenseID = "";

    /**
     * Connect timeout in milliseconds; the read timeout is separately fixed at 15000 ms in
     * doInBackground.
     */
    private int _timeout = 5000;
    private String _httpHeader = "http://";
    private boolean _enableHttps = false;
    /**
     * Sent as the Host header on every request, independent of the host in the URL passed to get.
     */
    private String _host = "api.service.example";

    protected static String TAG = ExxApiConfig.class.getSimpleName();
    private String errno = "errno";
    private String errmsg = "errmsg";
    private String data = "data";

    /**
     * Called on the main thread from onPostExecute; when it is null, finished results are dropped
     * without notice.
     */
    private OnExxResultListener _onExxResultListener;
    /**
     * Request type tag copied into Response.type so a shared listener can tell which call a result
     * belongs to.
     */
    private static int SCAN_TERMINAL_CODE = 0;

    /**
     * onExxResult Interface
     */
    public interface OnExxResultListener {
        void onResult(ExxApiConfig.Response res);
    }

    /**
     * 设置结果回调
     * @param onExxResultListener 结果回馈
     */
    public void setOnExxResultListener(OnExxResultListener onExxResultListener) {
        this._onExxResultListener = onExxResultListener;
    }

    /**
     * UserKey
     * @param userkey  用户key
     */
    public void SetUserkey(String userkey) {
        // Although written through this, the target field is static and shared by all instances.
        this.Userkey = userkey;
    }

    /**
     * LicenseID
     * @param licenseID 用户licenseID
     */
    public void SetLicenseID(String licenseID) {
        this.LicenseID = licenseID;
    }
    /**
     * SetConnectTimeout
     * @param timeout 设置连接超时
     */
    public void SetConnectTimeout(int timeout) {
        // Affects only tasks started after this call, because doInBackground reads _timeout when
        // the connection is built.
        _timeout = timeout;
    }

    /**
     * 请求结果
     */
    public class Response {
        /**
         * Stays at the int default 0 on success and is set to -1 when any exception reaches the
         * catch in doInBackground.
         */
        public int errno;
        public int statusCode = 0;
        public String body = "";
        private String errmsg = "";
        private String data = "";
        /**
         * Echoes the nType passed to get, parsed back from its string form.
         */
        public int type;
    }

    /**
     * ExxApiConfig 构造
     * @param host host
     * @param https true:https false:http
     */
    public ExxApiConfig(String host, boolean https) {
        // The https flag decides which branch doInBackground takes; true sends the request through
        // HttpsURLConnection.
        _host = host;
        _enableHttps = https;
        if (_enableHttps) {
            _httpHeader = "https://";
        } else {
            _httpHeader = "http://";
        }
    }

    /**
     * ExxApiConfig 构造
     * @param https true:https false:http
     */
    public ExxApiConfig(boolean https) {
        // Same as the two-argument constructor but keeps the default host for the Host header.
        _host = "api.service.example";
        _enableHttps = https;
        if (_enableHttps) {
            _httpHeader = "https://";
        } else {
            _httpHeader = "http://";
        }
    }

    /**
     * URL编码
     * @param utfString  编码
     * @return 编码结果
     */
    private String urlEncode(String utfString) {
        utfString = utfString.replace("%", "%25");
        utfString = utfString.replace("+", "%2B");
        utfString = utfString.replace(" ", "%20");

        utfString = utfString.replace("/", "%2F");
        utfString = utfString.replace("?", "%3F");
        utfString = utfString.replace("#", "%23");

        utfString = utfString.replace("&", "%26");
        utfString = utfString.replace("=", "%3D");
        return utfString;
    }

    /**
     * 异步请求，请求体为空时用GET，否则用POST
     * @param url 请求地址
     * @param requestBody 请求体
     * @param nType 请求类型
     */
    private void get(String url, String requestBody, int nType) {
        // A new task is needed per request because an AsyncTask instance can be executed only
        // once; nType is passed as a string since the task's parameters are String varargs.
        HttpAsyncTask httpAsyncTask = new HttpAsyncTask();
        httpAsyncTask.execute(url, requestBody, Integer.toString(nType));
    }

    /// <summary>
    ///     Authentication Server
    /// </summary>
    private class MyHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /// <summary>
    ///     Certificated Server
    /// </summary>
    private class MyTrustManager implements javax.net.ssl.X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }

    /**
     * HttpAsyncTask
     */
    class HttpAsyncTask extends AsyncTask<String, Void, Response> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(String... args) {
            // Arguments arrive in a fixed order: URL, request body, then request type as a decimal
            // string.
            String url = args[0];
            String requestBody = args[1];
            // The body must be non-null because getBytes runs before the try block; its bytes use
            // the platform default charset, and their count becomes Content-Length.
            byte[] entity = requestBody.getBytes();
            int nType = Integer.parseInt(args[2]);

            Logger.e("url",url);
            Logger.d(TAG, requestBody);
            Response response = new Response();
            response.type = nType;

            // An empty body selects GET and any non-empty body selects POST, so a POST with an
            // empty body cannot be sent through this path.
            boolean isGet = requestBody.equals("");
            String method = (!isGet) ? "POST" : "GET";

            HttpURLConnection connection = null;
            try {
                if (_enableHttps) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Passing null key and trust managers makes the context use the platform's
                    // default ones.
                    sslContext.init(null, null, new SecureRandom());
                    // This replaces the process-wide default socket factory, so it affects every
                    // HttpsURLConnection opened afterwards, not just this one.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
                            .getSocketFactory());

                    URL httpUrl = new URL(url);
                    connection = (HttpsURLConnection) httpUrl.openConnection();
                    connection.setDoInput(true);
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive"); //复用
                    connection.setRequestProperty("content-Type",
                            "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Host", _host);
                    connection.setRequestProperty("X-Beancomm-CompanyCode", "0");
                    if (!Token.equals("")) {
                        connection.setRequestProperty("X-Beancomm-Token", Token);
                    }
                    // Only a mask is logged so the token value stays out of the log, while UserID
                    // and Language are logged as is.
                    Logger.d(TAG, "Token=" + (Token.equals("") ? "" : "***"));
                    if (!UserID.equals("")) {
                        connection.setRequestProperty("X-Beancomm-UserId", UserID);
                    }
                    Logger.d(TAG, "UserID="+UserID);

                    if (!Language.equals("")) {
                        connection.setRequestProperty("Accept-Language", Language);
                    }
                    Logger.d(TAG, "Language="+Language);

                    // Output must be enabled before connect for getOutputStream to be allowed on
                    // the POST path below.
                    if (method.equals("POST")) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Length", String.valueOf(entity.length));
                    } else {
                        connection.setDoOutput(false);
                    }
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(_timeout);
                    connection.setReadTimeout(15000);
                    connection.connect();
                    // 获取URLConnection对象对应的输出流
                    if (method.equals("POST")) {
                        OutputStream outputStream = connection.getOutputStream();
                        outputStream.write(entity);
                        outputStream.flush();
                        outputStream.close();
                    }

                    // 获取URLConnection对象对应的输入流
                    InputStream inputStream = connection.getInputStream();

                    // HttpURLConnection.getInputStream throws an IOException for error statuses
                    // such as 404, which ends up in the catch with errno -1 instead of a body.
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            inputStream));
                    response.body = "";
                    String line = "";
                    // readLine strips line terminators, so a reply of "a\nb" is stored as "ab".
                    while ((line = in.readLine()) != null) {
                        response.body += line;
                    }
                    Logger.d(TAG, response.body);

                } else {
                    // Same header, method and body handling as the HTTPS branch, without touching
                    // the socket factory.
                    URL httpUrl = new URL(url);
                    connection = (HttpURLConnection) httpUrl.openConnection();
                    connection.setDoInput(true);
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive"); //复用
                    connection.setRequestProperty("content-Type",
                            "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Host", _host);
                    connection.setRequestProperty("X-Beancomm-CompanyCode", "0");
                    if (!Token.equals("")) {
                        connection.setRequestProperty("X-Beancomm-Token", Token);
                    }
                    Logger.d(TAG, "Token=" + (Token.equals("") ? "" : "***"));
                    if (!UserID.equals("")) {
                        connection.setRequestProperty("X-Beancomm-UserId", UserID);
                    }
                    Logger.d(TAG, "UserID="+UserID);

                    if (!Language.equals("")) {
                        connection.setRequestProperty("Accept-Language", Language);
                    }
                    Logger.d(TAG, "Language="+Language);

                    if (method.equals("POST")) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Length", String.valueOf(entity.length));
                    } else {
                        connection.setDoOutput(false);
                    }
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(_timeout);
                    connection.setReadTimeout(15000);
                    connection.connect();
                    // 获取URLConnection对象对应的输出流
                    if (method.equals("POST")) {
                        OutputStream outputStream = connection.getOutputStream();
                        outputStream.write(entity);
                        outputStream.flush();
                        outputStream.close();
                    }


                    // 获取URLConnection对象对应的输入流

                    InputStream inputStream = connection.getInputStream();


                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            inputStream));
                    response.body = "";
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        response.body += line;
                    }
                    Logger.d(TAG, response.body);

                }

            } catch (Exception e) {
                // The exception text replaces the body so the listener can still show a reason
                // when errno is -1.
                response.errno = -1;
                response.body =  e.toString();
                Logger.e(TAG, e.toString());

            }
            return response;
        }

        @Override
        protected void onPostExecute(Response responseData) {
            // Runs on the main thread after doInBackground returns, making it the point where UI
            // code can safely use the result.
            if (_onExxResultListener != null) {
                _onExxResultListener.onResult(responseData);
            }
        }
    }

    /**
     * MD5字符串
     * @param val 字符串
     * @return 结果
     */
    public String md5(String val) {
        // Null and empty input both return an empty string without hashing.
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Hashes the bytes of val in the platform default charset, so the digest depends on
            // that encoding for non-ASCII text.
            byte[] m = md5.digest(val.getBytes());// 计算摘要
            String result = "";
            for (byte temp : m) {
                // Masking with 0xFF keeps negative bytes from sign-extending; byte -1 gives "ff"
                // rather than "ffffffff".
                String str = Integer.toHexString(temp & 0xFF);
                // Single-digit values are padded, so byte 0x0A gives "0a" and the result is always
                // 32 hex characters.
                if (str.length() == 1) {
                    result += "0" + str;
                } else {
                    result += str;
                }
            }
            return result;// 摘要的十六进制字符串
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case callers get an empty string like for
        // empty input.
        return "";
    }

    /** 以GET请求给定的扫码地址*/
    public void ScanTerminalCode(String url) {
        get(url, "", SCAN_TERMINAL_CODE);
    }
}
