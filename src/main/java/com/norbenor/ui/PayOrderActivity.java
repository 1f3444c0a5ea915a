/*
 * Lets the user pay for the VIP plan passed in the "data" extra, using Alipay or WeChat, and then
 * confirms the order with the server. The pay button asks the server for an order for the selected
 * method; the returned out trade number is kept in outTradeNo and the order data goes to the
 * matching payment SDK. Alipay's result comes back through an Rx stream on the main thread, and
 * WeChat's through a PayEvent delivered by EventBus. Both success paths call callback2Server with
 * the kept trade number, which refreshes the user and closes the screen when the server agrees.
 */
package com.norbenor.ui;

import android.text.TextUtils;
import android.view.View;

import com.norbenor.annotations.IEventBus;
import com.norbenor.event.PayEvent;
import com.norbenor.manager.UserManager;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseBean2;
import com.norbenor.net.bean.PayOrderBean;
import com.norbenor.net.bean.PayResult;
import com.norbenor.net.bean.VipListBean;
import com.norbenor.net.repository.ApiR;
import com.norbenor.net.vm.ApiVM;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.alipay.sdk.app.PayTask;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityPayOrderBinding;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IEventBus
public class PayOrderActivity extends AppBaseActivity<ActivityPayOrderBinding> {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Plan being bought, read from the intent in initData; its id goes into both order requests
     * and its price is displayed.
     */
    private VipListBean vipListBean = null;
    /**
     * 0 selects Alipay and 1 WeChat; it starts at 0, so Alipay is used until the WeChat row is
     * tapped.
     */
    private int payMode = 0;
    /**
     * Set from each fetched order before its SDK starts, then sent to the server once that payment
     * reports success; a later order overwrites it.
     */
    private String outTradeNo = "";

    @Override
    protected void initView() {

        initTitle(viewBinding.title, "订单支付");

        // Each row selects its own method.
        viewBinding.llWX.setOnClickListener(view -> changePayMode(view));
        viewBinding.llZFB.setOnClickListener(view -> changePayMode(view));

        // Every tap on OK requests a new order for the current mode.
        viewBinding.tvOK.setOnClickListener(view -> doPay(view));
    }

    private void doPay(View view) {
        // changePayMode only ever assigns 0 or 1, so each tap reaches one of the two order
        // requests.
        if (payMode == 0) {
            getZFBOrder();
        } else if (payMode == 1) {
            getWXOrder();
        }
    }

    private void getWXOrder() {
        ApiVM apiVM = bindViewModel(ApiVM.class);
        // The order arrives through the view model's observed result: success passes the data to
        // payWX, and failure shows a toast, with nothing paid.
        apiVM.getWechatOrderInfo(UserManager.getInstance().getAppUserId(), vipListBean.getId()).observe(this, new HttpCallBack<BaseBean2<PayOrderBean>>() {
            @Override
            public void onSuccess(BaseBean2<PayOrderBean> bean) {
                payWX(bean.getData());
            }

            @Override
            public void onError(BaseBean2<PayOrderBean> bean) {
                super.onError(bean);
                YToast.shortToast(getContext(), "获取订单失败");
            }
        });
    }

    private void payWX(PayOrderBean bean) {
        outTradeNo = bean.getOutTradeNo();

        PayReq payReq = null;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WX_APP_ID);
        // Without the WeChat app no request is built and only a toast is shown; outTradeNo keeps
        // the value just set.
        if (!api.isWXAppInstalled()) {
            YToast.shortToast(getContext(), "请安装微信客户端");
        } else {
            api.registerApp(WX_APP_ID);
            payReq = new PayReq();
            // Fields come from the server's order, except packageValue, which is a fixed string.
            payReq.appId = bean.getAppId();
            payReq.partnerId = bean.getPartnerid();//商户号
            payReq.prepayId = bean.getPrepayId();
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = bean.getNonceStr();
            payReq.timeStamp = bean.getTimeStamp();
            payReq.sign = bean.getPaySign();

            YLog.i("payReq.appId " + payReq.appId + " partnerId " + payReq.partnerId);
            // sendReq only hands the request over; the outcome arrives later as a PayEvent in
            // onEvent, and the return value and checkArgs are only logged.
            boolean ret = api.sendReq(payReq);
            YLog.i(" payReq.appId " + payReq.appId + " payReq.prepayId " + payReq.prepayId + " payReq.packageValue  " + payReq.packageValue +
                    " payReq.nonceStr " + payReq.nonceStr + " payReq.timeStamp " + payReq.timeStamp + "  payReq.sign " + payReq.sign);

            YLog.i("ret " + ret + " ret2 " + payReq.checkArgs());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        YLog.i("--微信支付 result == " + event.getType());
        // Type 0 leads to server confirmation with the stored trade number, -2 shows the cancel
        // toast, and any other value shows the failure toast.
        if (event.getType() == 0) {
            callback2Server(outTradeNo);//结果回调 需要客户端回调
        } else if (event.getType() == -2) {
            YToast.shortToast(getContext(), "取消支付");
        } else {
            YToast.shortToast(getContext(), "支付失败");
        }
    }

    private void getZFBOrder() {
        ApiVM apiVM = bindViewModel(ApiVM.class);
        // Same flow as getWXOrder, using the Alipay endpoint and a BaseBean wrapper; success goes
        // to payZFB.
        apiVM.getAliOrderInfo(UserManager.getInstance().getAppUserId(), vipListBean.getId()).observe(this, new HttpCallBack<BaseBean<PayOrderBean>>() {
            @Override
            public void onSuccess(BaseBean<PayOrderBean> bean) {
                payZFB(bean.getData());
            }

            @Override
            public void onError(BaseBean<PayOrderBean> bean) {
                super.onError(bean);
                YToast.shortToast(getContext(), "获取订单失败");
            }
        });
    }

    private void payZFB(PayOrderBean bean) {
        outTradeNo = bean.getOutTradeNo();

        // The payment call runs inside an Observable subscribed on the io scheduler, off the main
        // thread; it emits its single result map and then completes.
        Observable<Map<String, String>> observable = Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                // The string from getThridTradeNo is the order info given to payV2.
                Map<String, String> result = alipay.payV2(bean.getThridTradeNo(), true);
                emitter.onNext(result);
                emitter.onComplete();
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Map<String, String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Map<String, String> result) {
                onPayZFBResult(result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void onPayZFBResult(Map<String, String> map) {
        PayResult payResult = new PayResult(map);
        payResult.getResult();
        // Example: a status of "6001" shows the cancel toast, while any other value apart from
        // "9000", including a null status, shows the failure toast.
        String resultStatus = payResult.getResultStatus();
        YLog.i(payResult.toString());//输出所有的日志

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            callback2Server(outTradeNo);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            YToast.shortToast(getContext(), "取消支付");
        } else {
            YToast.shortToast(getContext(), "支付失败");
        }
    }

    private void callback2Server(String outTradeNo) {
        // Both payment paths end here, and the server's answer decides the outcome: success
        // refreshes the user info and finishes the screen, while an error shows a failure toast
        // even after the SDK reported success.
        ApiR.checkOrderInfo(UserManager.getInstance().getAppUserId(), outTradeNo, new HttpCallBack<BaseBean2<String>>() {
            @Override
            public void onSuccess(BaseBean2<String> bean) {
                YToast.shortToast(getContext(), "支付成功");
                UserManager.getInstance().refreshUserInfo();
                finish();
            }

            @Override
            public void onError(BaseBean2<String> bean) {
                super.onError(bean);
                YToast.shortToast(getContext(), "支付失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Selects the tapped row's mode. iv0 marks Alipay and iv1 marks WeChat, and exactly one is ever
     * checked.
     */
    private void changePayMode(View view) {
        // Any view other than llWX counts as Alipay: tapping llZFB gives payMode 0 with iv0 red
        // and iv1 plain, and tapping llWX gives 1 with the reverse.
        payMode = view.getId() == R.id.llWX ? 1 : 0;
        viewBinding.iv0.setImageResource(payMode == 0 ? R.drawable.ic_cb_red : R.drawable.ic_cb0);
        viewBinding.iv1.setImageResource(payMode == 1 ? R.drawable.ic_cb_red : R.drawable.ic_cb0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The "data" extra must hold a VipListBean; its price is shown after the yuan sign, so a
        // price of 30 reads as ￥30.
        vipListBean = (VipListBean) getIntent().getSerializableExtra("data");
        viewBinding.tvPrices.setText("￥" + vipListBean.getPrice());
    }
}
