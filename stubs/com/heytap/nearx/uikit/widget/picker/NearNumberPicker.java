// Stand-in for com.heytap.nearx.uikit.widget.picker.NearNumberPicker of the NearX UI kit SDK:
// the platform NumberPicker with the kit's listener and formatter types (their obfuscated method
// names a(...) are accepted as well).
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NearNumberPicker extends NumberPicker {
    public NearNumberPicker(Context context) {
        super(context);
    }

    public NearNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NearNumberPicker.this, oldVal, newVal);
            }
        });
    }

    public void setFormatter(final Formatter formatter) {
        super.setFormatter(formatter == null ? null : new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.format(value);
            }
        });
    }

    public interface OnValueChangeListener {
        default void onValueChange(NearNumberPicker picker, int oldVal, int newVal) {
            a(picker, oldVal, newVal);
        }

        default void a(NearNumberPicker picker, int oldVal, int newVal) {
        }
    }

    public interface Formatter {
        default String format(int value) {
            return a(value);
        }

        default String a(int value) {
            return String.valueOf(value);
        }
    }
}
