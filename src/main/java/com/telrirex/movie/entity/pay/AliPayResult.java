/*
 * Copies three known keys from a raw string map into fields and ignores every other key in that
 * map.
 */
package com.telrirex.movie.entity.pay;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Result map of the Alipay SDK's payV2.
 */
public class AliPayResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map returns at once and leaves all three fields null. Keys must match exactly under
     * TextUtils.equals, so a key spelled ResultStatus is skipped and its field stays null.
     */
    public AliPayResult(Map<String, String> rawResult) {
    if (rawResult == null) {
    return;
    }
    // Each matched key is looked up again with get, so a key mapped to null sets its field to
    // null.
    for (String key : rawResult.keySet()) {
    if (TextUtils.equals(key, "resultStatus")) {
    resultStatus = rawResult.get(key);
    } else if (TextUtils.equals(key, "result")) {
    result = rawResult.get(key);
    } else if (TextUtils.equals(key, "memo")) {
    memo = rawResult.get(key);
    }
    }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
