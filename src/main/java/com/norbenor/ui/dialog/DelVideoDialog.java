/*
 * Confirmation dialog for deleting a video: the cancel button only closes it, while the confirm
 * button runs whichever listener the caller passes in, so that listener must close the dialog
 * itself if needed.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norbenor.base.BaseDialog;
import com.example.huoying.databinding.DialogVideoDeleteBinding;

public class DelVideoDialog extends BaseDialog<DialogVideoDeleteBinding> {
    public DelVideoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        viewBinding.tvCancel.setOnClickListener(__->{cancel();});
    }


    /**
     * Returns this so that calls can be chained onto the constructor.
     */
    public DelVideoDialog setContent(String s) {
        viewBinding.tvContent.setText(s);
        return this;
    }

    public DelVideoDialog setListener(View.OnClickListener listener) {
        viewBinding.tvOk.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
