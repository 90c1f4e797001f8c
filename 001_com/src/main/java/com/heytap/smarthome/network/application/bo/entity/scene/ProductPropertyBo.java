/*
 * Defines one product property: its identity, an optional siid and an iid, a numeric type, a
 * min/max/step range, a unit, a values string of comma-separated "value-label" pairs, permission
 * letters, scene-support and visibility flags, and check state. Helper methods derive what a
 * caller needs from these fields. getCode prefixes the siid. getDefaultValue and
 * getDefaultValueDes use the range midpoint for type 3 and the first pair otherwise.
 * getPropertiesValueMap parses every pair. isReadable and isWritable look for r or w in
 * permission. getFormattedValue appends the unit. Most string setters trim their input.
 */
package com.heytap.smarthome.network.application.bo.entity.scene;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductPropertyBo implements Serializable {
    /**
     * id : uuid 5
     * productId : 1597215790212
     * name : light
     * code : light
     * type : 0
     * min : 1
     * max : 6
     * step : 2
     * unit : null
     * values : null
     * permission : w
     * description : description
     * createTime : 1583590518000
     * updateTime : 1583590518000
     * supportScene : 1
     * position : 10
     * visible : 0
     */

    private String id;
    private String productId;
    private String name;
    private String code;
    /**
     * siid, when set, becomes the prefix of getCode; iid is only stored and returned.
     */
    private Integer siid;
    private Integer iid;
    private Integer type;
    private Float min;
    private Float max;
    private Float step;
    private String unit;
    /**
     * Raw text, for example "0-NONE,1-SINGLE", parsed again on each call to the default-value and
     * map methods; nothing is cached.
     */
    private String values;
    private String permission;
    private String description;
    private String createTime;
    private String updateTime;
    private Integer supportScene;
    private Integer position;
    private Integer visible;
    /**
     * Set and read only through their accessors; toString does not print them.
     */
    private Boolean checkKey;

    private List<String> checkValues;

    public Boolean getCheckKey() {
        return checkKey;
    }

    public List<String> getCheckValues() {
        return checkValues;
    }

    /**
     * With siid 2 and code "on" this returns "2.on"; with no siid it returns the stored code
     * unchanged. The getter can therefore differ from the raw field that toString prints.
     */
    public String getCode() {
        if (siid != null){
            return siid+"."+code;
        }
        return code;
    }

    /**
     * type, min and max must be set: comparing 3 == type unboxes type, and for type 3 min and max
     * are unboxed too, so a null in any of them throws NullPointerException. For type 3 with min 0
     * and max 99, (0 + 99) / 2.0F gives 49.5, the int cast cuts it to 49, and the result is "49".
     * With min -10 and max 5 the midpoint -2.5 truncates toward zero to "-2".
     */
    public String getDefaultValue() {
        if (3 == type) {
            return ((int) ((getMin() + getMax()) / 2.0F) + "");
        }
        if (!TextUtils.isEmpty(values)) {
            // Only the first entry is examined. It must split on "-" into exactly two parts, so
            // "0-NONE" yields "0", while an entry such as "-1-x" splits into three parts and the
            // method falls through to "".
            String[] itemValues = values.split(",");
            if (itemValues != null && itemValues.length > 0) {
                String mapString = itemValues[0];
                if (!TextUtils.isEmpty(mapString)) {
                    String[] item = mapString.split("-");
                    if (item.length == 2) {
                        return item[0];
                    }
                }
            }
        }
        return "";
    }

    /**
     * Display text of the default value: the formatted midpoint for range type 3,
     * otherwise the label of the first "value-label" entry.
     */
    public String getDefaultValueDes() {
        if (3 == type) {
            // For min 0, max 99 and unit "℃" the midpoint 49 is formatted as "49℃"; with no unit
            // it is just "49".
            return getFormattedValue((int) ((getMin() + getMax()) / 2.0F));
        }
        if (!TextUtils.isEmpty(values)) {
            String[] itemValues = values.split(",");
            if (itemValues != null && itemValues.length > 0) {
                String mapString = itemValues[0];
                if (!TextUtils.isEmpty(mapString)) {
                    String[] item = mapString.split("-");
                    if (item.length == 2) {
                        // For values "1-SINGLE,2-DOUBLE" this returns "SINGLE". An empty values
                        // string or a malformed first entry gives "".
                        return item[1];
                    }
                }
            }
        }
        return "";
    }

    public String getDescription() {
        return description;
    }

    /**
     * The unit is appended unless it is empty, null or the literal text "null" in any letter case.
     * For example, 49 with unit "NULL" gives "49". Because setUnit trims, a unit stored as " ℃" is
     * kept as "℃".
     */
    public String getFormattedValue(int value) {
        if (!TextUtils.isEmpty(unit) && !unit.toLowerCase().equals("null")) {
            return value+unit;
        }
        return value+"";
    }

    public String getId() {
        return id;
    }

    public Integer getIid() {
        return iid;
    }

    public Float getMax() {
        return max;
    }

    public Float getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public Integer getPosition() {
        return position;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns null when values is null or empty; otherwise it returns a HashMap of every
     * well-formed pair. For "0-NONE,1-SINGLE,x" the result is {0=NONE, 1=SINGLE}, because the
     * entry "x" lacks the two-part form and is dropped. If a key repeats, the later pair
     * overwrites the earlier one. The map does not keep the order of the string. If no entry is
     * well formed, the map is empty rather than null.
     */
    public Map<String,String> getPropertiesValueMap() {
        if(!TextUtils.isEmpty(values)) {
            Map<String,String> map = new HashMap<>();
            String[] itemValues = values.split(",");
            if (itemValues != null && itemValues.length > 0) {
                for(String mapString: itemValues) {
                    if (!TextUtils.isEmpty(mapString)) {
                        String[] item = mapString.split("-");
                        if (item.length == 2) {
                            map.put(item[0], item[1]);
                        }
                    }
                }
            }
            return map;
        }
        return null;
    }

    public Integer getSiid() {
        return siid;
    }

    public Float getStep() {
        return step;
    }

    public Integer getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getValues() {
        return values;
    }

    public Integer getVisible() {
        return visible;
    }

    /**
     * A case-insensitive search for the letter r: "rw" and "R" give true, "w" gives false, and a
     * null or empty permission gives false.
     */
    public boolean isReadable() {
        if(TextUtils.isEmpty(permission)) {
            return false;
        } else if(permission.toLowerCase().contains("r")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when supportScene is exactly 1; null, 0 and every other number give false.
     */
    public boolean isSupportScene() {
        if(supportScene == null) {
            return false;
        } else {
            return supportScene == 1 ? true : false;
        }
    }

    /**
     * Same rule as isReadable with the letter w: "rw" gives true and "r" gives false.
     */
    public boolean isWritable() {
        if(TextUtils.isEmpty(permission)) {
            return false;
        } else if(permission.toLowerCase().contains("w")) {
            return true;
        } else {
            return false;
        }
    }

    public void setCheckKey(Boolean checkKey) {
        this.checkKey = checkKey;
    }

    public void setCheckValues(List<String> checkValues) {
        this.checkValues = checkValues;
    }

    /**
     * Trims before storing; getCode adds the siid prefix only when read, so the stored code never
     * contains it.
     */
    public void setCode(String code) {
        this.code = code == null ? null : code.trim();
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setIid(Integer iid) {
        this.iid = iid;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setPermission(String permission) {
        this.permission = permission == null ? null : permission.trim();
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setProductId(String productId) {
        this.productId = productId == null ? null : productId.trim();
    }

    public void setSiid(Integer siid) {
        this.siid = siid;
    }

    public void setStep(Float step) {
        this.step = step;
    }

    public void setSupportScene(Integer supportScene) {
        this.supportScene = supportScene;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? null : unit.trim();
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Trimming removes spaces only at the two ends; spaces inside the string, as in "0-A, 1-B",
     * stay, so the second key would be " 1".
     */
    public void setValues(String values) {
        this.values = values == null ? null : values.trim();
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    /**
     * Prints the raw code without the siid prefix and leaves out siid, iid, checkKey and
     * checkValues.
     */
    @Override
    public String toString() {
        return "ProductPropertyBo{" +
                "id='" + id + '\'' +
                ", productId='" + productId + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", type=" + type +
                ", min=" + min +
                ", max=" + max +
                ", step=" + step +
                ", unit='" + unit + '\'' +
                ", values='" + values + '\'' +
                ", permission='" + permission + '\'' +
                ", description='" + description + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", supportScene=" + supportScene +
                ", position=" + position +
                ", visible=" + visible +
                '}';
    }

    /**
     * Uses the same unit rule as the int overload. A null value is concatenated as text, so with
     * unit "℃" the result is "null℃", and with no unit it is "null".
     */
    public String getFormattedValue(String value) {
        if (!TextUtils.isEmpty(unit) && !unit.toLowerCase().equals("null")) {
            return value+unit;
        }
        return "" + value;
    }
}
