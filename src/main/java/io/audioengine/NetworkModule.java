/*
 * Builds the HTTP stack for the API: an OkHttpClient, a Retrofit bound to the endpoint given at
 * construction, and the AudioEngineService proxy created from it. A cached thread pool serves as
 * Retrofit's callback executor. Each provider takes the previous one's output, so the chain runs
 * client, then Retrofit, then service, and each is marked singleton. The optional Cache from the
 * second constructor is attached to the client only when it is non-null.
 */
package io.audioengine;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import io.audioengine.config.LogLevel;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
@Singleton
public class NetworkModule {
  /**
   * Passed unchanged to Retrofit as its base URL.
   */
  private String mEndPoint;
  /**
   * Null means the client is built without a response cache.
   */
  private Cache mCache;

  /**
   * Constructor without caching.
   *
   * @param endPoint The API endpoint.
   */
  public NetworkModule(String endPoint) {
    mEndPoint = endPoint;
    mCache = null;
  }

  /**
   * Constructor including caching support.
   *
   * @param endPoint The API endpoint.
   * @param cache A Cache object.
   */
  public NetworkModule(String endPoint, Cache cache) {
    mEndPoint = endPoint;
    mCache = cache;
  }

  @Provides @Singleton Executor provideExecutor() {
    return Executors.newCachedThreadPool();
  }

  @Provides @Singleton
  OkHttpClient provideOkHttpClient(final SessionProvider sessionProvider, LogLevel logLevel) {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    // Only INFO and VERBOSE add a logging interceptor; any other level leaves the client without
    // one.
    if (logLevel == LogLevel.INFO) {
      HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
      httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

      builder.addInterceptor(httpLoggingInterceptor);

    } else if (logLevel == LogLevel.VERBOSE) {
      HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
      httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

      builder.addInterceptor(httpLoggingInterceptor);
    }

    if (mCache != null) {
      builder.cache(mCache);
    }

    // Both read and connect timeouts are 90 seconds.
    builder.readTimeout(90, TimeUnit.SECONDS);
    builder.connectTimeout(90, TimeUnit.SECONDS);
    // This is a network interceptor, so it runs for each request that reaches the network,
    // including redirects and retries, but not for responses served from the cache. Each such
    // request gets the session id read at that moment from sessionProvider, plus a new random UUID
    // as its request id.
    builder.networkInterceptors().add(new Interceptor() {
      @Override public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        System.out.println("USING SESSION");

        // Put Session-Key and X-Request-Id headers in place
        Request request = original.newBuilder()
            .addHeader("Session-Key", sessionProvider.getSessionId())
            .addHeader("X-Request-Id", UUID.randomUUID().toString())
            .build();

        return chain.proceed(request);
      }
    });

    return builder.build();
  }

  @Provides @Singleton
  Retrofit provideRetrofit(OkHttpClient okClient, Gson gson, Executor callbackExecutor) {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder
        .client(okClient)
        .baseUrl(mEndPoint)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .callbackExecutor(callbackExecutor);

    return builder.build();
  }

  @Provides @Singleton
  AudioEngineService provideAudioEngineService(Retrofit retrofit) {
    System.out.println("provideAudioEngineService !!!");
    return retrofit.create(AudioEngineService.class);
  }

}
