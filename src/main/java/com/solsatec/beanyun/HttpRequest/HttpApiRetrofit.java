/*
 * Builds one OkHttp client and Retrofit instance and exposes typed wrappers that turn app calls
 * into HttpApiService requests returning RxJava Observables of HttpBaseModel. Every request goes
 * through one interceptor, which adds the shared headers, logs the request and response, and fills
 * the token and user id from SharedPreferences while they are empty. Most wrappers forward their
 * arguments unchanged. Some first hash passwords with MD5, add fixed values, assemble a JSON
 * string, or rewrite empty strings. Callers usually reach it through getInstance; clearInstance
 * drops that instance so the next call builds a fresh client from the current mBaseUrl.
 */
package com.solsatec.beanyun.HttpRequest;

import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.solsatec.beanyun.HttpRequest.Bean.AddCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.AddSuccessBean;
import com.solsatec.beanyun.HttpRequest.Bean.AddTerminalBean;
import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
import com.solsatec.beanyun.HttpRequest.Bean.GatewayDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.GroupListBean;
import com.solsatec.beanyun.HttpRequest.Bean.MessageInfoBean;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.Bean.OtaCheckBean;
import com.solsatec.beanyun.HttpRequest.Bean.ScanCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.ScanTerminalBean;
import com.solsatec.beanyun.HttpRequest.Bean.SignInBean;
import com.solsatec.beanyun.HttpRequest.Bean.TemplateDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalListBean;
import com.solsatec.beanyun.HttpRequest.Bean.TriggerListBean;
import com.solsatec.beanyun.HttpRequest.Bean.UserInfoBean;
import com.solsatec.beanyun.HttpRequest.Bean.UserListBean;
import com.solsatec.beanyun.HttpRequest.Bean.VerifyResetPskCodeBean;
import com.solsatec.beanyun.HttpRequest.Bean.WarnListBean;
import com.solsatec.beanyun.HttpRequest.Encrypt.MD5;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.Logger;
import com.solsatec.beanyun.utils.SPUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HttpApiRetrofit类用于管理Retrofit
 */
public class HttpApiRetrofit {
    /**
     * Used in seconds for the connect, write and read timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * volatile so the double-checked null test in getInstance cannot see a partly built instance
     * from another thread.
     */
    private static volatile HttpApiRetrofit mApiRetrofit;
    protected static String TAG = HttpApiRetrofit.class.getSimpleName();
    private Retrofit         retrofit;
    private HttpApiService   apiService;
    /**
     * Read only inside the constructor, so a new value takes effect only for an instance created
     * after it is set, for example after clearInstance.
     */
    public static String mBaseUrl = HttpBaseContent.baseUrl;
    /**
     * Both header fields start empty and belong to this instance; the interceptor fills them
     * lazily and the setters can overwrite them at any time.
     */
    private String           headerToken  = "";
    private String           headerUserId  = "";

    /**
     * Public, so extra instances can be created beside the shared one; each gets its own client,
     * service and header values.
     */
    public HttpApiRetrofit() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        //создаем интерцептор логов и добавляем его
        okHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Copies the outgoing request so headers can be added; the original request object
                // is left unchanged.
                Request.Builder builder = chain.request().newBuilder();
                //如果请求头里没有headerToken 则去SharedPreferences读取
                if(TextUtils.isEmpty(headerToken)) {
                    // The token is read from preferences only while the field is empty; once it
                    // holds a value, later changes in preferences are not seen until
                    // setHeaderToken is called or a new instance is built.
                    headerToken = SPUtil.getInstance().getPrefString(Constants.TOKEN, "");
                }
                //如果请求头里没有headerUserId 则去SharedPreferences读取
                if(TextUtils.isEmpty(headerUserId)) {
                    // Same lazy rule as the token: an empty user id is looked up again on every
                    // request until one is found.
                    headerUserId = SPUtil.getInstance().getPrefString(Constants.USER_ID, "");
                }
                //在这里设置统一的请求头等信息
                builder.addHeader("Accept", "*/*");
                builder.addHeader("connection", "Keep-Alive");
                builder.addHeader("content-Type", "application/x-www-form-urlencoded");
                // addHeader appends rather than replaces, so a header already set by the service
                // method appears twice; the company code is always sent as "0".
                builder.addHeader("X-Beancomm-CompanyCode", "0");           //CompanyCode
                builder.addHeader("X-Beancomm-Token", headerToken);         //Token header
                builder.addHeader("X-Beancomm-UserId", headerUserId);       //userId header
                // build() is called for each log line and once more for proceed; each call makes a
                // new Request from the same builder state, so all of them carry the headers added
                // above.
                Logger.d(TAG, builder.build().url().toString());
                Logger.d(TAG, builder.build().method());
                Logger.d(TAG, "headerToken=" + headerToken);
                Logger.d(TAG, "headerUserId=" + headerUserId);
                // Only POST bodies are logged; the body is copied into a separate buffer so the
                // real body can still be written when the request is sent.
                if(builder.build().method().equals("POST")){
                    Logger.d(TAG, getRequestBody(builder.build().body()));
                }
                // The response is returned as received; logging uses only its toString and does
                // not read the body stream.
                Response response = chain.proceed(builder.build());
                Logger.d(TAG, response.toString());
                return response;
            }
        });
        //设置超时
        okHttpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //错误重连
        okHttpClient.retryOnConnectionFailure(true);

        //создаем Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient.build())
                .build();
        //генерируем сервис api
        apiService = retrofit.create(HttpApiService.class);
    }

    /**
     * Lazy double-checked singleton: the lock is taken only while no instance exists, and the
     * second null test stops two threads that both passed the first test from building two
     * clients.
     */
    public static HttpApiRetrofit getInstance() {
        if(mApiRetrofit == null)
            synchronized (Object.class) {
                // A thread that waited for the lock finds the instance made by the first thread
                // here and reuses it.
                if (mApiRetrofit == null)
                    mApiRetrofit = new HttpApiRetrofit();
            }
        return mApiRetrofit;
    }

    /**
     * 清除单例实例
     */
    public static void clearInstance() {
        // Calls in flight keep their own client; only the next getInstance builds a new one with
        // current mBaseUrl and empty header fields.
        mApiRetrofit = null;
    }

    //logger request body
    private String getRequestBody(RequestBody body){
        // Serialises the body into an in-memory okio buffer so it can be logged as text.
        Buffer buffer = new Buffer();
        try {
            // If writing fails, the stack trace is printed and whatever was written so far is
            // still decoded below.
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // UTF-8 is kept when the body has no content type.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if(contentType != null) {
            // Uses the charset named in the media type, falling back to UTF-8 when it names none;
            // for a form body this normally decodes as UTF-8.
            charset = contentType.charset(IOUtils.UTF8);
        }
        // readString consumes the local buffer only, not the request body.
        return buffer.readString(charset);
    }

    /**
     * Overrides the cached token used from the next request on, for example right after sign-in,
     * before it is saved to preferences.
     */
    public void setHeaderToken(String headerToken) {
        this.headerToken = headerToken;
    }

    /**
     * Same as setHeaderToken, for the user id header.
     */
    public void setHeaderUserId(String headerUserId) {
        this.headerUserId = headerUserId;
    }

    /**
     * Gives direct access to the Retrofit service for calls that have no wrapper here.
     */
    public HttpApiService getApiService() {
        return apiService;
    }

    /*
        ----------------------------
                功能接口
        ----------------------------
     */

    public Observable<HttpBaseModel<ScanTerminalBean>> ScanTerminalCode(String url) {
        // Passes the full URL through; whether it overrides the base URL depends on how
        // HttpApiService declares the method.
        return apiService.ScanTerminalCode(url);
    }

    /*
        ----------------------------
                账户管理
        ----------------------------
     */
    //获取用户账号
    public Observable<HttpBaseModel<Object>> GetSession(String mobile) {
        return apiService.GetSession(mobile);
    }

    //获取密码重置账号
    public Observable<HttpBaseModel<Object>> GetResetPasswordSession(String mobile) {
        return apiService.GetResetPasswordSession(mobile);
    }

    //验证密码重置码
    public Observable<HttpBaseModel<VerifyResetPskCodeBean>> VerifyResetPasswordCode(String mobile, String code) {
        return apiService.VerifyResetPasswordCode(mobile, code);
    }

    //重置密码
    public Observable<HttpBaseModel<Object>> ResetPassword(String session, String password) {
        // The new password is sent as its MD5 hash, matching SignUp and SignIn, so both sides
        // compare hashes and never the plain text.
        return apiService.ResetPassword(session, MD5.md5(password));
    }

    //修改密码
    public Observable<HttpBaseModel<Object>> ModifyPassword(String orgPassword, String newPassword) {
        // Both old and new passwords are hashed with the same MD5 helper before sending.
        return apiService.ModifyPassword(MD5.md5(orgPassword), MD5.md5(newPassword));
    }

    //用户注册
    public Observable<HttpBaseModel<Object>> SignUp(String mobile, String password, String code) {
        return apiService.SignUp(mobile, MD5.md5(password), code);
    }

    //用户登录
    public Observable<HttpBaseModel<SignInBean>> SignIn(String mobile, String password) {
        // Sends the MD5 of the password; SignInWithRid and the WeChat bind call hash it the same
        // way.
        return apiService.SignIn(mobile, MD5.md5(password));
    }

    //用户授权登录，并绑定推送
    public Observable<HttpBaseModel<SignInBean>> SignInWithRid(String mobile, String password, String reg_id, String platform_id) {
        // Adds the literal platform string "android" as the last argument next to the push
        // registration id.
        return apiService.SignInWithRid(mobile, MD5.md5(password), reg_id, platform_id, "android");
    }

    //微信登录
    public Observable<HttpBaseModel<SignInBean>> SignInWeChatAutoWithRid(String unionId, String reg_id, String platform_id) {
        return apiService.SignInWeChatAutoWithRid(unionId, reg_id, platform_id, "android");
    }

    //微信账户绑定
    public Observable<HttpBaseModel<SignInBean>> SignInWeChatBindWithRid(String unionId, String user_name, String password, String reg_id, String platform_id) {
        return apiService.SignInWeChatBindWithRid(unionId, user_name, MD5.md5(password), reg_id, platform_id, "android");
    }

    /*
          ----------------------------
                    群组管理
          ----------------------------
          */
    //获取群组列表
    public Observable<HttpBaseModel<GroupListBean>> GetGroupList() {
        // The fixed -1, -1 pair is passed unchanged; the paged and row-count variants below send
        // the same pair.
        return apiService.GetGroupList(-1, -1);
    }

    public Observable<HttpBaseModel<GroupListBean>> GetGroupListWithPage(int page) {
        return apiService.GetGroupListWithPage(page, -1, -1);
    }

    public Observable<HttpBaseModel<GroupListBean>> GetGroupListWithRows(int rows) {
        return apiService.GetGroupListWithRows(rows, -1, -1);
    }

    //添加群组
    public Observable<HttpBaseModel<Object>> AddGroup(String group_name, int belong_user_id, int country_id, int province_id, int city_id, double latitude, double longitude, String group_desc, String address) {
        // AddGroup and EditGroup append the fixed string "0" as the last argument.
        return apiService.AddGroup(group_name, belong_user_id, country_id, province_id, city_id, latitude, longitude, group_desc, address, "0");
    }

    //编辑群组信息
    public Observable<HttpBaseModel<Object>> EditGroup(int group_id, String group_name, int belong_user_id, int country_id, int province_id, int city_id, double latitude, double longitude, String group_desc, String address) {
        return apiService.EditGroup(group_id, group_name, belong_user_id, country_id, province_id, city_id, latitude, longitude, group_desc, address, "0");
    }

    //删除群组
    public Observable<HttpBaseModel<Object>> DeleteGroup(int group_id) {
        return apiService.DeleteGroup(group_id);
    }

    //获取位置列表
    public Observable<HttpBaseModel<Object>> GetLocationList(int parent_id) {
        return apiService.GetLocationList(parent_id);
    }

    //获取类型列表
    public Observable<HttpBaseModel<Object>> GetCategoryList(int parent_id) {
        return apiService.GetCategoryList(parent_id);
    }

    /*
        ----------------------------
                终端管理
        ----------------------------
     */
    //获取远程终端设备列表
    public Observable<HttpBaseModel<TerminalListBean>> GetTerminalDeviceList(String device_group_id, String category) {
        // device_group_id is a String here but an int in the paged variant; both send the same
        // trailing -1, -1 pair.
        return apiService.GetTerminalDeviceList(device_group_id, category,  -1, -1);
    }

    public Observable<HttpBaseModel<TerminalListBean>> GetTerminalDeviceListWithPage(int device_group_id, String category, int page) {
        return apiService.GetTerminalDeviceListWithPage(device_group_id, category,page, -1, -1);
    }

    //获取远程终端设备详情
    public Observable<HttpBaseModel<TerminalDetailBean>> GetTerminalDetail(int terminal_id) {
        return apiService.GetTerminalDetail(terminal_id);
    }

    //编辑远程设备
    public Observable<HttpBaseModel<Object>> ModifyTerminal(int terminal_id, String terminal_name, String display_pid) {
        return apiService.ModifyTerminal(terminal_id, terminal_name, display_pid);
    }

    //删除远程设备
    public Observable<HttpBaseModel<Object>> DeleteTerminal(int id) {
        return apiService.DeleteTerminal(id);
    }

    /*
        ----------------------------
                设备管理
        ----------------------------
     */
    //获取设备列表
    public Observable<HttpBaseModel<CommListBean>> GetCommunicationList(String opt, String device_group_id) {
        // Same pattern as the terminal list: opt and device_group_id are Strings here but ints in
        // the paged variant.
        return apiService.GetCommunicationList(opt, device_group_id, -1, -1);
    }

    public Observable<HttpBaseModel<CommListBean>> GetCommunicationListWithPage(int opt, int device_group_id, int page) {
        return apiService.GetCommunicationListWithPage(opt, device_group_id, page,-1, -1);
    }

    //编辑设备信息
    public Observable<HttpBaseModel<Object>> ModifyCommunication(int id, String name) {
        return apiService.ModifyCommunication(id, name);
    }

    //获取设备详情信息
    public Observable<HttpBaseModel<CommDetailBean>> GetCommunicationDetail(int id) {
        return apiService.GetCommunicationDetail(id);
    }

    //删除设备
    public Observable<HttpBaseModel<Object>> DeleteCommunication(int id) {
        return apiService.DeleteCommunication(id);
    }

    /*
        ----------------------------
                终端类型
        ----------------------------
     */
    //获取终端列表
    public Observable<HttpBaseModel<AddTerminalBean>> GetTerminalListWithPage(String category, int rows, int page) {
        return apiService.GetTerminalListWithPage(category, rows, page);
    }

    //获取终端类型列表
    public Observable<HttpBaseModel<AddTerminalBean>> GetTerminalTypeList(String category, String is_sys) {
        // The second argument is fixed at 12 here and in the paged variant;
        // GetTerminalListWithPage lets the caller choose it.
        return apiService.GetTerminalTypeList(category, 12, is_sys);
    }

    public Observable<HttpBaseModel<AddTerminalBean>> GetTerminalTypeListWithPage(String category, String is_sys, int page) {
        return apiService.GetTerminalTypeListWithPage(category, 12, is_sys, page);
    }

    //根据SN检索设备
    public Observable<HttpBaseModel<ScanCommBean>> FindDeviceBySN(String sn) {
        return apiService.FindDeviceBySN(sn);
    }

    /*
        ----------------------------
                终端管理
        ----------------------------
     */
    //获取终端报警
    public Observable<HttpBaseModel<WarnListBean>> GetTerminalWarn(int terminal_id, int deal_status) {
        return apiService.GetTerminalWarn(terminal_id, deal_status);
    }

    public Observable<HttpBaseModel<WarnListBean>> GetTerminalWarnWithPage(int terminal_id,int deal_status, int page) {
        return apiService.GetTerminalWarnWithPage(terminal_id, deal_status, page);
    }

    //处理终端报警
    public Observable<HttpBaseModel<Object>> DealTerminalWarn(int id, String remark) {
        return apiService.DealTerminalWarn(id, remark);
    }

    /*
        ----------------------------
                模块
        ----------------------------
     */
    public Observable<HttpBaseModel<AddCommBean>> GetCommunicationTypeListWithPage(int page) {
        // Also fixes the first argument at 12 and lets the caller choose only the page.
        return apiService.GetCommunicationTypeListWithPage(12, page);
    }

    public Observable<HttpBaseModel<Object>> GetGatewayBindList(int gateway_id) {
        return apiService.GetGatewayBindList(gateway_id);
    }

    public Observable<HttpBaseModel<NodeListBean>> GetGatewayBindListWithPage(int gateway_id, int page) {
        return apiService.GetGatewayBindListWithPage(gateway_id, page);
    }

    //添加网关节点
    public Observable<HttpBaseModel<Object>> GatewayAddNode(int gateway_id, String node_hid) {
        return apiService.GatewayAddNode(gateway_id, node_hid);
    }

    //编辑节点名称
    public Observable<HttpBaseModel<Object>> ModifyNodeName(int node_id, String node_name) {
        return apiService.ModifyNodeName(node_id, node_name);
    }

    //删除网关节点
    public Observable<HttpBaseModel<Object>> GatewayReleaseNode(int gateway_id, String node_hid) {
        return apiService.GatewayReleaseNode(gateway_id, node_hid);
    }

    public Observable<HttpBaseModel<GatewayDetailBean>> GetGatewayDetail(int gateway_id) {
        return apiService.GetGatewayDetail(gateway_id);
    }

    /*
        ----------------------------
                设备
        ----------------------------
     */
    public Observable<HttpBaseModel<AddSuccessBean>> AddDevice(AddDeviceModel data) {
        // Stays empty when the device has neither a terminal nor a node, so the service then
        // receives an empty string.
        String json = "";
        // A non-zero terminal_id adds the terminal, e.g. name Pump and code 01 give
        // [{"name":"Pump","address":"01"}].
        if(data.terminal_id != 0){
            json = "[{\"name\":\"" + escapeJson(data.getTerminal_name()) + "\",\"address\":\"" + escapeJson(data.getTerminal_code()) + "\"}]";
        }
        // A non-empty node_hid replaces the terminal-only string, so the node and terminal cases
        // do not stack by accident.
        if(!TextUtils.isEmpty(data.getNode_hid())){
            json = "[{\"node_hid\":\"" + escapeJson(data.getNode_hid()) + "\",\"np_name\":\"" + escapeJson(data.getNode_name()) + "\"}]";
            // With both present the node and terminal fields go into one object, e.g.
            // [{"node_hid":"N1","np_name":"Node","name":"Pump","address":"01"}].
            if(data.terminal_id != 0){
                json = "[{\"node_hid\":\"" + escapeJson(data.getNode_hid()) + "\",\"np_name\":\"" + escapeJson(data.getNode_name()) + "\",\"name\":\"" + escapeJson(data.getTerminal_name()) + "\",\"address\":\"" + escapeJson(data.getTerminal_code()) + "\"}]";
            }
        }
        // Every other AddDeviceModel field is passed as-is; only the JSON argument is built here.
        return apiService.AddDevice(data.comm_id, data.comm_name, data.belong_user_id, data.device_group_id, data.comm_pic_url, data.longitude, data.latitude,
                data.terminal_id, data.category,data.comm_protocol, data.tpl_id, data.sampling_frequency, data.upload_frequency, data.country_id, data.province_id, data.city_id, data.address,data.pic_url,json);
    }

    //转义JSON字符串中的反斜杠和双引号
    private static String escapeJson(Object value) {
        // String.valueOf turns a null into the text "null", so the JSON always gets a string
        // value.
        String text = String.valueOf(value);
        // Backslashes must be doubled before quotes are escaped: a"b becomes a\"b, whereas the
        // other order would give a\\"b, and that ends the JSON string early.
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /*
        ----------------------------
                个人信息
        ----------------------------
     */
    public Observable<HttpBaseModel<Object>> ModifyUserVerify(String password) {
        // The password is passed as given, without the MD5 step the sign-in and reset methods
        // apply.
        return apiService.ModifyUserVerify(password);
    }

    public Observable<HttpBaseModel<Object>> ModifyUserEmail(String email, String code) {
        return apiService.ModifyUserEmail(email, code);
    }

    public Observable<HttpBaseModel<Object>> ModifyUserMobile(String mobile, String code) {
        return apiService.ModifyUserMobile(mobile, code);
    }

    public Observable<HttpBaseModel<Object>> ModifyUserInfo(String nick_name) {
        return apiService.ModifyUserInfo(nick_name);
    }

    public Observable<HttpBaseModel<UserInfoBean>> GetUserInfo() {
        return apiService.GetUserInfo("");
    }

    public Observable<HttpBaseModel<Object>> MessageSettings(String email_open, String wechat_open, String app_push_open) {
        // The overall flag starts as the text "false" and flips only when any channel is on.
        String status = "false";
        // Any value other than the exact string "false" counts as on, e.g.
        // ("false","true","false") makes status "true"; all three "false" leaves it "false".
        if(!email_open.equals("false") || !wechat_open.equals("false") || !app_push_open.equals("false"))
            status = "true";
        // The second and third arguments are always "false"; the three channel values follow them
        // unchanged.
        return apiService.MessageSettings(status, "false", "false", email_open, wechat_open, app_push_open);
    }

    public Observable<HttpBaseModel<MessageInfoBean>> GetMessageSettings() {
        return apiService.GetMessageSettings("");
    }

    /*
        ----------------------------
                员工管理
        ----------------------------
     */

    public Observable<HttpBaseModel<UserListBean>> GetUserList() {
        return apiService.GetUserList("");
    }
    public Observable<HttpBaseModel<UserListBean>> GetUserListWithPage(int page) {
        return apiService.GetUserListWithPage(page);
    }

    public Observable<HttpBaseModel<Object>> AddUserList(String user_name, String mobile, int user_type) {
        return apiService.AddUserList(user_name, "", mobile, user_type);
    }

    public Observable<HttpBaseModel<Object>> ModifyUserList(int user_id, String user_name) {
        return apiService.ModifyUserList(user_id, user_name);
    }

    public Observable<HttpBaseModel<Object>> DeleteUser() {
        return apiService.DeleteUser("");
    }

    /*
        ----------------------------
                退出
        ----------------------------
     */

    public Observable<HttpBaseModel<Object>> SignOut() {
        return apiService.SignOut("");
    }

    /*
            ----------------------------
                触发器管理
            ----------------------------
         */

    public Observable<HttpBaseModel<TriggerListBean>> GetTriggerList() {
        return apiService.GetTriggerList("");
    }
    public Observable<HttpBaseModel<TriggerListBean>> GetTriggerListWithPage(int page) {
        return apiService.GetTriggerListWithPage(page);
    }

    public Observable<HttpBaseModel<Object>> SetTrigger(String model_id, String name, String p_id, String low, String high, int t_type) {
        // An empty bound is replaced by the literal text "null", e.g. low "" and high "30" send
        // "null" and "30"; a value of whitespace only is sent as it is.
        if(low.equals("")){
            low = "null";
        }
        if(high.equals("")){
            high = "null";
        }
        return apiService.SetTrigger(model_id, name, p_id, low, high, t_type);
    }

    public Observable<HttpBaseModel<Object>> ModifyTrigger(int trigger_id, String name, String p_id, String low, String high, int t_type) {
        // Same empty-to-"null" rewrite as SetTrigger, applied before updating an existing trigger.
        if(low.equals("")){
            low = "null";
        }
        if(high.equals("")){
            high = "null";
        }
        return apiService.ModifyTrigger(trigger_id, name, p_id, low, high, t_type);
    }

    public Observable<HttpBaseModel<Object>> DeleteTrigger(int trigger_id) {
        return apiService.DeleteTrigger(trigger_id);
    }

    public Observable<HttpBaseModel<UserListBean>> GetTemplateList(String id) {
        return apiService.GetTemplateList("");
    }
    public Observable<HttpBaseModel<UserListBean>> GetTemplateListWithPage(int page) {
        return apiService.GetTemplateListWithPage(page);
    }

    public Observable<HttpBaseModel<TemplateDetailBean>> GetTemplateDetail(String id) {
        return apiService.GetTemplateDetail(id);
    }

    public Observable<HttpBaseModel<Object>> SetDeviceTriggerTimes(int t_id, int p_id, String tri_times) {
        return apiService.SetDeviceTriggerTimes(t_id, p_id, tri_times);
    }

    /*
        ----------------------------
                OTA
        ----------------------------
     */
    public Observable<HttpBaseModel<OtaCheckBean>> OTACheckNew(String app_code, String app_ver) {
        // The platform is fixed as "android"; app_code and app_ver are passed as given.
        return apiService.OTACheckNew(app_code, "android", app_ver);
    }
}
