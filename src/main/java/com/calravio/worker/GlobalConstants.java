/*
 * Shared constants: the push alias type, intent extra keys, the server and upload addresses, and
 * four status codes that BaseActivity.showLoadErrorView maps to error-view states.
 */
package com.calravio.worker;

public class GlobalConstants {
    /**
     * 推送Alias_type
     */
    public static final String PUSH_ALIAS_TYPE = "kUMessageAliasTypeYouSheWorker";

    public static final String COMMON_FROM_KEY = "common_from_key";

    public static final String COMMON_PARAMETER_KEY = "common_parameter_key";

    public static final String BASE_URL = "https://api.worker-app.example";

    /**
     * 上传地址
     */
    public static final String UPLOAD_URL = BASE_URL + "/oss/upload";


    public static final int ERROR_CODE = 10000;

    public static final int ERROR_NETWORK = 10001;

    public static final int NO_DATA = 10002;

    public static final int SUCCESS = 10003;
}
