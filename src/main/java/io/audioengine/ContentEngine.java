/*
 * Gives catalogue-wide access to audiobooks. It builds and injects its own dependency component
 * the same way AccountEngine does, and also receives that component's Gson for encoding filters.
 */
package io.audioengine;

import com.google.gson.Gson;

import io.audioengine.config.LogLevel;
import io.audioengine.model.ContentWrapper;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

public class ContentEngine {
    private static final String TAG = "ContentEngine";

    @Inject
    AudioEngineService mAudioEngineService;

    @Inject
    Gson mGson;

    public ContentEngine(String endPoint, SessionProvider sessionProvider, LogLevel logLevel) {

        DaggerCoreEngineComponent
                .builder()
                .networkModule(new NetworkModule(endPoint))
                .coreEngineModule(new CoreEngineModule(endPoint, sessionProvider, logLevel))
                .build()
                .inject(this);
    }

    public Observable<Response<ContentWrapper>> content(String contentId) {
        return mAudioEngineService.content(contentId);
    }

    /**
     * Filters go as a JSON string in the match query: {genre=[drama]} becomes
     * match={"genre":["drama"]}, which Retrofit URL-encodes. With null filters, match is left out.
     */
    public Observable<Response<List<ContentWrapper>>> contentList(Map<String, List<String>> filters, Integer page, Integer pageSize) {
        return mAudioEngineService.contentList(page, pageSize, filters == null ? null : mGson.toJson(filters));
    }
}
