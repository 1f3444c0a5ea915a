package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing, not served): no wallet is on this machine, so no order
 * is ever paid. payV2 answers as a payment left unpaid: resultStatus "6001" (the payer left
 * without paying), in the map form the SDK answers with (resultStatus, result, memo). Only code
 * among the tests (in this package) may set another status.
 */
public class PayTask {
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "no payment was made");
        return result;
    }
}
