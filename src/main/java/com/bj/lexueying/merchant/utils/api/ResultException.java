/*
 * Carries a server-reported failure as an IOException, keeping the error code and the raw JSON
 * response text next to the message so error handlers can read all three.
 */
package com.bj.lexueying.merchant.utils.api;

import java.io.IOException;

public class ResultException extends IOException {

    private String errCode;
    private String errMsg;
    private String jsonStr;

    public ResultException(String msg, String errCode, String jsonStr) {
        super(msg);
        this.errMsg = msg;
        this.errCode = errCode;
        this.jsonStr = jsonStr;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    /**
     * Changes only errMsg; getMessage keeps returning the text given to the constructor.
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
