package com.heytap.webview.extension.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.heytap.webview.extension.activity.IFragmentHostInterface;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;

/**
 * A web page of the web-extension SDK: the style fragment (a subclass) makes the view and hands over its web view;
 * this loads the page's uri in it with the SDK's chrome client, keeps its state, and answers the activities it
 * started for a result.
 */
public class WebExtFragment extends Fragment implements IJsApiFragmentInterface {
    static final String KEY_URI = "$webext_uri";

    private Uri mUri;
    /**
     * True by default, so the web view's history is saved and restored with the fragment.
     */
    private boolean mWebViewSaveState = true;
    private View mRoot;
    private WebView mWebView;
    private ViewGroup mStatusLayer;
    /**
     * Maps each request code to its pending handler; the entry is removed when its answer arrives.
     */
    private final SparseArray<IActivityResult> mActivityResults = new SparseArray<>();

    /** Makes a page fragment of a class for a uri, with the caller's arguments. */
    public static class Builder {
        private Uri mUri;
        private final Bundle mBundle = new Bundle();

        public Builder setUri(Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder addBundle(@Nullable Bundle bundle) {
            if (bundle != null) {
                mBundle.putAll(bundle);
            }
            return this;
        }

        public WebExtFragment build(Context context, Class<? extends WebExtFragment> fragmentClass) {
            WebExtFragment fragment;
            try {
                // The class needs a no-argument constructor that can be called from here; any
                // failure becomes IllegalArgumentException.
                fragment = fragmentClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot make " + fragmentClass.getName(), e);
            }
            // The arguments are copied, so one builder can make several fragments without them
            // sharing a bundle.
            Bundle args = new Bundle(mBundle);
            // The uri is put after the caller's entries, so a caller key equal to KEY_URI is
            // overwritten. A null uri is stored as null.
            args.putParcelable(KEY_URI, mUri);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mUri stays null, and no page is loaded.
            mUri = getArguments().getParcelable(KEY_URI);
        }
    }

    /** Makes the page's view; a style fragment overrides it and hands root, web view and status layer over. */
    protected void onCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState,
            @NonNull ViewReceiver receiver) {
        // In the default view the web view is also the root, and there is no status layer.
        WebView webView = new WebView(requireContext());
        receiver.receiveRoot(webView).receiveWebView(webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ViewReceiver receiver = new ViewReceiver();
        onCreateView(container, savedInstanceState, receiver);
        mRoot = receiver.root;
        mWebView = receiver.webView;
        mStatusLayer = receiver.statusLayer;
        // If the subclass handed over no web view, setup is skipped and only the root is shown.
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            mWebView.setWebChromeClient(onCreateWebChromeClient());
            mWebView.setWebViewClient(onCreateWebViewClient());
            // The uri is loaded only when no history was restored: on first creation, with saving
            // turned off, or when restoreState returns null.
            if ((savedInstanceState == null || !mWebViewSaveState
                    || mWebView.restoreState(savedInstanceState) == null) && mUri != null) {
                mWebView.loadUrl(mUri.toString());
            }
        }
        return mRoot;
    }

    /** The page's web view client; a page overrides it with its own. */
    @NonNull
    protected WebViewClient onCreateWebViewClient() {
        return new WebViewClient(this);
    }

    /** The page's chrome client; a page overrides it with its own. */
    @NonNull
    protected WebChromeClient onCreateWebChromeClient() {
        return new WebChromeClient(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // After onDestroyView the web view is null, so nothing is saved.
        if (mWebViewSaveState && mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Set to null after destroy so later calls see that the page is gone.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    public Uri getUri() {
        return mUri;
    }

    public ViewGroup getStatusLayer() {
        return mStatusLayer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getWebView(Class<T> clazz) {
        // Returns null, instead of throwing ClassCastException, when there is no web view or it is
        // not of the requested class.
        return clazz.isInstance(mWebView) ? (T) mWebView : null;
    }

    /**
     * Read on the next save and the next view creation; set it before onCreateView to skip
     * restoring.
     */
    public void setWebViewSaveInstanceState(boolean save) {
        mWebViewSaveState = save;
    }

    /** Goes one page back in the web view's history; false when there is none. */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** The activity hosting the page's fragments. */
    public IFragmentHostInterface getFragmentHost() {
        // Throws when detached, and throws ClassCastException when the activity does not implement
        // IFragmentHostInterface.
        return (IFragmentHostInterface) requireActivity();
    }

    public void addLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    public void removeLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().removeObserver(observer);
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onProgressChanged(int newProgress) {
    }

    public void onReceivedIcon(@Nullable Bitmap icon) {
    }

    public void onReceivedTitle(@Nullable String title) {
    }

    public void startActivityForResult(Intent intent, int requestCode, IActivityResult result) {
        // The handler is stored before starting, so an answer that comes at once still finds it.
        // Reusing a request code replaces the earlier handler.
        mActivityResults.put(requestCode, result);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        IActivityResult result = mActivityResults.get(requestCode);
        if (result != null) {
            // Removed before the call, so each handler runs at most once, even if it starts a new
            // request with the same code.
            mActivityResults.remove(requestCode);
            result.onActivityResult(resultCode, data);
            return;
        }
        // Codes started without a handler fall through to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
