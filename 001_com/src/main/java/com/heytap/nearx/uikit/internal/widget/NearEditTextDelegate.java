package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.NearEditText;

/**
 * The theme part of {@link NearEditText} (Delegates.createEditTextDelegate): the colours of its line and top hint,
 * the error look, and what it does on enable and refresh.
 */
public interface NearEditTextDelegate {

    void init(NearEditText editText, AttributeSet attrs, int defStyleAttr);

    void onInitFinished();

    NearEditTextUIAndHintUtil.UIAndHintConfig getUIAndHintConfig(Context context);

    void refresh();

    void setErrorStatus();

    void setHintEnabled(boolean enabled);

    void setEnabled(boolean enabled);

    /** The kit's edit-text look: the theme's control colours, the red line of the error state. */
    class Default implements NearEditTextDelegate {
        private NearEditText editText;

        @Override
        public void init(NearEditText editText, AttributeSet attrs, int defStyleAttr) {
            // Must run first, because every method but setEnabled uses editText without a null
            // check.
            this.editText = editText;
        }

        @Override
        public void onInitFinished() {
            editText.invalidate();
        }

        @Override
        public NearEditTextUIAndHintUtil.UIAndHintConfig getUIAndHintConfig(Context context) {
            NearEditTextUIAndHintUtil.UIAndHintConfig config = new NearEditTextUIAndHintUtil.UIAndHintConfig();
            // Falls back to the config's own default when the theme lacks the attribute.
            config.focusedStrokeColor = NearThemeUtil.getAttrColor(context, R.attr.nxTintControlNormal,
                    config.focusedStrokeColor);
            // Half the density, rounded, with at least 1 px. Density 3 gives 2 px (round of 1.5),
            // density 1 gives 1 px, and density 0.75 rounds to 0 and is raised to 1.
            config.strokeWidth = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
            return config;
        }

        @Override
        public void refresh() {
            editText.refreshDrawableState();
            editText.invalidate();
        }

        @Override
        public void setErrorStatus() {
            editText.setErrorState(true);
        }

        @Override
        public void setHintEnabled(boolean enabled) {
            // The flag is not stored; only a redraw is requested.
            editText.invalidate();
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Guards a call made before init.
            if (editText != null) {
                editText.invalidate();
            }
        }
    }
}
