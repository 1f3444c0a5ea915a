package com.alipay.sdk.app;

/**
 * Test code only: sets what the Alipay stand-in's payV2 answers (it answers unpaid, 6001, unless
 * a test sets another status here).
 */
public class AlipayAnswer {

    public static void set(String resultStatus) {
        PayTask.resultStatus = resultStatus;
    }
}
