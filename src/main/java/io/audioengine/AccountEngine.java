/*
 * Gives account-scoped access to the audiobook API. The constructor builds a fresh dependency
 * component from the endpoint, session provider and log level and injects mAudioEngineService;
 * each method then returns that service's Observable unchanged. Because the component is per
 * instance, every AccountEngine has its own cached client and Retrofit.
 */
package io.audioengine;

import io.audioengine.config.LogLevel;
import io.audioengine.model.Content;
import io.audioengine.model.ContentLicenseBundle;
import io.audioengine.model.ContentWrapper;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

public class AccountEngine
{
    private static final String TAG = "AccountEngine";

    @Inject
    AudioEngineService mAudioEngineService;

    public AccountEngine(String endPoint, SessionProvider sessionProvider, LogLevel logLevel)
    {
        DaggerCoreEngineComponent
                .builder()
                .networkModule(new NetworkModule(endPoint))
                .coreEngineModule(new CoreEngineModule(endPoint, sessionProvider, logLevel))
                .build()
                .inject(this);
    }

    public Observable<Response<ContentWrapper>> content(String accountId, String contentId)
    {
        return mAudioEngineService.content(accountId, contentId);
    }

    /**
     * null is passed for match, and Retrofit leaves null query values out of the URL.
     * contentAndLicenses requests this same URL but reads the body as license bundles.
     */
    public Observable<Response<List<Content>>> contentList(String accountId, Integer page, Integer pageSize)
    {
        return mAudioEngineService.contentList(accountId, page, pageSize, null);
    }

    public Observable<Response<List<ContentLicenseBundle>>> contentAndLicenses(String accountId, Integer page, Integer pageSize)
    {
        return mAudioEngineService.contentAndLicenses(accountId, page, pageSize, null);
    }
}
