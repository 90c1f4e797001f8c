/*
 * Singleton conflict strategy for device conditions. It enables the AND self, AND equal, OR equal
 * and AND trigger categories. Each pairwise check first matches condition type and deviceId, then
 * parses both triggerCondition strings with Gson into DeviceConditionData. It then compares
 * propertyName, and for the OR repeat check also the value. Any parse failure makes the pair
 * non-conflicting.
 */
package com.heytap.smarthome.scene.ui.condition.multi.impl

import com.google.gson.Gson
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.DeviceConditionData
import com.heytap.smarthome.scene.ui.condition.multi.impl.default_.SceneConditionConflictBoDefaultImpl
import com.heytap.smarthome.scene.ui.condition.multi.util.SceneConditionConflictUtil

object SceneConditionConflictBoDeviceImpl : SceneConditionConflictBoDefaultImpl() {

    /**
     * Log tag for parse failures in the check methods.
     */
    private val TAG = SceneConditionConflictBoDeviceImpl::class.java.simpleName

    override fun belongToConditionType(): Byte {
        return DataConstants.SCENE_CONDITION_TYPE_DEVICE
    }

    override fun isConditionConflictAndSelf(): Boolean {
        return true
    }

    override fun isConditionConflictOrEqual(): Boolean {
        return true
    }

    override fun isConditionConflictAndEqual(): Boolean {
        return true
    }

    /**
     * An OR repeat means same type, same device, same property and same value. For example, two
     * conditions on one device watching the same property with equal values repeat, while
     * differing values do not.
     */
    override fun checkConflictOrEqual(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (checkedConditionBo.type?.toInt() != selectedConditionBo.type?.toInt()) {
            return false
        }
        // 设备ID
        if (selectedConditionBo.deviceId?.equals(checkedConditionBo.deviceId) == true) {
            var deviceConditionData1: DeviceConditionData?
            var deviceConditionData2: DeviceConditionData?
            try {
                // 设备触发配置
                val triggerCondition1 = checkedConditionBo.triggerCondition
                // 设备触发配置
                val triggerCondition2 = selectedConditionBo.triggerCondition
                // A new Gson is created per call; a null trigger string parses to null, which
                // later fails the non-null test.
                val gson = Gson()
                deviceConditionData1 =
                    gson.fromJson(triggerCondition1, DeviceConditionData::class.java)
                deviceConditionData2 =
                    gson.fromJson(triggerCondition2, DeviceConditionData::class.java)
            } catch (throwable: Throwable) {
                deviceConditionData1 = null
                deviceConditionData2 = null
                LogUtil.e(TAG, "checkConflictOrEqual Throwable:${throwable.message}")
            }
            if (deviceConditionData1 != null && deviceConditionData2 != null) {
                // 配置信息相同，则属于冲突
                if (deviceConditionData1.propertyName?.equals(deviceConditionData2.propertyName) == true) {
                    // Two missing values count as equal; if only one is missing, the safe-call
                    // comparison below gives false.
                    if (deviceConditionData1.value == null && deviceConditionData2.value == null) {
                        return true
                    }
                    return deviceConditionData1.value?.equals(deviceConditionData2.value) == true
                }
            }
        }
        return false
    }

    /**
     * An AND conflict needs only the same type, device and property, and values are ignored. So
     * property P set to 1 on one condition and 2 on the other still clashes.
     */
    override fun checkConflictAndEqual(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (checkedConditionBo.type?.toInt() != selectedConditionBo.type?.toInt()) {
            return false
        }
        // 设备ID
        if (selectedConditionBo.deviceId?.equals(checkedConditionBo.deviceId) == true) {
            var deviceConditionData1: DeviceConditionData?
            var deviceConditionData2: DeviceConditionData?
            try {
                // 设备触发配置
                val triggerCondition1 = checkedConditionBo.triggerCondition
                // 设备触发配置
                val triggerCondition2 = selectedConditionBo.triggerCondition
                val gson = Gson()
                deviceConditionData1 =
                    gson.fromJson(triggerCondition1, DeviceConditionData::class.java)
                deviceConditionData2 =
                    gson.fromJson(triggerCondition2, DeviceConditionData::class.java)
            } catch (throwable: Throwable) {
                deviceConditionData1 = null
                deviceConditionData2 = null
                LogUtil.e(TAG, "checkConflictAndEqual Throwable:${throwable.message}")
            }
            // If either parse yields null, the method falls through to false.
            if (deviceConditionData1 != null && deviceConditionData2 != null) {
                // 配置信息不同，则不会冲突
                return deviceConditionData1.propertyName?.equals(deviceConditionData2.propertyName) == true
            }
        }
        return false
    }

    /**
     * Requires the selected condition to be a device condition, then applies the same device and
     * property match as the AND equal check; the checked condition's type is not tested.
     */
    override fun checkConflictAndSelf(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (selectedConditionBo.type?.toInt() != belongToConditionType().toInt()) {
            return false
        }
        // 设备ID
        if (selectedConditionBo.deviceId?.equals(checkedConditionBo.deviceId) == true) {
            var deviceConditionData1: DeviceConditionData?
            var deviceConditionData2: DeviceConditionData?
            try {
                // 设备触发配置
                val triggerCondition1 = checkedConditionBo.triggerCondition
                // 设备触发配置
                val triggerCondition2 = selectedConditionBo.triggerCondition
                val gson = Gson()
                deviceConditionData1 =
                    gson.fromJson(triggerCondition1, DeviceConditionData::class.java)
                deviceConditionData2 =
                    gson.fromJson(triggerCondition2, DeviceConditionData::class.java)
            } catch (throwable: Throwable) {
                deviceConditionData1 = null
                deviceConditionData2 = null
                LogUtil.e(TAG, "checkConflictAndEqual Throwable:${throwable.message}")
            }
            if (deviceConditionData1 != null && deviceConditionData2 != null) {
                // 配置信息不同，则不会冲突
                return deviceConditionData1.propertyName?.equals(deviceConditionData2.propertyName) == true
            }
        }
        return false
    }

    override fun isConditionConflictAndTrigger(): Boolean {
        return true
    }

    /**
     * True only when SceneConditionConflictUtil marks both conditions as trigger types, with no
     * device comparison.
     */
    override fun checkConflictAndTrigger(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (!SceneConditionConflictUtil.isConditionTypeTrigger(checkedConditionBo)) {
            return false
        }
        if (!SceneConditionConflictUtil.isConditionTypeTrigger(selectedConditionBo)) {
            return false
        }
        return true
    }
}
