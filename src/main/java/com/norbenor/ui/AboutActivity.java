/*
 * Shows the about screen, with a back icon that closes it, two rows that open bundled HTML pages
 * for the user agreement and privacy policy, and the app name followed by its version.
 */
package com.norbenor.ui;

import com.norbenor.R;
import com.norbenor.base.BaseActivity;
import com.norbenor.utils.AppUtils;
import com.example.huoying.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {
    @Override
    protected void initView() {
        viewBinding.title.tvTitle.setText("关于");
        viewBinding.title.ivStart.setOnClickListener(v -> finish());

        viewBinding.llAgreement.setOnClickListener(v -> JumpUtils.jumpWeb(v.getContext(),"用户协议", "file:///android_asset/protocol.html"));
        viewBinding.llPrivate.setOnClickListener(v -> JumpUtils.jumpWeb(v.getContext(),"隐私政策", "file:///android_asset/private.html"));

    }

    @Override
    protected void initData() {
        // The label is the app name, then " v", then the version name.
        viewBinding.tvAppName.setText(getString(R.string.app_name)+" v"+ AppUtils.getVersionName(getContext()));
    }

    @Override
    public int getStatusBarColor() {
        return com.example.huoying.R.color.baseColor;
    }
}
