/*
 * Serves as the base for a list screen with a toolbar. It inflates a layout holding a toolbar, app
 * bar, recycler view and load/empty view, and installs the toolbar as the activity's action bar
 * with an up button. It gives the list a linear layout manager and gets the adapter from the
 * subclass. Both initOtherView hooks run before the adapter is attached.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.ui.widget.ColumnsCountConstraintRelativeLayout;
import com.heytap.smarthome.util.LayoutUtil;

public abstract class BaseRecyclerViewFragment<T, K extends RecyclerView.Adapter> extends BaseLoadDataViewFragment<T> {

    protected NearRecyclerView mRecyclerView;
    protected NearAppBarLayout mColorAppBarLayout;
    protected ColumnsCountConstraintRelativeLayout mColumnsCountLayout;
    protected NearToolbar mToolbar;
    protected K mAdapter;

    /**
     * Returns the stored mContext field instead of the Fragment's own context lookup.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    protected void initListAndToolBar(View view) {
        mLoadAndEmptyView = (LoadAndEmptyView) view
                .findViewById(R.id.load_and_empty_view);
        mRecyclerView = view
                .findViewById(R.id.recycler_view);
        mToolbar = view.findViewById(R.id.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        mColorAppBarLayout = view.findViewById(R.id.abl);
        mColumnsCountLayout = view.findViewById(R.id.columns_layout);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext,mColorAppBarLayout,mRecyclerView,mContext.getResources().getDimensionPixelSize(R.dimen.NXM11));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        InnerColorLinearLayoutManager linearLayoutManager = new InnerColorLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached only at the end of onCreateView.
        mAdapter = getListAdapter();
    }

    protected void initOtherView(LayoutInflater inflater) {

    }
    protected void initOtherView(LayoutInflater inflater, ViewGroup container) {
    }

    protected abstract K getListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_colorbar_recyclerview, null);
        initListAndToolBar(view);
        initOtherView(inflater);
        // Both hooks run before setAdapter, so a subclass can add header or footer views to
        // mAdapter before the list first lays it out.
        initOtherView(inflater, container);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }
}
