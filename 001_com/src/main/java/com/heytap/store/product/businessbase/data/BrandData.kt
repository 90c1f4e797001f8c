/*
 * Turns a brand search reply into the banner model for a keyword: fromBrandResponseData reads one
 * detail record, maps its video fields and first picture-list item into the nested types, and
 * isVideoAvailable tells callers whether a video URL came with it.
 */
package com.heytap.store.product.businessbase.data

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep

@Keep
data class BrandData(
    @ColorInt
    val backgroundColor: Int,
    val searchId: String,
    val videoData: BrandVideoData?,
    val infoData: BrandInfoData?,
    val keyWord: String,
) {
    /**
     * False for a picture-only banner, whose videoUrl is empty.
     */
    fun isVideoAvailable(): Boolean {
        return videoData?.videoUrl?.isNotBlank() == true
    }

    @Keep
    data class BrandVideoData(
        val videoUrl: String,
        val videoImg: String,
        val link: String,
        val isLogin: Boolean,
    )

    @Keep
    data class BrandInfoData(
        val iconUrl: String,
        val title: String,
        val buttonText: String,
        val link: String,
        val isLogin: Boolean,
    )


    companion object {
        fun fromBrandResponseData(
            responseData: BrandResponseData?,
            searchId: String,
            keyWord: String,
        ): BrandData? {
            // A null reply or any code other than 200 yields no banner.
            return if (responseData == null || responseData.code != 200) {
                null
            } else {

                // Only the first detail of the first data entry is read; an empty list at either
                // level returns null.
                val data = responseData.data?.getOrNull(0)?.details?.getOrNull(0) ?: return null

                // A non-blank pic alone still creates video data, with missing strings as empty
                // and isLogin as false.
                val videoData =
                    if (data.video.isNullOrBlank() && data.pic.isNullOrBlank()) {
                        null
                    } else {
                        BrandVideoData(
                            data.video ?: "",
                            data.pic ?: "",
                            data.link ?: "",
                            data.isLogin ?: false
                        )
                    }
                // Null when picList is null or empty.
                val info = data.picList?.getOrNull(0)?.let {
                    BrandInfoData(
                        it.pic ?: "",
                        it.columnName ?: "",
                        it.columnButton ?: "",
                        it.link ?: "",
                        it.isLogin ?: false
                    )
                }
                val target = if (videoData != null) {
                    BrandData(
                        try {
                            // A missing or unparsable color makes parseColor throw, falling back
                            // to 0.
                            Color.parseColor(data.searchBackColor ?: "")
                        } catch (e: Exception) {
                            0
                        },
                        searchId,
                        videoData,
                        info,
                        keyWord
                    )
                } else {
                    // Without video data the color is never parsed and stays 0.
                    BrandData(
                        0,
                        searchId,
                        videoData,
                        info,
                        keyWord
                    )
                }
                target
            }
        }
    }
}
