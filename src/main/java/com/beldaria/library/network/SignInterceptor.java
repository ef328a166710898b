/*
 * OkHttp interceptor that gathers query and form parameters into one JSON string, signs it by MD5
 * with a salt, timestamp, token and agent, and rebuilds the request with those as headers. Methods
 * that permit a body get the JSON as their body and lose the collected query names; others keep
 * their URL and send no body. After the call, a transport failure or HTTP 403 becomes an
 * IOException with message custom_error|code|text, and 403 also broadcasts action_login_invalid.
 */
package com.beldaria.library.network;

import android.content.Intent;
import android.text.TextUtils;

import com.beldaria.library.BaseApplication;
import com.beldaria.library.R;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.ResourseUtil;
import com.beldaria.library.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

public class SignInterceptor implements Interceptor {

    public static final String JSON_FIELD_NAME = "_json_str_";
    public static final String AGENT = "Android";
    //salt using for md5 signature
    public static final String SALT = "SIGN_SALT_PLACEHOLDER";
    private static final MediaType MEDIA_TYPE
            = MediaType.parse("application/json; charset=UTF-8");

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private Gson gson = new Gson();

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //sign begins:
        Map<String, String> params = new HashMap<>();

        //get the params in the url
        for (int i = 0; i < request.url().querySize(); i++) {
            // Only the last value of a repeated query name is kept.
            params.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
        }

        //this implements to get the params in the post body
        RequestBody requestBody = request.body();

        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                // Form fields go into the same map, so a form value replaces a query value of the
                // same name.
                params.put(formBody.name(i), formBody.value(i));
            }
        }

        //get the json
        String content = null;
        if (params.size() > 0) {
            if (params.containsKey(JSON_FIELD_NAME)) {
                // A _json_str_ parameter is taken as ready-made JSON and every other parameter is
                // left out of the content.
                content = params.get(JSON_FIELD_NAME);
            } else {
                content = gson.toJson(params);
            }
        }

        if (!TextUtils.isEmpty(content)) {
            // Strips ASCII and full-width spaces everywhere, values included; the stripped string
            // is both signed and sent.
            content = content.replaceAll(" ", "").replaceAll("　", "");
        } else {
            content = "";
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = Token.getToken();

        //sign: md5(md5(json) + salt + timestamp + token + agent)
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(content)) {
            // Content is never null here; empty content signs the text null, e.g. null + SALT +
            // timestamp + token + Android.
            sb.append("null");
        } else {
            sb.append(Utils.md5Encode(content));
        }

        // A null token is appended by StringBuffer as the text null, so the signature still covers
        // it.
        sb.append(SALT)
                .append(timestamp)
                .append(token)
                .append(AGENT);

        String md5 = Utils.md5Encode(sb.toString());
        LogUtil.d("request sigin:" + md5);


        HttpUrl httpUrl = request.url();

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // For methods that allow a body, every collected parameter name is removed from the URL and
        // the values travel in the JSON body instead. A GET keeps its query, having no body.
        if (HttpMethod.permitsRequestBody(request.method())) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.removeAllQueryParameters(entry.getKey());
            }
        }

        Request.Builder requestBuilder = request
                .newBuilder()
                .url(urlBuilder.build());

        //header里面加上客户端标志，时间戳，签名，token
        requestBuilder.addHeader("User-Agent", AGENT)
                .addHeader("Timestamp", timestamp)
                .addHeader("Fingerprint", md5);

        if(token!=null) {
            requestBuilder.addHeader("AccessToken", token);
        }

        final String method = request.method();
        if (HttpMethod.permitsRequestBody(method)) {
            // The stripped JSON replaces any original body, so form bodies are re-sent as JSON and
            // a request with no parameters sends an empty body.
            request = requestBuilder
                    .method(request.method(), RequestBody.create(MEDIA_TYPE, content.getBytes(UTF_8)))
                    .build();
        } else {
            // Body-less methods send the content type header only; the JSON content serves just
            // the signature.
            requestBuilder.addHeader("Content-Type", "application/json; charset=UTF-8");
            request = requestBuilder
                    .method(method, null)
                    .build();
        }

        Response response = null;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            //while network unavailable
            throw new IOException(BaseResponse.CUSTOM_ERR+"|"+BaseResponse.NETWORK_ERROR+"|"+ ResourseUtil.getString(R.string.net_error));
        }

        int code = response.code();
        if (code == 403) {
            //403 forbidden means server rejects access
            Intent intent=new Intent("action_login_invalid");
            // Needs BaseApplication's static context to be set before a 403 arrives.
            BaseApplication.getContext().sendBroadcast(intent);

            throw new IOException(BaseResponse.CUSTOM_ERR+"|"+code+"|"+ ResourseUtil.getString(R.string.login_error));
        } else {
            // Other statuses, including other 4xx and 5xx codes, pass back unchanged.
            return response;
        }
    }

}
