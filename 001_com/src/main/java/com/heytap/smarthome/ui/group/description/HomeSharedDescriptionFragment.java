/*
 * Shows a static home sharing description page inside the base recycler list fragment. In
 * initOtherView it hides the loading state, sets the title of the host's action bar, and adds an
 * inflated description layout to the adapter as a header. The nested adapter holds no rows of its
 * own, so that header is all the page shows.
 */
package com.heytap.smarthome.ui.group.description;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.mainrouter.R;

/**
 * 家庭共享说明
 */
public class HomeSharedDescriptionFragment extends BaseRecyclerViewFragment<String, HomeSharedDescriptionFragment.HomeSharedDescriptionAdapter> {



    @Override
    public String getPageId() {
        return "1047";
    }

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        // Nothing is fetched for this page, so the loading state is hidden at once.
        hideLoading();
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.home_shared_description_toolbar_title);
        // The layout is inflated without a parent, so layout params on its root element are not
        // applied before it becomes a header.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_shared_description, null, false);
        mAdapter.addHeaderView(view);
    }

    @Override
    protected HomeSharedDescriptionAdapter getListAdapter() {
        return new HomeSharedDescriptionAdapter(mContext);
    }


    class HomeSharedDescriptionAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {


        public HomeSharedDescriptionAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int listPosition) {
        }

        @Override
        protected int getDefItemViewType(int position) {
            return 0;
        }

        @Override
        public int getDefItemCount() {
            // A count of zero means the adapter shows nothing beyond its header.
            return 0;
        }
    }



}
