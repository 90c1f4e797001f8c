/*
 * Holds two scene description strings, one for the details screen and one for the main list.
 */
package com.heytap.smarthome.ui.scene.data;

public class SceneDesInfo {
    /**
     * Both strings start empty rather than null, so callers can use them without a null check
     * until a setter stores null.
     */
    private String sceneDetailsDes = "";
    private String sceneMainListDes = "";

    public String getSceneDetailsDes() {
        return sceneDetailsDes;
    }

    public String getSceneMainListDes() {
        return sceneMainListDes;
    }

    public void setSceneDetailsDes(String sceneDetailsDes) {
        this.sceneDetailsDes = sceneDetailsDes;
    }

    public void setSceneMainListDes(String sceneMainListDes) {
        this.sceneMainListDes = sceneMainListDes;
    }
}
