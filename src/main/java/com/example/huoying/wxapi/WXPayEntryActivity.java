/*
 * Receives the payment result delivered to this activity's intent: the WeChat open SDK parses it
 * in handleIntent and calls onResp, which posts the error code as a PayEvent on the default
 * EventBus and closes the screen.
 */
package com.example.huoying.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norbenor.event.PayEvent;
import com.norbenor.ui.PayOrderActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：微信把支付结果发到这里，以 PayEvent 交给订单支付页后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Made once in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayOrderActivity.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    //0 成功，-2 取消，其余为失败
    @Override
    public void onResp(BaseResp resp) {
        // Other response types post nothing but still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new PayEvent(resp.errCode));
        }
        finish();
    }
}
