package com.obneria.talentapp.common.server;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit instances over one shared OkHttpClient.
 * <p>
 * Server setting: when the system property {@code talentapp.server} holds a base URL such as
 * http://127.0.0.1:8080/ , every request of this client goes to its scheme, host and port instead
 * of the host named in the code; path and query are kept. Unset, the code's hosts stay.
 */
public class NetMgr {

    private static NetMgr instance;

    private final OkHttpClient client;

    private NetMgr() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl server = serverUrl();
                        if (server != null) {
                            HttpUrl url = request.url().newBuilder()
                                    .scheme(server.scheme())
                                    .host(server.host())
                                    .port(server.port())
                                    .build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static synchronized NetMgr getInstance() {
        if (instance == null) {
            instance = new NetMgr();
        }
        return instance;
    }

    // the server setting, read on every request; null when unset or not a URL
    private static HttpUrl serverUrl() {
        String value = System.getProperty("talentapp.server");
        return value == null ? null : HttpUrl.parse(value.trim());
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
