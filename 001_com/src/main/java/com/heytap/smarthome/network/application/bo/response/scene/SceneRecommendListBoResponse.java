/*
 * Receives recommended scenes grouped under headings and flattens them for display.
 * parseToSceneRecommendDataList turns the SceneData list of Scene groups into one list, in which
 * each group's header entry is followed by that group's scenes. Scene is Parcelable so a group can
 * travel in a Parcel. writeToParcel and the Parcel constructor must keep the same field order for
 * that to work.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo;

import java.util.ArrayList;

public class SceneRecommendListBoResponse extends BaseResponse {

    private static final String TAG = "SceneRecommendListBoRes";

    private SceneData data;


    public SceneData getData() {
        return data;
    }

    public void setData(SceneData data) {
        this.data = data;
    }


    /**
     * count is stored as received; parseToSceneRecommendDataList ignores it and walks the list
     * itself, so the two need not agree.
     */
    public static class SceneData {

        private int count;

        private ArrayList<Scene> data;

        public int getCount() {
            return count;
        }

        public ArrayList<Scene> getData() {
            return data;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(ArrayList<Scene> data) {
            this.data = data;
        }


    }

    public static class Scene implements Parcelable {


        private String broadHeadName;
        private ArrayList<SceneHomeEmptyBo> scenes;

        /**
         * A public no-arg constructor alongside the Parcel one, so a Scene can still be built
         * empty and filled through setters.
         */
        public Scene() {

        }

        public String getBroadHeadName() {
            return broadHeadName;
        }

        public ArrayList<SceneHomeEmptyBo> getScenes() {
            return scenes;
        }

        public void setBroadHeadName(String broadHeadName) {
            this.broadHeadName = broadHeadName;
        }

        public void setScenes(ArrayList<SceneHomeEmptyBo> scenes) {
            this.scenes = scenes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes broadHeadName, then scenes. The Parcel constructor reads in this exact order, so
         * adding a field means changing both in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.broadHeadName);
            dest.writeTypedList(this.scenes);
        }

        /**
         * Reads back what writeToParcel wrote; createTypedArrayList rebuilds each SceneHomeEmptyBo
         * through its CREATOR.
         */
        protected Scene(Parcel in) {
            this.broadHeadName = in.readString();
            this.scenes = in.createTypedArrayList(SceneHomeEmptyBo.CREATOR);

        }

        /**
         * Parcel readers look this field up by name, so it must stay public static final and be
         * named CREATOR.
         */
        public static final Creator<Scene> CREATOR = new Creator<Scene>() {
            @Override
            public Scene createFromParcel(Parcel source) {
                return new Scene(source);
            }

            @Override
            public Scene[] newArray(int size) {
                return new Scene[size];
            }
        };
    }


    /**
     * Never returns null: a null response, data or group list yields an empty list. For each group
     * with scenes, it adds a header built from broadHeadName, the group's position and a flag,
     * then the group's scenes. With a single group all scenes are added; otherwise at most four
     * per group.
     */
    public static ArrayList<SceneHomeEmptyBo> parseToSceneRecommendDataList(SceneRecommendListBoResponse response) {
        ArrayList<SceneHomeEmptyBo> sceneHomeEmptyBos = new ArrayList<>();
        if (response != null && response.getData() != null
                && response.getData().getData() != null) {
            ArrayList<Scene> dataList = response.getData().getData();

            int length = dataList.size();
            // Counted over all entries, null ones included, so a list holding one real group and
            // one null entry is not treated as a single group.
            boolean isOnlyOne = false;
            if (length == 1) {
                isOnlyOne = true;
            }

            for (int index = 0; index < dataList.size(); index++) {
                Scene scene = dataList.get(index);
                if (scene != null) {
                    if (ListUtils.isNotNullOrEmpty(scene.getScenes())) {
                        // The flag is true only when there are several groups and this one holds
                        // more than four scenes, which is exactly when the code below cuts it.
                        // Example: groups of 6 and 3 give header(true), 4 scenes, header(false), 3
                        // scenes, for 9 entries. index is the raw position, so skipped null or
                        // empty groups leave gaps.
                        sceneHomeEmptyBos.add(new SceneHomeEmptyBo(scene.getBroadHeadName(), index, !(scene.getScenes() == null || isOnlyOne) && scene.getScenes().size() > 4));
                        for (SceneHomeEmptyBo sceneHomeEmptyBo : scene.getScenes()) {
                            // Writes the group index into the caller's own SceneHomeEmptyBo
                            // objects, which are then added to the result by reference.
                            sceneHomeEmptyBo.setSceneGroupIndex(index);
                        }
                        if (isOnlyOne) {
                            sceneHomeEmptyBos.addAll(scene.getScenes());
                        } else {
                            // A group of exactly four takes the subList branch and still adds all
                            // four.
                            if (scene.getScenes().size() < 4) {
                                sceneHomeEmptyBos.addAll(scene.getScenes());
                            } else {
                                sceneHomeEmptyBos.addAll(scene.getScenes().subList(0, 4));
                            }
                        }
                    }
                }
            }
        }
        return sceneHomeEmptyBos;
    }
}
