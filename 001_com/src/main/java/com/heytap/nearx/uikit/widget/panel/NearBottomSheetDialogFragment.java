package com.heytap.nearx.uikit.widget.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

/**
 * The kit's bottom-sheet dialog holding panels: it opens on its main panel; a panel can put another in its place
 * ({@link #replacePanelFragment}) and go back to the first ({@link #backToFirstPanel}).
 */
public class NearBottomSheetDialogFragment extends AppCompatDialogFragment {
    private static final String PANEL_TAG = "near_panel";
    private static final String CONTAINER_ID_KEY = "near_panel_container_id";

    private NearPanelFragment mMainPanelFragment;
    private OnDismissListener mOnDismissListener;
    private boolean mDraggable = true;
    private FrameLayout mPanelContainer;
    /**
     * A generated id, kept in saved state so the panels restored after recreation find their
     * container again.
     */
    private int mContainerId = View.generateViewId();

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setMainPanelFragment(NearPanelFragment fragment) {
        mMainPanelFragment = fragment;
    }

    public NearPanelFragment getMainPanelFragment() {
        return mMainPanelFragment;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public boolean getDraggable() {
        return mDraggable;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before super.onCreate, which restores the child panels, so the container
            // created later carries the same id.
            mContainerId = savedInstanceState.getInt(CONTAINER_ID_KEY, mContainerId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CONTAINER_ID_KEY, mContainerId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new NearBottomSheetDialog(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPanelContainer = new FrameLayout(inflater.getContext());
        mPanelContainer.setId(mContainerId);
        return mPanelContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the restored panel already holds the tag, so the main panel is not
        // added a second time. commitNow puts it in place before returning.
        if (mMainPanelFragment != null && getChildFragmentManager().findFragmentByTag(PANEL_TAG) == null) {
            getChildFragmentManager().beginTransaction().replace(mContainerId, mMainPanelFragment, PANEL_TAG).commitNow();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() instanceof NearBottomSheetDialog) {
            ((NearBottomSheetDialog) getDialog()).getBehavior().setDraggable(mDraggable);
        }
    }

    /** Shows {@code fragment} in place of the current panel. */
    public void replacePanelFragment(NearPanelFragment fragment) {
        // No back stack, so Back does not return to the previous panel. State loss is allowed, so
        // a swap made after state is saved may not survive recreation.
        getChildFragmentManager().beginTransaction().replace(mContainerId, fragment, PANEL_TAG).commitAllowingStateLoss();
    }

    /** Shows the main panel again. */
    public void backToFirstPanel() {
        if (mMainPanelFragment != null) {
            replacePanelFragment(mMainPanelFragment);
        }
    }

    public Fragment getCurrentPanelFragment() {
        // Null until the first panel has been added.
        return getChildFragmentManager().findFragmentByTag(PANEL_TAG);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
