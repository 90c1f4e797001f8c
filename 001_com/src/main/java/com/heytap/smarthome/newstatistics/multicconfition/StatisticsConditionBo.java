package com.heytap.smarthome.newstatistics.multicconfition;

/**
 * One condition a multi-condition statistics event waits for: its type and whether it has been met.
 */
public class StatisticsConditionBo {
    /**
     * conditionType is fixed at construction; only complete can change later, through setComplete.
     */
    private int conditionType;
    private boolean complete;

    public StatisticsConditionBo(int conditionType, boolean complete) {
        this.conditionType = conditionType;
        this.complete = complete;
    }

    public int getConditionType() {
        return conditionType;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
