package com.solsatec.beanyun.HttpRequest;

/**
 * Tags naming which request a response or error belongs to, so one callback can route many calls.
 * The constants do not map one to one onto HttpApiService methods. Some, such as
 * GET_TRIGGER_DETAIL, UN_BIND_WECHAT and the GET_TEMP_DEVICE and RESET_USER_LIST entries, have no
 * matching method there, and one method may share a tag with another. Switch statements over this
 * enum depend on the constant names, so renaming one breaks every place that matches on it, and
 * adding one leaves existing switches without a branch for it. Reordering changes ordinal(), so
 * nothing should store or compare ordinals.
 */
public enum HttpApiType {
    // 获取手机验证码
    GET_SESSION,
    // 验证手机注册
    SIGN_UP,
    // 手机登录
    SIGN_IN,
    // 获取重置密码验证码
    GET_RESET_PASSWORD_SESSION,
    // 验证重置密码验证码
    VERIFY_RESET_PASSWORD_CODE,
    // 重设密码
    RESET_PASSWORD,
    // 修改密码
    MODIFY_PASSWORD,
    // 获取分组列表
    GET_GROUP_LIST,
    // 获取分组列表 with page
    GET_GROUP_LIST_WITH_PAGE,
    // 创建分组
    ADD_GROUP,
    // 编辑分组
    EDIT_GROUP,
    // 获取省市
    GET_LOCATION_LIST,
    // 删除分组
    DELETE_GROUP,
    // 获取品类列表
    GET_CATEGORY_LIST,
    // 获取设备类型列表
    GET_TERMINAL_TYPE_LIST,
    // 获取设备类型列表 with page
    GET_TERMINAL_TYPE_LIST_WITH_PAGE,
    // 获取设备列表
    GET_TERMINAL_DEVICE_LIST,
    // 获取设备列表 with page
    GET_TERMINAL_DEVICE_LIST_WITH_PAGE,
    // 获取通讯设备列表
    GET_COMMUNICATION_LIST,
    // 获取通讯设备列表 with page
    GET_COMMUNICATION_LIST_WITH_PAGE,
    // 获取设备详情
    GET_TERMINAL_DETAIL,
    // 扫描
    SCAN_TERMINAL_CODE,
    // 通过sn码查询智能网关信息
    FIND_DEVICE_BY_SN,
    // 添加设备
    ADD_DEVICE,
    // 删除设备
    DELETE_TERMINAL,
    // 修改设备
    MODIFY_TERMINAL,
    // 删除通讯设备
    DELETE_COMMUNICATION,
    // 修改通讯设备
    MODIFY_COMMUNICATION,
    // 获取通道列表
    GET_TRIGGER_LIST,
    // 获取通道列表 with page
    GET_TRIGGER_LIST_WITH_PAGE,
    // 设置通道
    SET_TRIGGER,
    // 修改通道
    MODIFY_TRIGGER,
    // 获取通道详情
    GET_TRIGGER_DETAIL,
    // 删除通道
    DELETE_TRIGGER,
    // 获取通讯设备详情
    GET_COMMUNICATION_DETAIL,
    // 获取模板列表
    GET_TEMPLATE_LIST,
    // 获取模板列表 with page
    GET_TEMPLATE_LIST_WITH_PAGE,
    // 获取模板详情
    GET_TEMPLATE_DETAIL,
    // 设置设备通道
    SET_DEVICE_TRIGGER,
    // 获取设备预警信息
    GET_DEVICE_WARN,
    // 获取设备预警信息 with page
    GET_DEVICE_WARN_WITH_PAGE,
    // 处理设备预警信息
    DEAL_DEVICE_WARN,
    // 修改用户资料
    MODIFY_USER_VERIFY,
    // 修改用户邮箱
    MODIFY_USER_EMAIL,
    // 修改用户手机号
    MODIFY_USER_MOBILE,
    // 修改用户信息
    MODIFY_USER_INFO,
    // 接收信息设置
    MESSAGE_SETTINGS,
    // 获取信息接收设置
    GET_MESSAGE_SETTINGS,
    // OTA检测更新
    OTA_CHECK,
    // 取消微信绑定
    UN_BIND_WECHAT,
    // 微信登录绑定
    SIGN_IN_WECHAT_BIND,
    // 获取用户信息
    GET_USER_INFO,
    // 获取模板设备类型
    GET_TEMP_DEVICE_TYPE,
    // 获取模板设备温度
    GET_TEMP_DEVICE_TEMP,
    // 设置设备通道
    SET_TEMP_DEVICE_TRIGGER,
    // 获取用户列表
    GET_USER_LIST,
    // 获取用户列表 with page
    GET_USER_LIST_WITH_PAGE,
    // 创建用户
    ADD_USER_LIST,
    // 修改用户
    MODIFY_USER_LIST,
    // 重置用户
    RESET_USER_LIST,
    // 获取通讯类型
    GET_COMMUNICATION_TYPE_LIST,
    // 获取通讯类型 with page
    GET_COMMUNICATION_TYPE_LIST_WITH_PAGE,
    // 获取网关绑定列表
    GET_GATEWAY_BIND_LIST,
    // 获取网关绑定列表 with page
    GET_GATEWAY_BIND_LIST_WITH_PAGE,
    // 网关添加节点
    GATEWAY_ADD_NODE,
    // 网关解绑节点
    GET_GATEWAY_RELEASE_NODE,
    // 智能网关详情
    GET_GATEWAY_DETAIL,
    // 修改节点名称
    MODIFY_NODE_NAME,
    // 退出登录
    SIGN_OUT,
    // 删除用户
    DELETE_USER,
    // 设置设备通道触发次数
    SET_DEVICE_TRIGGER_TIMES
}
