package com.example.huoying;

import com.example.huoying.databinding.ActivityMainBinding;
import com.norbenor.ui.AppBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首页：时钟、日期、公告、用户信息和各功能入口
 */
public class MainActivity extends AppBaseActivity<ActivityMainBinding> {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Date now = new Date();
        viewBinding.tcWeek.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
        viewBinding.tcYear.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(now));
    }
}
