package com.norbenor.net.api;

import com.norbenor.annotations.AesEncry;
import com.norbenor.net.bean.AppUserInfoBean;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseBean2;
import com.norbenor.net.bean.BaseStringBean;
import com.norbenor.net.bean.PayOrderBean;
import com.norbenor.net.bean.VipListBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * API接口
 */
public interface ApiService {


    //注册
    @FormUrlEncoded
    @POST(Api.register)
    Flowable<BaseBean2<AppUserInfoBean>> register(@Field("phone") String phone,
                                                  @Field("password") String password,
                                                  @Field("vercode") String vercode);

    //手机号密码登陆
    @AesEncry
    @FormUrlEncoded
    @POST(Api.appUserPhoneLogin)
    Flowable<BaseBean2<AppUserInfoBean>> appUserPhoneLogin(@Field("phone") String phone,
                                                           @Field("password") String password);

    //手机号验证码登陆
    @AesEncry
    @FormUrlEncoded
    @POST(Api.appUserVercodeLogin)
    Flowable<BaseBean2<AppUserInfoBean>> appUserVercodeLogin(@Field("phone") String phone,
                                                             @Field("vercode") String vercode);

    //第三方注册
    @GET(Api.thridPartyRegister)
    Flowable<BaseBean2<AppUserInfoBean>> thridPartyRegister(@Query("openId") String openId,
                                                            @Query("phone") String phone,
                                                            @Query("type") String type,
                                                            @Query("vercode") String vercode,
                                                            @Query("icon") String icon,
                                                            @Query("nickName") String nickName,
                                                            @Query("sex") String sex);

    //第三方登陆
    @GET(Api.thirdPartyLogin)
    Flowable<BaseBean2<AppUserInfoBean>> thirdPartyLogin(@Query("openId") String openId,
                                                         @Query("type") String type);


    //获取用户详细信息
    @AesEncry
    @GET(Api.getAppUserInfo)
    Flowable<BaseBean<AppUserInfoBean>> getAppUserInfo(@Query("appUserId") String appUserId);


    //判断IMEI
    @GET(Api.judgeImei)
    Flowable<BaseBean2<String>> judgeImei(@Query("appUserId") String appUserId);

    //上传头像
    @Multipart
    @POST(Api.uploadAppUserIcon)
    Flowable<BaseBean2<String>> uploadAppUserIcon(@Part("appUserId") RequestBody appUserId,
                                                  @Part MultipartBody.Part file);

    //修改个人信息
    @FormUrlEncoded
    @POST(Api.editUserInfo)
    Flowable<BaseBean2<AppUserInfoBean>> editUserInfo(@Field("appUserId") String appUserId,
                                                      @Field("icon") String icon,
                                                      @Field("nickName") String nickName,
                                                      @Field("sex") String sex);

    //发送短信验证码
    @GET(Api.sendShortMessage)
    Flowable<BaseStringBean> sendShortMessage(@Query("phone") String phone,
                                              @Query("type") String type);

    //支付宝获取订单详细信息
    @GET(Api.getAliOrderInfo)
    Flowable<BaseBean<PayOrderBean>> getAliOrderInfo(@Query("appUserId") String appUserId,
                                                     @Query("vipId") String vipId);

    //微信获取订单详细信息
    @GET(Api.getWechatOrderInfo)
    Flowable<BaseBean2<PayOrderBean>> getWechatOrderInfo(@Query("appUserId") String appUserId,
                                                         @Query("vipId") String vipId);

    //校验订单
    @GET(Api.checkOrderInfo)
    Flowable<BaseBean2<String>> checkOrderInfo(@Query("appUserId") String appUserId,
                                               @Query("outTradeNo") String outTradeNo);

    //获取vip列表
    @GET(Api.getAndroidlist)
    Flowable<BaseBean<List<VipListBean>>> getAndroidlist();
}
