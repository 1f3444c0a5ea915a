/*
 * Home screen. It wires each tile to its screen, starts the membership-check service and asks for
 * agreement on first use. It loads the notice once, and on every resume it refreshes the date, the
 * user text and the membership check. Login and kick-out events keep the user line and the session
 * in step.
 */
package com.example.huoying;

import android.content.Intent;

import com.example.huoying.databinding.ActivityMainBinding;
import com.norbenor.annotations.IEventBus;
import com.norbenor.event.CheckUserEvent;
import com.norbenor.event.KickOutEvent;
import com.norbenor.event.LoginEvent;
import com.norbenor.manager.UserManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.MainInfoBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.server.UserServer;
import com.norbenor.ui.AppBaseActivity;
import com.norbenor.ui.AsynJumpUtils;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.dialog.AgreementDialog;
import com.norbenor.ui.dialog.ConfirmDialog;
import com.norbenor.utils.MmkvManager;

import org.greenrobot.eventbus.EventBus;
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
        viewBinding.ivUserCenter.setOnClickListener(v -> JumpUtils.jumpUserCenter(this));
        viewBinding.fl0.setOnClickListener(v -> AsynJumpUtils.jumpMusic(this));
        viewBinding.fl1.setOnClickListener(v -> AsynJumpUtils.jumpPu(this));
        viewBinding.fl3.setOnClickListener(v -> AsynJumpUtils.jumpVideo(this));
        viewBinding.fl4.setOnClickListener(v -> AsynJumpUtils.jumpTraining(this));
        viewBinding.fl5.setOnClickListener(v -> JumpUtils.jumpRequestAty(this));
        viewBinding.flK.setOnClickListener(v -> JumpUtils.jumpSearch(this));
        //定时检查用户会员状态
        startService(new Intent(this, UserServer.class));
        //首次使用先同意用户协议与隐私政策
        if (MmkvManager.get("agreement", 0L) == 0L) {
            // The stored flag stays 0 until the user accepts, so the dialog shows on every launch
            // until then.
            new AgreementDialog(this).setListener(new AgreementDialog.ICallback() {
                @Override
                public void onCancel() {
                    // Refusing closes the home screen. Nothing is stored, so the dialog returns on
                    // the next launch.
                    finish();
                }

                @Override
                public void onOK() {
                    // Storing 1 makes the check above false from then on.
                    MmkvManager.put("agreement", 1L);
                }
            }).show();
        }
    }

    @Override
    protected void initData() {
        //公告
        MusicApi.getMaininfo(this, new IHttpCallBack<BaseBean<MainInfoBean>>() {
            @Override
            public void onSuccess(Call call, BaseBean<MainInfoBean> result) {
                // Only a successful result replaces the notice text. onFail below does nothing, so
                // the view keeps whatever text it already had.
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
        // With Locale.CHINA, "EEEE" gives the Chinese weekday name. Date and user text are reset
        // on each resume, not only at creation.
        viewBinding.tcWeek.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
        viewBinding.tcYear.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(now));
        viewBinding.tvUserDes.setText(UserManager.getInstance().getUserDes());
        //回到首页时立即校验用户会员状态
        EventBus.getDefault().post(new CheckUserEvent());
    }

    //登录、退出或用户信息刷新后更新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Runs on the main thread, as its ThreadMode requests, so it may touch views directly.
        viewBinding.tvUserDes.setText(UserManager.getInstance().getUserDes());
    }

    //会员状态失效，退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOutEvent event) {
        // Logs out before showing the dialog, so choosing cancel still leaves the user signed out.
        UserManager.getInstance().logout();
        new ConfirmDialog(this)
                .setContent("会员已失效，请重新登录")
                .setCancel("取消", null)
                .setConfirm("登录", v -> JumpUtils.jumpLogin(this))
                .show();
    }
}
