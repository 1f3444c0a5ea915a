/*
 * Bridges ApiR to the UI layer: each method calls the matching ApiR method and passes its Flowable
 * to getLiveData inherited from RxViewModel, returning the resulting YLiveData. Since ApiR hands
 * back raw Flowables, the generic type declared on each return value is where the expected
 * response bean is named, and the compiler does not check it against the Flowable. Encryption of
 * ids and order numbers happens inside ApiR, so callers pass plain values here.
 */
package com.norbenor.net.vm;

import com.norbenor.base.RxViewModel;
import com.norbenor.base.YLiveData;
import com.norbenor.net.bean.AppUserInfoBean;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseBean2;
import com.norbenor.net.bean.BaseStringBean;
import com.norbenor.net.bean.PayOrderBean;
import com.norbenor.net.bean.VipListBean;
import com.norbenor.net.repository.ApiR;

import java.io.File;
import java.util.List;

public class ApiVM extends RxViewModel<ApiR> {

    //短信验证码登陆
    public YLiveData<BaseBean2<AppUserInfoBean>> appUserVercodeLogin(String phone, String verCode) {
        return getLiveData(ApiR.appUserVercodeLogin(phone,verCode));
    }

    public YLiveData<BaseBean2<String>> judgeImei(String imeiStr) {
        return getLiveData(ApiR.judgeImei(imeiStr));
    }
    // 用户登录
    public YLiveData<BaseBean2<AppUserInfoBean>> appUserPhoneLogin(String username, String password) {
        return getLiveData(ApiR.appUserPhoneLogin(username, password));
    }

    // 用户注册
    public YLiveData<BaseBean2<AppUserInfoBean>> register(String name, String password, String code) {
        return getLiveData(ApiR.register(name, password, code));
    }

    // 修改用户信息
    public YLiveData<BaseBean2<String>> editUserInfo(String targetAppUserId, String username, String userSex, String iconUrl) {
        return getLiveData(ApiR.editUserInfo(targetAppUserId, username, userSex, iconUrl));
    }

    //第三方注册
    public YLiveData<BaseBean2<AppUserInfoBean>> thridPartyRegister(String openid, String nickName, String appCode,String realName, String identityCard, String vercode,String yqm) {
        return getLiveData(ApiR.thridPartyRegister(openid, nickName,appCode,realName,identityCard,vercode,yqm));
    }

    //根据id获取用户信息
    public YLiveData<BaseBean<AppUserInfoBean>> getAppUserInfo(String targetAppUserId) {
       // Declared with BaseBean rather than the BaseBean2 used by the login methods, matching
       // ApiR's callback overload for the same endpoint, which also uses
       // BaseBean<AppUserInfoBean>.
       return getLiveData(ApiR.getAppUserInfo(targetAppUserId));
    }

    //发送短信验证码
    public YLiveData<BaseStringBean> sendShortMessage(String telPhone, String code) {
        // The response is declared as BaseStringBean, a wrapper distinct from both BaseBean and
        // BaseBean2.
        return getLiveData(ApiR.sendShortMessage(telPhone,code));
    }

    //上传用户头像
    public YLiveData<BaseBean2<String>> uploadAppUserIcon(String id,File file) {
        // ApiR encrypts the id and sends the file as an image/jpeg multipart part.
        return getLiveData(ApiR.uploadAppUserIcon(id, file));
    }

    // 获得android的vip列表
    public YLiveData<BaseBean< List<VipListBean> >> getAndroidlist() {
        return getLiveData(ApiR.getAndroidlist());
    }

    // 获得支付宝订单信息
    public YLiveData<BaseBean<PayOrderBean>> getAliOrderInfo(String userid,String orderid) {
        // The Alipay order is declared as BaseBean<PayOrderBean> while the WeChat order below uses
        // BaseBean2, so changing one wrapper leaves the other untouched.
        return getLiveData(ApiR.getAliOrderInfo(userid,orderid));
    }

    //获得微信订单信息
    public YLiveData<BaseBean2<PayOrderBean>> getWechatOrderInfo(String targetAppUserId,String order_number) {
        return getLiveData(ApiR.getWechatOrderInfo(targetAppUserId, order_number));
    }

    //检测订单
    public YLiveData<BaseBean2<String>> checkOrderInfo(String userId,String orderNumber) {
        return getLiveData(ApiR.checkOrderInfo(userId,orderNumber));
    }

    public YLiveData<BaseBean2<AppUserInfoBean>> thirdPartyLogin(String openid,String userClientId) {
        // The openid is encrypted by ApiR; userClientId goes through as given.
        return getLiveData(ApiR.thirdPartyLogin(openid,userClientId));
    }


}
