/*
 * Declares the Retrofit call that lists the user's addresses; both arguments travel only as
 * request headers, and the Boolean is sent as the text true or false.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.businessbase.data.pb.UserAddresses
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header

interface ProductAddressApi {

    @GET("/users/v1/address/list")
    @ResponseFormat("pb")
    fun getAddressList(@Header("is_encryption") is_encryption: Boolean,@Header("encryption") encryption: String): Observable<UserAddresses>

}
