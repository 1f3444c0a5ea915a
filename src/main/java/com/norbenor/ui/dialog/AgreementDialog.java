/*
 * Shows a consent dialog that the user cannot dismiss by back press or an outside touch. It closes
 * only through its cancel or confirm button, which then report the choice through ICallback.
 * onInit wires the buttons and makes the protocol text clickable. show resizes the window once it
 * is displayed.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.norbenor.R;
import com.norbenor.base.BaseDialog;
import com.norbenor.utils.ProtocolClickUtils;
import com.example.huoying.databinding.DialogAgreementBinding;

import me.jessyan.autosize.utils.ScreenUtils;

public class AgreementDialog extends BaseDialog<DialogAgreementBinding> {


    public AgreementDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private ICallback iCallback;

    public interface ICallback {
        void onCancel();

        void onOK();
    }


    public AgreementDialog setListener(ICallback iCallback) {
        this.iCallback = iCallback;
        return this;
    }

    /**
     * Both buttons do nothing while no callback is set, so setListener must be called before show
     * or the dialog cannot be closed.
     */
    @Override
    protected void onInit() {

        viewBinding.cancel.setOnClickListener(v -> {
            if (iCallback != null) {
                // The dialog is cancelled before the callback runs, so the callback may open other
                // screens without this dialog on top.
                cancel();
                iCallback.onCancel();
            }
        });
        viewBinding.confirm.setOnClickListener(v -> {
            if (iCallback != null) {
                cancel();
                iCallback.onOK();
            }
        });
        ProtocolClickUtils.initProtocolClick(getContext(), viewBinding.tvContent);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the dialog's window has been
        // shown.
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) getContext().getResources().getDimension(R.dimen.x640);
        // The height is the second entry of the screen size, the height, minus the y300 dimension.
        // For example, a 1920 px screen with y300 resolving to 300 px gives 1620 px.
        params.height = (int) (ScreenUtils.getScreenSize(getContext())[1] - getContext().getResources().getDimension(R.dimen.y300));
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
