package com.obneria.talentapp.ali;

import com.obneria.talentapp.ali.constant.Constants;
import com.obneria.talentapp.common.server.NetMgr;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asynchronous calls to the OCR cloud API, over the app's shared client (so the server setting
 * applies).
 */
public class HttpUtil {

    private static HttpUtil instance;

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Posts body to Constants.CLOUDAPI_HOST + path. Each "[name]" in path is replaced by its value
     * in pathParams; querys are added to the URL; headers are sent as given. Null maps are skipped.
     */
    public void httpPostBytes(String path, Map<String, String> pathParams, Map<String, String> querys,
                              byte[] body, Map<String, String> headers, Callback callback) {
        if (pathParams != null) {
            for (Map.Entry<String, String> e : pathParams.entrySet()) {
                path = path.replace("[" + e.getKey() + "]", e.getValue());
            }
        }
        HttpUrl.Builder url = HttpUrl.parse(Constants.CLOUDAPI_HOST + path).newBuilder();
        if (querys != null) {
            for (Map.Entry<String, String> e : querys.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build())
                .post(RequestBody.create(MediaType.parse(Constants.CLOUDAPI_CONTENT_TYPE_JSON), body));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        NetMgr.getInstance().getClient().newCall(request.build()).enqueue(callback);
    }
}
