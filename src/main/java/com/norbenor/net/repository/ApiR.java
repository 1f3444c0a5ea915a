/*
 * Exposes static request builders over the ApiService endpoints. Each method gets the service from
 * the HttpService singleton, calls the matching endpoint and returns the Flowable wrapped by
 * RxSchedulerUtils.applySchedulers. User ids, openids, order numbers and the IMEI string pass
 * through AES.encryptAES before sending, while phones, passwords, names and codes go as given.
 * Some endpoints have a second overload that takes an HttpCallBack and hands the scheduled
 * Flowable to applySchedulersCallBack instead of returning it. The Flowables are raw, so the
 * response bean type is fixed only by whoever consumes them.
 */
package com.norbenor.net.repository;

import com.norbenor.base.BaseRepository;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.HttpService;
import com.norbenor.net.RxSchedulerUtils;
import com.norbenor.net.api.ApiService;
import com.norbenor.net.bean.AppUserInfoBean;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseBean2;
import com.norbenor.utils.AES;

import io.reactivex.Flowable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiR extends BaseRepository {

    //短信验证码登录
    public static Flowable appUserVercodeLogin(String phone, String verCode) {
        // Phone and verification code are sent unencrypted, unlike the id-based calls further
        // down.
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).appUserVercodeLogin(phone, verCode));
    }

    //判断设备IMEI
    public static Flowable judgeImei(String imeiStr) {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).judgeImei(AES.encryptAES(imeiStr)));
    }

    /**
     * Delegates to the Flowable overload, so the IMEI is encrypted once, there; the callback is
     * typed for a BaseBean2<String> response.
     */
    public static void judgeImei(String imeiStr, HttpCallBack<BaseBean2<String>> callBack) {
        RxSchedulerUtils.applySchedulersCallBack(judgeImei(imeiStr), callBack);
    }

    //用户登录
    public static Flowable appUserPhoneLogin(String username, String password) {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).appUserPhoneLogin(username, password));
    }

    //用户注册
    public static Flowable register(String name, String password, String code) {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).register(name, password, code));
    }

    public static Flowable editUserInfo(String targetAppUserId, String username, String userSex, String iconUrl) {
        // Only the target user id is encrypted; username, sex and icon URL are sent as given.
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).editUserInfo(AES.encryptAES(targetAppUserId), username, userSex, iconUrl));
    }

    public static Flowable thridPartyRegister(String openid, String nickName, String appCode,
                                                                   String realName, String identityCard, String vercode,
                                                                   String yqm) {
        // Only the openid is AES-encrypted; real name, identity card number, verification code and
        // the other fields are passed through unchanged.
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).thridPartyRegister(AES.encryptAES(openid),nickName,appCode,
                realName,identityCard,vercode,yqm));
    }

    // 获得android的vip列表
    public static Flowable getAndroidlist() {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).getAndroidlist());
    }

    // 获得支付宝订单信息
    public static Flowable getAliOrderInfo(String userid,String orderid) {
        // Each of the two values gets its own AES.encryptAES call before the endpoint is invoked.
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).getAliOrderInfo(AES.encryptAES(userid),AES.encryptAES(orderid)));
    }

    //获得微信订单信息
    public static Flowable getWechatOrderInfo(String targetAppUserId,String order_number) {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).getWechatOrderInfo(AES.encryptAES(targetAppUserId),AES.encryptAES(order_number)));
    }

    //检测订单
    public static Flowable checkOrderInfo(String userId,String orderNumber) {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).checkOrderInfo(AES.encryptAES(userId),AES.encryptAES(orderNumber)));
    }

    /**
     * Reuses the Flowable version, so user id and order number are encrypted there and not a
     * second time here.
     */
    public static void checkOrderInfo(String userId, String orderNumber, HttpCallBack<BaseBean2<String>> callBack) {
        RxSchedulerUtils.applySchedulersCallBack(checkOrderInfo(userId,orderNumber), callBack);
    }

    public static void thridPartyRegister(String openid, String nickName, String appCode,String realName, String identityCard, String vercode,String yqm, HttpCallBack<BaseBean<AppUserInfoBean>> callBack) {
        // Calls the seven-argument Flowable version, which does the openid encryption; the
        // callback expects BaseBean<AppUserInfoBean>.
        RxSchedulerUtils.applySchedulersCallBack(thridPartyRegister(openid, nickName,appCode,realName,identityCard,vercode,yqm), callBack);
    }

    public static Flowable getAppUserInfo(String targetAppUserId) {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).getAppUserInfo(AES.encryptAES(targetAppUserId)));
    }

    public static void getAppUserInfo(String targetAppUserId, HttpCallBack<BaseBean<AppUserInfoBean>> callBack) {
        RxSchedulerUtils.applySchedulersCallBack(getAppUserInfo(targetAppUserId), callBack);
    }

    public static Flowable sendShortMessage(String telPhone,String code) {
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).sendShortMessage(telPhone, code));
    }

   public static Flowable thirdPartyLogin(String openid,String userClientId) {
        // The openid is encrypted, but userClientId is sent as given.
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).thirdPartyLogin(AES.encryptAES(openid),userClientId));
    }



    /**
     * Builds a two-part multipart request: the file under form key "file" with its own file name,
     * and the encrypted user id as a separate text/plain part.
     */
    public static Flowable uploadAppUserIcon(String id, File file) {
        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        // MultipartBody.Part 和后端约定好Key，这里的partName是用file
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        String targetAppUserId = AES.encryptAES(id);
        // The encrypted id travels as its own RequestBody so it can be sent beside the file part
        // in the same multipart call.
        RequestBody requestIdBody = RequestBody.create(MediaType.parse("text/plain"), targetAppUserId);
        return RxSchedulerUtils.applySchedulers(HttpService.getInstance().getService(ApiService.class).uploadAppUserIcon(requestIdBody, body));
    }
}
