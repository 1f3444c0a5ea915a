package com.norbenor.net.api;

/**
 * API接口地址
 */
public class Api {

    //注册
    public static final String register = "/api/base/appUser/register";
    //手机号密码登陆
    public static final String appUserPhoneLogin = "/api/base/appUser/appUserPhoneLogin";
    //手机号验证码登陆
    public static final String appUserVercodeLogin = "/api/base/appUser/appUserVercodeLogin";
    //第三方登陆
    public static final String thirdPartyLogin = "/api/base/appUser/thirdPartyLogin";
    //第三方注册
    public static final String thridPartyRegister = "/api/base/appUser/thridPartyRegister";
    //获取用户详情信息
    public static final String getAppUserInfo = "/api/base/appUser/getAppUserInfo";
    //判断IMEI状态
    public static final String judgeImei = "/api/base/appUser/judgeImei";
    //上传头像
    public static final String uploadAppUserIcon = "/api/base/appUser/uploadAppUserIcon";
    //修改个人信息
    public static final String editUserInfo = "/api/base/appUser/editUserInfo";
    //发送短信验证码
    public static final String sendShortMessage = "/api/base/appUser/sendShortMessage";

    //支付宝获取订单详细信息
    public static final String getAliOrderInfo = "/api/base/vip/getAliOrderInfo";
    //微信获取订单详细信息
    public static final String getWechatOrderInfo = "/api/base/vip/getWechatOrderInfo";
    //校验订单状态
    public static final String checkOrderInfo = "/api/base/vip/checkOrderInfo";
    //vip列表
    public static final String getAndroidlist = "/api/base/vip/getAndroidlist";

}
