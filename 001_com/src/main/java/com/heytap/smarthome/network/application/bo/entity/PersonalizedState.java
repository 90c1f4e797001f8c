package com.heytap.smarthome.network.application.bo.entity;

/**
 * One entry of /personal/setting_button: whether the personalized-recommendation switch is shown, and its state.
 */
public class PersonalizedState {
    /**
     * personalizedState tells whether the switch is shown, and status tells its state. Both are
     * false until set.
     */
    private boolean personalizedState;
    private boolean status;

    public boolean isPersonalizedState() {
        return personalizedState;
    }

    public void setPersonalizedState(boolean personalizedState) {
        this.personalizedState = personalizedState;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PersonalizedState{personalizedState=" + personalizedState + ", status=" + status + '}';
    }
}
