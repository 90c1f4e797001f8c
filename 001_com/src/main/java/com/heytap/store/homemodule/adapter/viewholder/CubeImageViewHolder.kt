/*
 * Binds one home-page cube section, made of a header, a background image and a vertical nested
 * list of image rows. The companion builds the holder from a HomeEnvironment, and the constructor
 * connects one CubeImageAdapter to the inner RecyclerView. Each bindData call goes to setContent,
 * which updates the header, loads the background and turns the section details into a CubeBean. It
 * then sets the exposure context on the inner list and gives the title, id and rows to that
 * adapter.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.CubeImageAdapter
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.cube.CubeBean
import com.heytap.store.homemodule.data.cube.CubeDataTransform
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.sdk.R

class CubeImageViewHolder(itemView: View, var tabName: String = "", var omsId: String = "", var sectionId: String = "") :
    BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener{
    companion object: HolderCreator {
        private const val TAG = "CubeImageViewHolder"

        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // Only tabName and omsId are passed here, so sectionId keeps its default value.
            return CubeImageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.pf_home_cube_layout, parent, false),
                homeEnvironment.tabName,
                homeEnvironment.omsId
            )
        }
    }

    private val background = itemView.findViewById<ImageView>(R.id.cube_bg)
    private val headerLayout = itemView.findViewById<HomeProductHeaderLayout>(R.id.cube_header)
    private val recycleView = itemView.findViewById<RecyclerView>(R.id.id_cube_content_view)
    /**
     * Vertical list that measures itself, so the outer item can wrap all cube rows, and that
     * prefetches up to 20 items.
     */
    private val cubeLayoutManger = CrashCatchLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false).apply {
        //自动测量
        setAutoMeasureEnabled(true)
        //开启预拉取
        isItemPrefetchEnabled = true
        //设置预拉去数量
        initialPrefetchItemCount = 20
    }
    /**
     * The adapter gets the constructor values of tabName, omsId and sectionId, so assigning the
     * var properties later does not change what the adapter holds.
     */
    private val cubeImageAdapter = CubeImageAdapter(itemView.context, tabName, omsId, sectionId)

    init {
        recycleView.layoutManager = cubeLayoutManger
        recycleView.adapter = cubeImageAdapter
    }

    private fun setOutSideData(data: HomeDataBean?) {
        // A missing style or background picture gives an empty url instead of null.
        val url = data?.styleInfo?.backgroundPic ?: ""
        try {
            // Clearing first cancels any load from the previous binding of this recycled view, so
            // an old image cannot arrive late. Any Glide exception is ignored.
            Glide.with(background).clear(background)
            Glide.with(background).load(url).into(background)
        }catch (ex:Exception){

        }
    }

    /**
     * Applies the theme text color to both the title and the more label of the header.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        }catch (ex:Exception){

        }
    }

    fun setContent(data: HomeDataBean?) {
        //设置title展示
        if(data?.headerInfo != null){
            headerLayout.updateHeaderInfo(data, tabName)
        }
        //设置背景展示
        setOutSideData(data)

        // Replaces extensionObj with the transformed details on every bind. When data is null, the
        // safe call skips the assignment.
        data?.extensionObj = CubeDataTransform.createCubData(data?.details) //适配扩展数据

        // 关联上热区埋点上报上下文信息
        val moduleName = StoreExposureUtils.getModuleName(context, tabName, data?.title ?: "")
        recycleView.bindExposure(
            moduleName = moduleName,
            moduleId = data?.id?.toString() ?: ""
        )

        // Requires both data and its title to be non-null, because the !! throws otherwise. After
        // this line, data is treated as non-null.
        cubeImageAdapter.setModuleName(data?.title!!)
        cubeImageAdapter.setProductClassId(data.id.toString())

        // If extensionObj is not a CubeBean, the cast gives null and the adapter receives an empty
        // list.
        val cubeDatas = data.extensionObj as? CubeBean

        cubeImageAdapter.setData(cubeDatas?.rows ?: arrayListOf())
        // Asks for a new layout because the auto-measured inner list may change height with the
        // new rows.
        itemView.requestLayout()
    }


    override fun bindData(data: HomeDataBean?) {
        // The base class binds first, and then the cube content is filled in.
        super.bindData(data)
        setContent(data)
    }
}
