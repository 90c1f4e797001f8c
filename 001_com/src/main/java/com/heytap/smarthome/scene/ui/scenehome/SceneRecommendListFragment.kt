package com.heytap.smarthome.scene.ui.scenehome

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyViewAdapter
import com.heytap.smarthome.scene.util.SceneUtil

/**
 * The list of [SceneRecommendListActivity]: the group's recommended scenes as cards, two a row; a card opens
 * the scene template in AddSceneActivity, as the scene tab's recommendation cards do.
 */
class SceneRecommendListFragment : BaseFragment() {

    /**
     * The grid has 12 spans and a card takes 6, so two cards fit in a row. Every other item type
     * fills a whole row.
     */
    private val SPAN_SUM = 12
    private val SPAN_CARD = 6

    private lateinit var mAdapter: SceneHomeEmptyViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scene: SceneRecommendListBoResponse.Scene? =
            arguments?.getParcelable(SceneRecommendListActivity.PARAMS)
        // The activity title is set only when the group has a name.
        scene?.broadHeadName?.let { activity?.title = it }
        val recyclerView = RecyclerView(mContext)
        // The trailing lambda is left empty: this screen does nothing with that callback.
        mAdapter = SceneHomeEmptyViewAdapter(mContext, this) {}
        val layoutManager = GridLayoutManager(mContext, SPAN_SUM)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val data = mAdapter.getData()
                // A position past the data gets a full row, so the lookup never indexes out of
                // range.
                return if (position < data.size && data[position].sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL)
                    SPAN_CARD else SPAN_SUM
            }
        }
        recyclerView.layoutManager = layoutManager
        mAdapter.setRecordAddScenePageListener(object : SceneHomeEmptyViewAdapter.StatisticsSceneRecordListener {
            override fun recordToAddScenePage(data: SceneRecommendDetailResponse, clickWrapper: SceneHomeEmptyBo) {
                val detail = SceneUtil.toParseSceneDetailBo(data.data)
                if (detail == null) {
                    ToastUtil.getInstance().showToast(
                        AppUtil.getAppContext().getString(com.heytap.smarthome.platform.R.string.page_view_error))
                    return
                }
                val intent = Intent(mContext, AddSceneActivity::class.java)
                intent.putExtra("templateId", clickWrapper.templateId)
                intent.putExtra("data_scene_details", detail)
                intent.putExtra("enterType", "0")
                intent.putExtra("channel", 1)
                // entryChannel 2 marks this list, unlike the scene tab's 3. No exposure times are
                // passed from here.
                intent.putExtra("entryChannel", 2)
                mContext.startActivity(intent)
            }

            // This screen has no "see more"; it already is the group's full list.
            override fun jumpRecommendSceneListActivity(groupIndex: Int) {
            }
        })
        recyclerView.adapter = mAdapter
        // A missing group shows an empty list.
        mAdapter.setData(scene?.scenes ?: ArrayList(), false)
        return recyclerView
    }
}
