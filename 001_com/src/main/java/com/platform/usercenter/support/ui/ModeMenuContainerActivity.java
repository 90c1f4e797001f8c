/*
 * Shows one legal-text web page (user term, privacy policy or credit market privacy) in its
 * container, choosing the page from the launching intent's action. Three static starters build
 * that intent; onCreate reads the action and, for the generic mode-container action, an int "type"
 * extra. Each page setup sets the toolbar title and complete menu, then adds a
 * RegitserTermWebFragment with its bottom menu turned off. Tapping a toolbar menu item finishes
 * the activity, which closes with its own zoom-fade and push-down animation pair.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.platform.usercenter.data.R;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.BaseActivity;
import com.platform.usercenter.support.protocol.ProtocolManager;

/**
 * Container that shows the user term, privacy policy or credit market privacy page.
 */

public class ModeMenuContainerActivity extends BaseModToolbarActivity {
    /**
     * onCreate compares the intent action against these three strings to pick the page.
     */
    private static final String KEY_CONTAINER_USER_TERM = UCHeyTapConstantProvider.getActionUserTerm();
    private static final String KEY_CONTAINER_PRIVACY_POLICY_TERM = UCHeyTapConstantProvider.getaAtionPrivacyPolicyUserTerm();
    private static final String KEY_ACTION_MODE_CONTAINER = UCHeyTapConstantProvider.getActionModeContainerTerm();
    /**
     * Shared by all three page setups; a click on any toolbar menu item closes the page.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            finish();
            return false;
        }
    };

    /**
     * type selects the page under the mode-container action; onCreate handles only 1, the credit
     * market privacy page.
     */
    public static void startCustomTermPage(Context context, int type) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.setAction(KEY_ACTION_MODE_CONTAINER);
        intent.putExtra("type", type);
        // A non-Activity context has no task to join, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPrivacyTermPage(Context context) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.setAction(KEY_CONTAINER_PRIVACY_POLICY_TERM);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startUserTermPage(Context context) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.setAction(KEY_CONTAINER_USER_TERM);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void showPrivacyPolicyTermFragment() {
        // getSelfContext is cast to Activity for getString; passing false to the fragment keeps
        // its agree and decline bottom menu hidden.
        updateToolBar(((Activity) getSelfContext()).getString(R.string.uc_guide_privacy_policy_title), true, R.menu.toolbar_complete, onMenuItemClickListener);
        showNewFragment(RegitserTermWebFragment.newInstance(ProtocolManager.getInstance().getPrivacyPolicyTerm(), false), R.id.container, null, false);
    }

    private void showCreditMarketPrivacy() {
        updateToolBar(((Activity) getSelfContext()).getString(R.string.uc_guide_privacy_policy_title), true, R.menu.toolbar_complete, onMenuItemClickListener);
        showNewFragment(RegitserTermWebFragment.newInstance(ProtocolManager.getInstance().getCreditMarketPrivacy(), false), R.id.container, null, false);
    }

    private void showUserTermFragment() {
        updateToolBar(((Activity) getSelfContext()).getString(R.string.activity_registration_title), true, R.menu.toolbar_complete, onMenuItemClickListener);
        setTitle(((Activity) getSelfContext()).getString(R.string.activity_registration_title));
        showNewFragment(RegitserTermWebFragment.newInstance(ProtocolManager.getInstance().getUserTerm(), false), R.id.container, null, false);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there is no action to choose a page from, so the activity closes at
        // once.
        if (intent == null) {
            finish();
            return;
        }
        String action = intent.getAction();
        // Defaults to 0 when absent, and 0 matches no case in the switch below.
        int type = intent.getIntExtra("type", 0);
        // Calling equals on the constant tolerates a null action; an unrecognised action leaves
        // the container with no fragment.
        if (KEY_CONTAINER_USER_TERM.equals(action)) {
            showUserTermFragment();
        } else if (KEY_CONTAINER_PRIVACY_POLICY_TERM.equals(action)) {
            showPrivacyPolicyTermFragment();
        } else if (KEY_ACTION_MODE_CONTAINER.equals(action)) {
            switch (type) {
                case 1:
                    showCreditMarketPrivacy();
                    break;
                default:
                    break;
            }
        }
    }
}
