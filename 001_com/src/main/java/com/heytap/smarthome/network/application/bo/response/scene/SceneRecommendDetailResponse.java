/*
 * Models a recommended scene template reply as a tree of public-field beans under data: basic
 * info, an effective time window, a list of conditions and a list of tasks. Fields are read and
 * written directly rather than through accessors. The only logic is
 * TaskContentBean.getDisplayValue, which turns a task's stored value into a label. It does this by
 * looking the value up in a comma-separated list of value-label items. Every bean under data
 * implements Serializable, so that tree can go through Java serialization as long as the List
 * instances it holds are serializable too.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import android.text.TextUtils;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SceneRecommendDetailResponse extends BaseResponse implements Serializable {

    public static final String TAG = "SceneRecommendDetailRes";

    /**
     * Public and unguarded. It stays null when the reply has no data, so readers must check it
     * before going into basic, effectTime or the lists.
     */
    public DataBean data;

    /**
     * Prints only data; the BaseResponse fields are left out.
     */
    @Override
    public String toString() {
        return "SceneRecommendDetailResponse{" +
                "data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {

        public BasicBean basic;
        public EffectTimeBean effectTime;
        public List<ConditionsBean> conditions;
        public List<TasksBean> tasks;

        @Override
        public String toString() {
            return "DataBean{" +
                    "basic=" + basic +
                    ", effectTime=" + effectTime +
                    ", conditions=" + conditions +
                    ", tasks=" + tasks +
                    '}';
        }

        /**
         * Header strings for the template; conditionalRelation is kept as raw text and is not
         * parsed anywhere in this class.
         */
        public static class BasicBean implements Serializable {
            public String templateId;
            public String sceneTitle;
            public String sceneCover;
            public String conditionalRelation;

            @Override
            public String toString() {
                return "BasicBean{" +
                        "templateId='" + templateId + '\'' +
                        ", sceneTitle='" + sceneTitle + '\'' +
                        ", sceneCover='" + sceneCover + '\'' +
                        ", conditionalRelation='" + conditionalRelation + '\'' +
                        '}';
            }
        }

        /**
         * effectiveDaysType is a boxed Integer, so a missing value stays null rather than 0. The
         * day list and the start and end times stay as unparsed strings.
         */
        public static class EffectTimeBean implements Serializable {

            public Integer effectiveDaysType;
            public String effectiveDays;
            public String effectiveStartTime;
            public String effectiveEndTime;

            @Override
            public String toString() {
                return "EffectTimeBean{" +
                        "effectiveDaysType=" + effectiveDaysType +
                        ", effectiveDays='" + effectiveDays + '\'' +
                        ", effectiveStartTime='" + effectiveStartTime + '\'' +
                        ", effectiveEndTime='" + effectiveEndTime + '\'' +
                        '}';
            }
        }


        /**
         * One condition. type and subType are boxed Byte values that may be null, so unboxing them
         * needs a null check; hasDevice is a primitive and defaults to false.
         */
        public static class ConditionsBean implements Serializable {

            public Byte type;
            public Byte subType;
            public String suggestPid;
            public String suggestUrl;
            public String imgUrl;
            public String productId;
            public String deviceId;
            public String deviceName;
            public boolean hasDevice;
            public String id;
            public String categoryName;
            public ConditionContentBean conditionContent;

            @Override
            public String toString() {
                return "ConditionsBean{" +
                        "type=" + type +
                        ", subType=" + subType +
                        ", suggestPid='" + suggestPid + '\'' +
                        ", suggestUrl='" + suggestUrl + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", productId='" + productId + '\'' +
                        ", deviceId='" + deviceId + '\'' +
                        ", deviceName='" + deviceName + '\'' +
                        ", hasDevice=" + hasDevice +
                        ", id='" + id + '\'' +
                        ", conditionContent=" + conditionContent +
                        '}';
            }

            /**
             * Its type is a primitive int, unlike the enclosing bean's Byte type, so it reads 0
             * when never set.
             */
            public static class ConditionContentBean implements Serializable {
                public String relation;
                public String displayName;
                public String value;
                public int type;
                public String code;

                @Override
                public String toString() {
                    return "ConditionContentBean{" +
                            "relation='" + relation + '\'' +
                            ", displayName='" + displayName + '\'' +
                            ", value='" + value + '\'' +
                            ", type=" + type +
                            ", code='" + code + '\'' +
                            '}';
                }
            }
        }

        /**
         * One task. operationType is a nullable Byte, and hasDevice is a primitive defaulting to
         * false. taskContent holds the value that getDisplayValue turns into a label.
         */
        public static class TasksBean implements Serializable {

            public String id;
            public Byte operationType;
            public String suggestPid;
            public String suggestUrl;
            public String deviceId;
            public String imgUrl;
            public String productId;
            public String deviceName;
            public boolean hasDevice;
            public TaskContentBean taskContent;
            public String categoryCode;
            public String categoryName;

            @Override
            public String toString() {
                return "TasksBean{" +
                        "id='" + id + '\'' +
                        ", operationType=" + operationType +
                        ", suggestPid='" + suggestPid + '\'' +
                        ", suggestUrl='" + suggestUrl + '\'' +
                        ", deviceId='" + deviceId + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", productId='" + productId + '\'' +
                        ", deviceName='" + deviceName + '\'' +
                        ", hasDevice=" + hasDevice +
                        ", taskContent=" + taskContent +
                        ", categoryCode=" + categoryCode +
                        ", categoryName=" + categoryName +
                        '}';
            }

            /**
             * getDisplayValue treats values as one string of comma-separated "value-label" items
             * and value as the chosen value; both stay plain strings until that method splits
             * them.
             */
            public static class TaskContentBean implements Serializable {

                public String code;
                public String relation;
                public String displayName;
                public String value;
                public String unit;
                public String type;
                public String values;


                @Override
                public String toString() {
                    return "TaskContentBean{" +
                            "code='" + code + '\'' +
                            ", relation='" + relation + '\'' +
                            ", displayName='" + displayName + '\'' +
                            ", value='" + value + '\'' +
                            ", unit='" + unit + '\'' +
                            ", type='" + type + '\'' +
                            ", values='" + values + '\'' +
                            '}';
                }


                /**
                 * Returns the label paired with value in values, value itself when values is
                 * empty, or "" when value is empty or no item matches. Example: values
                 * "1-Low,2-High" and value "2". The split gives "1-Low" and "2-High". For "2-High"
                 * the dash is at index 1, the prefix "2" equals value, and the item is longer than
                 * 2, so "High" is returned.
                 */
                public String getDisplayValue() {
                    String displayValue = "";
                    // Needs both strings; an empty values with a non-empty value falls to the else
                    // branch below.
                    if (!TextUtils.isEmpty(values) && !TextUtils.isEmpty(value)) {

                        String[] valueArray = values.split(",");
                        for (String temp : valueArray) {
                            if (!TextUtils.isEmpty(temp)) {
                                // Each item is split at its first dash, so a value that itself
                                // contains a dash can never match. A label may contain dashes, as
                                // in "3-Very-High", which gives "Very-High".
                                int index = temp.indexOf("-");
                                // index > 0 skips items with no dash and items that start with
                                // one, such as "-x", since they have no value part.
                                if (index > 0) {
                                    String itemValue = temp.substring(0, index);
                                    if (TextUtils.equals(itemValue, value)) {
                                        // An item like "2-" has an empty label and is skipped, so
                                        // the loop goes on to later items with the same value.
                                        if (temp.length() > index + 1) {
                                            displayValue = temp.substring(temp.indexOf("-") + 1);
                                            // Stops at the first match, so with duplicate values
                                            // the earlier label wins.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(value)) {
                        // Reached only when values is empty; a non-empty values with no matching
                        // item still returns "" rather than value.
                        displayValue = value;
                    }
                    return displayValue;
                }
            }
        }
    }


}
