/*
 * Builds the networking objects the app injects: a Gson, three OkHttpClient variants, a Picasso
 * image loader and two Retrofit instances. The general client and Retrofit use the constructor's
 * base URL and 30-second timeouts, while the FindAway pair use a fixed base URL and OkHttp's
 * default timeouts. The Picasso client adds a 1 GB disk cache and an interceptor that rewrites
 * response caching headers. Every builder method returns a new object on each call.
 */
package com.calveto.library.wheelers.network.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.squareup.picasso.Picasso;

import dagger.Module;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    /**
     * Root URL used only by createRetrofit; Retrofit.Builder.baseUrl throws when its path does not
     * end in '/'.
     */
    private final String baseUrl;

    public NetworkModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Gson createGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting()
                .create();
    }

    public OkHttpClient createOkHttpClient(List<Interceptor> interceptors, List<Interceptor> networkInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run once per call; network interceptors run for each actual
        // network request and are skipped for cache hits.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptor) {
            builder.addNetworkInterceptor(interceptor);
        }
        // With redirects off, a 3xx response comes back to the caller as-is instead of being
        // followed.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }

    public OkHttpClient createOkHttpClientForFindAway(List<Interceptor> interceptors, List<Interceptor> networkInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptor) {
            builder.addNetworkInterceptor(interceptor);
        }
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        return builder.build();
    }

    public OkHttpClient createOkHttpClientForPicasso(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Set a file cache cap of 1 GB
        final File path = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!path.exists()) {
            path.mkdirs();
        }
        // 1024 * 1024 * 1024 = 1,073,741,824 bytes, still below Integer.MAX_VALUE, so the int
        // product does not overflow before widening to long.
        builder.cache(new Cache(path, 1024 * 1024 * 1024));

        // Add an interceptor that rewrites the Cache-Control header of every response
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);

                // The request's directives, e.g. max-age=60, are copied onto the response; a
                // request with no directives yields an empty string.
                String cache_header_value = request.cacheControl().toString();

                // fall back to caching for one hour
                cache_header_value = TextUtils.isEmpty(cache_header_value) ? "public, max-age=3600" : cache_header_value;

                return response.newBuilder().header("Cache-Control", cache_header_value).removeHeader("Pragma").build();
            }
        });

        builder.followRedirects(false);
        builder.followSslRedirects(false);
        return builder.build();
    }

    public Picasso createPicasso(Context context, OkHttpClient client) {
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .loggingEnabled(true)
                .build();
    }

    /**
     * Calls made through this Retrofit subscribe on Schedulers.io(); the FindAway variant uses
     * create(), so its calls run on whichever thread subscribes.
     */
    public Retrofit createRetrofit(OkHttpClient client, Gson gson) {
        // NullOnEmptyConverterFactory is added before Gson so it is asked first and can hand
        // non-empty bodies on to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .validateEagerly(false)
                .build();
    }

    public Retrofit createRetrofitForFindAway(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl("https://api.findawayworld.com/v4/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .validateEagerly(false)
                .build();
    }

}
