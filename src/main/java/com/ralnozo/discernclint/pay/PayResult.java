/*
 * Copies the three entries out of the raw map when constructed; a missing key gives a null field,
 * and a null map throws.
 */
package com.ralnozo.discernclint.pay;

import java.util.Map;

/**
 * 支付宝支付结果, read from the map that PayTask.payV2 returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
