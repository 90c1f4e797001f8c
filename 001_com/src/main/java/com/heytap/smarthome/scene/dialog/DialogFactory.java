/*
 * Builds and caches the content views shown inside scene dialogs, keyed by an int type. It also
 * turns product properties or cloud events into the data objects those views take. A caller gets a
 * view from createDialogContentView, then passes it the result of a getDialogContentData overload
 * through setData; onDestroy empties the cache. A separate static helper builds the bottom sheet
 * for the store usage notice, whose policy link asks for network permission before opening the
 * policy page.
 */
package com.heytap.smarthome.scene.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.ProductPropertyBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneCloudEventVo;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCloudEventResponse;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockList;
import com.heytap.smarthome.scene.dialog.clocktrigger.DialogContentClockTrigger;
import com.heytap.smarthome.scene.dialog.delay.DialogContentDelay;
import com.heytap.smarthome.scene.dialog.enumerate.DialogContentEnum;
import com.heytap.smarthome.scene.dialog.enumerate.DialogContentEnumData;
import com.heytap.smarthome.scene.dialog.picker.DialogContentPicker;
import com.heytap.smarthome.scene.dialog.picker.DialogContentPickerData;
import com.heytap.smarthome.scene.jump.SceneJumpUtil;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.DialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DialogFactory {
    /**
     * Holds one view per type and reuses it across calls, so a later dialog of the same type gets
     * the same view instance; onDestroy clears it.
     */
    private Map<Integer, DialogContentInterface> mCacheDialogContentMap = new HashMap<>();
    private Context mContext;

    public DialogFactory(Context context) {
        mContext = context;
    }

    /**
     * Types 1 and 2 share the enum view, 4 is the delay view, 5 the clock list and 6 the clock
     * trigger; any other type returns null and caches nothing. The listener is bound only when a
     * view is first built, so a later call for a cached type ignores the listener it passes.
     */
    public DialogContentInterface createDialogContentView(int type, OnDialogContentValueChangeListener listener) {
        // The picker is always created anew instead of being reused from the cache
        if (type == 3) {
            DialogContentPicker pickerView = new DialogContentPicker(mContext, listener);
            // This replaces any cached picker, and unlike the other types this path does not
            // detach the view from a parent.
            mCacheDialogContentMap.put(type, pickerView);
        } else {
            if (mCacheDialogContentMap.get(type) == null) {
                switch (type) {
                    case 1:
                    case 2: {
                        DialogContentEnum enumView = new DialogContentEnum(mContext, listener);
                        mCacheDialogContentMap.put(type, enumView);
                    }
                    break;
                    case 3: {
                        DialogContentPicker pickerView = new DialogContentPicker(mContext, listener);
                        mCacheDialogContentMap.put(type, pickerView);
                    }
                    break;
                    case 4: {
                        DialogContentDelay delayView = new DialogContentDelay(mContext, listener);
                        mCacheDialogContentMap.put(type, delayView);
                    }
                    break;
                    case 5: {
                        DialogContentClockList clockListView = new DialogContentClockList(mContext, listener);
                        mCacheDialogContentMap.put(type, clockListView);
                    }
                    break;
                    case 6: {
                        DialogContentClockTrigger clockTriggerView = new DialogContentClockTrigger(mContext, listener);
                        mCacheDialogContentMap.put(type, clockTriggerView);
                    }
                    break;
                    default:
                        return null;
                }
            }
            // A cached view may still sit inside the layout of a dialog shown earlier, and Android
            // refuses to add a view that already has a parent, so the view is removed from that
            // parent before it is handed out again.
            if (mCacheDialogContentMap.get(type) != null) {
                if (mCacheDialogContentMap.get(type).getWholeView().getParent() != null) {
                    ((ViewGroup) mCacheDialogContentMap.get(type).getWholeView().getParent()).removeView(mCacheDialogContentMap.get(type).getWholeView());
                }
            }
        }
        return mCacheDialogContentMap.get(type);
    }

    /**
     * Looks only in the cache; returns null for a type never created, or for any type after
     * onDestroy.
     */
    public DialogContentInterface getDialogContentView(int type) {
        return mCacheDialogContentMap.get(type);
    }

    /**
     * Chooses the data shape from the property type: 1 or 2 give enum data from the property value
     * map, 3 gives picker data, and anything else gives null. For example, a type 3 property with
     * min 16, max 30 and step 1 becomes picker data that carries those bounds plus its code, name
     * and unit.
     */
    public Object getDialogContentData(ProductPropertyBo bo) {
        int type = bo.getType();
        if (type == 1 || type == 2) {
            return getDialogContentEnumData(bo.getCode(), bo.getName(), bo.getPropertiesValueMap());
        } else if (type == 3) {
            return getDialogContentPickerData(bo.getCode(), bo.getName(), bo.getMin(), bo.getMax(), bo.getStep(), bo.getUnit());
        } else {
            return null;
        }

    }

    /**
     * Cloud events map only to enum data; type 3 and every other type return null here.
     */
    public Object getDialogContentData(SceneCloudEventVo bo) {
        int type = bo.getType();
        if (type == 1 || type == 2) {
            return getDialogContentEnumData(bo.getCode(), bo.getName(), bo.getPropertiesValueMap());
        } else {
            return null;
        }
    }

    /**
     * Builds enum data from a label-event list without checking any type; the list must not be
     * null, since the private builder iterates it directly.
     */
    public Object getDialogContentData(String code, String name, List<SceneCloudEventResponse.SceneLabelEvent> propertiesValueMap) {
        return getDialogContentEnumData(code, name, propertiesValueMap);
    }


    /**
     * Copies each map entry into an EnumItem, key to key and value to value, in the map's own
     * iteration order. A null map means setEnumItemList is never called on the returned data.
     */
    private DialogContentEnumData getDialogContentEnumData(String code, String name, Map<String, String> map) {
        DialogContentEnumData data = new DialogContentEnumData();
        data.setCode(code);
        data.setName(name);
        if (map != null) {
            List<DialogContentEnumData.EnumItem> enumItemList = new ArrayList<>();
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                DialogContentEnumData.EnumItem enumItem = new DialogContentEnumData.EnumItem();
                enumItem.setKey((String) entry.getKey());
                enumItem.setValue((String) entry.getValue());
                enumItemList.add(enumItem);
            }
            data.setEnumItemList(enumItemList);
        }
        return data;
    }

    /**
     * Unlike the map version, each item's key takes the event's value and its value takes the
     * event's key; the event's file, image and encryption fields are copied too. A null list
     * throws NullPointerException in the loop.
     */
    private DialogContentEnumData getDialogContentEnumData(String code, String name, List<SceneCloudEventResponse.SceneLabelEvent> map) {
        DialogContentEnumData data = new DialogContentEnumData();
        data.setCode(code);
        data.setName(name);
        List<DialogContentEnumData.EnumItem> enumItemList = new ArrayList<>();
        for (SceneCloudEventResponse.SceneLabelEvent response : map) {
            DialogContentEnumData.EnumItem enumItem = new DialogContentEnumData.EnumItem();
            enumItem.setKey(response.getValue());
            enumItem.setValue(response.getKey());
            enumItem.setFileType(response.getFileType());
            enumItem.setFileUrl(response.getFileUrl());
            enumItem.setAesType(response.getAesType());
            enumItem.setImageId(response.getImageId());
            enumItem.setNonce(response.getNonce());
            enumItem.setSecretKey(response.getSecretKey());
            enumItemList.add(enumItem);
        }
        data.setEnumItemList(enumItemList);
        return data;
    }

    private DialogContentPickerData getDialogContentPickerData(String code, String name, Float min, Float max, Float step, String unit) {
        DialogContentPickerData data = new DialogContentPickerData();
        data.setCode(code);
        data.setName(name);
        data.setMin(min);
        data.setMax(max);
        data.setStep(step);
        data.setUnit(unit);
        return data;
    }

    /**
     * Only drops the cached views; the next createDialogContentView call builds new ones bound to
     * the listener it is given.
     */
    public void onDestroy() {
        mCacheDialogContentMap.clear();
    }

    /**
     * Formats the notice resource with the policy string as its argument, then finds where the
     * policy text landed and makes that range clickable. For example, a notice "Read %s now" and a
     * policy "Policy" give "Read Policy now", start index 5 and length 6, so the span covers
     * characters 5 to 10. The touch listener is installed on the passed TextView here, so that
     * view must be the one that shows the returned text.
     */
    private static SpannableString getStatementSequenceForMallAlreadyPermit(final Activity context, int mall_usage_notice_content, int input, TextView tvStatementContent) {
        SpannableString text = null;
        String mall_protect_policy = context.getString(input);
        String mall_usage_notice = context.getString(mall_usage_notice_content, mall_protect_policy);
        int mall_protect_policy_start_index = mall_usage_notice.indexOf(mall_protect_policy);
        int protectOrPolicyLength = mall_protect_policy.length();
        DialogUtil.SelectableSpan protectOrPolicySpan = new DialogUtil.SelectableSpan(context) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                super.onClick(widget);
                // With network permission already saved, the policy page opens at once; otherwise
                // a system yes/no dialog asks first, and only its allow button saves the
                // permission and opens the page.
                if (PrefUtil.getPermissionNet(context)) {
                    SceneJumpUtil.deepLinkInterpreter(context, UrlConfig.getMallProtectPolicyUrl());

                } else {
                    Dialog alertDialog = DialogUtil.createYesOrNoMessageDialogBySystem(
                            context,
                            R.string.privacy_policy_net_permission_title,
                            0,
                            R.string.allow,
                            R.string.refuse, (dialog, which) -> {
                                PrefUtil.setPermissionNet(context, true);
                                dialog.dismiss();
                                SceneJumpUtil.deepLinkInterpreter(context, UrlConfig.getMallProtectPolicyUrl());
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }, (dialog1, which) -> {
                                dialog1.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                            });
                    alertDialog.show();
                    alertDialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };

        text = new SpannableString(mall_usage_notice);

        // Highlight the link only while the touch starts inside the linked text
        tvStatementContent.setOnTouchListener((v, event) -> {
            int actionPolicy = event.getActionMasked();
            int offset = tvStatementContent.getOffsetForPosition(event.getX(), event.getY());

            // Both bounds are exclusive: with start 5 and length 6, only offsets 6 to 10 count as
            // inside, so a touch on the link's first character is treated as outside.
            boolean isNotInRange = !(offset > mall_protect_policy_start_index
                    && offset < (mall_protect_policy_start_index + (protectOrPolicyLength)));
            switch (actionPolicy) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true consumes a press that starts outside the link, so the
                    // TextView's own handling never sees it and no click is dispatched.
                    if (isNotInRange) {
                        return true;
                    }
                    protectOrPolicySpan.setSelect(!isNotInRange);
                    tvStatementContent.invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    protectOrPolicySpan.setSelect(false);
                    // The highlight flag is cleared at once, but the redraw waits 70 ms, which
                    // leaves the pressed look visible briefly.
                    tvStatementContent.postInvalidateDelayed(70);
                    break;
            }
            return false;
        });
        // indexOf gives -1 when the formatted notice does not contain the policy text; the span
        // then falls back to the notice's first characters, as many as the policy text is long.
        if (mall_protect_policy_start_index >= 0) {
            text.setSpan(protectOrPolicySpan, mall_protect_policy_start_index,
                    mall_protect_policy_start_index + protectOrPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            text.setSpan(protectOrPolicySpan, 0, protectOrPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }


    /**
     * Builds, but does not show, a bottom sheet holding the store usage notice with agree and
     * disagree buttons, and with dragging turned off and the drag handle hidden. Agree calls the
     * agree listener with a null view, so that listener must not be null, and this code does not
     * dismiss the sheet on agree. Disagree calls notAgree when one is given and otherwise just
     * dismisses the sheet.
     */
    public static NearBottomSheetDialog showStoreNotesDialog(Activity context, View.OnClickListener agree, View.OnClickListener notAgree) {

        NearBottomSheetDialog bottomSheetDialog = new NearBottomSheetDialog(context, R.style.NXDefaultBottomSheetDialog);

        NearFullPageStatement nearFullPageStatement = new NearFullPageStatement(context);
        nearFullPageStatement.setTitleText(context.getString(R.string.mall_protect_policy_title));
        SpannableString statementSequenceForMallAlreadyPermit = getStatementSequenceForMallAlreadyPermit(context,
                R.string.mall_usage_notice_content, R.string.mall_protect_policy, nearFullPageStatement.getAppStatement());
        nearFullPageStatement.setAppStatement(statementSequenceForMallAlreadyPermit);
        // LinkMovementMethod routes taps in the text to the clickable span; without it the policy
        // link would not respond.
        nearFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        nearFullPageStatement.setExitButtonText(context.getString(R.string.cta_disagree));
        nearFullPageStatement.setButtonText(context.getString(R.string.half_screen_confirm_cta));
        nearFullPageStatement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                agree.onClick(null);
            }

            @Override
            public void onExitButtonClick() {
                if (notAgree != null) {
                    notAgree.onClick(null);
                } else {
                    bottomSheetDialog.dismiss();
                }

            }
        });

        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(nearFullPageStatement);
        bottomSheetDialog.setCancelable(true);

        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);

        return bottomSheetDialog;

    }


}
