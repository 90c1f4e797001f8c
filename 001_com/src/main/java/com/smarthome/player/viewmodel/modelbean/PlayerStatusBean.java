package com.smarthome.player.viewmodel.modelbean;

/**
 * A state of the player as the data bus carries it ("p2p_player_state"): a code and what it means.
 */
public class PlayerStatusBean {
    /**
     * Code is 0 and message is null until built.
     */
    private int code;
    private String message;

    public PlayerStatusBean buildCode(int code) {
        this.code = code;
        return this;
    }

    public PlayerStatusBean buildMessage(String message) {
        this.message = message;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The message is quoted, so null prints as 'null' and an empty one as ''.
        return "PlayerStatusBean{code=" + code + ", message='" + message + "'}";
    }
}
