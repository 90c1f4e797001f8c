package com.heytap.smarthome.network.application.bo.entity.scene;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of the scene tab's recommendation list: a recommended scene (SCENE_MODEL), the title of a group
 * of them (SCENE_TITLE), or the loading / empty / error / retry state of the list.
 */
public class SceneHomeEmptyBo implements Parcelable {

    /**
     * writeToParcel sends ordinals, so add new constants only at the end. Reordering would change
     * what the reading side gets.
     */
    public enum SceneHomeType {
        SCENE_MODEL, SCENE_TITLE, SCENE_LOADING, SCENE_EMPTY, SCENE_ERROR, SCENE_RETRY
    }

    private String templateId;
    private String sceneTitle;
    private String sceneCover;
    private int sceneGroupIndex;
    private boolean multiModel;
    private String statisticsName;
    /**
     * Cards default to a recommended scene. The no-argument constructor and the parcel path both
     * rely on this default.
     */
    private SceneHomeType sceneHomeType = SceneHomeType.SCENE_MODEL;

    public SceneHomeEmptyBo() {
    }

    public SceneHomeEmptyBo(SceneHomeType sceneHomeType) {
        this.sceneHomeType = sceneHomeType;
    }

    /** The title card of a recommendation group. */
    public SceneHomeEmptyBo(String sceneTitle, int sceneGroupIndex, boolean multiModel) {
        this.sceneTitle = sceneTitle;
        this.sceneGroupIndex = sceneGroupIndex;
        this.multiModel = multiModel;
        this.sceneHomeType = SceneHomeType.SCENE_TITLE;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving one read shifts
     * every value after it.
     */
    protected SceneHomeEmptyBo(Parcel in) {
        templateId = in.readString();
        sceneTitle = in.readString();
        sceneCover = in.readString();
        statisticsName = in.readString();
        sceneGroupIndex = in.readInt();
        // multiModel goes as a byte; any nonzero byte reads as true.
        multiModel = in.readByte() != 0;
        int type = in.readInt();
        // -1 marks a null type and comes back as SCENE_MODEL, not null. An ordinal past values()
        // throws ArrayIndexOutOfBoundsException.
        sceneHomeType = type < 0 ? SceneHomeType.SCENE_MODEL : SceneHomeType.values()[type];
    }

    public static final Creator<SceneHomeEmptyBo> CREATOR = new Creator<SceneHomeEmptyBo>() {
        @Override
        public SceneHomeEmptyBo createFromParcel(Parcel in) {
            return new SceneHomeEmptyBo(in);
        }

        @Override
        public SceneHomeEmptyBo[] newArray(int size) {
            return new SceneHomeEmptyBo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(sceneTitle);
        dest.writeString(sceneCover);
        dest.writeString(statisticsName);
        dest.writeInt(sceneGroupIndex);
        // Write order must match the Parcel constructor: three strings, statisticsName, index,
        // flag byte, type.
        dest.writeByte((byte) (multiModel ? 1 : 0));
        // A null type is written as -1.
        dest.writeInt(sceneHomeType == null ? -1 : sceneHomeType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public void setSceneTitle(String sceneTitle) {
        this.sceneTitle = sceneTitle;
    }

    public String getSceneCover() {
        return sceneCover;
    }

    public void setSceneCover(String sceneCover) {
        this.sceneCover = sceneCover;
    }

    public int getSceneGroupIndex() {
        return sceneGroupIndex;
    }

    public void setSceneGroupIndex(int sceneGroupIndex) {
        this.sceneGroupIndex = sceneGroupIndex;
    }

    public boolean isMultiModel() {
        return multiModel;
    }

    public void setMultiModel(boolean multiModel) {
        this.multiModel = multiModel;
    }

    /** The name the statistics record when this recommended scene is clicked. */
    public String getStatisticsName() {
        return statisticsName;
    }

    public void setStatisticsName(String statisticsName) {
        this.statisticsName = statisticsName;
    }

    public SceneHomeType getSceneHomeType() {
        return sceneHomeType;
    }

    public void setSceneHomeType(SceneHomeType sceneHomeType) {
        this.sceneHomeType = sceneHomeType;
    }
}
