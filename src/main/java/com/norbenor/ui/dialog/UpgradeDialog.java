/*
 * Shows the version, update time and notes from a VersionBean. On confirm, it closes and passes
 * the bean's download URL to DownloadUtils to fetch an apk. setVersionBean chains and should be
 * called before onInit fills the text views.
 */
package com.norbenor.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.norbenor.base.BaseDialog;
import com.norbenor.net.bean.VersionBean;
import com.example.huoying.databinding.DialogUpgradeBinding;
import com.example.huoying.download.CreateFileUtil;
import com.example.huoying.download.DownloadUtils;

public class UpgradeDialog extends BaseDialog<DialogUpgradeBinding> {

    private VersionBean versionBean;
    /**
     * Kept so the confirm handler can cast it to AppCompatActivity, which requires the dialog to
     * be built with such an activity.
     */
    private Context context;

    public UpgradeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpgradeDialog setVersionBean(VersionBean versionBean){
        this.versionBean = versionBean;
        return this;
    }

    @Override
    protected void onInit() {
        // Without a bean, the text views keep their layout defaults.
        if (versionBean!=null){
            viewBinding.tvVersion.setText("最新版本："+versionBean.getVersion());
            viewBinding.tvUpdateTime.setText("更新时间："+versionBean.getCreateTime());
            viewBinding.tvContent.setText("更新说明："+versionBean.getDescription());
        }
        viewBinding.cancel.setOnClickListener(v -> this.cancel());

        viewBinding.confirm.setOnClickListener(v -> {
            this.cancel();
            String downloadUrl = versionBean.getDownloadUrl();
            // The target file name is CreateFileUtil.FirstFolder followed by ".apk".
            String fileName = CreateFileUtil.FirstFolder + ".apk";
            new DownloadUtils((AppCompatActivity) context, downloadUrl, fileName);
        });
    }

    @Override
    public void show() {
        super.show();
    }

}
