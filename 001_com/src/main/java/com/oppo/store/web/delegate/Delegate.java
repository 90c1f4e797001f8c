package com.oppo.store.web.delegate;

import androidx.fragment.app.FragmentActivity;

import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding;
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel;

/**
 * One part of the web page's work (settings, loading, tool bar, links, video, menu, touch), acting for its
 * fragment on the fragment's binding and view model.
 */
public abstract class Delegate {

    /**
     * Public and mutable so subclasses act on them directly; binding and viewModel can be null,
     * since MenuDelegate passes null for both.
     */
    public WebBrowserFragment fragment;
    public FragmentWebBrowserBinding binding;
    public WebViewBrowserViewModel viewModel;

    public Delegate(WebBrowserFragment fragment, FragmentWebBrowserBinding binding, WebViewBrowserViewModel viewModel) {
        this.fragment = fragment;
        this.binding = binding;
        this.viewModel = viewModel;
    }

    /**
     * Null while the fragment is not attached to an activity.
     */
    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    public boolean isAdded() {
        return fragment.isAdded();
    }
}
