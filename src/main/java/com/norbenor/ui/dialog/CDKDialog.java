/*
 * Asks the user for a code and redeems it through one of two MusicApi calls, chosen by type. Type
 * 1 calls userBuyVideoType. Any other type, including the default 0 from the one-argument
 * constructor, calls exChange with the current app user id. A success closes the dialog, a refusal
 * shows the server's message, and a failure shows a generic message, so the user can correct the
 * code and retry.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.norbenor.base.BaseDialog;
import com.norbenor.manager.UserManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.ExchangeBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.utils.YToast;
import com.example.huoying.databinding.DialogCdkBinding;

import okhttp3.Call;

public class CDKDialog extends BaseDialog<DialogCdkBinding> {

    public CDKDialog(Context context) {
        super(context);
    }

    /**
     * Set only by the two-argument constructor and read on each confirm to pick the request.
     */
    int type;

    public CDKDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onInit() {
        viewBinding.tvCancel.setOnClickListener(v -> {
            cancel();
        });
        viewBinding.tvOk.setOnClickListener(v -> {
            // Confirm does not close the dialog. It closes only after a successful exchange.
            tryExchange();
        });


    }

    private void tryExchange() {
        String content = viewBinding.etContent.getText().toString();
        // An empty field shows a prompt toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            YToast.shortToast(getContext(), "请输入激活码");
            return;
        }
        if (type == 1){
            MusicApi.userBuyVideoType(getContext(), content, new IHttpCallBack<BaseBean<ExchangeBean>>() {
                @Override
                public void onFail(Call call, Exception exception) {
                    YToast.shortToast(getContext(), "激活失败");
                }

                @Override
                public void onSuccess(Call call, BaseBean<ExchangeBean> response) {
                    // A null response or null data counts as a failure. A present but false status
                    // shows the server's own message instead.
                    if (response != null && response.getData() != null) {
                        if (response.getData().isStatus()) {
                            YToast.shortToast(getContext(), "激活成功");
                            cancel();
                        } else {
                            YToast.shortToast(getContext(), response.getData().getMessage());
                        }
                    } else {
                        YToast.shortToast(getContext(), "激活失败");
                    }
                }
            });
        }else {
            MusicApi.exChange(getContext(), UserManager.getInstance().getAppUserId(), content, new IHttpCallBack<BaseBean<ExchangeBean>>() {
                @Override
                public void onFail(Call call, Exception exception) {
                    YToast.shortToast(getContext(), "激活失败");
                }

                @Override
                public void onSuccess(Call call, BaseBean<ExchangeBean> response) {
                    if (response != null && response.getData() != null) {
                        if (response.getData().isStatus()) {
                            YToast.shortToast(getContext(), "激活成功");
                            // Only this branch refreshes the cached user info, since the exchange
                            // is tied to the user id.
                            UserManager.getInstance().refreshUserInfo();
                            cancel();
                        } else {
                            YToast.shortToast(getContext(), response.getData().getMessage());
                        }
                    } else {
                        YToast.shortToast(getContext(), "激活失败");
                    }
                }
            });
        }

    }

    @Override
    public void show() {
        super.show();

    }
}
