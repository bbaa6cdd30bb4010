/*
 * Holds one Retrofit instance, built lazily on the first getRetrofit call, with
 * R.string.server_url as base URL, RxJava Observables as return types and Gson for bodies.
 * getRetrofit hands back the factory itself, and createApi then turns a service interface such as
 * VideoApi into a client on that one instance.
 */
package com.brinerex.vmon.video;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the video service APIs on the server address of R.string.server_url.
 */
public class InteressantFactory {
    private static InteressantFactory instance;
    private final Retrofit retrofit;

    private InteressantFactory() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.getContext().getString(R.string.server_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; the first call needs
     * BaseApplication's context to be ready.
     */
    public static synchronized InteressantFactory getRetrofit() {
        if (instance == null) {
            instance = new InteressantFactory();
        }
        return instance;
    }

    public <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
