package com.heytap.store.content

import android.content.Context
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.platform.htrouter.facade.template.IProvider
import io.reactivex.Observer

/** The content module's service: a product's articles (reviews, videos) and their pages. */
interface IContentService : IProvider {
    /**
     * The page goes to the RxJava observer, and each article in it may be null.
     */
    fun getInformationFlow(spuId: String, observer: Observer<InformationFlow<Articles?>>)

    fun startDetailPage(context: Context, article: Articles, algorithmTags: String)

    fun startInformationPage(context: Context, spuId: String)
}
