/*
 * Supplies a base conflict policy for pairs of scene conditions, one for AND-combined scenes and
 * one for OR-combined scenes. Each rule kind (all, equal, manual, self, trigger) comes as a pair:
 * a flag method that switches the kind on, and a check method that tests the checked condition
 * against the selected one. isConflictAnd and isConflictOr run each switched-on check in a fixed
 * order and return true at the first hit. As shipped, only the manual kind is on, so a pair
 * conflicts exactly when the selected condition has the manual type. Subclasses override flags and
 * checks to add kinds.
 */
package com.heytap.smarthome.scene.ui.condition.multi.impl.default_

import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.ui.condition.multi.abstraction.SceneConditionConflictAndInterface
import com.heytap.smarthome.scene.ui.condition.multi.abstraction.SceneConditionConflictBoInterface
import com.heytap.smarthome.scene.ui.condition.multi.abstraction.SceneConditionConflictOrInterface

abstract class SceneConditionConflictBoDefaultImpl : SceneConditionConflictBoInterface,
    SceneConditionConflictAndInterface, SceneConditionConflictOrInterface {
    /**
     * Flags gate the matching check in isConflictAnd; while this returns false,
     * checkConflictAndAll is never called, whatever it would return.
     */
    override fun isConditionConflictAndAll(): Boolean {
        return false
    }

    override fun isConditionConflictAndEqual(): Boolean {
        return false
    }

    /**
     * This is the only AND flag on by default, so checkConflictAndManual decides the AND result
     * unless a subclass switches on another kind.
     */
    override fun isConditionConflictAndManual(): Boolean {
        return true
    }

    override fun isConditionConflictAndSelf(): Boolean {
        return false
    }

    override fun isConditionConflictAndTrigger(): Boolean {
        return false
    }

    override fun isConditionConflictOrAll(): Boolean {
        return false
    }

    override fun isConditionConflictOrEqual(): Boolean {
        return false
    }

    /**
     * This mirrors the AND manual flag; with every other OR flag false, isConflictOr reduces to
     * checkConflictOrManual.
     */
    override fun isConditionConflictOrManual(): Boolean {
        return true
    }

    override fun isConditionConflictOrSelf(): Boolean {
        return false
    }

    override fun isConditionConflictOrTrigger(): Boolean {
        return false
    }

    /**
     * Check methods return false unless overridden, so switching on a flag without overriding its
     * check adds no conflicts.
     */
    open fun checkConflictAndAll(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    open fun checkConflictAndEqual(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    open fun checkConflictAndManual(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        // Only the selected condition is read; the checked one is ignored. Both sides go through
        // safe calls, so a null selected type yields null and matches only if the constant is null
        // too. A selected type equal to the manual constant returns true.
        if (DataConstants.SCENE_CONDITION_TYPE_MANUAL?.toInt() == selectedConditionBo.type?.toInt()) {
            return true
        }
        return false
    }

    open fun checkConflictAndSelf(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    open fun checkConflictAndTrigger(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    open fun checkConflictOrAll(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    open fun checkConflictOrEqual(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    open fun checkConflictOrManual(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        // This is the same test as checkConflictAndManual; overriding one leaves the other
        // unchanged.
        if (DataConstants.SCENE_CONDITION_TYPE_MANUAL?.toInt() == selectedConditionBo.type?.toInt()) {
            return true
        }
        return false
    }

    open fun checkConflictOrSelf(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    open fun checkConflictOrTrigger(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        return false
    }

    override fun isConflictAnd(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        // The flag is tested first, so the short-circuit && keeps a switched-off check from
        // running at all.
        if (isConditionConflictAndAll() && checkConflictAndAll(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictAndManual() && checkConflictAndManual(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictAndEqual() && checkConflictAndEqual(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictAndSelf() && checkConflictAndSelf(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictAndTrigger() && checkConflictAndTrigger(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        // Reached only when no switched-on check reported a conflict; with the defaults, that
        // means the selected condition is not manual.
        return false
    }

    override fun isConflictOr(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo,
    ): Boolean {
        // The OR order starts with manual rather than all. Since any hit returns true, the order
        // does not change the result, but it decides which checks run before the first hit.
        if (isConditionConflictOrManual() && checkConflictOrManual(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictOrAll() && checkConflictOrAll(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictOrEqual() && checkConflictOrEqual(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictOrSelf() && checkConflictOrSelf(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        if (isConditionConflictOrTrigger() && checkConflictOrTrigger(
                checkedConditionBo, selectedConditionBo
            )
        ) {
            return true
        }
        return false
    }
}
