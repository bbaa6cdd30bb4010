/*
 * Declares the video server endpoints as a Retrofit interface; each method returns an RxJava
 * Observable of the Gson-parsed reply. The two collection calls take loosely typed parameter maps,
 * one sent as a query string and one as a form-encoded POST body, while the list calls take a
 * single int query.
 */
package com.brinerex.vmon.video.api;

import com.brinerex.vmon.video.model.Interesting;
import com.brinerex.vmon.video.model.VideoCount;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface VideoApi {
    /** account, videoPlayUrl */
    @GET("video/checkCollection")
    Observable<VideoCount> checkCollection(@QueryMap Map<String, Object> param);

    /** account, videoPlayUrl, type ("add" or "delete") */
    @FormUrlEncoded
    @POST("video/collectionCount")
    Observable<VideoCount> collectionCount(@FieldMap Map<String, Object> param);

    @GET("video/category")
    Observable<Interesting> categoryVideos(@Query("categoryId") int categoryId);

    @GET("video/related")
    Observable<Interesting> related(@Query("id") int id);
}
