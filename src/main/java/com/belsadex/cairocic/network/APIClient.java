package com.belsadex.cairocic.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of one base URL (the app alternates hosts).
 */
public class APIClient {

    /**
     * One client is shared by every Retrofit instance. Its interceptor sends every request through
     * toServer.
     */
    static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(toServer(chain.request().url())).build()))
            .build();

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Replaces the scheme, host and port of a request URL by the app.server setting, when it is set.
     */
    public static HttpUrl toServer(HttpUrl url) {
        // The property is read on every request, so setting it later affects the next call.
        String server = System.getProperty("app.server");
        if (server == null) {
            return url;
        }
        // HttpUrl.get throws if the setting is not a valid http or https URL.
        HttpUrl target = HttpUrl.get(server);
        // Path and query are kept. Without an explicit port, the scheme's default port is used.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
