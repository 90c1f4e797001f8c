/*
 * Builds a picker dialog body for a numeric condition. A left picker chooses between two
 * comparison operators, and a right picker chooses a value stepped from a minimum to a maximum.
 * The constructor inflates the layout and wires the cancel and confirm icons. bindData must be
 * called next with a DialogContentPickerData: it creates a fresh result wrapper, then fills the
 * left picker and then the right picker, each preselected from the stored value that
 * listener.resolveDisplayValue returns for the data's code. Every picker change rewrites the
 * wrapper's code, description and value text, and confirm hands that wrapper to
 * listener.onResultSelected.
 */
package com.heytap.smarthome.ui.scene.dialog.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.ui.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.ui.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.widget.NoDoubleClickListener;

public class DialogContentPicker implements DialogContentInterface {
    private static final String TAG = "DialogContentPickerView";
    /**
     * Operator prefixes of the value text; a stored value such as ">=22" is recognised by
     * comparing its first two characters with these.
     */
    public static final String VALUE_GREATER_EQUAL = ">=";
    public static final String VALUE_LESS_EQUAL = "<=";
    public static final String VALUE_EQUAL = "==";
    /**
     * Receives results and cancel, and supplies stored values; bindData does nothing while it is
     * null.
     */
    private OnDialogContentValueChangeListener listener;
    private NearNumberPicker leftPicker, rightPicker;

    private View contentView;

    private DialogContentPickerData data;

    private View valueZone;

    private ImageView cancelImage, confirmImage;
    private TextView titleView;
    /**
     * Latest selection, replaced on each bindData and shared by both picker callbacks and the
     * confirm click.
     */
    private ConditionAndActionSelectResultWrapper resultWrapper;

    public DialogContentPicker(Context context, OnDialogContentValueChangeListener listener) {
        // The click handlers read listener only when clicked, so building the view before the
        // field is assigned is fine.
        this.initView(context);
        this.listener = listener;
    }

    private void initLeftPicker() {
        leftPicker.requestFocus();
        leftPicker.setClickable(true);
        leftPicker.setEnabled(true);

        // Index 0 is matched to VALUE_GREATER_EQUAL and index 1 to VALUE_LESS_EQUAL, both here and
        // in buildValueText, so this order must stay.
        String[] values = new String[]{ contentView.getResources().getString(R.string.scene_new_scene_condition_more_equal_than),
                contentView.getResources().getString(R.string.scene_new_scene_condition_leass_equal_than) };
        leftPicker.setDisplayedValues(values);
        leftPicker.setMinValue(0);
        leftPicker.setMaxValue(values.length - 1);
        String value = listener.resolveDisplayValue(data.getCode());
        // At least three characters are needed: two for the operator and one or more for the
        // number; otherwise the picker keeps its default index.
        if (!TextUtils.isEmpty(value) && value.length() >= 3){
            try{
                if (VALUE_GREATER_EQUAL.equals(value.substring(0, 2))){
                    leftPicker.setValue(0);
                }else if (VALUE_LESS_EQUAL.equals(value.substring(0, 2))){
                    leftPicker.setValue(1);
                }
            }catch (Exception e){
                LogUtil.e(TAG, "initLeftNumPicker,e=" + e);
            }
        }

        leftPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
            @Override
            public void a(NearNumberPicker picker, int oldVal, int newVal) {
                // Rebuilds the chosen number from the right picker index the same way rawValues is
                // built, e.g. index 2, step 3, min 16 gives 22, clamped to max.
                int currentValue = (rightPicker.getValue() * data.getStep().intValue()) + data.getMinValue().intValue();
                if (currentValue > data.getMaxValue().intValue()){
                    currentValue = data.getMaxValue().intValue();
                }
                String description = buildDescription(data, leftPicker, currentValue);
                String value = buildValueText(leftPicker, currentValue);
                resultWrapper.setCode(data.getCode());
                resultWrapper.setDes(description);
                resultWrapper.setValue(value);
            }
        });
    }

    private void bindClickListeners(){
        confirmImage.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void noDoubleClick(View v) {
                // Hands over the wrapper as last written by bindData or a picker callback.
                listener.onResultSelected(resultWrapper);
            }
        });

        cancelImage.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void noDoubleClick(View view) {
                listener.onCancel();
            }
        });
    }

    private void initRightPicker() {
        int min = data.getMinValue().intValue();
        int max = data.getMaxValue().intValue();
        int step = data.getStep().intValue();
        // A zero or negative step would divide by zero below, so it falls back to 1.
        if (step <= 0){
            step = 1;
        }
        int range = max - min;
        // Number of slots, rounded up so the maximum is reachable, e.g. min 16, max 30, step 3:
        // range 14, 14/3+1 = 5, remainder 2 adds one, so 6 slots.
        int length = range / step + 1;
        if (range % step > 0){
            length++;
        }
        String[] numbers = new String[length];
        int[] rawValues = new int[length];
        // The suffix is appended to each label unless it is empty or the text "null" in any case.
        String suffix = !TextUtils.isEmpty(data.getSuffix()) && !data.getSuffix().toLowerCase().equals("null".toLowerCase()) ? data.getSuffix() : "";
        for (int i = 0; i < length; i++) {
            int currentValue = (i * step) + min;
            // Only the last slot can overshoot; in the example 16+5*3 = 31 becomes 30.
            if (currentValue > max){
                currentValue = max;
            }
            numbers[i] = String.valueOf(currentValue) + suffix;
            rawValues[i] = currentValue;
        }
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(numbers.length - 1);
        rightPicker.setDisplayedValues(numbers);
        try {
            // Resets the wheel to the first slot before the stored value is applied; any exception
            // from the picker is ignored.
            rightPicker.setValue(0);
        }catch (Exception e){

        }
        rightPicker.requestFocus();
        rightPicker.setClickable(true);
        rightPicker.setEnabled(true);
        // No wrapping, so scrolling stops at the minimum and the maximum.
        rightPicker.setWrapSelectorWheel(false);

        String value = listener.resolveDisplayValue(data.getCode());
        // Defaults to the last slot, which stays selected when the stored number is at or above
        // max.
        int indexSelected = numbers.length - 1;
        try{
            if (!TextUtils.isEmpty(value)){
                if (value.length() >= 3 && (VALUE_GREATER_EQUAL.equals(value.substring(0, 2)) || VALUE_LESS_EQUAL.equals(value.substring(0, 2)))){
                    // Drops the operator prefix, so ">=22" becomes "22" before parsing.
                    value = value.substring(2);
                }
                int valueInt = Integer.valueOf(value);
                if (valueInt < max){
                    // Maps the number back to a slot, e.g. (22-16)/3 = 2; a parse or index failure
                    // is swallowed by the catch, leaving the wrapper unchanged.
                    indexSelected = (valueInt - min) / step;
                }
            }else{
                // With no stored value the middle slot is chosen, e.g. 6 slots gives index 3,
                // value 25.
                indexSelected = numbers.length / 2;//默认选中中间的，如果加载code对应的value，则选中该value
            }

            rightPicker.setValue(indexSelected);

            // Reads the left picker's current operator, which is why bindData initialises the left
            // picker first.
            String description = buildDescription(data, leftPicker, rawValues[indexSelected]);
            String valueText = buildValueText(leftPicker, rawValues[indexSelected]);
            resultWrapper.setCode(data.getCode());
            resultWrapper.setDes(description);
            resultWrapper.setValue(valueText);
        }catch (Exception e){

        }

        rightPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
            @Override
            public void a(NearNumberPicker picker, int oldVal, int newVal) {
                // newVal indexes rawValues directly, so the clamped last value is reported as max.
                String description = buildDescription(data, leftPicker, rawValues[newVal]);
                String value = buildValueText(leftPicker, rawValues[newVal]);
                resultWrapper.setCode(data.getCode());
                resultWrapper.setDes(description);
                resultWrapper.setValue(value);
            }
        });
    }

    private void initView(Context context){
        // Inflated without a parent; the dialog that calls getView attaches it.
        contentView = LayoutInflater.from(context).inflate(R.layout.scene_device_properties_content_numpicker, null);
        valueZone = contentView.findViewById(R.id.pick_value_zone);
        leftPicker = contentView.findViewById(R.id.pick_left);
        rightPicker = contentView.findViewById(R.id.pick_right);
        cancelImage = contentView.findViewById(R.id.toolbar_left_image);
        confirmImage = contentView.findViewById(R.id.toolbar_right_image);
        titleView = contentView.findViewById(R.id.toolbar_title);

        valueZone.setVisibility(View.VISIBLE);

        bindClickListeners();
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void bindData(Object data) {
        // Ignores any other data type, and any call before a listener exists, because both pickers
        // need the listener to resolve stored values.
        if (!(data instanceof DialogContentPickerData) || listener == null){
            return;
        }
        this.data = (DialogContentPickerData) data;
        // A new wrapper per bind keeps a previous selection from carrying over.
        this.resultWrapper = new ConditionAndActionSelectResultWrapper();

        titleView.setText(this.data.getDes());
        resultWrapper.setCode(this.data.getCode());

        // Left before right: the right picker's initial description and value text read the left
        // picker's value.
        this.initLeftPicker();
        this.initRightPicker();
    }

    /**
     * Hiding the left picker removes the operator from both the description and the value text;
     * visibility is checked each time those are built.
     */
    public void setLeftVisibility(int visibility){
        leftPicker.setVisibility(visibility);
    }

    /**
     * Joins the left picker's displayed label and the formatted number, e.g. label, a space, then
     * "22℃" with suffix ℃; without a visible left picker only "22℃".
     */
    private String buildDescription(DialogContentPickerData data, NearNumberPicker leftPicker, int value){
        StringBuilder sb = new StringBuilder();
        if (leftPicker.getVisibility() == View.VISIBLE){
            sb.append(leftPicker.getDisplayedValues()[leftPicker.getValue()]).append(" ");
        }
        sb.append(data.formatValue("" + value));
        return sb.toString();
    }

    /**
     * Prefixes the operator for the left index when it is visible, e.g. index 0 and 22 give
     * ">=22", index 1 gives "<=22", hidden gives "22".
     */
    private String buildValueText(NearNumberPicker leftPicker, int value){
        StringBuilder sb = new StringBuilder();
        if (leftPicker.getVisibility() == View.VISIBLE){
            if (leftPicker.getValue() == 0){
                sb.append(VALUE_GREATER_EQUAL);
            }else{
                sb.append(VALUE_LESS_EQUAL);
            }
        }
        sb.append(value);
        return sb.toString();
    }
}
