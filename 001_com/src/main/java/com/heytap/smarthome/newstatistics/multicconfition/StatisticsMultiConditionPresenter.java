/*
 * Tracks a set of typed statistics conditions and whether each has been met, so callers can tell
 * when all are done. Types are not deduplicated, and lookups and updates act only on the first
 * entry of a given type.
 */
package com.heytap.smarthome.newstatistics.multicconfition;

import java.util.concurrent.CopyOnWriteArrayList;

public class StatisticsMultiConditionPresenter {

    private CopyOnWriteArrayList<StatisticsConditionBo> conditionBoList
            = new CopyOnWriteArrayList<>();

    public synchronized void addCondition(StatisticsConditionBo conditionBo) {
        conditionBoList.add(conditionBo);
    }

    /**
     * Example: after addNewCondition(1) and addNewCondition(2), setConditionComplete(1) leaves
     * isAllConditionComplete false until type 2 is also set.
     */
    public synchronized void addNewCondition(int conditionType) {
        StatisticsConditionBo conditionBo = new StatisticsConditionBo(conditionType, false);
        conditionBoList.add(conditionBo);
    }

    /**
     * 是否所有的条件都已经达到
     */
    public boolean isAllConditionComplete() {
        // An empty list counts as all complete.
        for (StatisticsConditionBo conditionBo : conditionBoList) {
            if (!conditionBo.isComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when no condition of this type has been added.
     */
    public boolean isSingleConditionComplete(int conditionType) {
        for (StatisticsConditionBo conditionBo : conditionBoList) {
            if (conditionBo.getConditionType() == conditionType) {
                return conditionBo.isComplete();
            }
        }

        return false;
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so entries added during the loop are not
     * reset.
     */
    public void resetAllCondition() {
        for (StatisticsConditionBo conditionBo : conditionBoList) {
            conditionBo.setComplete(false);
        }
    }

    public void resetSingleCondition(int conditionType) {
        setConditionResult(conditionType, false);
    }

    /**
     * 设置条件已经完成
     */
    public synchronized void setConditionComplete(int conditionType) {
        setConditionResult(conditionType, true);
    }

    /**
     * 设置条件结果
     */
    public synchronized void setConditionResult(int conditionType, boolean isComplete) {
        // An unknown type changes nothing.
        for (StatisticsConditionBo conditionBo : conditionBoList) {
            if (conditionBo.getConditionType() == conditionType) {
                conditionBo.setComplete(isComplete);
                return;
            }
        }
    }
}
