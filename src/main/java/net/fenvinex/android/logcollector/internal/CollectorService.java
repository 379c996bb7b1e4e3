/*
 * Retrofit interface for the two collector endpoints. Both POST JSON and return a Completable that
 * completes without a value when the call succeeds.
 */
package net.fenvinex.android.logcollector.internal;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CollectorService {

    /**
     * Sends type, name, createdAt, os and seqNo as query parameters and the log object as the
     * body, which the Retrofit instance's converter serializes.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/collect-any")
    Completable postCollectAny(@Query("type") String type, @Query("name") String name, @Query("createdAt") long createdAt, @Query("os") String os, @Query("seqNo") long seqNo, @Body Object log);

    /**
     * 로그 JSON 을 Server 로 전송
     */
    @Headers({"Content-Type: application/json"})
    @POST("/collect")
    Completable postCollect(@Body String log);

}
