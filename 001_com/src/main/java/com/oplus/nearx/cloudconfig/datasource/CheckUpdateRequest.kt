/*
 * Sends the cloud-config check-update request and decodes its reply. requestUpdateConfig combines
 * the caller's items, productId and the device conditions from matchConditions into a
 * CheckUpdateConfigRequest. sendCheckUpdateRequest packs that request into the URL's body query
 * parameter, sends it through client with a product-id header, and decodes the body of a
 * successful reply. Rejected replies and caught exceptions are logged through logger and turned
 * into a response that carries only a code.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.oplus.nearx.cloudconfig.bean.SystemCondition
import com.oplus.nearx.cloudconfig.bean.gzip
import com.oplus.nearx.cloudconfig.bean.unGzip
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.util.Base64
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.IRequest
import com.oplus.nearx.net.IResponse
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlin.text.Charsets

internal class CheckUpdateRequest constructor(
        private val client: ICloudHttpClient,
        private val logger: Logger,
        private val productId: String,
        private val matchConditions: MatchConditions
) {
    private fun error(message: Any?, tag: String = "Request") {
        logger.e(tag, message.toString())
    }

    private fun print(message: Any?, tag: String = "Request") {
        logger.d(tag, message.toString())
    }


    companion object {
        private const val HEADER_KEY = "cloud_conf_product_id"
    }

    private fun sendCheckUpdateRequest(checkUpdateUrl: String,
                                       checkUpdateRequest: CheckUpdateConfigRequest): CheckUpdateConfigResponse {
        // Serializes the request with its ADAPTER, passes the bytes through gzip(), and encodes
        // them with the Base64 URL encoder, so the whole request travels as a single query value.
        val uid = Base64.getUrlEncoder().encodeToString(CheckUpdateConfigRequest.ADAPTER.encode(checkUpdateRequest).gzip())
        val checkUpdateUrl = toUrl(checkUpdateUrl, uid)

        val request = IRequest.Builder().url(checkUpdateUrl)
                .addHeader(HEADER_KEY, checkUpdateRequest.product_id ?: "")
                .setTimeOut(10000, 10000, -1).build()
        var response: IResponse?=null
        try {
             response=client.sendRequest(request)
            // Only a success status with a non-null body is decoded; any other reply is logged and
            // falls through to the code-only response below.
            if (response.isSuccess() && (response.body() != null)) {
                val checkUpdateConfigResponse: CheckUpdateConfigResponse =
                        CheckUpdateConfigResponse.ADAPTER.decode(response.body()?.unGzip())
                print("url: ${request.getUrl()} \n" +
                        " request: $checkUpdateRequest \n" +
                        " response: $checkUpdateConfigResponse")
                return checkUpdateConfigResponse
            } else {
                error("url: ${request.getUrl()} , request: $checkUpdateRequest \n" +
                        " error response: code[${response.getCode()}], " +
                        "reason: ${response.getMessage()}, " +
                        "\n header[${response.getHeader()}]," +
                        "\n body:[${response.body()?.toString(Charsets.UTF_8)}] ")
            }
        } catch (ioException: IOException) {
            error("url: ${request.getUrl()} , request: $checkUpdateRequest \n" +
                    " error :$ioException ")
        } catch (timeoutException: TimeoutException) {
            error("url: ${request.getUrl()} , request: $checkUpdateRequest \n" +
                    " error :$timeoutException  ")
        }
        // Carries the reply's code when a response was assigned before the failure, and -1 when
        // sendRequest threw before any response existed.
        return CheckUpdateConfigResponse(response?.getCode() ?: -1)
    }

    /**
     * Appends with & if the URL already has a query and otherwise starts one with ?. For example,
     * 'a/b' with params 'X' gives 'a/b?body=X&cloudConfigVersion=3.4.4', while 'a/b?k=v' gives
     * 'a/b?k=v&body=X&cloudConfigVersion=3.4.4'.
     */
    private fun toUrl(checkUpdateUrl: String, params: String) =
            (if (checkUpdateUrl.contains("?")) "$checkUpdateUrl&" else "$checkUpdateUrl?") +
                    "body=$params" +
                    "&cloudConfigVersion=3.4.4"

    fun requestUpdateConfig(checkUpdateUrl: String, items: List<CheckUpdateConfigItem>, dimen: Int): CheckUpdateConfigResponse {
        // dimen goes straight to requestConditions. The named fields of the result are copied one
        // by one into SystemCondition, and its map is sent as other.
        val conditions = matchConditions.requestConditions(dimen)
        return sendCheckUpdateRequest(checkUpdateUrl, CheckUpdateConfigRequest(conditions = items, product_id = productId,
                system_condition =
                SystemCondition(conditions.package_name, conditions.version_code,
                        conditions.build_number, conditions.channel_id, conditions.platform_brand,
                        conditions.platform_os_version, conditions.platform_android_version,
                        conditions.model, conditions.regionAuto, conditions.adg, conditions.preview), other = conditions.map))
    }
}
