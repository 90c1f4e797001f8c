/*
 * Final panel of the invite flow, shown after a successful send. Its done button finishes the host
 * activity. Its cancel item acts on the host activity's class, the same way as in the
 * confirm-again panel. The content's padding setup also depends on the host.
 */
package com.heytap.smarthome.ui.group.invite.widget;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.NearPanelContentLayout;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.group.familydetail.HomeFamilyDetailActivity;
import com.heytap.smarthome.ui.group.invite.FamilyInviteActivity;
import com.heytap.smarthome.widget.NoDoubleClickListener;

public class FamilyInviteConfirmDoneFragment extends NearPanelFragment {
    private void init(View v) {
        NearToolbar toolbar = (NearToolbar) v.findViewById(R.id.tb);
        toolbar.getMenu().clear();
        toolbar.setIsTitleCenterStyle(true);
        toolbar.inflateMenu(R.menu.fragment_family_invite_menu);
        toolbar.offsetLeftAndRight(UIUtil.dip2px(getActivity(), 16.0f));
        toolbar.getMenu().findItem(R.id.cancel).setOnMenuItemClickListener(menuItem -> onCancelMenuClick(menuItem));
        ((NearButton) v.findViewById(R.id.confirm_done)).setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void noDoubleClick(View v) {
                FamilyInviteConfirmDoneFragment.this.onInviteDone();
            }
        });
    }

    private boolean onCancelMenuClick(MenuItem menuItem) {
        // Returns false in every branch. HomeFamilyDetailActivity pops the back stack immediately,
        // FamilyInviteActivity returns the sheet to its first panel, and other hosts get no
        // action.
        String className = getActivity().getClass().getName();
        if (StringUtil.equals(className, HomeFamilyDetailActivity.class.getName())) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            return false;
        } else if (!StringUtil.equals(className, FamilyInviteActivity.class.getName())) {
            return false;
        } else {
            ((NearBottomSheetDialogFragment) getParentFragment()).backToFirstPanel();
            return false;
        }
    }

    private void onInviteDone() {
        // Finishes the host activity; when the host is FamilyInviteActivity, its finish override
        // also sets result 101.
        getActivity().finish();
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        NearPanelContentLayout view = (NearPanelContentLayout) LayoutInflater.from(getContext()).inflate(R.layout.share_family_invite_done, null);
        String className = getActivity().getClass().getName();
        if (StringUtil.equals(className, HomeFamilyDetailActivity.class.getName())) {
            view.setClipToPadding(false);
            // The top padding comes from a dimension resource and is added only in this host.
            // Padding clipping is turned off, so children can draw into the padded area.
            view.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.family_manager_invite_done_img_margintop), 0, 0);
        } else if (StringUtil.equals(className, FamilyInviteActivity.class.getName())) {
            // In FamilyInviteActivity the layout keeps its own padding, and children are clipped
            // to it.
            view.setClipToPadding(true);
        }
        ((NearPanelContentLayout) v).addView(view);
        init(view);
        // Hides the panel's drag view.
        getDragView().setVisibility(View.GONE);
    }
}
