/*
 * Wraps a scrollable ViewGroup so that its scroll position can be linked to another view. The
 * constructor builds a RealOnScrollListener around the subclass's BaseViewGroupUtil and then asks
 * the subclass to hook the container's scroll events into that listener. The listener tracks the
 * current index and passes it through dispatchEvent to an optional IEventDispatcher. Incoming
 * scrollTo calls move the container without dispatching, and a per-tab enabled list lets a stopped
 * scroll end its handling early.
 */
package com.heytap.store.category.widget.linkedscroll.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.widget.linkedscroll.IEventDispatcher;
import com.heytap.store.category.widget.linkedscroll.IEventReceiver;
import com.heytap.store.util.LogUtil;

import java.util.List;

public abstract class BaseScrollableContainer<T extends ViewGroup> implements IEventReceiver {
    private static final String TAG = "BaseScrollableContainer";
    /**
     * Stored by setTabData as given; the lists are not copied.
     */
    public List<Integer> tabIndices;
    public List<String> tabTitles;
    protected final Context context;
    public final T container;
    protected final RealOnScrollListener scrollListener;
    private IEventDispatcher dispatcher;
    public List<Boolean> tabEnabled;

    public BaseScrollableContainer(Context context, T container) {
        this.context = context;
        this.container = container;
        // createViewGroupUtil and attachListener run from this constructor, before subclass fields
        // are initialised, so implementations may use only container and context, which are
        // assigned above.
        this.scrollListener = new RealOnScrollListener(createViewGroupUtil());
        attachListener();
    }

    public void setTabData(List<Integer> tabIndices, List<String> tabTitles) {
        this.tabIndices = tabIndices;
        this.tabTitles = tabTitles;
    }

    protected void dispatchEvent(int selectedIndex) {
        if (dispatcher != null) {
            dispatcher.dispatch(selectedIndex, container);
        }
    }

    /**
     * Delegates to the util's syncIndex; for a RecyclerView container this returns the first
     * visible position regardless of normalIndex.
     */
    public int getRealIndex(int normalIndex) {
        if (scrollListener != null) {
            return scrollListener.translateIndex(normalIndex);
        }
        return normalIndex;
    }


    /**
     * Returns false when no list was set or the index is past its end; a negative index throws.
     */
    public boolean isItemEnabled(int tabIndex) {
        if (tabEnabled == null || tabIndex >= tabEnabled.size()) {
            return false;
        }
        return tabEnabled.get(tabIndex);
    }

    public void setEnabledList(List<Boolean> enabledList) {
        tabEnabled = enabledList;
        // The hook runs after the field is updated, so overrides also see the new list through
        // getEnabledList.
        onEnabledListChanged(enabledList);
    }

    public void onEnabledListChanged(List<Boolean> enabledList) {
    }

    public List<Boolean> getEnabledList() {
        return tabEnabled;
    }

    public void setEventDispatcher(IEventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    protected abstract BaseViewGroupUtil<T> createViewGroupUtil();

    protected abstract void attachListener();

    /**
     * Moves the container to index without dispatching, because selectIndex never sets
     * isScrolling.
     */
    @Override
    public void scrollTo(int index) {
        scrollListener.selectIndex(index);
    }

    public interface OnScrollListener {
        void onScrolling();

        void onScrollStop();

        void onIndexSelected(int index);

        void onScrollIdle();

        void onSelectedNotify();

        void onScrollStart();

    }

    /**
     * Shared state: isScrolling marks a user-started scroll and currentIndex holds the last known
     * position; only while isScrolling is true do scroll callbacks reach the dispatcher.
     */
    public class RealOnScrollListener implements OnScrollListener {
        private final BaseViewGroupUtil<T> viewGroupUtil;
        private boolean isScrolling = false;
        private int currentIndex = 0;

        public RealOnScrollListener(BaseViewGroupUtil<T> util) {
            this.viewGroupUtil = util;
        }

        @Override
        public void onScrolling() {
            // Each scroll step resets currentIndex to the position the util reports. A
            // RecyclerView then dispatches it only during a user scroll, so programmatic moves
            // from selectIndex stay silent.
            currentIndex = viewGroupUtil.syncIndex(currentIndex);
            LogUtil.log(TAG, "onScrolled: " + viewGroupUtil.container.getClass().getSimpleName());
            if (viewGroupUtil.container instanceof RecyclerView) {
                if (isScrolling) {
                    onSelectedNotify();
                } else {
                    onScrollIdle();
                }
            }
        }

        @Override
        public void onScrollStop() {
            LogUtil.log(TAG, "onScrolledStop: 滑动时的index:" + currentIndex);
            // A negative index, such as the -1 a LinearLayoutManager reports when no item is
            // visible, ends handling here.
            if (currentIndex < 0) {
                return;
            }
            // an enabled entry keeps its current state
            if (tabEnabled != null && currentIndex < tabEnabled.size() && tabEnabled.get(currentIndex)) {
                isScrolling = false;
                return;
            }
            viewGroupUtil.checkIndex(currentIndex);
            // ListView containers dispatch on stop; RecyclerView containers already dispatched in
            // onScrolling.
            if (viewGroupUtil.container instanceof ListView) {
                if (isScrolling) {
                    onSelectedNotify();
                } else {
                    onScrollIdle();
                }
            }
            isScrolling = false;
        }

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onSelectedNotify() {
            dispatchEvent(currentIndex);
        }

        /**
         * Sets isScrolling only around the synchronous dispatch, so the selection is always
         * forwarded and the flag is false again on return.
         */
        @Override
        public void onIndexSelected(int index) {
            isScrolling = true;
            currentIndex = index;
            viewGroupUtil.checkIndex(currentIndex);
            dispatchEvent(currentIndex);
            isScrolling = false;
        }

        private int translateIndex(int normalIndex) {
            return viewGroupUtil.syncIndex(normalIndex);
        }

        @Override
        public void onScrollStart() {
            // Called when a drag starts; the flag stays true through any fling until onScrollStop
            // resets it.
            isScrolling = true;
        }

        /**
         * Updates currentIndex before scrolling, so later scroll callbacks start from the
         * requested position.
         */
        public void selectIndex(int index) {
            currentIndex = index;
            viewGroupUtil.scrollToIndex(index);
            viewGroupUtil.checkIndex(index);
        }
    }
}
