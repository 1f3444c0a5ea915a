package com.example.huoying;

import com.example.huoying.databinding.ActivityMainBinding;
import com.norbenor.annotations.IEventBus;
import com.norbenor.event.LoginEvent;
import com.norbenor.manager.UserManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.MainInfoBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.AppBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * 首页：时钟、日期、公告、用户信息和各功能入口
 */
@IEventBus
public class MainActivity extends AppBaseActivity<ActivityMainBinding> {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        //公告
        MusicApi.getMaininfo(this, new IHttpCallBack<BaseBean<MainInfoBean>>() {
            @Override
            public void onSuccess(Call call, BaseBean<MainInfoBean> result) {
                if (result.isSuccess()) {
                    viewBinding.tvGonggao.setText(result.getData().content);
                }
            }

            @Override
            public void onFail(Call call, Exception e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Date now = new Date();
        viewBinding.tcWeek.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
        viewBinding.tcYear.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(now));
        viewBinding.tvUserDes.setText(UserManager.getInstance().getUserDes());
    }

    //登录、退出或用户信息刷新后更新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        viewBinding.tvUserDes.setText(UserManager.getInstance().getUserDes());
    }
}
