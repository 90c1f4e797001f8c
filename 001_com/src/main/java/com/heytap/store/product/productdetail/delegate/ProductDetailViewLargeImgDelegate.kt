/*
 * Drives the in-page large image viewer and the jump to the comment gallery screen for a product
 * detail page. The GalleryViewPager sits in a ViewStub and is inflated and configured on first use
 * through getViewerPager, which showLargeImage, onKeyDown and commentImage all go through. A long
 * press saves the pressed image and keeps its ImageView, so onRequestPermissionsResult can retry
 * the save after a storage permission prompt. commentImage packs a comment into a GalleryData
 * bundle, and skipGallery unpacks it into a ViewEntity for ProductCommentImageGalleryActivity,
 * reporting a click through elementClick when the video card is opened.
 */
package com.heytap.store.product.productdetail.delegate

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.service.GalleryData
import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager
import com.heytap.store.platform.imagepicker.gallerypager.LastViewFactory
import com.heytap.store.platform.imagepicker.gallerypager.OnItemChangedListener
import com.heytap.store.platform.imagepicker.gallerypager.ViewDataWrapper
import com.heytap.store.platform.imagepicker.utils.UPGRADE_REQUEST_PERMISSION_CODE
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.common.ProductCommentImageGalleryActivity
import com.heytap.store.product.common.data.InfoEntity
import com.heytap.store.product.common.data.ViewEntity
import com.heytap.store.product.productdetail.data.VideoInfoDTO
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.utils.savePicture
import com.heytap.store.sdk.R
import org.json.JSONObject

/**
 * 大图浏览时，所有的适配和汇报统一在这里
 */
class ProductDetailViewLargeImgDelegate : ProductDetailBaseDelegate() {
    /**
     * Placeholder text shown in the gallery when a comment has no text; used by skipGallery.
     */
    private val COMMENT_CONTENT = "该用户未填写评价内容"
    private var viewerPager: GalleryViewPager? = null
    /**
     * Last long-pressed image, kept so a permission result can save it again; it stays null until
     * the first long press.
     */
    private var imageView: ImageView? = null

    /**
     * Only reached from getViewerPager while viewerPager is null. It stores the inflated pager in
     * the field before configuring it, so the getViewerPager calls inside return that field
     * instead of coming back here.
     */
    private val viewPager: GalleryViewPager?
        get() {
            viewerPager = binding.pfProductProductDetailViewLargeStub.viewStub?.inflate()
                ?.findViewById<GalleryViewPager>(R.id.pf_product_product_detail_view_large_img)
            getViewerPager()?.overlayStatusBar(false)?.playEnterAnim(false)?.playExitAnim(false)
            getViewerPager()?.setOnItemLongPressListener { _, imageView ->
                this@ProductDetailViewLargeImgDelegate.imageView = imageView
                // The first save passes true as its second argument; the retry in
                // onRequestPermissionsResult passes only the image.
                savePicture(imageView, true)
                return@setOnItemLongPressListener false
            }?.setOnBrowseStatusListener {
                // 6: the pager is detached
                when (it) {
                    6 -> {
                        // Stops the adapter's video on this status; every other status is ignored.
                        adapter.stopVideo()
                    }
                    else -> {}
                }
            }
            return getViewerPager()
        }

    /**
     * The first call inflates the stub through the viewPager getter, and later calls return the
     * cached pager.
     */
    private fun getViewerPager(): GalleryViewPager? {
        if (viewerPager == null) {
            viewerPager = viewPager
        }
        return viewerPager
    }

    /**
     * 跳转到 评论页图片、视频浏览界面
     * @param imgBean 当前点击的item
     */
    fun commentImage(imgBean: CommentImgBean) {
        val bundle = Bundle()
        val galleryData = GalleryData()
        // Video fields and the element flag are set only when the bean carries comment data. Only
        // the first video in the list is used, and its URL is picked by setVideoType for the
        // current network.
        if (imgBean.getData() != null) {
            if (!imgBean.getData()?.videoInfoDTOList.isNullOrEmpty()) {
                galleryData.setVideoUrl(imgBean.getData()?.videoInfoDTOList?.get(0).let { dto ->
                    setVideoType(dto)
                })
                galleryData.setVideoTime(imgBean.getData()?.videoInfoDTOList?.get(0)?.length)
            }
            galleryData.setElement(true)
        }
        galleryData.setPosition(imgBean.getCurrentClickPosition())
        galleryData.setList(imgBean.getImageList())
        galleryData.setCommentContent(imgBean.getData()?.content)
        galleryData.setCommentType(
            imgBean.getData()?.orderItemInfo?.skuAttrValue
        )
        galleryData.setStar(imgBean.getData()?.star)
        galleryData.setContent(imgBean.getData()?.content)
        galleryData.setSkuId(imgBean.getData()?.orderItemInfo?.skuId)
        galleryData.setSpuId(imgBean.getData()?.orderItemInfo?.spuId)
        // skipGallery reads the object back under this same key.
        bundle.putSerializable("GalleryData", galleryData)
        if (imgBean.getImageList() != null) {
            // Without an image list, no gallery opens. Reading the pager context here may inflate
            // the viewer stub, and that context is cast to Activity.
            skipGallery(getViewerPager()?.context as Activity, bundle)
        }
    }

    /**
     * 埋点
     */
    fun elementClick(
        pageId: String = "",
        pageName: String = "",
        moduleId: String = "",
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, String>>? = null
    ) {
        // The fixed keys are written first, then each extra pair in list order.
        val propertiesJson = SensorsBean().apply {
            setValue("page_id", pageId)
            setValue("page_name", pageName)
            setValue("module", module)
            setValue("module_id", moduleId)
            setValue("position_id", positionId)
            setValue("element_id", elementId)
            setValue("element_name", elementName)
            others?.let { pairs ->
                if (pairs.isNotEmpty()) {
                    pairs.forEach {
                        setValue(it.first, it.second)
                    }
                }
            }
        }
        val eventData = EventData<JSONObject>()
        eventData.setData(propertiesJson.getJsonObject())
        // Reported as an ElementClick event through track proxy 0; if that proxy is null, the
        // event is dropped.
        HTStoreFacade.getInstance().getTrackProxy(0)?.report("ElementClick", eventData)
    }

    /**
     * 拦截OnKeyDown
     */
    fun onKeyDown(keycode: Int, event: KeyEvent): Boolean {
        // Lets the viewer consume key events, inflating it if needed. It returns false when no
        // pager exists, so the caller handles the key.
        return getViewerPager()?.onKeyDown(keycode, event) ?: false
    }

    /**
     * 拦截权限处理
     * @param requestCode
     */
    fun onRequestPermissionsResult(requestCode: Int) {
        // Acts only for the image picker's permission request code, and only after a long press
        // has stored an image whose context is an Activity.
        val activity = imageView?.context as? Activity
        if (activity != null && requestCode == UPGRADE_REQUEST_PERMISSION_CODE) {
            if (PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePicture(imageView)
            } else {
                PermissionUtil.showWriteDialog(activity)
            }
        }
    }

    // 根据是否Wifi环境返回资源
    @SuppressLint("MissingPermission")
    fun setVideoType(videoInfoDTO: VideoInfoDTO?): String {
        val isWifi = NetworkUtils.isWifiConnected(ContextGetterUtils.getApp())
        // On wifi the FHD URL is preferred, on other networks the SD URL. If the chosen URL is
        // null or empty, the original URL is used, and an empty string if that is missing too.
        // Example: on wifi with videoFHDUrl null and originalUrl set, originalUrl is returned.
        var videoPlayResult = (if (isWifi) videoInfoDTO?.videoFHDUrl else videoInfoDTO?.videoSDUrl) ?: ""
        if (videoPlayResult.isEmpty()) {
            videoPlayResult = videoInfoDTO?.originalUrl ?: ""
        }
        return videoPlayResult
    }

    /**
     * 大图多图预览
     */
    fun showLargeImage(
        position: Int, imageList: List<String>,
        factory: LastViewFactory? = null,
        onItemChangeListener: OnItemChangedListener? = null
    ) {
        // An empty list returns before the viewer stub is inflated.
        if (imageList.isNullOrEmpty()) {
            return
        }
        val dataList = mutableListOf<ViewDataWrapper>().apply {
            imageList.forEach { add(ViewDataWrapper(it)) }
        }
        // The change listener is set before watch, so it is in place when viewing starts at
        // position.
        getViewerPager()?.onItemChangedListener = onItemChangeListener
        getViewerPager()?.viewData(dataList)?.watch(position, factory)
    }

    /**
     * 跳转到 ImageGallery 浏览图片
     * @param context  activity
     * @param bundle 从评论页传递的所有数据
     */
    @SuppressLint("MissingPermission")
    fun skipGallery(context: Activity?, bundle: Bundle) {
        // A missing value, or one that is not GalleryData, makes this method do nothing.
        val galleryData = bundle.getSerializable("GalleryData") as? GalleryData
        galleryData?.let {
            val entity = ViewEntity()
            if (!galleryData.getVideoUrl().isNullOrEmpty()) {
                entity.hasVideo = true
                entity.videoUrl = galleryData.getVideoUrl()
                if (NetworkUtils.isWifiConnected(ContextGetterUtils.getApp())) {
                    entity.videoLoopPlay = true
                }
                // 仅在点击视频时汇报
                if (galleryData.getPosition() == 0) {
                    // Position 0 is taken as the video card. The extras carry the sku, spu,
                    // comment text and the video length divided by 1000, so 15500 becomes "15".
                    // Missing values become empty strings or 0.
                    val extras = mutableListOf<Pair<String, String>>().apply {
                        add("sku_id" to (galleryData.getSkuId() ?: ""))
                        add("spu_id" to (galleryData.getSpuId() ?: ""))
                        add("evaluate_words" to (galleryData.getCommentContent() ?: ""))
                        add("video_time" to ((galleryData.getVideoTime() ?: 0) / 1000).toInt().toString())

                    }
                    elementClick("300", "商品详情页", "18", "用户评价", "20", "3001820", "点击视频卡片", extras)
                }
            }
            entity.imageList = galleryData.getList()
            entity.position = galleryData.getPosition()
            entity.infoEntity = (
                InfoEntity().apply {
                    // An empty or null comment is replaced with COMMENT_CONTENT, while content
                    // keeps the raw value.
                    commentContent = if (galleryData.getCommentContent().isNullOrEmpty()) COMMENT_CONTENT else galleryData.getCommentContent()
                    commentType = galleryData.getCommentType()
                    star = galleryData.getStar()
                    element = galleryData.getElement()
                    content = galleryData.getContent()
                    skuId = galleryData.getSkuId()
                    spuId = galleryData.getSpuId()
                }
            )
            // With a null context the entity is built but no screen opens. The gallery slides in
            // with its own enter animation, and 0 means no exit animation for this page.
            context?.let {
                val intent = Intent(context, ProductCommentImageGalleryActivity::class.java)
                intent.putExtra("imageGalleryData", entity)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.pf_ip_image_gallery_in_anim, 0)
            }

        }
    }

}
