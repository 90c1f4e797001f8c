/*
 * Page container that swaps between content, loading, no-data and error views. It inflates the
 * default loading, error and no-data layouts the first time each is shown; an index of -1 means
 * that view has not been set yet. The isContent flag tracks which kind of view is being set, so
 * addView records the content child's position only while content is being added. The error view
 * takes its message from the network state and the error code, and its animated image is restarted
 * on every show.
 */
package com.heytap.smarthome.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.smarthome.basic.R;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;

public class DynamicInflateLoadView extends PageView {

    /**
     * Starts true, so children added before any setter runs, such as those inflated from XML,
     * count as content.
     */
    private boolean isContent = true;

    private ImageView ivPageViewError;
    private TextView mErrorMessage;
    private Animatable mErrorDrawable;


    public DynamicInflateLoadView(Context context) {
        super(context);
    }

    public DynamicInflateLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicInflateLoadView(Context context, View content) {
        this(context);
        setContentView(content, null);
    }

    public DynamicInflateLoadView(Context context, int layoutId) {
        this(context);
        setContentView(layoutId, null);
    }

    @Override
    public void setContentView(View content, FrameLayout.LayoutParams params) {
        isContent = true;
        super.setContentView(content, params);
    }

    @Override
    public void setContentView(int layoutId, FrameLayout.LayoutParams params) {
        isContent = true;
        super.setContentView(layoutId, params);
    }

    @Override
    public void setLoadingView(View loadingView, FrameLayout.LayoutParams params) {
        isContent = false;
        super.setLoadingView(loadingView, params);
    }

    @Override
    public void setLoadingView(int layoutId, FrameLayout.LayoutParams params) {
        isContent = false;
        super.setLoadingView(layoutId, params);
    }

    @Override
    public void setNoDataView(View noDataView, FrameLayout.LayoutParams params) {
        isContent = false;
        super.setNoDataView(noDataView, params);
    }

    @Override
    public void setNoDataView(int layoutId, FrameLayout.LayoutParams params) {
        isContent = false;
        super.setNoDataView(layoutId, params);
    }

    @Override
    public void setLoadErrorView(View loadErrorView, FrameLayout.LayoutParams params) {
        isContent = false;
        super.setLoadErrorView(loadErrorView, params);
    }

    @Override
    public void setLoadErrorView(int layoutId, FrameLayout.LayoutParams params) {
        isContent = false;
        super.setLoadErrorView(layoutId, params);
    }

    @Override
    public void showLoadErrorView(String content, int errorCode, boolean needRetry, boolean isNetWorkException) {
        // Inflated lazily on first show. A view set earlier through setLoadErrorView is kept, but
        // mErrorMessage and mErrorDrawable are assigned only in initErrorView.
        if (-1 == mIndexLoadError) {
            setLoadErrorView(initErrorView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.showLoadErrorView(content, errorCode, needRetry, isNetWorkException);
        // Example: a network exception with the network up and code 500 falls through to the
        // generic no-data text. With the network down, any code gives the parent's unconnected
        // description, and codes 200 and -1 prefer the given content.
        if(isNetWorkException) {
            if(!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                mErrorMessage.setText(getNetworkUnconnectedDes());
            } else {
                if (errorCode == 412) {
                    mErrorMessage.setText(R.string.footer_view_systime_error);
                } else if (errorCode == 1000) {
                    mErrorMessage.setText(R.string.common_cert_not_exist_error);
                } else if (errorCode == 1001) {
                    mErrorMessage.setText(R.string.common_user_cert_error);
                } else if (errorCode == 200 || errorCode == -1) {
                    if (!TextUtils.isEmpty(content)) {
                        mErrorMessage.setText(content);
                    } else {
                        mErrorMessage.setText(getResources().getString(R.string.page_view_error));
                    }
                } else {
                    mErrorMessage.setText(R.string.footer_view_warning_get_product_nodata_up);
                }
            }
        } else if (!TextUtils.isEmpty(content)) {
            mErrorMessage.setText(content);
        } else {
            mErrorMessage.setText("");
        }
        if (mErrorDrawable != null) {
            mErrorDrawable.start();
        }
    }

    /**
     * Inflates the default empty-page layout; its image drawable must implement Animatable, or the
     * cast throws.
     */
    private View initErrorView() {
        View errorView = View.inflate(getContext(), R.layout.page_view_empty, null);
        mErrorMessage = (TextView) errorView.findViewById(R.id.error_msg);
        ivPageViewError = errorView.findViewById(R.id.iv_page_view_empty);
        ivPageViewError.setVisibility(View.VISIBLE);
        mErrorDrawable = (Animatable) ivPageViewError.getDrawable();
        return errorView;
    }

    @Override
    public void showLoadingView() {
        if (-1 == mIndexLoading) {
            setLoadingView(View.inflate(getContext(), R.layout.page_view_loading, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.showLoadingView();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // mIndexContent is set to the last child position, which matches the added child when it
        // is appended.
        if (isContent) {
            super.addView(child, index, params);
            mIndexContent = this.getChildCount() - 1;
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void showNoData() {
        if (-1 == mIndexNoData) {
            setNoDataView(R.layout.page_view_no_data, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.showNoData();
    }
    @Override
    public void showNoData(String message) {
        // Makes sure the no-data view exists before looking up its empty_page child. findViewById
        // searches the whole container, so the first view with that id gets the message, and views
        // of other types are left as they are.
        if (-1 == mIndexNoData) {
            setNoDataView(R.layout.page_view_no_data, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if(mIndexNoData != -1) {
            View view = findViewById(R.id.empty_page);
            if (view instanceof ColorEmptyPage) {
                ((ColorEmptyPage) view).setMessage(message);
            }
        }
        super.showNoData(message);
    }
}
