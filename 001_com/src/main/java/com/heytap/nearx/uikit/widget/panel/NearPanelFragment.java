package com.heytap.nearx.uikit.widget.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One panel of a {@link NearBottomSheetDialogFragment}: its view is a {@link NearPanelContentLayout} (drag handle,
 * then what {@link #initView(View)} adds).
 */
public class NearPanelFragment extends Fragment {
    private NearPanelContentLayout mPanelView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt each time the view is created. getDragView and getContentView return null before
        // the first call.
        mPanelView = new NearPanelContentLayout(inflater.getContext());
        mPanelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called before the view is attached. Views added here go in a vertical column under the
        // handle.
        initView(mPanelView);
        return mPanelView;
    }

    /** Builds the panel's views into the panel view. */
    protected void initView(View panelView) {
    }

    public View getDragView() {
        return mPanelView == null ? null : mPanelView.getDragView();
    }

    public View getContentView() {
        return mPanelView;
    }

    public Boolean onBackPressed() {
        return false;
    }
}
