package com.heytap.smarthome.ui.widget.panel.entity;

/**
 * One permission row of the multi-permission panel and dialog: its title and why the app asks for it.
 */
public class PermissionPanelEntity {
    /**
     * Both fields stay null until they are set.
     */
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
