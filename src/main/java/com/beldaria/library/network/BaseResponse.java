/*
 * Common fields of a parsed reply: code starts at RESPONSE_ERROR with a malformed-data message, so
 * an object whose code is never set fails isSuccess, which holds only for code 1.
 */
package com.beldaria.library.network;

public class BaseResponse {
    public static final String UNKNOWN_ERR = "未知错误";
    public static final String serverErr = "服务器错误，请稍后再试";
    public static final String CUSTOM_ERR="custom_error";
    public static final int SUCCESS = 1;

    public static final int NETWORK_ERROR=-1;
    //default is -2,when response body is malformed
    public static final int RESPONSE_ERROR=-2;

    public int code = RESPONSE_ERROR;
    public String msg = "respond data malformed!";

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
