/*
 * Builds and caches the bodies shown inside scene dialogs, and turns server property, event and
 * label objects into the data those bodies bind. getOrCreateContent keeps one body per type in
 * dialogCache, so each of the three type constants gets its own instance, even though both enum
 * types use DialogContentEnum. The build methods return DialogContentEnumData or
 * DialogContentPickerData for the caller to pass to bindData on the body of the matching type.
 * clear empties the cache, so later calls inflate new bodies.
 */
package com.heytap.smarthome.ui.scene.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.heytap.iot.smarthome.server.service.bo.scene.ProductPropertyBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCloudEventResponse;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCloudEventVo;
import com.heytap.smarthome.ui.scene.dialog.enumerate.DialogContentEnum;
import com.heytap.smarthome.ui.scene.dialog.enumerate.DialogContentEnumData;
import com.heytap.smarthome.ui.scene.dialog.picker.DialogContentPicker;
import com.heytap.smarthome.ui.scene.dialog.picker.DialogContentPickerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DialogFactory {

    public static final int TYPE_ENUM_PROPERTY = 1;
    public static final int TYPE_ENUM_EVENT = 2;
    public static final int TYPE_PICKER = 3;

    /**
     * Keyed by the TYPE_ constants; an entry lives until clear, and a cached body keeps the
     * listener it was created with.
     */
    private Map<Integer, DialogContentInterface> dialogCache = new HashMap<>();

    private Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    /**
     * Label items keep the server key and value as they are, unlike buildMapEnumData, and also
     * carry the image fields the adapter uses for the row picture. A null list throws
     * NullPointerException in the loop, and an empty one gives a dialog with no rows.
     */
    private DialogContentEnumData buildLabelEnumData(String pcode, String ptitle, List<SceneCloudEventResponse.SceneLabelEvent> enumList) {
        DialogContentEnumData data = new DialogContentEnumData();
        data.setCode(pcode);
        data.setTitle(ptitle);

        List<DialogContentEnumData.EnumItem> items = new ArrayList();
        for (SceneCloudEventResponse.SceneLabelEvent e : enumList) {
            DialogContentEnumData.EnumItem item = new DialogContentEnumData.EnumItem();
            item.setValue(e.getValue());
            item.setKey(e.getKey());

            item.setFileType(e.getFileType());
            item.setFileUrl(e.getFileUrl());
            item.setAesType(e.getAesType());
            item.setImageId(e.getImageId());
            item.setNonce(e.getNonce());
            item.setSecretKey(e.getSecretKey());

            items.add(item);
        }

        data.setItems(items);

        return data;
    }

    /**
     * The listener is used only when a body is first created; once a type is cached, that same
     * body is returned and the listener passed is ignored. An unknown type returns null and caches
     * nothing.
     */
    public DialogContentInterface getOrCreateContent(int type, OnDialogContentValueChangeListener listener) {
        if (dialogCache.get(type) == null) {
            switch (type) {
                case TYPE_ENUM_EVENT:
                case TYPE_ENUM_PROPERTY:
                    DialogContentEnum contentEnum = new DialogContentEnum(context, listener);
                    dialogCache.put(type, contentEnum);
                    break;
                case TYPE_PICKER:
                    DialogContentPicker pickerContent = new DialogContentPicker(context, listener);
                    dialogCache.put(type, pickerContent);
                    break;
                default:
                    return null;
            }
        }
        // An Android view can have only one parent, so a body still attached to an earlier dialog
        // is detached before reuse; adding it again while attached would throw
        // IllegalStateException.
        if (dialogCache.get(type).getView().getParent() != null) {
            ViewGroup parent = (ViewGroup) dialogCache.get(type).getView().getParent();
            parent.removeView(dialogCache.get(type).getView());
        }
        return dialogCache.get(type);
    }


    /**
     * Returns null for a type never created or after clear, and unlike getOrCreateContent it does
     * not detach the view.
     */
    public DialogContentInterface getContent(int type){
        return dialogCache.get(type);
    }

    public Object dispatchData(int dataType, String pcode, String ptitle, Object data) {
        switch (dataType) {
            case TYPE_ENUM_EVENT:
                SceneCloudEventVo event = (SceneCloudEventVo) data;
                buildSceneEventData(event);
                break;
            case TYPE_ENUM_PROPERTY:
                ProductPropertyBo property = (ProductPropertyBo) data;
                buildPropertyData(property);
                break;

            case TYPE_PICKER:
                List<SceneCloudEventResponse.SceneLabelEvent> labelEnums = (List<SceneCloudEventResponse.SceneLabelEvent>) data;
                buildLabelEnumData(pcode, ptitle, labelEnums);
                break;
        }


        return null;
    }

    /**
     * Property types 1 and 2 become an enum list from the value map, and type 3 becomes a number
     * picker; any other type returns null.
     */
    public Object buildPropertyData(ProductPropertyBo property) {
        int pType = property.getType();
        switch (pType) {
            case 1:
            case 2:
                return buildMapEnumData(property.getCode(), property.getName(), property.getPropertiesValueMap());
            case 3:
                return buildPickerData(property.getCode(), property.getName(), property.getMin(), property.getMax(), property.getStep(), property.getUnit());
        }

        return null;
    }

    /**
     * Only event types 1 and 2 are handled, both as enum lists; any other type returns null.
     */
    public Object buildSceneEventData(SceneCloudEventVo event) {
        int pType = event.getType();
        switch (pType) {

            case 1:
            case 2:
                return buildMapEnumData(event.getCode(), event.getName(), event.getPropertiesValueMap());
        }
        return null;
    }

    public Object buildLabelData(String pcode, String ptitle, List<SceneCloudEventResponse.SceneLabelEvent> labelEnums) {
        return buildLabelEnumData(pcode, ptitle, labelEnums);
    }

    /**
     * Each map entry is swapped: its key becomes the item value that is matched and reported, and
     * its value becomes the item key shown as row text. For example, an entry "1" to "On" gives a
     * row reading On whose value is "1". Rows follow the map's iteration order.
     */
    private DialogContentEnumData buildMapEnumData(String code, String name, Map<String, String> eventMap) {
        DialogContentEnumData data = new DialogContentEnumData();
        data.setCode(code);
        data.setTitle(name);

        List<DialogContentEnumData.EnumItem> items = new ArrayList();

        Set<Map.Entry<String, String>> entries = eventMap.entrySet();

        for (Map.Entry<String, String> entry : entries) {
            DialogContentEnumData.EnumItem item = new DialogContentEnumData.EnumItem();
            item.setValue(entry.getKey());
            item.setKey(entry.getValue());

            items.add(item);
        }

        data.setItems(items);

        return data;
    }

    /**
     * 构建数值选择器的数据
     */
    private DialogContentPickerData buildPickerData(String pcode, String ptitle, Float minValue, Float maxValue, Float step, String unit) {
        // Values pass through unchanged, so a null min, max or step reaches the picker data as
        // null, and the title is stored as des.
        DialogContentPickerData data = new DialogContentPickerData();
        data.setCode(pcode);
        data.setDes(ptitle);
        data.setMinValue(minValue);
        data.setMaxValue(maxValue);
        data.setStep(step);
        data.setSuffix(unit);

        return data;
    }

    /**
     * Drops every cached body without detaching its view; the next getOrCreateContent inflates a
     * new one.
     */
    public void clear() {
        dialogCache.clear();
    }
}
