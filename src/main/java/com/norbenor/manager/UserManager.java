/*
 * Keeps the logged-in user's profile in memory and mirrors it to MMKV storage as JSON, along with
 * a save timestamp. Construction loads the cache. If a user is found, it logs out when the stored
 * login time is older than UserServer.Delay_logout, and otherwise refreshes the profile from the
 * server. SMS login and server refreshes both pass through onGetUserInfo, which stores and
 * persists the bean, and then post a LoginEvent on EventBus; logout does the same with null. Every
 * query method treats a null profile as logged out.
 */
package com.norbenor.manager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.norbenor.event.LoginEvent;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.bean.AppUserInfoBean;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseBean2;
import com.norbenor.net.repository.ApiR;
import com.norbenor.net.vm.ApiVM;
import com.norbenor.server.UserServer;
import com.norbenor.utils.MmkvManager;
import com.norbenor.utils.YToast;
import com.example.huoying.MyApplication;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    private static final String TAG = "UserManager";
    private volatile static UserManager manager;
    /**
     * Null means logged out. The field is volatile so a bean written from a network callback is
     * seen by other threads calling isLogin.
     */
    private volatile AppUserInfoBean infoBean = null;
    /**
     * MMKV key for the time of the last SMS login; a stored 0 marks that no login is recorded.
     */
    String logintime="adlajdlsdjflfjlogintime";

    public static UserManager getInstance() {
        if (manager == null) {
            synchronized (UserManager.class) {
                if (manager == null) {
                    manager = new UserManager();
                }
            }
        }
        return manager;
    }

    /**
     * Public, so instances can be made outside getInstance. Each new instance reloads the cache
     * and may start a network refresh.
     */
    public UserManager() {
        loadCache();
    }

    public String getAppUserId() {
        if (isLogin()) {
            return infoBean.getAppUserId();
        }
        return "";
    }


    /**
     * When nobody is logged in, getAppUserId yields an empty id, and that empty id is still sent.
     */
    public void refreshUserInfo() {
        ApiR.getAppUserInfo(getAppUserId(), new HttpCallBack<BaseBean<AppUserInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<AppUserInfoBean> bean) {
                onGetUserInfo(bean.getData());
                notifyLogin();
            }

            @Override
            public void onError(BaseBean<AppUserInfoBean> bean) {
                super.onError(bean);
                if (bean != null) {
                    if (bean.getCode() == 500) {
                        YToast.shortToast(MyApplication.getInstance(), "设备号不匹配");
                    }
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isLogin()) {
                    long time = MmkvManager.get("adlajdlsdjflfj", 0L);
                    if (isVip() && System.currentTimeMillis() - time >= UserServer.Delay_check) {
                        clearVipFlag();
                        notifyLogin();
                    }
                }
            }
        });
    }

    private void clearVipFlag() {
        if (infoBean != null) {
            infoBean.setVipFlag(0);
            infoBean.setLifelongFlag(0);
            infoBean.setBoutiqueFlag(0);
        }
    }

    /**
     * The ApiVM comes from the application factory's create call rather than a ViewModelStore. The
     * observer is tied to viewLifecycleOwner, and the trailing string is the loading message.
     */
    public void loginBySMS(LifecycleOwner viewLifecycleOwner, String phone, String code) {
        ApiVM apiVM = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance())
                .create(ApiVM.class);
        apiVM.appUserVercodeLogin(phone, code).observe(viewLifecycleOwner, new HttpCallBack<BaseBean2<AppUserInfoBean>>() {
            @Override
            public void onSuccess(BaseBean2<AppUserInfoBean> bean) {
                onGetUserInfo(bean.getData());
                YToast.shortToast(MyApplication.getInstance(), bean.getMsg());
                notifyLogin();
                // loadCache later compares this recorded time against Delay_logout.
                MmkvManager.put(logintime,System.currentTimeMillis());
            }

            @Override
            public void onError(BaseBean2<AppUserInfoBean> bean) {
                super.onError(bean);
                YToast.shortToast(MyApplication.getInstance(), bean.getMsg());
            }
        }, "登录中...");
    }

    private void notifyLogin() {
        EventBus.getDefault().post(new LoginEvent());
    }


    private void onGetUserInfo(AppUserInfoBean infoBean) {
        this.infoBean = infoBean;
        saveLocal();
    }


    //本地缓存
    private synchronized void saveLocal() {
        // Stores an empty string when logged out. The timestamp is rewritten on every save,
        // including during logout.
        MmkvManager.put("adlajdlfj", infoBean != null ? new Gson().toJson(infoBean) : "");
        MmkvManager.put("adlajdlsdjflfj", System.currentTimeMillis());
    }

    private void loadCache() {
        // isLogin then depends on whether getObj yields a bean for the stored text.
        infoBean = MmkvManager.getObj("adlajdlfj", AppUserInfoBean.class);
        long time = MmkvManager.get("adlajdlsdjflfj", 0L);
        if (isLogin()) {
            long login_time = MmkvManager.get(logintime,0L);
            // With no recorded login, the last save time is stored as the login time and used for
            // the expiry check.
            if(login_time==0L){//无登录记录
                MmkvManager.put(logintime,time);
            }else {
                time=login_time;
            }
            // The check uses the login time, not the last save. Refreshes call saveLocal but never
            // touch logintime, so they do not extend the session.
            if (System.currentTimeMillis() - time > UserServer.Delay_logout) {
                logout();
            } else {
                refreshUserInfo();
            }
        }
    }

    public boolean isLogin() {
        return infoBean != null;
    }

    /**
     * Resets the login record to 0, so a later cache load that finds a profile adopts its save
     * time instead.
     */
    public void logout() {
        this.infoBean = null;
        onGetUserInfo(null);
        notifyLogin();
        MmkvManager.put(logintime,0L);
    }


    public String getPhone() {
        if (isLogin()) {
            return infoBean.getPhone();
        }
        return "";
    }

    public boolean isVip() {
        // A lifelong member counts as VIP even when the VIP flag is 0.
        return isLogin() && (infoBean.getVipFlag() == 1 || infoBean.getLifelongFlag() == 1);
    }

    public boolean isLifeVip() {
        return isLogin() && (infoBean.getLifelongFlag() == 1);
    }
    public boolean isBoutiqueVip() {
        return isLogin() && (infoBean.getBoutiqueFlag() == 1);
    }
    public void checkValid() {

    }

    /**
     * Lifelong status is checked before the timed VIP flag. A logged-in user with neither gets an
     * empty string.
     */
    public String getVipTime() {
        if (isLogin()) {
            if (isLifeVip()) {
                return "终身";
            }
            if (infoBean.getVipFlag() == 1) {
                return infoBean.getVipTime();
            }
        }
        return "";
    }

    public String getUserDes() {
        if (isLogin()) {
            return infoBean.getSimpleDesc();
        }
        return "";
    }


}
