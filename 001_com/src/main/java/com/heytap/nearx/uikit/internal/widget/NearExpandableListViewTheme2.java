/*
 * Wraps a caller's ExpandableListAdapter so that, in a NearExpandableListView, the children of a
 * group slide down and fade in when the group expands, and slide up and fade out when it
 * collapses. newAdapter builds the wrapper. The list view marks a group through
 * startExpandAnimation or startCollapseAnimation, and every child view that getChildView renders
 * while that mark is set gets a staggered AnimationSet. Per-group state lives in a SparseArray of
 * GroupInfo shared by these methods and the animation listeners. When the last child animation of
 * a collapse ends, the listener calls back into the view's originCollapseGroup to do the real
 * collapse.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListAdapter;
import android.widget.HeterogeneousExpandableList;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.widget.NearExpandableListView;

import org.jetbrains.annotations.NotNull;

/**
 * Theme delegate whose only job is to hand the list view the animating adapter wrapper below.
 */
public class NearExpandableListViewTheme2 implements NearExpandableListViewDelegate {

    @NotNull
    @Override
    public InnerExpandableListAdapter newAdapter(@NotNull ExpandableListAdapter listAdapter, @NotNull NearExpandableListView view) {
        return new InnerExpandableListAdapterTheme2(listAdapter, view);
    }

    /**
     * Forwards data calls to the wrapped adapter and layers expand and collapse animations over
     * the child views it returns.
     */
    private static class InnerExpandableListAdapterTheme2 extends InnerExpandableListAdapter {



        /**
         * Target of originCollapseGroup once a collapse animation finishes, and the parent passed
         * to the wrapped adapter's getChildView.
         */
        private NearExpandableListView expandableListView;

        private ExpandableListAdapter listAdapter;

        /**
         * store collapse and expand animation status of each group
         */
        private SparseArray<GroupInfo> groupInfo = new SparseArray<GroupInfo>();


        InnerExpandableListAdapterTheme2(ExpandableListAdapter listAdapter, NearExpandableListView expandableListView) {
            this.expandableListView = expandableListView;
            this.listAdapter = listAdapter;
        }


        /**
         * Creates the GroupInfo lazily and never removes it, so state is keyed by group position,
         * not group identity, and stays after a group is expanded or collapsed.
         */
        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfo.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfo.put(groupPosition, info);
            }
            return info;
        }

        /**
         * Shifts the wrapped adapter's child types up by one, so its types 0..n-1 become 1..n. A
         * plain adapter always gets 1. A raw type of -1 maps to 0 and passes; -2 or lower gives a
         * negative type and throws.
         */
        private int getRealChildType(int groupPosition, int childPosition) {
            if (this.listAdapter instanceof HeterogeneousExpandableList) {
                int type = ((HeterogeneousExpandableList) listAdapter).getChildType(groupPosition, childPosition) + 1;
                if (type < 0) {
                    throw new RuntimeException("getChildType must is greater than 0");
                }
                return type;
            } else {
                return 1;
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return listAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return listAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getRealChildType(groupPosition, childPosition);
        }

        /**
         * Kept in step with getRealChildType: n wrapped types plus one, so the largest shifted
         * type n is still below the count. For a plain adapter, type 1 needs a count of 2.
         */
        @Override
        public final int getChildTypeCount() {
            if (this.listAdapter instanceof HeterogeneousExpandableList) {
                return ((HeterogeneousExpandableList) listAdapter).getChildTypeCount() + 1;
            } else {
                return 2;
            }
        }

        /**
         * The wrapped adapter gets expandableListView as parent, not the parent argument. An
         * animation is attached only while the group is marked animating, so views rebound later
         * in normal scrolling are returned untouched.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = listAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, expandableListView);
            final GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating) {
                AnimationSet set = new AnimationSet(true);
                TranslateAnimation translateAnimation;
                AlphaAnimation alphaAnimation;
                // Expand: each child slides from one own-height above its slot down to its place,
                // while the fade-in starts 75 ms in and runs 150 ms.
                if (info.expanding) {
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    translateAnimation.setDuration(225);
                    translateAnimation.setStartOffset(0);
                    translateAnimation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.6f, 1.0f));

                    alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(150);
                    alphaAnimation.setStartOffset(75);
                    alphaAnimation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.6f, 1.0f));

                    set.addAnimation(translateAnimation);
                    set.addAnimation(alphaAnimation);

                    set.setDuration(225);
                    // Staggers children top to bottom by 30 ms each: child 0 starts at once, child
                    // 3 after 90 ms.
                    set.setStartOffset(30 * childPosition);
                    // animationNum counts set animations that have started but not yet ended for
                    // this group.
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            info.animationNum++;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            info.animationNum--;
                            // Only the last child to finish clears the flag, so a group stays
                            // marked until every staggered child is done; clamping to 0 keeps the
                            // count from going negative.
                            if (info.animationNum <= 0) {
                                info.animationNum = 0;
                                info.animating = false;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else {
                    // Collapse: each child slides up by its own height and fades out over the
                    // first 150 ms.
                    translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                    translateAnimation.setDuration(225);
                    translateAnimation.setStartOffset(0);
                    translateAnimation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.6f, 1.0f));

                    alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(150);
                    alphaAnimation.setStartOffset(0);
                    alphaAnimation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.6f, 1.0f));

                    set.addAnimation(translateAnimation);
                    set.addAnimation(alphaAnimation);

                    set.setDuration(225);
                    // Reverses the stagger so the bottom child leaves first: with 4 children,
                    // child 3 starts at once and child 0 waits (4-1-0)*30 = 90 ms.
                    set.setStartOffset((getChildrenCount(groupPosition) - 1 - childPosition) * 30);
                    // Keeps each child at its final faded, shifted state until the real collapse
                    // removes it, so it doesn't flash back in between.
                    set.setFillAfter(true);
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            info.animationNum++;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            info.animationNum--;
                            if (info.animationNum <= 0) {
                                info.animationNum = 0;
                                info.animating = false;
                                // The group is collapsed for real only here, after the last child
                                // animation, so its children stay in the list while they animate
                                // out.
                                expandableListView.originCollapseGroup(groupPosition);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                // Starts right away, since this runs while the list lays out the child view.
                view.startAnimation(set);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return listAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listAdapter.getGroup(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return listAdapter.getGroupCount();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return listAdapter.getGroupId(groupPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return listAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public boolean hasStableIds() {
            return listAdapter.hasStableIds();
        }

        /**
         * Children can't be selected while their group is animating, so taps during the animation
         * are ignored.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating) {
                return false;
            }
            return listAdapter.isChildSelectable(groupPosition, childPosition);
        }

        /**
         * Returns false and changes nothing if the group is already animating, so a second request
         * mid-animation is refused. The flag only takes effect on the next getChildView calls for
         * this group.
         */
        @Override
        public boolean startCollapseAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating) {
                return false;
            }
            info.animating = true;
            info.expanding = false;
            return true;
        }

        @Override
        public boolean startExpandAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating) {
                return false;
            }
            info.animating = true;
            info.expanding = true;
            return true;
        }

        /**
         * Clears only the flag. animationNum and any animations already started on child views are
         * left as they are.
         */
        @Override
        public void stopAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = false;
        }
    }

    /**
     * Animation state for one group position, shared between the adapter and the listeners created
     * in getChildView.
     */
    private static class GroupInfo {

        /**
         * Direction of the current animation: true for expand, false for collapse; read only while
         * animating is set.
         */
        boolean expanding = false;

        boolean animating = false;

        /**
         * Net count of child animations started minus ended; reset to 0 when the last one ends.
         */
        int animationNum = 0;
    }
}
