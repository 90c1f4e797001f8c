/*
 * Walks a view tree depth first, in pre-order, from a root view. Each view that the filter accepts
 * goes to the post processor's process method, and descent stops below any ViewGroup the stop
 * filter accepts. After the walk, finish is called once so the processor can act on what it
 * gathered. Instances come only from the Builder, which rejects a null root.
 */
package com.heytap.store.util.statistics.exposure;

import android.view.View;
import android.view.ViewGroup;

import com.heytap.store.util.statistics.exposure.PostProcessor.PostProcessor;
import com.heytap.store.util.statistics.exposure.filter.Filter;

/**
 * 遍历类
 */

public class LayoutTraverse {
    private final Filter filter;
    private final PostProcessor postProcessor;
    private final View rootView;
    private final Filter stopFilter;

    public static Builder newBuilder() {
        return new Builder();
    }

    public Filter getFilter() {
        return filter;
    }

    public PostProcessor getPostProcessor() {
        return postProcessor;
    }

    /**
     * An exception thrown during the walk or in finish is caught and printed; one thrown during
     * the walk skips finish, so nothing is delivered for that pass.
     */
    public void traverse() {
        try {
            traverseChildren(rootView);
            postProcessor.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LayoutTraverse(Builder builder) {
        postProcessor = builder.postProcessor;
        filter = builder.filter;
        rootView = builder.rootView;
        stopFilter = builder.stopFilter;
    }


    private void processView(View childView) {
        // The filter is used without a null check whenever a post processor is set, so any builder
        // that sets a post processor must also set a filter.
        if (postProcessor != null && filter.accept(childView)) {
            postProcessor.process(childView);
        }
    }

    private void traverseChildren(View child) {
        // The node is processed before the stop check, so a group that matches the stop filter is
        // itself processed and only its descendants are skipped.
        processView(child);
        if (child instanceof ViewGroup) {
            if (stopFilter != null && stopFilter.accept(child)) {
                return;
            }
            ViewGroup container = (ViewGroup) child;
            int count = container.getChildCount();
            if (count > 0) {
                for (int index = 0; index < count; index++) {
                    View subView = container.getChildAt(index);
                    traverseChildren(subView);
                }
            }
        }
    }

    public static class Builder {
        private Filter filter;
        private PostProcessor postProcessor;
        private Filter stopFilter;
        private View rootView;

        public Builder setPostProcessor(PostProcessor postProcessor) {
            this.postProcessor = postProcessor;
            return this;
        }

        public Builder setFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public Builder setStopFilter(Filter stopFilter) {
            this.stopFilter = stopFilter;
            return this;
        }

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * Only the root is checked; a null stop filter means the walk never stops early.
         */
        public LayoutTraverse build() {
            if (rootView == null) {
                throw new NullPointerException("曝光传入的RootView 不能为null !");
            }
            return new LayoutTraverse(this);
        }
    }

}
