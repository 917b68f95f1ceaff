/*
 * Creates Retrofit instances for the video service, parsed as JSON with Gson, and for the
 * suggestion service, parsed as XML with SimpleXml. Both return RxJava 2 observables and share one
 * OkHttp client. Every build rereads the base URL setting, so setting it before the first request
 * sends both services to the same host.
 */
package com.galdanix.ncsmusic.nocopyrightsound.api;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit clients. Both talk to the real services unless the system property
 * "api.base.url" points them at another host, such as the replacement server in stubs/.
 */
public class ApiClient {

    public static final String BASE_URL_SETTING = "api.base.url";

    private static final String VIDEO_BASE_URL = "https://www.googleapis.com/youtube/v3/";
    private static final String SUGGEST_BASE_URL = "https://suggestqueries.google.com/";

    /**
     * One HTTP client for every Retrofit built here; the suggestion client is built on each typed
     * change.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    public static Retrofit getClient() {
        return build(VIDEO_BASE_URL, GsonConverterFactory.create());
    }

    public static Retrofit getSuggestClient() {
        return build(SUGGEST_BASE_URL, SimpleXmlConverterFactory.create());
    }

    private static Retrofit build(String baseUrl, Converter.Factory converter) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, baseUrl))
                .client(HTTP_CLIENT)
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
