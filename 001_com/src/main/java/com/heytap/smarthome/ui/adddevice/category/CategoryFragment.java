package com.heytap.smarthome.ui.adddevice.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureCategoryResponse.ManufactureCategoryInfo;
import com.heytap.smarthome.ui.adddevice.category.presenter.CategoryPresenter;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of a brand, page by page from the cloud (CategoryPresenter); choosing one opens its series
 * (SeriesActivity), where the product's network configuration starts.
 */
public class CategoryFragment extends BaseFragment implements LoadDataViewWithFooter<List<ManufactureCategoryInfo>> {

    /**
     * Argument keys. Each one is optional: a missing string reads as null, and a missing network
     * flag reads as false.
     */
    public static final String KEY_MANU_FACTURE_CODE = "CategoryFragment.manufacturecode";
    public static final String KEY_MANU_BRAND_ID = "CategoryFragment.brandId";
    public static final String KEY_TITLE = "CategoryFragment.title";
    public static final String KEY_PACKAGE = "CategoryFragment.package";
    public static final String KEY_CONFIG_NETWORK = "CategoryFragment.confignetwork";

    private final List<ManufactureCategoryInfo> mCategories = new ArrayList<>();
    private CategoryPresenter mPresenter;
    private CategoryAdapter mAdapter;
    private TextView mMessageView;
    private String mManufactureCode;
    private String mBrandId;
    private String mTitle;
    private String mPackage;
    private boolean mConfigNetwork;

    @Override
    public String getPageId() {
        return "1010";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Without arguments an empty bundle is used, so every field below becomes null or false
        // instead of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mManufactureCode = args.getString(KEY_MANU_FACTURE_CODE);
        mBrandId = args.getString(KEY_MANU_BRAND_ID);
        mTitle = args.getString(KEY_TITLE);
        mPackage = args.getString(KEY_PACKAGE);
        mConfigNetwork = args.getBoolean(KEY_CONFIG_NETWORK);
        // Without a passed title, the activity keeps its own title.
        if (getActivity() != null && mTitle != null) {
            getActivity().setTitle(mTitle);
        }
        mMessageView = view.findViewById(R.id.category_message);
        RecyclerView list = view.findViewById(R.id.category_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new CategoryAdapter();
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the list can't scroll further down. It skips while
                // the presenter is still null (before onViewCreated) or reports a load in
                // progress.
                if (!recyclerView.canScrollVertically(1) && mPresenter != null && !mPresenter.isLoading()) {
                    mPresenter.requestData(mManufactureCode, mBrandId);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after onCreateView has read the arguments, so the first request gets the brand
        // codes.
        mPresenter = new CategoryPresenter();
        mPresenter.init(this, this);
        mPresenter.requestData(mManufactureCode, mBrandId);
    }

    void openSeries(ManufactureCategoryInfo info) {
        // The category's own manufacture code is used first; the brand's code from the arguments
        // is the fallback when it has none.
        MainJumpUtil.jumpSeriesActivity(getActivity(), info.getManufactureCode() != null ? info.getManufactureCode() : mManufactureCode,
                mBrandId, info.getCategoryCode(), info.getManufactureCategoryCode(), info.getCategoryName(), mPackage,
                mConfigNetwork, mTitle);
    }

    private void showMessage(String message) {
        // A null message hides the message line; any other text shows it.
        mMessageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        mMessageView.setText(message);
    }

    @Override
    public void renderView(List<ManufactureCategoryInfo> categories) {
        showMessage(null);
        // Appends, so each loaded page adds to the rows already shown; renderViewRefresh clears
        // the list first.
        mCategories.addAll(categories);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void renderViewRefresh(List<ManufactureCategoryInfo> categories) {
        mCategories.clear();
        renderView(categories);
    }

    @Override
    public void showLoading() {
        showMessage(getString(R.string.category_loading));
    }

    @Override
    public void hideLoading() {
        showMessage(null);
    }

    @Override
    public void showRetry(Integer id) {
        showMessage(getString(R.string.category_load_failed));
    }

    @Override
    public void showError(String errorMsg) {
        // A null error message falls back to the generic load-failure text.
        showMessage(errorMsg == null ? getString(R.string.category_load_failed) : errorMsg);
    }

    @Override
    public void showNoData(List<ManufactureCategoryInfo> categories) {
        // Rows already shown are kept; only the message changes.
        showMessage(getString(R.string.category_empty));
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void showMoreLoading() {
    }

    @Override
    public void hideMoreLoading() {
    }

    @Override
    public void showRetryMoreLoading(Integer id) {
    }

    @Override
    public void showRetryMoreLoading(String errorMessage) {
    }

    @Override
    public void showNoMoreLoading() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The listener captures this row's item, so it is replaced each time a recycled holder
            // is bound to another row.
            final ManufactureCategoryInfo info = mCategories.get(position);
            ((TextView) holder.itemView.findViewById(R.id.category_name)).setText(info.getCategoryName());
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    openSeries(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }
    }
}
