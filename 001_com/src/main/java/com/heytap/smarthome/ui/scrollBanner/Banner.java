package com.heytap.smarthome.ui.scrollBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.List;

/**
 * A banner of pages, one a data item, the neighbours peeking in at the sides. The page list is the caller's:
 * after changing it the caller calls notifyDataState().
 */
public class Banner extends FrameLayout {

    /** Told the position of the page that became current. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /** Makes the view of one page. */
    public interface HolderCreator<T> {
        View createView(Context context, T data, int position);
    }

    private final ViewPager mViewPager;
    private List<?> mData = Collections.emptyList();
    private HolderCreator<Object> mCreator;
    private OnPageChangeListener mListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With clipping off on the frame and the pager, neighbour pages can draw into the pager's
        // padding set by setPageMargin.
        setClipChildren(false);
        mViewPager = new ViewPager(context);
        mViewPager.setClipToPadding(false);
        mViewPager.setClipChildren(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There are no pages until a creator is set, so instantiateItem never runs with a
                // null creator.
                return mCreator == null ? 0 : mData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page view itself is the key returned by instantiateItem, so identity is
                // enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mCreator.createView(container.getContext(), mData.get(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every notifyDataSetChanged recreate all page views, so
                // changes inside items show too.
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }
        });
    }

    /** The side space each page leaves for its neighbours (horizontal) and above and below it (vertical). */
    public Banner setPageMargin(int horizontal, int vertical) {
        // For example, setPageMargin(60, 0) on a 1080 px wide banner makes pages 960 px wide, with
        // 60 px of each neighbour showing.
        mViewPager.setPadding(horizontal, vertical, horizontal, vertical);
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void setPageData(Context context, List<T> data, HolderCreator<T> creator) {
        // Null counts as empty. The list itself is held, not copied, which is why changes to it
        // need notifyDataState().
        mData = data == null ? Collections.emptyList() : data;
        // The creator is only ever given items of the list passed in the same call, which are of
        // its own type.
        mCreator = (HolderCreator<Object>) creator;
        notifyDataState();
    }

    public void notifyDataState() {
        // The adapter is set in the constructor, so it is never null here.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public int getCurrentPager() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }
}
