/*
 * Handles the server's answer to a request submission. A success flag closes the add dialog held
 * by the confirm listener. A failure flag or a failed call only shows a failure toast, leaving the
 * dialog open with its input intact.
 */
package com.norbenor.ui.dialog;

import com.norbenor.net.bean.BaseBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.utils.YToast;
import com.example.huoying.MyApplication;

import okhttp3.Call;

class RequestAddCallback implements IHttpCallBack<BaseBean> {
   final RequestConfirmClickListener listener;

   RequestAddCallback(RequestConfirmClickListener listener) {
      this.listener = listener;
   }

   public void onFail(Call call, Exception e) {
      YToast.shortToast(MyApplication.getInstance(), "登记失败!");
   }

   public void onSuccess(Call call, BaseBean bean) {
      if (bean.isSuccess()) {
         this.listener.dialog.cancel();
         YToast.shortToast(MyApplication.getInstance(), "登记成功!");
      } else {
         YToast.shortToast(MyApplication.getInstance(), "登记失败!");
      }

   }
}
