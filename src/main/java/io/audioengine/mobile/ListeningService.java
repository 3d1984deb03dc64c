/*
 * Retrofit API for uploading event batches: V3 bundles go to migrated and V4 bundles to analytics,
 * each with the session key in a Session-Key header and the bundle as the JSON body.
 */
package io.audioengine.mobile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

interface ListeningService {

  @POST("migrated")
  Call<ListeningUploadResponse> uploadV3Events(@Header("Session-Key") String sessionKey, @Body ListenedEventsV3Bundle eventBundle);

  @POST("analytics")
  Call<ListeningUploadResponse> uploadV4Events(@Header("Session-Key") String sessionKey, @Body ListenedEventsV4Bundle eventBundle);

}
