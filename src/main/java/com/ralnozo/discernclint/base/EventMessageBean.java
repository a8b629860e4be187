/*
 * Mutable value object with no logic; the two fields stay null and false until they are set.
 */
package com.ralnozo.discernclint.base;

/**
 * EventBus message: key names the change, status says whether it happened.
 */
public class EventMessageBean {
    private String key;
    private boolean status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
