/*
 * Two-button dialog whose title and button labels are set through chained setters. Each button
 * closes the dialog and then calls the caller's optional listener. getBinding exposes the inflated
 * views so callers can fill or read the rest of the layout.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norbenor.base.BaseDialog;
import com.example.huoying.databinding.DialogEditBinding;

public class EditDialog extends BaseDialog<DialogEditBinding> {

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog setTitle(String title){
        viewBinding.tvTitle.setText(title);
        return this;
    }

    public DialogEditBinding getBinding(){
        return viewBinding;
    }

    public EditDialog setCancel(String cancel, View.OnClickListener listener){
        viewBinding.tvCancel.setText(cancel);
        // cancel() runs before the listener, so the listener sees the dialog already closed; with
        // a null listener the button only closes the dialog.
        viewBinding.tvCancel.setOnClickListener(v->{
            cancel();
            if (listener != null){
                listener.onClick(v);
            }
        });
        return this;
    }


    public EditDialog setConfirm(String confirm, View.OnClickListener listener){
        viewBinding.tvOk.setText(confirm);
        // Same order as setCancel: close first, then the optional listener.
        viewBinding.tvOk.setOnClickListener(v->{
            cancel();
            if (listener != null){
                listener.onClick(v);
            }
        });
        return this;
    }

    @Override
    protected void onInit() {

    }
}
