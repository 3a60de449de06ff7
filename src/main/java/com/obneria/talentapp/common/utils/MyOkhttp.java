package com.obneria.talentapp.common.utils;

import com.obneria.talentapp.common.server.NetMgr;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous form posts over the app's shared client (so the server setting applies).
 */
public class MyOkhttp {

    /**
     * Posts the form and returns the reply text; "" when the request fails. Blocks, so call it off
     * the main thread.
     */
    public static String post(String url, FormBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            response = NetMgr.getInstance().getClient().newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
