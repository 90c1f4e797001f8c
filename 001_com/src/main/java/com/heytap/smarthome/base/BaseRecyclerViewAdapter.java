/*
 * Sits under a subclass's own items and adds an optional header row before them and an optional
 * footer row after them. Each row is one LinearLayout that can hold any number of added views.
 * Adapter positions are laid out as: the header row (counted only when it has children), then
 * getDefItemCount items, then the footer row. The final RecyclerView methods convert adapter
 * positions to item positions by subtracting the header count before calling the abstract Def
 * methods, and the notifyDef methods convert the other way. Subclasses must keep their own view
 * types clear of the four reserved negative constants.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 提供自定义添加HeaderView，FooterView的方法，使用时需要继承该Adapter，
 * 同时注意 该Adapter中 采用了 onCreateViewHolder ,onBindViewHolder的执行
 * 加入新的方法 onCreateDefViewHolder，onBindDefViewHolder, 和getDefItemCount，getDefItemViewType，
 */
public abstract class BaseRecyclerViewAdapter<K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types. If getDefItemViewType returns one of these, that row is built and bound
     * as a header, footer or blank row instead of by the subclass.
     */
    public static final int HEADER_VIEW = -9000001;
    public static final int LOADING_VIEW = -9000002;
    public static final int FOOTER_VIEW = -9000003;
    public static final int BLANK_VIEW = -9000004;
    //是否支持上拉加载更多
    private boolean mLoadMoreEnable = false;
    private String mPageState = "hide";
    //添加的头部和底部
    public LinearLayout mHeaderLayout = null,
            mFooterLayout = null;
    protected Context mContext;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /*************************Add and Set Header，Footer方法************************************************/
    public int addFooterView(View footer) {
        return addFooterView(footer, -1, LinearLayout.VERTICAL);
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    /**
     * Returns 0 or 1, not the number of footer views, because all footer views share one row.
     */
    public int getFooterLayoutCount() {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    public int getHeaderLayoutCount() {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        // For example, a header holding two views, five items and no footer gives 1 + 5 + 0 = 6.
        return getHeaderLayoutCount() +getDefItemCount()+ getFooterLayoutCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // Trace with a header, five items and a footer: position 0 gives HEADER_VIEW, position 3
        // gives getDefItemViewType(2), and position 6 gives FOOTER_VIEW. BLANK_VIEW is returned
        // only for a position past the total count.
        int news = getHeaderLayoutCount();
        if (position < news) {
            return HEADER_VIEW;
        }
        int adjPosition = position - news;
        int adapterCount = getDefItemCount();
        if (adjPosition < adapterCount) {
            return getDefItemViewType(adjPosition);
        }
        adjPosition = adjPosition - adapterCount;
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return BLANK_VIEW;
    }

    protected abstract int getDefItemViewType(int adjPosition);

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEADER_VIEW:
                // Every header holder wraps the same mHeaderLayout instance, and the tag records
                // the most recently created holder. The footer below works the same way.
                holder = new BaseViewHolder(mHeaderLayout);
                mHeaderLayout.setTag(holder);
                break;
            case FOOTER_VIEW:
                holder = new BaseViewHolder(mFooterLayout);
                mFooterLayout.setTag(holder);
                break;
            case BLANK_VIEW:
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                break;
        }
        // Covers BLANK_VIEW and any subclass that returns null. An empty View is wrapped so the
        // method can honor its @NonNull contract.
        if(holder==null){
            holder = new RecyclerView.ViewHolder(new View(mContext)) {
            };
        }
        return holder;
    }

    /**
     * Plain holder for the header and footer layouts. Their content lives in the layouts
     * themselves, so nothing is bound into them.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    protected abstract K onCreateDefViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the type stored on the holder at creation rather than recomputing it from the
        // position. Header, footer and blank rows bind nothing.
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                break;
            case FOOTER_VIEW:
                break;
            case BLANK_VIEW:
                break;
            default:
                // Converts to an item position, so with a header present adapter position 3
                // reaches the subclass as item 2.
                onBindDefViewHolder((K)holder, position - getHeaderLayoutCount());
                break;
        }
    }

    protected abstract void onBindDefViewHolder(@NonNull K holder, int position);

    /**
     * Partial-bind hook for payload updates. The default does nothing, so a payload notification
     * leaves the row unchanged unless a subclass overrides this.
     */
    public void onBindDefViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, a full bind runs through the path above. Otherwise the payloads go
        // straight to the partial-bind hook with the converted position.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindDefViewHolder((K)holder, position - getHeaderLayoutCount(), payloads);
        }
    }

    public abstract int getDefItemCount();


    /*******************
     * 重新封装 GROUP_POSITION CHILD__POSITION
     * 以应对Header , FooterView的加入
     ************/
    public int setFooterView(View footer) {
        // Replaces the first footer view, or adds one when the footer is empty. setHeaderView
        // below works the same for the header.
        return setFooterView(footer, 0);
    }

    public int setHeaderView(View header) {
        return setHeaderView(header, 0);
    }

    /**
     * 有几个就显示几个
     *
     * @param footer
     * @param index
     * @return
     */
    public int addFooterView(View footer, int index) {
        return addFooterView(footer, index, LinearLayout.VERTICAL);
    }

    /**
     * 有几个就显示几个
     *
     * @param header
     * @param index
     * @return
     */
    public int addHeaderView(View header, int index) {
        return addHeaderView(header, index, LinearLayout.VERTICAL);
    }

    /**
     * 需要刷新时用此方法
     * payload 为在判空后会直接调用onBindDefViewHolder（） 并传入payload（）
     *
     * @param position
     * @param payload
     */
    public void notifyDefViewChange(int position,Object payload){
        // Callers pass item positions, which are shifted past the header row; with a header
        // present, item 0 becomes adapter position 1. The subclass's data must already reflect the
        // change, since RecyclerView reads counts right after these calls.
        notifyItemChanged(position + getHeaderLayoutCount(),payload);
    }

    public void notifyDefViewChange(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    public void notifyDefViewInsert(int position) {
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void notifyDefViewRangeChange(int positionStart,
                                         int itemCount,Object payload) {
        notifyItemRangeChanged(positionStart + getHeaderLayoutCount(), itemCount,payload);
    }


    public void notifyDefViewRangeRemove(int positionStart,int itemCount) {
        notifyItemRangeRemoved(positionStart + getHeaderLayoutCount(), itemCount);
    }

    public void notifyDefViewRemove(int position) {
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    /*********************************
     * 添加 FootView,headView 的 实现方法
     *****************************************************/
    public int setFooterView(View footer, int index) {
        return setFooterView(footer, index, LinearLayout.VERTICAL);
    }

    public int setHeaderView(View header, int index) {
        return setHeaderView(header, index, LinearLayout.VERTICAL);
    }

    public int setFooterView(View footer, int index,
                             int orientation) {
        // Replaces the child in place when index already exists. Otherwise it delegates to add,
        // which appends when index is out of range. The return value is the index actually used.
        if (mFooterLayout == null || mFooterLayout.getChildCount() <= index) {
            return addFooterView(footer, index, orientation);
        } else {
            mFooterLayout.removeViewAt(index);
            mFooterLayout.addView(footer, index);
            return index;
        }

    }

    public int setHeaderView(View header, int index,
                             int orientation) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() <= index) {
            return addHeaderView(header, index, orientation);
        } else {
            mHeaderLayout.removeViewAt(index);
            mHeaderLayout.addView(header, index);
            return index;
        }
    }

    public int addFooterView(View footer, int index,
                             int orientation) {
        // Orientation and layout params are set only when the layout is first created; the
        // orientation argument of later calls is ignored.
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            // Any value other than VERTICAL gives a horizontal footer. The header version sets
            // only the two named orientations and leaves any other value with LinearLayout's
            // defaults and no layout params.
            if (orientation == LinearLayout.VERTICAL) {
                mFooterLayout.setOrientation(LinearLayout.VERTICAL);
                mFooterLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                mFooterLayout.setOrientation(LinearLayout.HORIZONTAL);
                mFooterLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        int childCount = mFooterLayout.getChildCount();
        // Out-of-range indexes append: -1, or 5 when there are two children, both become 2.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mFooterLayout.addView(footer, index);
        // Only the first child makes the footer row appear, so only then is an insert reported at
        // position header count plus item count; later children grow the existing row without a
        // notification.
        if (mFooterLayout.getChildCount() == 1) {
            int position = getHeaderLayoutCount() + getDefItemCount();
            notifyItemInserted(position);
        }
        return index;
    }

    public int addHeaderView(View header, int index,
                             int orientation) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            if (orientation == LinearLayout.VERTICAL) {
                mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
                mHeaderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (orientation == LinearLayout.HORIZONTAL) {
                mHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
                mHeaderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        int childCount = mHeaderLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mHeaderLayout.addView(header, index);
        // The header row is always adapter position 0, so its first child is reported as an insert
        // there.
        if (mHeaderLayout.getChildCount() == 1) {
            int position = 0;
            notifyItemInserted(position);
        }
        return index;
    }

}
