/*
 * Dagger module that builds the HTTP stack: a main OkHttpClient and Retrofit that use the injected
 * base URL, a FindAway client and Retrofit with a fixed base URL, a shared Gson, and a disk-cached
 * client that backs Picasso. Each client is assembled from interceptor lists bound elsewhere under
 * qualifier annotations, and each Retrofit takes its matching client plus the same Gson. All of
 * these clients return redirect responses to the caller instead of following them.
 */
package com.calveto.wheelers.network.core;

import android.content.Context;
import android.text.TextUtils;

import com.calveto.wheelers.util.RxErrorHandlingCallAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {

    /**
     * Applied to connect, read and write only on the main client; the FindAway and Picasso clients
     * keep OkHttp's defaults.
     */
    private static final int CONNECTION_TIMEOUT = 30; // seconds
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in an int (max 2,147,483,647); it
     * caps the Picasso disk cache.
     */
    private static final int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 1024; // 1 GiB on disk.
    /**
     * Used only by provideRetrofit; Retrofit rejects it with IllegalArgumentException if it cannot
     * be parsed or its path does not end in "/".
     */
    private final String baseUrl;

    public NetworkModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Singleton
    @Provides
    public Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
        // Retrofit asks converter factories in the order they were added, so
        // NullOnEmptyConverterFactory gets the first chance before Gson, which accepts any type.
        // Call adapters are also asked in order; the RxJava2 adapter subscribes calls on
        // Schedulers.io(). validateEagerly(false) defers checking service interfaces until each
        // method is first used.
        return new Retrofit.Builder().baseUrl(baseUrl) // Points to our server.
                .client(client).addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .validateEagerly(false)
                .build();
    }

    @Named("FindAway")
    @Singleton
    @Provides
    public Retrofit provideRetrofitForFindAway(@Named("FindAway") OkHttpClient client, Gson gson) {
        // The FindAway Retrofit has no NullOnEmptyConverterFactory and uses the plain RxJava2
        // adapter, so its calls run on whichever thread subscribes unless the caller adds
        // subscribeOn.
        return new Retrofit.Builder().baseUrl("https://api.findawayworld.com/v4/")
                .client(client).addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).validateEagerly(false).build();
    }

    @Singleton
    @Provides
    public Gson provideGson() {
        // serializeNulls writes null fields as "name": null instead of dropping them; pretty
        // printing adds line breaks and indentation to the JSON it writes.
        return new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    }

    @Named("FindAway")
    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClientForFindAway(@OkHttpFindAwayInterceptors List<Interceptor> interceptors, @OkHttpNetworkInterceptors List<Interceptor> networkInterceptors) {
        // Same construction as the main client, but it takes the FindAway interceptor list and
        // sets no timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in list order, once per call, before any redirect or retry
        // handling.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Network interceptors see every request that actually goes to the network; this list is
        // the same @OkHttpNetworkInterceptors binding the main client uses.
        for (Interceptor networkInterceptor : networkInterceptors) {
            builder.addNetworkInterceptor(networkInterceptor);
        }
        // With both flags off, a 3xx response, including an http-to-https hop, is returned to the
        // caller as-is.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        return builder.build();
    }

    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient(@OkHttpInterceptors List<Interceptor> interceptors, @OkHttpNetworkInterceptors List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor networkInterceptor : networkInterceptors) {
            builder.addNetworkInterceptor(networkInterceptor);
        }
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        // 30 seconds each: a stalled connect, read or write fails the call with an IOException.
        builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    @Named("Picasso")
    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClientForPicasso(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The directory sits under the app cache dir, so the system may remove its contents when
        // storage is low.
        File cacheDirectory = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDirectory.exists()) {
            // mkdirs also creates any missing parent folders before Cache opens the directory.
            cacheDirectory.mkdirs();
        }
        // Once the stored total passes MAX_DISK_CACHE_SIZE, the least recently used entries are
        // evicted.
        Cache cache = new Cache(cacheDirectory, MAX_DISK_CACHE_SIZE);
        builder.cache(cache);
        // Use the request's cache headers on the response. Fallback to 1 hour if no cache header found.
Interceptor cacheInterceptor = new Interceptor() {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // CacheControl.toString() is "" when the request has no cache directives, which selects
        // "public, max-age=3600" (3600 s = 1 hour). A request carrying "max-age=60" makes the
        // response cacheable for 60 s instead.
        String cacheHeaderValue = request.cacheControl().toString();
        cacheHeaderValue = TextUtils.isEmpty(cacheHeaderValue) ? "public, max-age=3600" : cacheHeaderValue;
        return response.newBuilder().header("Cache-Control", cacheHeaderValue).removeHeader("Pragma").build();
    }
};
        // It is registered as a network interceptor so the cache sees the rewritten headers when
        // it decides whether to store a response; an application interceptor runs too late for
        // that.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        return builder.build();
    }

    @Singleton
    @Provides
    public Picasso providePicasso(Context context, @Named("Picasso") OkHttpClient client) {
        // Image downloads go through the disk-cached client via OkHttp3Downloader; loggingEnabled
        // turns on Picasso's debug logging.
        return new Picasso.Builder(context).downloader(new OkHttp3Downloader(client)).loggingEnabled(true).build();
    }
}
