/*
 * Declares the Retrofit call that subscribes to a live broadcast, posting a form and decoding a
 * protobuf Operation.
 */
package com.heytap.store.homemodule.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.homemodule.data.protobuf.Operation
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeLiveBroadcastService {

    /**
     * The form key is "steamId", not the parameter name, so renaming streamId leaves the request
     * unchanged.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/live/app/lives/subscribe")
    fun subscribeBroadcastList(
        @Field("steamId") streamId: String?
    ): Observable<Operation>
}
