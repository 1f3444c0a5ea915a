/*
 * Reusable two-button confirmation dialog configured by chained setters that return the same
 * instance. setCancel and setConfirm set a button's label and attach a handler that first
 * dismisses the dialog, then calls the optional listener. onInit attaches nothing, so a button has
 * no handler until its setter runs.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norbenor.base.BaseDialog;
import com.example.huoying.databinding.DialogConfirmBinding;

public class ConfirmDialog extends BaseDialog<DialogConfirmBinding> {
    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
    }

    public ConfirmDialog setTitle(String title) {
        viewBinding.tvTitle.setText(title);
        return this;
    }

    public ConfirmDialog setContent(String content) {

        viewBinding.tvContent.setText(content);
        return this;
    }

    public ConfirmDialog setCancel(String cancel, View.OnClickListener clickListener) {
        viewBinding.tvCancel.setText(cancel);
        viewBinding.tvCancel.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs. A null listener makes the button
            // only close the dialog.
            cancel();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        return this;
    }

    public ConfirmDialog setConfirm(String confirm, View.OnClickListener clickListener) {
        viewBinding.tvOk.setText(confirm);
        viewBinding.tvOk.setOnClickListener(v -> {
            // Same order as setCancel, dismissing first and then calling the listener when one is
            // given.
            cancel();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        return this;
    }
}
