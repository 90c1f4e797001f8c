/*
 * Renders a RecyclerView list of scenes: each row shows the scene name, a text summary built from
 * its conditions and actions, an error line when items are marked invalid, and a strip of
 * condition and action icons, plus one control that depends on the current mode. updateMode picks
 * the mode, attaches drag support the first time sort mode is chosen, and pre-computes how wide
 * the icon strip may be before rebinding every row. Binding runs the shared content first and then
 * the mode-specific control. Inside the icon strip, the condition pass records clock data in
 * adapter fields, the action pass reads them, and both fields are cleared afterwards. The
 * list-editing methods locate rows by scene id and then refresh either one row or the whole list.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.NearSwitch
import com.heytap.smarthome.base.BaseRecyclerViewAdapter
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.glide.ImageManager
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.SceneDesInfo
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneManager
import com.heytap.smarthome.scene.ui.action.autoscene.AutoSceneSelectFragment
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemListener
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemLongClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemTouchHelperListener
import com.heytap.smarthome.scene.util.SceneUtil
import com.heytap.smarthome.scene.widget.SceneDeviceImageView
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.util.DensityUtil
import java.util.Collections

/**
 * Implements SceneDetailsItemTouchHelperListener so that the drag callback created in updateMode
 * can report moves back through onItemMove.
 */
class SceneDetailsViewAdapter(context: Context) : BaseRecyclerViewAdapter<SceneDetailsContentViewHolder>(context), SceneDetailsItemTouchHelperListener {
    val TAG = "SceneDetailsViewAdapter"

    /**
     * Every row uses this single view type; getDefItemViewType always returns it.
     */
    private val ITEM_VIEW_TYPE = 1

    /**
     * 图片区域最多显示图片数量
     */
    private val MAX_ITEM_IMG_COUNT = 4

    /**
     * Payload values that updateItemCheckStatus sends with a single-row refresh; the payload
     * overload of onBindDefViewHolder compares them with payloads[0] to flip only the check box.
     */
    private val ITEM_VIEW_SELECTED_CHANGE_PAYLOADS_CHECKED = 2
    private val ITEM_VIEW_SELECTED_CHANGE_PAYLOADS_UNCHECKED = 3

    /**
     * 上次选中的ITEM
     */
    private var mLastCheckPosition = -1

    /**
     * mAdapterMode starts at 0, which equals none of these values, so until updateMode is called
     * no mode-specific control is set up and calculateImageZoneMaxWidth uses a control width of 0.
     */
    companion object {
        val ITEM_MODE_DEFULT = 9 //默认模式
        val ITEM_MODE_SORT = 10 //排序模式
        val ITEM_MODE_SWITCH = 11 //开关模式
        val ITEM_MODE_INVOKE = 12 //手动模式
        val ITEM_MODE_CHECK = 13 //编辑模式
    }

    /**
     * When this is null, row clicks, the execute button and the switch touch handler are never
     * wired.
     */
    internal var mSceneDetailsItemClickCallback: SceneDetailsItemClickCallback? = null

    private var mSceneDetailsItemLongClickCallback: SceneDetailsItemLongClickCallback? = null

    /**
     * Supplies per-device status and whether a scene is executing; when it is null, device status
     * reads as 0 and no scene counts as executing.
     */
    private var mSceneDetailsItemListener: SceneDetailsItemListener? = null

    /**
     * Backing list for all rows; every lookup below matches rows by scene.id.
     */
    var mDataList = ArrayList<SceneDetailBo>()

    /**
     * Returns the live backing list itself, so changes made through it bypass the notify calls.
     */
    val sceneDetailsDataList: ArrayList<SceneDetailBo> get() = mDataList

    //模式
    private var mAdapterMode = 0

    /**
     * Scratch state for one bind: addConditionImageToSceneContentLayout fills these two fields,
     * addActionImageToSceneContentLayout reads them, and showSceneContentImg clears them.
     */
    private var mIsItemClockCondition = false
    private var mItemTriggerCondition: String? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Pixel width available to the icon strip; 0 means not computed yet, in which case the first
     * bind falls back to the strip's measuredWidth and caches that value.
     */
    private var mCalculateImageZoneMaxWidth = 0

    /**
     * The inflated row keeps its holder as its tag, so code that only has the view can reach the
     * holder.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): SceneDetailsContentViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.scene_main_item, parent, false)
        val holder = SceneDetailsContentViewHolder(view)
        view.tag = holder
        return holder
    }

    /**
     * Shared content is bound first because the mode methods only toggle control visibility and
     * listeners on top of it.
     */
    override fun onBindDefViewHolder(holder: SceneDetailsContentViewHolder, position: Int) {
        LogUtil.d(TAG, "onBindDefViewHolder position=$position")
        showItemCommon(holder, position)
        if (mAdapterMode == ITEM_MODE_SORT) {
            showItemSortMode(holder, position)
        } else if (mAdapterMode == ITEM_MODE_INVOKE) {
            showItemInvokeMode(holder, position)
        } else if (mAdapterMode == ITEM_MODE_SWITCH) {
            showItemSwitchMode(holder, position)
        } else if (mAdapterMode == ITEM_MODE_CHECK) {
            showItemCheckMode(holder, position)
        }
        holder.playAnimator()
    }

    /**
     * Partial rebind: in check mode only the check state changes, based on the first payload,
     * which must be present; in other modes only the animation is replayed.
     */
    override fun onBindDefViewHolder(holder: SceneDetailsContentViewHolder, position: Int, payloads: MutableList<Any>) {
        if (mAdapterMode == ITEM_MODE_CHECK) {
            if (ITEM_VIEW_SELECTED_CHANGE_PAYLOADS_UNCHECKED == payloads[0]) {
                holder.mCheckTextView?.isChecked = false
            } else if (ITEM_VIEW_SELECTED_CHANGE_PAYLOADS_CHECKED == payloads[0]) {
                holder.mCheckTextView?.isChecked = true
            }
        }
        holder.playAnimator()
    }

    private fun showItemCommon(holder: SceneDetailsContentViewHolder, position: Int) {
        // The row data is captured at bind time; the click handler below uses this captured
        // object.
        val defItemData = getDefItemData(position)
        if (null != mSceneDetailsItemLongClickCallback) {
            holder.itemView.setOnLongClickListener {
                // Only owners may long-click. A non-owner is still allowed when the first row in
                // the list has isHomeMaster set. Returning false leaves the event unconsumed.
                if (!defItemData.scene.isOwner && !mDataList[0].isHomeMaster) {
                    return@setOnLongClickListener false
                }
                // Looks up the data again at the bound position rather than reusing defItemData.
                mSceneDetailsItemLongClickCallback?.onLongClickScene(it, getDefItemData(position))
                false
            }
        }
        if (null != mSceneDetailsItemClickCallback) {
            holder.itemView.setOnClickListener {
                mSceneDetailsItemClickCallback?.onClickScene(it, defItemData)

            }
        }

        holder.mName?.text = defItemData.scene.name
        holder.mDes?.text = getDes(defItemData)
        // A status byte of 1 marks an entry as invalid. Device conditions and device actions add
        // to invalidConditionTotal, while run-scene and switch-scene actions add to
        // invalidActionTotal. Other types are ignored.
        var invalidConditionTotal = 0
        //自动条件
        for (sceneConditionBo in defItemData.sceneConditions) {
            // invalid 设备自动场景失效的条件
            if (sceneConditionBo.status == 1.toByte()) {
                if (DataConstants.SCENE_CONDITION_TYPE_DEVICE == sceneConditionBo.type) {
                    invalidConditionTotal++
                }
            }
        }

        var invalidActionTotal = 0
        //执行动作
        for (sceneActionBo in defItemData.sceneActions) {
            // invalid 失效的场景动作条件
            if (sceneActionBo.status == 1.toByte()) {
                if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE == sceneActionBo.operationType) {
                    invalidActionTotal++
                } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE == sceneActionBo.operationType) {
                    invalidActionTotal++
                } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE == sceneActionBo.operationType) {
                    invalidConditionTotal++
                }
            }
        }
        // Both counters lead to the same error text. For example, a scene with one invalid device
        // condition and nothing else gives invalidConditionTotal 1, so the status line is shown.
        if (invalidConditionTotal > 0) {
            holder.mStatusDes?.text = mContext.getString(R.string.home_scene_card_scene_error_description)
            holder.mStatusLayout?.visibility = View.VISIBLE
        } else if (invalidActionTotal > 0) {
            holder.mStatusDes?.text = mContext.getString(R.string.home_scene_card_scene_error_description)
            holder.mStatusLayout?.visibility = View.VISIBLE
        } else {
            holder.mStatusLayout?.visibility = View.GONE
        }
        showSceneContentImg(holder, defItemData)
    }

    private fun showItemSortMode(holder: SceneDetailsContentViewHolder, position: Int) {
        // Drag starts as soon as the handle receives ACTION_DOWN. Returning false lets other
        // listeners still see the event. mItemTouchHelper only exists after updateMode has entered
        // sort mode.
        holder.mDragScene?.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                mItemTouchHelper?.startDrag(holder)
            }
            false
        }
        holder.mController?.visibility = View.GONE
        holder.mDragScene?.visibility = View.VISIBLE
        holder.mCheckLayouts?.visibility = View.GONE
    }

    /**
     *  处理手动模式下的视图控制
     */
    private fun showItemInvokeMode(holder: SceneDetailsContentViewHolder, position: Int) {
        val defItemData = getDefItemData(position)

        if (null != mSceneDetailsItemClickCallback) {
            // The closure receives the holder, this adapter and the row data, and runs when the
            // execute button is clicked.
            holder.mExcuteSceneButton?.setOnClickListener(
                    SceneDetailsViewAdapterShowItemInvokeModeClosure(
                            holder,
                            this,
                            defItemData
                    )
            )
        }
        holder.mController?.visibility = View.VISIBLE
        holder.mSceneStatusSwitch?.visibility = View.GONE
        holder.mExcuteSceneButton?.visibility = View.VISIBLE
        holder.mDragScene?.visibility = View.GONE
        holder.mCheckLayouts?.visibility = View.GONE
        // The `== true` test treats a missing listener as not executing, which leaves the button
        // enabled.
        if (mSceneDetailsItemListener?.isSceneExecuting(defItemData.scene.id) == true) {
            holder.mExcuteSceneButton?.isEnabled = false
            holder.mExcuteSceneButton?.text = mContext.getString(R.string.scene_scene_excuting)
        } else {
            holder.mExcuteSceneButton?.isEnabled = true
            holder.mExcuteSceneButton?.text = mContext.getString(R.string.scene_scene_excute)
        }
    }

    /**
     *  处理显示开关模式下的试图控制
     */
    private fun showItemSwitchMode(holder: SceneDetailsContentViewHolder, position: Int) {
        val sceneDetailBo = getDefItemData(position)


        if (null != mSceneDetailsItemClickCallback) {
            // Decides whether the switch may toggle before it actually flips. Only ACTION_DOWN is
            // examined; every other event returns false and passes through.
            holder.mSceneStatusSwitch?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event?.actionMasked != MotionEvent.ACTION_DOWN) {
                        return false
                    }
                    // The requested status is the opposite of what the switch shows now: checked
                    // asks for OFF and unchecked asks for ON.
                    val newStatus = if ((v as NearSwitch).isChecked) {
                        DataConstants.SCENE_STATUS_OFF
                    } else {
                        DataConstants.SCENE_STATUS_ON
                    }
                    mSceneDetailsItemClickCallback?.let {
                        // When the callback accepts, the handler returns false so the switch
                        // toggles normally and the click is recorded. When it refuses, returning
                        // true consumes the down event so the switch stays as it is.
                        if (it.onClickSceneSwitch(sceneDetailBo, newStatus)) {
                            StatisticsSceneUtil.recordClickSwitchScene(newStatus.toInt())
                            return false
                        } else {
                            return true
                        }

                    }

                    return true
                }
            })
        }
        holder.mController?.visibility = View.VISIBLE
        holder.mSceneStatusSwitch?.visibility = View.VISIBLE
        holder.mExcuteSceneButton?.visibility = View.GONE
        holder.mDragScene?.visibility = View.GONE
        holder.mCheckLayouts?.visibility = View.GONE
        holder.mSceneStatusSwitch?.run {
            // The switch shows on only if the scene status is ON and no type-4 condition is
            // reported as needing reset by SystemClockAppManager.
            isChecked = DataConstants.SCENE_STATUS_ON == sceneDetailBo.scene.status
                    && hasClockConditionAndInstalled(mDataList[position].sceneConditions)
        }
        Log.d("SwitchTest", "2:switch setChecked=${holder.mSceneStatusSwitch?.isChecked}")
    }

    //当前场景中含有时钟条件且需要校准时返回 false
    private fun hasClockConditionAndInstalled(sceneConditions: List<SceneConditionBo>): Boolean {
        // Returns false at the first type-4 condition that the clock manager says needs a reset.
        // An empty list returns true.
        for (conditionBo in sceneConditions) {
            if (conditionBo.type?.toInt() == 4
                    && SystemClockAppManager.getInstance().isClockSceneNeedReset(conditionBo.triggerCondition)) {
                return false
            }
        }
        return true
    }

    private fun showItemCheckMode(holder: SceneDetailsContentViewHolder, position: Int) {
        // The check box is made non-clickable so taps reach the row's own click listener. Its
        // checked state is driven by payload rebinds instead.
        holder.mCheckTextView?.isClickable = false
        holder.mController?.visibility = View.GONE
        holder.mDragScene?.visibility = View.GONE
        holder.mCheckLayouts?.visibility = View.VISIBLE
        val defItemData = getDefItemData(position)
        // The divider is hidden for scenes whose type equals the manual condition type. This
        // method never makes it visible again.
        if (DataConstants.SCENE_CONDITION_TYPE_MANUAL == defItemData.scene?.type) {
            holder.mCheckDividertLine?.visibility = View.GONE
        }
    }

    /**
     *  动态处理 内容条件 与 动作 场景图显示
     */
    private fun showSceneContentImg(viewHolder: SceneDetailsContentViewHolder, sceneDetailBo: SceneDetailBo) {
        val sceneActions = sceneDetailBo.sceneActions
        val sceneConditions = sceneDetailBo.sceneConditions
        // With no actions the method returns before the strip is cleared, so nothing is removed or
        // added.
        if (sceneActions.isNullOrEmpty()) {
            return
        }
        // Clears the icons from any earlier bind, because recycled holders keep their children.
        viewHolder.mDesImgZone?.removeAllViews()
        // 处理图标是否显示为暗黑模式 做一次性兼容处理 避免多次重复兼容
        val nightMode = NearDarkModeUtil.isNightMode(mContext)
        //在添加执行动作之前 先添加 自动条件 便捷操作
        addConditionImageToSceneContentLayout(viewHolder, sceneConditions, nightMode)

        // Must run after the condition pass. It sizes itself from the condition count and reads
        // the clock fields that the condition pass set.
        addActionImageToSceneContentLayout(viewHolder, sceneConditions.size, sceneActions, nightMode)
        // Reset so that clock data from this scene cannot leak into the next bound row.
        mIsItemClockCondition = false
        mItemTriggerCondition = null
    }

    /**
     *  添加场景图标到图片区域
     */
    private fun addImageToContentLayout(context: Context, holder: SceneDetailsContentViewHolder, sceneDeviceImageView: SceneDeviceImageView) {
        // Sizes the inner image and the wrapper to the same scene_content_item_width square. The
        // wrapper is added as the next child of the strip.
        val imgContentView = sceneDeviceImageView.deviceImageView
        updateImageWidthAndHeight(imgContentView, context.resources.getDimensionPixelSize(R.dimen.scene_content_item_width))
        holder.mDesImgZone?.addView(sceneDeviceImageView, LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.scene_content_item_width), context.resources.getDimensionPixelOffset(R.dimen.scene_content_item_width)))
    }

    /**
     *  添加图标间的间隔
     */
    private fun addGapViewToContent(context: Context, gapWidth: Int, holder: SceneDetailsContentViewHolder) {
        // A zero or negative width adds nothing, so callers can pass a dimension that resolves to
        // 0.
        if (gapWidth > 0) {
            val view = View(context)
            view.layoutParams = ViewGroup.LayoutParams(gapWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder.mDesImgZone?.addView(view)
        }
    }

    /**
     *  动态处理 自动条件 到场景图显示
     */
    private fun addConditionImageToSceneContentLayout(viewHolder: SceneDetailsContentViewHolder, sceneConditions: List<SceneConditionBo>, isNightMode: Boolean) {
        val gapWidth = mContext.resources.getDimensionPixelSize(R.dimen.M4)
        val actionWidth = mContext.resources.getDimensionPixelSize(R.dimen.scene_content_item_width)
        LogUtil.d(TAG, "addConditionImageToSceneContentLayout childCount=${viewHolder.mDesImgZone!!.childCount}")
        var imageLayoutMax = mCalculateImageZoneMaxWidth
        LogUtil.d(TAG, "addConditionImageToSceneContentLayout first imageLayoutMax=$imageLayoutMax")
        // The cached width comes from calculateImageZoneMaxWidth. If updateMode has not run yet,
        // the strip's measuredWidth is used instead, and that may itself be 0 before layout.
        if (imageLayoutMax == 0) {
            imageLayoutMax = viewHolder.mDesImgZone!!.measuredWidth
            mCalculateImageZoneMaxWidth = imageLayoutMax
        }
        // Reserves room for one action icon and divides the rest into icon-plus-gap slots. For
        // example, a strip of 600 px, an icon of 48 px and a gap of 8 px give (600-48)/56 = 9. A
        // single condition always gets 1.
        val canShowConditionMax = if (sceneConditions.size > 1) {
            (imageLayoutMax - actionWidth) / (actionWidth + gapWidth)
        } else {
            1
        }

        LogUtil.d(TAG, "addConditionImageToSceneContentLayout canShowConditionMax=$canShowConditionMax")
        var canShowConditionCount = 0
        for (sceneConditionBo in sceneConditions) {
            // The test is `>` rather than `>=`, so up to canShowConditionMax + 1 conditions are
            // drawn. With a maximum of 9, conditions 0 to 9 are drawn and the eleventh is replaced
            // by a gap and the "more" icon, after which the loop stops.
            if (canShowConditionCount > canShowConditionMax) {
                addGapViewToContent(mContext, gapWidth, viewHolder)
                val moreImageView = ImageView(mContext)
                moreImageView.setImageResource(R.drawable.scene_details_content_more)
                updateImageDarkable(moreImageView, false)
                viewHolder.mDesImgZone?.addView(moreImageView)
                break
            }
            val sceneDeviceImageView = SceneDeviceImageView(mContext)
            val deviceImageView = sceneDeviceImageView.deviceImageView
            val deviceId = sceneConditionBo.deviceId
            // A missing deviceId or a missing listener yields status 0.
            val deviceStatus = if (deviceId.isNullOrEmpty()) 0 else mSceneDetailsItemListener?.getDeviceStatus(deviceId) ?: 0
            var conditionType = DataConstants.SCENE_ACTION_TYPE_DEFAULT
            val type = sceneConditionBo.type
            if (DataConstants.SCENE_CONDITION_TYPE_CLOCK == type || DataConstants.SCENE_CONDITION_TYPE_TIMER == type) {
                updateImageDarkable(deviceImageView, false)
                deviceImageView.setImageResource(R.drawable.scene_addscene_condition_timer)
                if (!SystemClockAppManager.getInstance().isSystemClockInstalled(mContext)) {
                    // Timer and clock icons are dimmed to 30% when the system clock app is not
                    // installed.
                    deviceImageView.alpha = 0.3f
                }
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImageView)
                // A gap follows each condition icon except the list's last one and the one drawn
                // at the last allowed index.
                if (canShowConditionCount < sceneConditions.size - 1 && canShowConditionCount < canShowConditionMax) {
                    addGapViewToContent(mContext, gapWidth, viewHolder)
                }

            } else if (DataConstants.SCENE_CONDITION_TYPE_LOCATION == type) {
                updateImageDarkable(deviceImageView, false)
                deviceImageView.setImageResource(R.drawable.scene_addscene_condition_location)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImageView)
                if (canShowConditionCount < sceneConditions.size - 1 && canShowConditionCount < canShowConditionMax) {
                    addGapViewToContent(mContext, gapWidth, viewHolder)
                }

            } else if (DataConstants.SCENE_CONDITION_TYPE_MANUAL == type) {
                updateImageDarkable(deviceImageView, false)
                deviceImageView.setImageResource(R.drawable.scene_addscene_condition_manul)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImageView)
                if (canShowConditionCount < sceneConditions.size - 1 && canShowConditionCount < canShowConditionMax) {
                    addGapViewToContent(mContext, gapWidth, viewHolder)
                }
            } else if (DataConstants.SCENE_CONDITION_TYPE_DEVICE == type) {
                // Device conditions are passed to updateStatusView with the device action type;
                // all other condition types keep SCENE_ACTION_TYPE_DEFAULT.
                conditionType = DataConstants.SCENE_ACTION_TYPE_DEVICE
                ImageManager.getInstance().loadImageCircle(mContext, deviceImageView, sceneConditionBo.imgUrl)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImageView)
                if (canShowConditionCount < sceneConditions.size - 1 && canShowConditionCount < canShowConditionMax) {
                    addGapViewToContent(mContext, gapWidth, viewHolder)
                }
            } else if (DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE == type) {
                updateImageDarkable(deviceImageView, false)
                deviceImageView.setImageResource(R.drawable.scene_addscene_condition_statechange)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImageView)
                if (canShowConditionCount < sceneConditions.size - 1 && canShowConditionCount < canShowConditionMax) {
                    addGapViewToContent(mContext, gapWidth, viewHolder)
                }
            }
            // If several conditions have type 4, the last one's triggerCondition is what the
            // action pass receives.
            if (sceneConditionBo.type?.toInt() == 4) {
                mIsItemClockCondition = true
                mItemTriggerCondition = sceneConditionBo.triggerCondition
            }
            // Runs for every condition in the loop, including types that matched no branch above
            // and therefore added no icon to the strip.
            sceneDeviceImageView.updateStatusView(
                    sceneConditionBo.markType,
                    conditionType.toInt(),
                    deviceStatus,
                    isNightMode,
                    viewHolder,
                    sceneConditionBo.triggerCondition,
                    sceneConditionBo.type?.toInt() == 4
            )
            canShowConditionCount++
        }
    }

    /**
     *  动态处理 动作项到场景图显示
     */
    private fun addActionImageToSceneContentLayout(viewHolder: SceneDetailsContentViewHolder, conditionCount: Int, sceneActionBos: List<SceneActionBo>, nightMode: Boolean) {
        val gapWidth = mContext.resources.getDimensionPixelSize(R.dimen.M4)
        val actionWidth = mContext.resources.getDimensionPixelSize(R.dimen.scene_content_item_width)

        LogUtil.d(TAG, "addActionImageToSceneContentLayout childCount=${viewHolder.mDesImgZone!!.childCount}")
        var imageLayoutMax = mCalculateImageZoneMaxWidth
        LogUtil.d(TAG, "addActionImageToSceneContentLayout first imageLayoutMax=$imageLayoutMax")
        if (imageLayoutMax == 0) {
            imageLayoutMax = viewHolder.mDesImgZone!!.measuredWidth
            mCalculateImageZoneMaxWidth = imageLayoutMax
        }
        // Width already used: one icon plus (conditionCount - 1) icon-and-gap slots plus M48.
        // conditionCount is the full condition list size, not the number of icons drawn.
        val widthSum = actionWidth + (conditionCount - 1) * (actionWidth + gapWidth) + mContext.resources.getDimensionPixelSize(R.dimen.M48)

        // For example, a strip of 600 px with icon 48 px, gap 8 px and widthSum 152 gives
        // (600-152)/56 = 8 action slots. A result of 0 or less gives no slots.
        val canShowActionMax = (imageLayoutMax - widthSum) / (actionWidth + gapWidth)

        LogUtil.d(TAG, "addActionImageToSceneContentLayout gapWidth=" + gapWidth + " actionWidth=" + actionWidth + " widthSum=" + widthSum + " imageLayoutMax=" + imageLayoutMax + " canShowActionMax=" + canShowActionMax)
        // The expand arrow between conditions and actions, framed by M2 gaps, is added only when
        // at least one action slot exists.
        if (canShowActionMax > 0) {
            addGapViewToContent(mContext, mContext.resources.getDimensionPixelOffset(R.dimen.M2), viewHolder)
            val expandImageView = ImageView(mContext)
            expandImageView.setImageResource(R.drawable.scene_details_content_expand)
            updateImageDarkable(expandImageView, false)
            viewHolder.mDesImgZone?.addView(expandImageView)
            addGapViewToContent(mContext, mContext.resources.getDimensionPixelOffset(R.dimen.M2), viewHolder)
        }

        // index counts from 1, and the "more" icon replaces the action at index canShowActionMax.
        // For example, with 8 slots and 10 actions, actions 1 to 7 are drawn and the eighth
        // becomes "more". If the list fits within the slots, all actions are drawn. With 0 slots,
        // the first action is already replaced.
        var index = 1

        for (sceneActionBo in sceneActionBos) {
            if (sceneActionBos.size > canShowActionMax && index >= canShowActionMax) {
                val moreImageView = ImageView(mContext)
                moreImageView.setImageResource(R.drawable.scene_details_content_more)
                updateImageDarkable(moreImageView, false)
                viewHolder.mDesImgZone?.addView(moreImageView)

                break
            }
            val sceneDeviceImgSeeView = SceneDeviceImageView(mContext)
            val mDeviceImageView = sceneDeviceImgSeeView.deviceImageView
            // Serializes every action to JSON only for this debug log line.
            LogUtil.d(TAG, "showSceneContentImg sceneActionBo:${Gson().toJson(sceneActionBo)}")
            val operationType = sceneActionBo.operationType
            val markType = sceneActionBo.markType
            //如果deviceId不为空的话则需要获取到设备状态
            val deviceId = sceneActionBo.deviceId

            val deviceStatus = if (deviceId.isNullOrEmpty()) 0 else mSceneDetailsItemListener?.getDeviceStatus(deviceId) ?: 0
            // Status is applied before the icon type is chosen. Unknown operation types still get
            // a status update but are never added to the strip.
            sceneDeviceImgSeeView.updateStatusView(markType, operationType.toInt(), deviceStatus, nightMode, viewHolder, mItemTriggerCondition, mIsItemClockCondition)
            if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE == operationType) {
                updateImageDarkable(mDeviceImageView, false)
                mDeviceImageView.setImageResource(R.drawable.scene_addscene_run_scene)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImgSeeView)
                // Every drawn action is followed by a gap, including the last one.
                addGapViewToContent(mContext, gapWidth, viewHolder)
            } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE == operationType) {
                updateImageDarkable(mDeviceImageView, false)
                mDeviceImageView.setImageResource(R.drawable.scene_addscene_switch_scene)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImgSeeView)
                addGapViewToContent(mContext, gapWidth, viewHolder)
            } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE == operationType) {
                ImageManager.getInstance().loadImageCircle(mContext, mDeviceImageView, sceneActionBo.imgUrl)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImgSeeView)
                addGapViewToContent(mContext, gapWidth, viewHolder)
            } else if (DataConstants.SCENE_ACTION_TYPE_DELAY == operationType) {
                updateImageDarkable(mDeviceImageView, false)
                mDeviceImageView.setImageResource(R.drawable.scene_addscene_action_delay)
                addImageToContentLayout(mContext, viewHolder, sceneDeviceImgSeeView)
                addGapViewToContent(mContext, gapWidth, viewHolder)
            }
            index++
        }
    }

    private fun updateImageWidthAndHeight(imageView: ImageView, widthAndHeightPX: Int) {
        // The cast requires the device image to sit inside a RelativeLayout and to already have
        // layout params.
        val layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = widthAndHeightPX
        layoutParams.width = widthAndHeightPX
        imageView.layoutParams = layoutParams
    }


    /**
     *  设置图标开放暗黑模式
     */
    private fun updateImageDarkable(imageView: ImageView, isCanDark: Boolean) {
        // isForceDarkAllowed exists only from Android Q, so older versions skip it. Every caller
        // in this adapter passes false, keeping icons out of forced dark mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageView.isForceDarkAllowed = isCanDark
        }
    }

    fun setData(list: List<SceneDetailBo>) {
        LogUtil.d(TAG, "setData list:${list.size}")

        // An empty list is ignored, and the current rows stay on screen; clear() is the way to
        // empty the adapter.
        if (list.isNotEmpty()) {
            mDataList.clear()
            mDataList.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun addData(list: List<SceneDetailBo>) {
        LogUtil.d(TAG, "addData list:${list.size}")

        if (list.isNotEmpty()) {
            // Ids of the rows already present are collected first, so incoming scenes whose id is
            // already listed are skipped. New scenes are appended at the end.
            val set = HashSet<String>()
            mDataList.forEach {
                set.add(it.scene.id)
            }
            list.forEach {
                if (!set.contains(it.scene.id)) {
                    mDataList.add(it)
                }
            }
            notifyDataSetChanged()
        }
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun setSceneDetailsItemClickCallback(clickCallback: SceneDetailsItemClickCallback) {
        mSceneDetailsItemClickCallback = clickCallback
    }

    fun setSceneDetailsItemLongClickCallback(longClickCallback: SceneDetailsItemLongClickCallback?) {
        mSceneDetailsItemLongClickCallback = longClickCallback
    }

    fun setSceneDetailsItemListener(listener: SceneDetailsItemListener) {
        mSceneDetailsItemListener = listener
    }

    /**
     * 刷新当前item
     * @param sceneDetailBo
     */
    fun updateItem(sceneDetailBo: SceneDetailBo) {
        for (i in mDataList.indices) {
            if (mDataList[i].scene.id == sceneDetailBo.scene.id) {
                mDataList[i] = sceneDetailBo
                notifyDefViewChange(i)
                break
            }
        }
    }

    /**
     *  更新场景状态
     */
    fun updateItem(sceneId: String, status: Byte) {
        for (i in mDataList.indices) {
            if (mDataList[i].scene.id == sceneId) {
                val scene = mDataList[i].scene
                scene.status = status
                notifyDefViewChange(i)
                break
            }
        }
    }

    fun refreshItem(sceneId: String) {
        for (i in mDataList.indices) {
            if (mDataList[i].scene.id == sceneId) {
                notifyDefViewChange(i)
                break
            }
        }
    }

    /**
     * The touch helper is created and attached only the first time sort mode is entered, and it
     * stays attached afterwards. The strip width is recomputed for the new mode's control before
     * every row is rebound.
     */
    fun updateMode(mode: Int, recyclerView: RecyclerView) {
        mAdapterMode = mode
        if (mAdapterMode == ITEM_MODE_SORT && mItemTouchHelper == null) {
            val callback = SceneDetailsItemTouchHelperCallback(this)
            mItemTouchHelper = ItemTouchHelper(callback)
            mItemTouchHelper?.attachToRecyclerView(recyclerView)
        }
        calculateImageZoneMaxWidth()
        notifyDataSetChanged()
    }

    override fun getDefItemCount(): Int {
        return mDataList.size
    }

    fun getSceneDetailsBo(sceneId: String): SceneDetailBo? {
        // Returns the first row with a matching scene id, or null.
        return mDataList.find { scene -> scene.scene.id == sceneId }
    }

    /**
     * Linear search by scene id; returns -1 when no row matches.
     */
    fun getScenePosition(sceneDetailBo: SceneDetailBo): Int {
        val size = mDataList.size
        for (i in 0 until size) {
            if (mDataList[i].scene.id == sceneDetailBo.scene.id) {
                return i
            }
        }
        return -1
    }

    override fun getDefItemViewType(position: Int): Int {
        return ITEM_VIEW_TYPE
    }

    fun getDefItemData(position: Int): SceneDetailBo {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mDataList[position]
    }

    override fun onItemMove(sourcePosition: Int, targetPosition: Int) {
        // Called by the drag callback as a row passes another row. The data is swapped first so
        // that the move notification matches the list.
        Collections.swap(mDataList, sourcePosition, targetPosition)
        notifyItemMoved(sourcePosition, targetPosition)
    }

    //更新选中项
    fun updateItemCheckStatus(sceneDetailBo: SceneDetailBo) {
        // Keeps a single selection. Selecting the same row again does nothing. The old row is
        // unchecked and the new one checked through payload refreshes, and only positions inside
        // the list are refreshed.
        val currentPostion = getScenePosition(sceneDetailBo)
        if (mLastCheckPosition == currentPostion) {
            return
        }
        val itemCount = getDefItemCount()
        if (mLastCheckPosition in 0 until itemCount) {
            notifyDefViewChange(mLastCheckPosition, ITEM_VIEW_SELECTED_CHANGE_PAYLOADS_UNCHECKED)
        }
        if (currentPostion in 0 until getDefItemCount()) {
            notifyDefViewChange(currentPostion, ITEM_VIEW_SELECTED_CHANGE_PAYLOADS_CHECKED)
        }
        // A scene that is not found stores -1, so the previous selection ends up unchecked and
        // nothing stays selected.
        mLastCheckPosition = currentPostion
    }

    /**
     *  获取当前可用的设备场景总量 -- 去除失效
     *  @return 获取当前可用的设备场景总量
     */
    fun getAvailableDeviceSceneTotal(): Int {
        // Available count is the total row count minus the scenes that getInvalidDeviceSceneTotal
        // reports.
        return mDataList.size - getInvalidDeviceSceneTotal()
    }

    /**
     * 获取无效设备场景总量
     */
    fun getInvalidDeviceSceneTotal(): Int {
        // This is stricter than the error line shown in showItemCommon. It also counts conditions
        // with status 1 whose markType is 1 or 2, or whose markType is 0 while the device status
        // is non-zero. A scene is counted once if any counter is above 0.
        var invalidSceneTotal = 0
        for (sceneDetailBo in mDataList) {
            var invalidConditionTotal = 0
            //自动条件
            for (sceneConditionBo in sceneDetailBo.sceneConditions) {
                // invalid 设备自动场景失效的条件
                if (sceneConditionBo.status == 1.toByte()) {
                    if (DataConstants.SCENE_CONDITION_TYPE_DEVICE == sceneConditionBo.type) {
                        invalidConditionTotal++
                    }
                    val deviceId = sceneConditionBo.deviceId
                    val deviceStatus = if (deviceId.isNullOrEmpty()) 0 else mSceneDetailsItemListener?.getDeviceStatus(deviceId) ?: 0
                    if (sceneConditionBo.markType != 0) {
                        if (sceneConditionBo.markType == 1 || sceneConditionBo.markType == 2) {
                            //设备失效
                            invalidConditionTotal++
                        }
                    } else {
                        if (deviceStatus != 0) {
                            //设备离线
                            invalidConditionTotal++
                        }
                    }
                }
            }

            var invalidActionTotal = 0
            //执行动作
            for (sceneActionBo in sceneDetailBo.sceneActions) {
                // invalid 设备自动场景失效的条件
                if (sceneActionBo.status == 1.toByte()) {
                    if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE == sceneActionBo.operationType) {
                        invalidActionTotal++
                    } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE == sceneActionBo.operationType) {
                        invalidActionTotal++
                    } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE == sceneActionBo.operationType) {
                        invalidConditionTotal++
                    }
                }
                // Unlike the condition loop, this markType and device-status check runs for every
                // action, not only those with status 1. For example, an action with markType 0
                // whose device reports status 2 makes the scene invalid.
                val deviceId = sceneActionBo.deviceId
                val deviceStatus = if (deviceId.isNullOrEmpty()) 0 else mSceneDetailsItemListener?.getDeviceStatus(deviceId) ?: 0
                if (sceneActionBo.markType != 0) {
                    if (sceneActionBo.markType == 1 || sceneActionBo.markType == 2) {
                        //设备失效
                        invalidActionTotal++
                    }
                } else {
                    if (deviceStatus != 0) {
                        //设备离线
                        invalidActionTotal++
                    }
                }

            }
            if (invalidConditionTotal > 0 || invalidActionTotal > 0) {
                //场景失效
                invalidSceneTotal++
            }
        }
        LogUtil.d(TAG, "invalidSceneTotal=$invalidSceneTotal, totalSceneSize=${mDataList.size}")
        return invalidSceneTotal
    }

    /**
     *  还原item名称
     *  @param sceneId 场景id
     *  @param revertName 需要还原為的名称
     */
    fun revertItemName(sceneId: String, revertName: String) {
        for (i in mDataList.indices) {
            if (mDataList[i].scene.id == sceneId) {
                // Sets the name on the existing scene object and refreshes that row.
                mDataList[i].scene.name = revertName
                notifyDefViewChange(i)
                break
            }
        }
    }

    fun removeItem(sceneId: String) {
        for (i in mDataList.indices) {
            if (mDataList[i].scene.id == sceneId) {
                // Removes the first match and refreshes the whole list, then stops.
                mDataList.removeAt(i)
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     *  在显示场景图标前，先然检测所需的最大显示宽度
     */
    private fun calculateImageZoneMaxWidth() {
        // Inflates a detached row only to read the layout params it declares. Nothing is measured,
        // so only fixed sizes and margins contribute.
        val view = LayoutInflater.from(mContext).inflate(R.layout.scene_main_item, null, false)
        val viewHolder = SceneDetailsContentViewHolder(view)
        // The screen width from DensityUtil is converted with dip2px, so it is treated as a dp
        // value.
        val screenWidth = UIUtil.dip2px(mContext, DensityUtil.getAndroidScreenWidth(mContext))

        // Both casts require the image zone's parent to be a LinearLayout inside a RelativeLayout;
        // any other layout throws ClassCastException.
        val linearLayout = viewHolder.mDesImgZone?.parent as LinearLayout
        val layoutParams = linearLayout.layoutParams
        val contentMargin = (if (layoutParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(layoutParams) else 0) + if (layoutParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(layoutParams) else 0
        val relativeLayout = linearLayout.parent as RelativeLayout
        val layoutParams2 = relativeLayout.layoutParams
        val rootMargin = (if (layoutParams2 is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(layoutParams2) else 0) + if (layoutParams2 is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(layoutParams2) else 0
        var controlWidth = 0
        if (mAdapterMode == ITEM_MODE_SORT) {
            controlWidth = viewHolder.mDragScene!!.layoutParams?.width ?: 0
        } else if (mAdapterMode == ITEM_MODE_INVOKE) {
            // In invoke mode the control width is the measured button text plus M5 padding on each
            // side, using whatever text the freshly inflated layout holds.
            val textWidth = (viewHolder.mExcuteSceneButton as TextView).paint.
            measureText(viewHolder.mExcuteSceneButton?.text.toString()).toInt()
            LogUtil.d(TAG, "calculateImageZoneMaxWidth execute.text:${viewHolder.mExcuteSceneButton?.text} textWidth:$textWidth")
            controlWidth = textWidth + mContext.resources.getDimensionPixelSize(R.dimen.M5) + mContext.resources.getDimensionPixelSize(R.dimen.M5)
        } else if (mAdapterMode == ITEM_MODE_SWITCH) {
            controlWidth = viewHolder.mSceneStatusSwitch!!.layoutParams?.width ?: 0
        } else if (mAdapterMode == ITEM_MODE_CHECK) {
            controlWidth = viewHolder.mCheckLayouts!!.layoutParams?.width ?: 0
        }
        // Subtracts the margins and the control from the screen width. For example, a 1080 px
        // screen with 64 px of root margins, 0 content margins and a 120 px control leaves 896 px
        // for the icon strip.
        mCalculateImageZoneMaxWidth = screenWidth - rootMargin - controlWidth - contentMargin
        LogUtil.d(TAG, "calculateImageZoneMaxWidth mAdapterMode:$mAdapterMode screenWidth:$screenWidth contentMargin:$contentMargin rootMargin:$rootMargin controlWidth:$controlWidth mCalculateImageZoneMaxWidth$mCalculateImageZoneMaxWidth")
    }


    /**
     * 获取SCENE的描述
     *
     */
    private fun getDes(sceneDetailBo: SceneDetailBo?): String {
        val taskDes = StringBuilder()
        // A null scene yields an empty string.
        sceneDetailBo ?: return taskDes.toString()
        val sceneActionBos = sceneDetailBo.sceneActions
        if (sceneActionBos?.isNotEmpty() == true) {
            try {
                var des = ""
                for (sceneAction in sceneActionBos) {
                    // Actions whose propertyCode is "3" take their text from the propertyCodeStr
                    // JSON, with a prefix chosen by operation type. Every other action is shown as
                    // its name followed by propertyCodeStr.
                    des = if ("3" == sceneAction.propertyCode) {

                        val sceneDesInfo: SceneDesInfo? = Gson().fromJson(sceneAction.propertyCodeStr, SceneDesInfo::class.java)
                        if (sceneDesInfo != null) {
                            val type = sceneAction.operationType
                            if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE == type) {
                                mContext.getString(R.string.scene_new_scene_task_run_scene_prefix) + " " + sceneDesInfo.sceneDetailsDes
                            } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE == type) {
                                // Chooses "open" or "close" text by comparing subSceneStatus with
                                // AutoSceneSelectFragment.SCENE_SELECT_VALUE_OPEN.
                                val openOrCloseTip = mContext.getString(if (sceneAction.subSceneStatus.toString() == AutoSceneSelectFragment.SCENE_SELECT_VALUE_OPEN) R.string.scene_open_action else R.string.scene_close_action)
                                openOrCloseTip + " " + sceneDesInfo.sceneDetailsDes
                            } else if (DataConstants.SCENE_ACTION_TYPE_DELAY == type) {
                                mContext.getString(R.string.scene_action_delay_title) + " " + sceneDesInfo.sceneDetailsDes
                            } else {
                                sceneDesInfo.sceneMainListDes
                            }
                        } else {
                            des
                        }
                    } else {
                        "${sceneAction.name}${sceneAction.propertyCodeStr}"
                    }
                    // Non-empty pieces are joined with "、". An exception in this loop keeps the
                    // text built so far and skips the remaining actions.
                    if (!TextUtils.isEmpty(des)) {
                        if (taskDes.isEmpty()) {
                            taskDes.append(des)
                        } else {
                            taskDes.append("、$des")
                        }
                    }
                }

            } catch (e: Exception) {

            }
        }
        val sceneConditionBos = sceneDetailBo.sceneConditions
        val conditionRelation = sceneDetailBo.scene.conditionRelation
        // With no conditions, only the action text is returned.
        if (sceneConditionBos.isNullOrEmpty() == true) {
            return taskDes.toString()
        }
        val conditionDes = StringBuilder()
        for (sceneCondition in sceneConditionBos) {
            // A joiner is inserted before every condition after the first non-empty piece, except
            // manual conditions. conditionRelation 1 gives the "and" string, 0 gives the "or"
            // string, and any other value gives no joiner.
            if (conditionDes.isNotEmpty() &&
                    DataConstants.SCENE_CONDITION_TYPE_MANUAL != sceneCondition.type) {
                if (1 == conditionRelation) {
                    conditionDes.append(mContext.getString(R.string.scene_condition_multi_main_des_and))
                } else if (0 == conditionRelation) {
                    conditionDes.append(mContext.getString(R.string.scene_condition_multi_main_des_or))
                }
            }
            when (sceneCondition.type) {
                DataConstants.SCENE_CONDITION_TYPE_CLOCK -> {
                    conditionDes.append(sceneCondition.description ?: "")
                }
                DataConstants.SCENE_CONDITION_TYPE_LOCATION -> {
                    val type = if (sceneCondition.subType != null) {
                        // With a subType, the location manager builds the text and falls back to
                        // the "location information missing" string; without a subType the
                        // condition adds nothing.
                        LocationSceneManager.mLocationSceneManagerInstance.getLocationSceneDescBySetting(sceneCondition.subType?.toInt()
                                ?: 0, mContext.getString(R.string.scence_location_information_is_missing))
                                .toString()
                    } else ""
                    conditionDes.append(if (StringUtil.isNotNullOrEmpty(type)) type else "")
                }
                // Manual conditions contribute no text.
                DataConstants.SCENE_CONDITION_TYPE_MANUAL -> {
                }
                else -> conditionDes.append(SceneUtil.getSceneConditionDescription(mContext, sceneCondition, true))
            }
        }
        // For example, a clock condition "A" and a device condition "B" with relation 1, plus
        // actions "x" and "y", give "A<and>B - x、y". If no condition text was produced, the result
        // is "x、y".
        return if (conditionDes.isEmpty()) taskDes.toString() else "$conditionDes - $taskDes"
    }
}
