package com.heytap.store.splash.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.store.component.service.IHomeService;
import com.luojilab.component.componentlib.router.Router;

/**
 * The store SDK's home page as the host shows it: a container that holds the home fragment the
 * home component registers (IHomeService through the component router).
 */
public class StoreHomeFragment extends Fragment {

    public static final String ARG_SHOW_BACK = "show_back";
    public static final String ARG_SHOW_ACTION_BAR = "show_action_bar";
    public static final String ARG_TOP_MARGIN = "top_margin";

    private static final String STATE_CONTAINER_ID = "container_id";

    private int containerId;

    /**
     * These arguments are handed to the home fragment as the same Bundle, not a copy.
     */
    public static StoreHomeFragment newInstance(boolean showBack, boolean showActionBar, int topMargin) {
        StoreHomeFragment f = new StoreHomeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_BACK, showBack);
        args.putBoolean(ARG_SHOW_ACTION_BAR, showActionBar);
        args.putInt(ARG_TOP_MARGIN, topMargin);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // After recreation the restored child fragment looks for its old container id, so the
        // saved id is reused. A nonzero id is kept when the view is rebuilt on the same instance.
        if (containerId == 0 && savedInstanceState != null) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID);
        }
        // generateViewId never returns 0, so 0 reliably means no id has been set yet.
        if (containerId == 0) containerId = View.generateViewId();
        root.setId(containerId);
        // The top margin argument is applied as top padding on the container.
        int top = getArguments() == null ? 0 : getArguments().getInt(ARG_TOP_MARGIN);
        root.setPadding(0, top, 0, 0);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child manager has already re-added the home page, and adding it
        // again would show two copies.
        if (getChildFragmentManager().findFragmentById(containerId) != null) return;
        Fragment home = createHomeFragment();
        if (home != null) {
            home.setArguments(getArguments());
            // commitNow puts the home page in place before this returns, so getHomeFragment sees
            // it at once.
            getChildFragmentManager().beginTransaction().replace(containerId, home).commitNow();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the restored view gets the same id and the child fragment finds its container.
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    /** The home component's page, or null when no home component is registered. */
    @Nullable
    public Fragment getHomeFragment() {
        return getChildFragmentManager().findFragmentById(containerId);
    }

    @Nullable
    private static Fragment createHomeFragment() {
        // With no home component registered, or a service of another type, no page is shown.
        Object service = Router.getInstance().getService(IHomeService.class.getName());
        if (!(service instanceof IHomeService)) return null;
        Class<?> cls = ((IHomeService) service).getHomeFragmentClass();
        if (cls == null || !Fragment.class.isAssignableFrom(cls)) return null;
        try {
            // Needs an accessible no-arg constructor. Without one the result is null and the
            // container stays empty.
            return (Fragment) cls.newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            return null;
        }
    }
}
