/*
 * Reuses the generic confirm layout as a two-way choice. The cancel button is relabelled to open a
 * CDKDialog for entering a code, and the OK button opens the payment screen through JumpUtils.
 * Both buttons close this dialog first.
 */
package com.norbenor.ui.dialog;

import android.content.Context;

import com.example.huoying.databinding.DialogConfirmBinding;
import com.norbenor.base.BaseDialog;
import com.norbenor.ui.JumpUtils;

/**
 * 激活会员：购买会员，或输入激活码
 */
public class SelActivationDialog extends BaseDialog<DialogConfirmBinding> {

    public SelActivationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        viewBinding.tvTitle.setText("激活会员");
        viewBinding.tvContent.setText("请选择激活方式");
        viewBinding.tvCancel.setText("激活码");
        viewBinding.tvCancel.setOnClickListener(v -> {
            cancel();
            new CDKDialog(context, 0).show();
        });
        viewBinding.tvOk.setText("购买会员");
        viewBinding.tvOk.setOnClickListener(v -> {
            cancel();
            JumpUtils.jumpPayActivity(context);
        });
    }
}
