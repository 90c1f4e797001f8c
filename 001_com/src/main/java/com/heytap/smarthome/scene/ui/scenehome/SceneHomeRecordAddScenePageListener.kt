package com.heytap.smarthome.scene.ui.scenehome

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.jump.SceneJumpUtil
import com.heytap.smarthome.scene.util.SceneUtil

/**
 * The recommended-scenes page of the scene tab: a card's template opens in AddSceneActivity, "see more" of a
 * group opens SceneRecommendListActivity (the groups are the fragment's mRecommendListResponse).
 */
class SceneHomeRecordAddScenePageListener(
    private val recyclerView: RecyclerView,
    private val fragment: SceneHomeFragment
) : com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyViewAdapter.StatisticsSceneRecordListener {

    override fun recordToAddScenePage(response: SceneRecommendDetailResponse, clickWrapper: SceneHomeEmptyBo) {
        val detailList = fragment.mRecommendListResponse?.data?.data
        // The card click is recorded only when the group index lies within the fragment's current
        // recommendation list. A missing or shorter list skips the record, but the card still
        // opens.
        if (detailList != null && clickWrapper.sceneGroupIndex in detailList.indices) {
            StatisticsSceneUtil.recordAddSceneCardClick(
                fragment.navigateExpoTime,
                detailList[clickWrapper.sceneGroupIndex].broadHeadName,
                clickWrapper.sceneTitle
            )
        }
        val data = SceneUtil.toParseSceneDetailBo(response.data)
        // If the template cannot be parsed, a toast is shown and no page opens.
        if (data == null) {
            ToastUtil.getInstance().showToast(
                AppUtil.getAppContext().resources.getString(com.heytap.smarthome.platform.R.string.page_view_error)
            )
            return
        }
        val start = Intent(recyclerView.context, AddSceneActivity::class.java)
        start.putExtra("templateId", clickWrapper.templateId)
        start.putExtra("data_scene_details", data)
        start.putExtra("enterType", "0")
        start.putExtra("channel", 1)
        // entryChannel 3 marks the scene tab; SceneRecommendListFragment sends 2 for the "see
        // more" list. Only this path passes the tab and navigate exposure times.
        start.putExtra("entryChannel", 3)
        start.putExtra("tabExpoTime", fragment.tabExpoTime)
        start.putExtra("navigateExpoTime", fragment.navigateExpoTime)
        recyclerView.context.startActivity(start)
    }

    override fun jumpRecommendSceneListActivity(groupIndex: Int) {
        val detailList = fragment.mRecommendListResponse?.data?.data ?: return
        // An index outside the list does nothing.
        if (groupIndex in detailList.indices) {
            SceneJumpUtil.jumpRecommendSceneListActivity(recyclerView.context, detailList[groupIndex])
        }
    }
}
