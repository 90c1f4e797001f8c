/*
 * Pairs two description strings for a scene, one for its detail page and one for the main list.
 * Both start empty, so they are never null unless null is set.
 */
package com.heytap.smarthome.scene.data;

public class SceneDesInfo {
	private String sceneDetailsDes = "";//场景详情页的描述信息
	private String sceneMainListDes = "";//场景管理主界面的列表的的描述信息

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
