/*
 * Declares the audiobook API's HTTP calls as a Retrofit interface. Each path resolves against the
 * Retrofit instance's base URL, {name} segments are filled from @Path arguments, and null @Query
 * arguments are dropped from the URL. Every call yields a Response wrapper, so a non-2xx reply
 * reaches the caller as a status code to inspect rather than as an error.
 */
package io.audioengine;

import io.audioengine.model.Account;
import io.audioengine.model.AudioKey;
import io.audioengine.model.Checkout;
import io.audioengine.model.Content;
import io.audioengine.model.ContentLicenseBundle;
import io.audioengine.model.ContentWrapper;
import io.audioengine.model.Playlist;
import io.audioengine.model.PlaylistRequest;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AudioEngineService {
    @GET("audioKey")
    Observable<Response<AudioKey>> audioKey();

    @GET("accounts/{accountId}")
    Observable<Response<Account>> account(@Path("accountId") String accountId);

    /**
     * This listing has no account prefix; the overload taking accountId below scopes the same
     * query to one account.
     */
    @GET("audiobooks")
    Observable<Response<List<ContentWrapper>>> contentList(
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("match") String match);

    @GET("audiobooks/{contentId}")
    Observable<Response<ContentWrapper>> content(
            @Path("contentId") String contentId);

    /**
     * This and contentAndLicenses request the same URL with the same parameters; only the type
     * Gson parses the body into differs.
     */
    @GET("accounts/{accountId}/audiobooks")
    Observable<Response<List<Content>>> contentList(
            @Path("accountId") String accountId,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("match") String match);

    @GET("accounts/{accountId}/audiobooks")
    Observable<Response<List<ContentLicenseBundle>>> contentAndLicenses(
            @Path("accountId") String accountId,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("match") String match);

    @GET("accounts/{accountId}/audiobooks/{contentId}")
    Observable<Response<ContentWrapper>> content(
            @Path("accountId") String accountId,
            @Path("contentId") String contentId);

    @POST("checkouts")
    Observable<Response<Checkout>> checkout(@Body Checkout checkout);

    /**
     * Check-in is a PUT to the checkout's URL, carrying only its id in the path.
     */
    @PUT("checkouts/{checkoutId}")
    Observable<Response<Checkout>> checkin(@Path("checkoutId") String checkoutId);

    @GET("checkouts")
    Observable<Response<List<Checkout>>> checkouts(@Query("match") String match);

    @POST("audiobooks/{audiobookId}/playlists")
    Observable<Response<Playlist>> playlist(@Path("audiobookId") String audiobookId, @Body PlaylistRequest playlistRequest);

}
