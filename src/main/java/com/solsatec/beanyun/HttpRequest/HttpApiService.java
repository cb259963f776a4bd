/*
 * Declares the Retrofit service interface for the app's v5 cloud API. Retrofit builds the
 * implementation at runtime, so each method here is only a request description. Almost every
 * method sends a form-encoded POST to a path starting with "/", which resolves against the host
 * root of the configured base URL. The one exception is ScanTerminalCode, a GET to whatever URL
 * the caller passes in. Every call returns an RxJava Observable of HttpBaseModel, which wraps
 * either a typed bean or a plain Object. Several methods reuse one path and differ only in which
 * form fields they send, such as page, rows or id.
 */
package com.solsatec.beanyun.HttpRequest;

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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApiService {
    // 获取手机验证码
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/mobile_register_code")
    Observable<HttpBaseModel<Object>> GetSession(@Field("mobile") String mobile);
    // 验证手机注册
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/register")
    Observable<HttpBaseModel<Object>> SignUp(@Field("mobile") String mobile, @Field("password") String password, @Field("session_key") String session_key);
    // 用户登录
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/login")
    Observable<HttpBaseModel<SignInBean>> SignIn(@Field("user_name") String mobile, @Field("password") String password);
    // 用户登录 with reg_id
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/login")
    Observable<HttpBaseModel<SignInBean>> SignInWithRid(@Field("user_name") String mobile, @Field("password") String password, @Field("reg_id") String reg_id, @Field("platform_id") String platform_id, @Field("platform") String platform);
    // 获取重置密码验证码
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/mobile_mdf_code")
    Observable<HttpBaseModel<Object>> GetResetPasswordSession(@Field("mobile") String mobile);
    // 验证重置密码验证码
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/mobile_mdf_verify")
    Observable<HttpBaseModel<VerifyResetPskCodeBean>> VerifyResetPasswordCode(@Field("mobile") String mobile, @Field("code") String code);
    // 重置密码
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/mobile_reset")
    Observable<HttpBaseModel<Object>> ResetPassword(@Field("session") String session, @Field("password") String password);
    // 修改密码
    @FormUrlEncoded
    @POST("/api/v5/settings/user/password_modify")
    Observable<HttpBaseModel<Object>> ModifyPassword(@Field("password") String password, @Field("new_pwd") String new_pwd);
    // 获取分组列表
    @FormUrlEncoded
    @POST("/api/v5/device_group/group/list")
    Observable<HttpBaseModel<GroupListBean>> GetGroupList(@Field("online_status") int online_status, @Field("warning_status") int warning_status);
    // 获取分组列表 with page
    @FormUrlEncoded
    @POST("/api/v5/device_group/group/list")
    Observable<HttpBaseModel<GroupListBean>> GetGroupListWithPage(@Field("page") int page, @Field("online_status") int online_status, @Field("warning_status") int warning_status);
    // 获取分组列表 with rows
    @FormUrlEncoded
    @POST("/api/v5/device_group/group/list")
    Observable<HttpBaseModel<GroupListBean>> GetGroupListWithRows(@Field("rows") int rows, @Field("online_status") int online_status, @Field("warning_status") int warning_status);
    // 创建分组
    @FormUrlEncoded
    @POST("/api/v5/device_group/group/add")
    Observable<HttpBaseModel<Object>> AddGroup(@Field("group_name") String group_name, @Field("belong_user_id") int belong_user_id,
                                                      @Field("country_id") int country_id, @Field("province_id") int province_id,
                                                      @Field("city_id") int city_id, @Field("latitude") double latitude,
                                                      @Field("longitude") double longitude, @Field("group_desc") String group_desc,
                                                      @Field("address") String address, @Field("pic_url") String pic_url);
    // 获取地理位置列表
    @FormUrlEncoded
    @POST("/api/v5/guest/location/location_list")
    Observable<HttpBaseModel<Object>> GetLocationList(@Field("parent_id") int parent_id);
    // 修改分组
    @FormUrlEncoded
    @POST("/api/v5/device_group/group/modify")
    Observable<HttpBaseModel<Object>> EditGroup(@Field("id") int id, @Field("group_name") String group_name, @Field("belong_user_id") int belong_user_id,
                                                @Field("country_id") int country_id, @Field("province_id") int province_id,
                                                @Field("city_id") int city_id, @Field("latitude") double latitude,
                                                @Field("longitude") double longitude, @Field("group_desc") String group_desc,
                                                @Field("address") String address, @Field("pic_url") String pic_url);
    // 删除分组
    @FormUrlEncoded
    @POST("/api/v5/device_group/group/del")
    Observable<HttpBaseModel<Object>> DeleteGroup(@Field("id") int id);
    // 获取品类列表
    @FormUrlEncoded
    @POST("/api/v5/tool/terminal/category_list")
    Observable<HttpBaseModel<Object>> GetCategoryList(@Field("id") int id);
    // 获取设备类型列表
    @FormUrlEncoded
    @POST("/api/v5/tool/terminal/list")
    Observable<HttpBaseModel<AddTerminalBean>> GetTerminalTypeList(@Field("category") String category, @Field("rows") int rows, @Field("is_sys") String is_sys);
    // 获取设备类型列表 with page
    @FormUrlEncoded
    @POST("/api/v5/tool/terminal/list")
    Observable<HttpBaseModel<AddTerminalBean>> GetTerminalTypeListWithPage(@Field("category") String category, @Field("rows") int rows, @Field("is_sys") String is_sys, @Field("page") int page);
    // 获取终端列表 with page
    @FormUrlEncoded
    @POST("/api/v5/tool/terminal/list")
    Observable<HttpBaseModel<AddTerminalBean>> GetTerminalListWithPage(@Field("category") String category, @Field("rows") int rows, @Field("page") int page);
    // 获取设备列表
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/list")
    Observable<HttpBaseModel<TerminalListBean>> GetTerminalDeviceList(@Field("device_group_id") String device_group_id, @Field("category") String category, @Field("status") int status, @Field("warning_status") int warning_status);
    // 获取设备列表 with page
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/list")
    Observable<HttpBaseModel<TerminalListBean>> GetTerminalDeviceListWithPage(@Field("device_group_id") int device_group_id, @Field("category") String category, @Field("page") int page, @Field("status") int status, @Field("warning_status") int warning_status);
    // 获取通讯类型列表
    @FormUrlEncoded
    @POST("/api/v5/tool/device/list")
    Observable<HttpBaseModel<AddCommBean>> GetCommunicationTypeListWithPage(@Field("rows") int rows, @Field("page") int page);
    // 获取通讯设备列表
    @FormUrlEncoded
    @POST("/api/v5/device/overview/device_list")
    Observable<HttpBaseModel<CommListBean>> GetCommunicationList(@Field("opt") String opt, @Field("device_group_id") String device_group_id, @Field("status") int status, @Field("warning_status") int warning_status);
    // 获取通讯设备列表 with page
    @FormUrlEncoded
    @POST("/api/v5/device/overview/device_list")
    Observable<HttpBaseModel<CommListBean>> GetCommunicationListWithPage(@Field("opt") int opt, @Field("device_group_id") int device_group_id, @Field("page") int page, @Field("status") int status, @Field("warning_status") int warning_status);
    // 获取设备详细信息
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/detail")
    Observable<HttpBaseModel<TerminalDetailBean>> GetTerminalDetail(@Field("id") int id);
    // 扫码添加
    @GET
    Observable<HttpBaseModel<ScanTerminalBean>> ScanTerminalCode(@Url String url);
    // 扫码查询 - 智能网关
    @FormUrlEncoded
    @POST("/api/v5/device/device/find_device_by_sn")
    Observable<HttpBaseModel<ScanCommBean>> FindDeviceBySN(@Field("sn") String sn);
    // 添加设备
    @FormUrlEncoded
    @POST("/api/v5/device/device/device_add")
    Observable<HttpBaseModel<AddSuccessBean>> AddDevice(@Field("id") int id, @Field("name") String name, @Field("belong_user_id") int belong_user_id,
                                           @Field("device_group_id") int device_group_id, @Field("comm_pic_url") String comm_pic_url,
                                           @Field("longitude") double longitude, @Field("latitude") double latitude,
                                           @Field("model") int model, @Field("category") int category,
                                           @Field("comm_protocol") int comm_protocol, @Field("tpl_id") int tpl_id,
                                           @Field("sampling_frequency") int sampling_frequency, @Field("upload_frequency") int upload_frequency,
                                           @Field("country_id") int country_id, @Field("province_id") int province_id,
                                           @Field("city_id") int city_id, @Field("address") String address, @Field("pic_url") String pic_url,
                                           @Field("terminal") String terminal);
    // 删除设备
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/delete")
    Observable<HttpBaseModel<Object>> DeleteTerminal(@Field("id") int id);
    // 修改设备
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/modify")
    Observable<HttpBaseModel<Object>> ModifyTerminal(@Field("id") int id, @Field("name") String name, @Field("display_pid") String display_pid);
    // 删除通讯设备
    @FormUrlEncoded
    @POST("/api/v5/device/overview/device_del")
    Observable<HttpBaseModel<Object>> DeleteCommunication(@Field("id") int id);
    // 修改通讯设备
    @FormUrlEncoded
    @POST("/api/v5/device/overview/device_mdf")
    Observable<HttpBaseModel<Object>> ModifyCommunication(@Field("id") int id, @Field("name") String name);
    // 获取通讯设备详细信息
    @FormUrlEncoded
    @POST("/api/v5/device/overview/device_detail")
    Observable<HttpBaseModel<CommDetailBean>> GetCommunicationDetail(@Field("id") int id);
    // 获取智能网关关联的节点列表
    @FormUrlEncoded
    @POST("/api/v5/device/device/device_bind_list")
    Observable<HttpBaseModel<NodeListBean>> GetGatewayBindListWithPage(@Field("device_id") int device_id, @Field("page") int page);
    // 获取智能网关关联的节点列表 without page
    @FormUrlEncoded
    @POST("/api/v5/device/device/device_bind_list")
    Observable<HttpBaseModel<Object>> GetGatewayBindList(@Field("device_id") int device_id);
    // 修改节点名称
    @FormUrlEncoded
    @POST("/api/v5/device/device/netpoint_modify")
    Observable<HttpBaseModel<Object>> ModifyNodeName(@Field("id") int id, @Field("np_name") String np_name);
    // 智能网关解绑节点
    @FormUrlEncoded
    @POST("/api/v5/device/device/release_net_point")
    Observable<HttpBaseModel<Object>> GatewayReleaseNode(@Field("device_id") int device_id, @Field("node_hid") String node_hid);
    // 智能网关添加节点
    @FormUrlEncoded
    @POST("/api/v5/device/device/bind_net_point")
    Observable<HttpBaseModel<Object>> GatewayAddNode(@Field("device_id") int device_id, @Field("node_hid") String node_hid);
    // 获取智能网关详情
    @FormUrlEncoded
    @POST("/api/v5/device/device/net_device_detail")
    Observable<HttpBaseModel<GatewayDetailBean>> GetGatewayDetail(@Field("device_id") int device_id);
    // 获取通道列表
    @FormUrlEncoded
    @POST("/api/v5/device/device/trigger_list")
    Observable<HttpBaseModel<TriggerListBean>> GetTriggerListWithPage(@Field("page") int page);
    // 获取通道列表 without page
    @FormUrlEncoded
    @POST("/api/v5/device/device/trigger_list")
    Observable<HttpBaseModel<TriggerListBean>> GetTriggerList(@Field("id") String id);
    // 设置通道
    @FormUrlEncoded
    @POST("/api/v5/device/device/trigger_add")
    Observable<HttpBaseModel<Object>> SetTrigger(@Field("model_id") String model_id, @Field("name") String name,
                                                 @Field("p_id") String p_id, @Field("low") String low, @Field("high") String high,
                                                 @Field("t_type") int t_type);
    // 修改通道
    @FormUrlEncoded
    @POST("/api/v5/device/device/trigger_modify")
    Observable<HttpBaseModel<Object>> ModifyTrigger(@Field("id") int id, @Field("name") String name, @Field("p_id") String p_id,
                                                    @Field("low") String low, @Field("high") String high, @Field("t_type") int t_type);
    // 删除通道
    @FormUrlEncoded
    @POST("/api/v5/device/device/trigger_del")
    Observable<HttpBaseModel<Object>> DeleteTrigger(@Field("id") int id);
    // 获取模板列表
    @FormUrlEncoded
    @POST("/api/v5/device/device/template_list")
    Observable<HttpBaseModel<UserListBean>> GetTemplateListWithPage(@Field("page") int page);
    // 获取模板列表 without page
    @FormUrlEncoded
    @POST("/api/v5/device/device/template_list")
    Observable<HttpBaseModel<UserListBean>> GetTemplateList(@Field("id") String id);
    // 获取模板详情
    @FormUrlEncoded
    @POST("/api/v5/device/device/template_detail")
    Observable<HttpBaseModel<TemplateDetailBean>> GetTemplateDetail(@Field("id") String id);
    // 获取预警列表
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/terminal_warning")
    Observable<HttpBaseModel<WarnListBean>> GetTerminalWarn(@Field("id") int id, @Field("deal_status") int deal_status);
    // 获取预警列表 with page
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/terminal_warning")
    Observable<HttpBaseModel<WarnListBean>> GetTerminalWarnWithPage(@Field("id") int id, @Field("deal_status") int deal_status, @Field("page") int page);
    // 处理预警信息
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/deal_warning")
    Observable<HttpBaseModel<Object>> DealTerminalWarn(@Field("id") int id, @Field("deal_record") String deal_record);
    // 获取用户信息
    @FormUrlEncoded
    @POST("/api/v5/settings/user/info")
    Observable<HttpBaseModel<UserInfoBean>> GetUserInfo(@Field("id") String id);
    // 验证用户密码
    @FormUrlEncoded
    @POST("/api/v5/settings/user/user_verify")
    Observable<HttpBaseModel<Object>> ModifyUserVerify(@Field("password") String password);
    // 修改用户邮箱
    @FormUrlEncoded
    @POST("/api/v5/settings/user/user_email_modify")
    Observable<HttpBaseModel<Object>> ModifyUserEmail(@Field("email") String email, @Field("code") String code);
    // 修改用户手机号
    @FormUrlEncoded
    @POST("/api/v5/settings/user/user_mobile_modify")
    Observable<HttpBaseModel<Object>> ModifyUserMobile(@Field("mobile") String mobile, @Field("code") String code);
    // 修改用户信息
    @FormUrlEncoded
    @POST("/api/v5/settings/user/user_info_modify")
    Observable<HttpBaseModel<Object>> ModifyUserInfo(@Field("nick_name") String nick_name);
    // 微信自动登录
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/wechat_login")
    Observable<HttpBaseModel<SignInBean>> SignInWeChatAutoWithRid(@Field("unionid") String unionid, @Field("reg_id") String reg_id, @Field("platform_id") String platform_id, @Field("platform") String platform);
    // 微信登录绑定
    @FormUrlEncoded
    @POST("/api/v5/guest/guest/wx_bind")
    Observable<HttpBaseModel<SignInBean>> SignInWeChatBindWithRid(@Field("unionid") String unionid, @Field("user_name") String user_name, @Field("password") String password, @Field("reg_id") String reg_id, @Field("platform_id") String platform_id, @Field("platform") String platform);
    // 信息接收设置
    @FormUrlEncoded
    @POST("/api/v5/settings/user/message_settings")
    Observable<HttpBaseModel<Object>> MessageSettings(@Field("is_open") String is_open, @Field("mobile_msg_open") String mobile_msg_open,
                                                      @Field("msg_open") String msg_open, @Field("email_open") String email_open,
                                                      @Field("wechat_open") String wechat_open, @Field("app_push_open") String app_push_open);
    // 获取信息接收设置
    @FormUrlEncoded
    @POST("/api/v5/settings/user/get_message_settings")
    Observable<HttpBaseModel<MessageInfoBean>> GetMessageSettings(@Field("id") String id);
    // OTA检测升级
    @FormUrlEncoded
    @POST("/api/v5/guest/app/ota_check")
    Observable<HttpBaseModel<OtaCheckBean>> OTACheckNew(@Field("app_code") String app_code, @Field("platform") String platform, @Field("app_ver") String app_ver);
    // 设置设备通道触发次数
    @FormUrlEncoded
    @POST("/api/v5/device/terminal/trigger_set_times")
    Observable<HttpBaseModel<Object>> SetDeviceTriggerTimes(@Field("t_id") int t_id, @Field("p_id") int p_id, @Field("tri_times") String tri_times);
    // 获取用户列表
    @FormUrlEncoded
    @POST("/api/v5/settings/org/user_list")
    Observable<HttpBaseModel<UserListBean>> GetUserListWithPage(@Field("page") int page);
    // 获取用户列表 without page
    @FormUrlEncoded
    @POST("/api/v5/settings/org/user_list")
    Observable<HttpBaseModel<UserListBean>> GetUserList(@Field("id") String id);
    // 创建用户
    @FormUrlEncoded
    @POST("/api/v5/settings/org/user_add")
    Observable<HttpBaseModel<Object>> AddUserList(@Field("user_name") String user_name, @Field("email") String email,
                                                         @Field("mobile") String mobile, @Field("user_type") int user_type);
    // 修改用户
    @FormUrlEncoded
    @POST("/api/v5/settings/org/user_modify")
    Observable<HttpBaseModel<Object>> ModifyUserList(@Field("user_id") int user_id, @Field("user_name") String user_name);
    // 删除用户
    @FormUrlEncoded
    @POST("/api/v5/settings/user/deregister")
    Observable<HttpBaseModel<Object>> DeleteUser(@Field("id") String id);
    // 用户退出登录
    @FormUrlEncoded
    @POST("/api/v5/settings/user/logout")
    Observable<HttpBaseModel<Object>> SignOut(@Field("user_id") String id);
}
