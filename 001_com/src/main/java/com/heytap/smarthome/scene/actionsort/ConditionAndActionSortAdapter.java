/*
 * Backs a drag-to-reorder list of scene conditions and actions held in a
 * ConditionAndActionSortData. A drag starts only when the handle on a row is touched, which calls
 * startDrag on the ItemTouchHelper. On each onMove, the helper's callback moves the wrapper within
 * the data list and notifies the move. Each row's holder plays an enlarge animation when it is
 * picked up and a shrink animation with a weak vibration when it is released. Callers read the
 * reordered result through getSortData.
 */
package com.heytap.smarthome.scene.actionsort;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.scene.data.ConditionAndActionSortData;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.VibrateUtil;

import java.util.ArrayList;

public class ConditionAndActionSortAdapter extends BaseRecyclerViewAdapter<ConditionAndActionSortAdapter.ContentViewHolder> {
    private static final String TAG = "ConditionAndActionSortAdapter";
    private ItemTouchHelper.Callback mCallback;
    /**
     * Field initializers run after the base constructor but before this constructor's body, so the
     * helper and mCallback already exist when the constructor attaches the helper.
     */
    private ItemTouchHelper mItemTouchHelper = createItemTouchHelper();
    /**
     * Created empty in the constructor. setData copies entries into its list, and onMove reorders
     * that same list.
     */
    private ConditionAndActionSortData mSortData;

    class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Matches the 4.0f elevation end value built in initSelectAnimator.
         */
        private static final float MAX_ELEVATION = 4.0f;
        AnimatorSet mDropAnimator;
        ImageView mDragView;
        ImageView mIcon;
        AnimatorSet mSelectedAnimator;
        View mWholeView;
        View mContent;
        TextView mTitle;
        TextView mRoom;
        TextView mStatus;

        public ContentViewHolder(View view) {
            super(view);
            this.mWholeView = view;
            this.mContent = view.findViewById(R.id.content);
            this.mTitle = (TextView) view.findViewById(R.id.title);
            this.mRoom = (TextView) view.findViewById(R.id.room);
            this.mStatus = (TextView) view.findViewById(R.id.status);
            this.mIcon = (ImageView) view.findViewById(R.id.icon);
            this.mDragView = (ImageView) view.findViewById(R.id.drag_image);
            // The animators are built once per holder and reused on every pick-up and drop,
            // because they target this holder's view.
            initAnimators();
        }

        private void initAnimators() {
            initSelectAnimator();
            initDropAnimator();
        }

        /**
         * Brings the row from 110% back to normal size on both axes over 400 ms, undoing the
         * pick-up scaling.
         */
        private void initDropAnimator() {
            this.mDropAnimator = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mWholeView, "scaleX", 1.1f, 1.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.mWholeView, "scaleY", 1.1f, 1.0f);
            this.mDropAnimator.setDuration(400L);
            this.mDropAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));
            this.mDropAnimator.play(ofFloat).with(ofFloat2);
        }

        /**
         * Enlarges the row from normal size to 110% on both axes together over 300 ms.
         */
        private void initSelectAnimator() {
            this.mSelectedAnimator = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mWholeView, "elevation", 0.0f, 4.0f);
            ofFloat.setDuration(300L);
            ofFloat.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f));
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.mWholeView, "scaleX", 1.0f, 1.1f);
            ofFloat2.setDuration(300L);
            ofFloat2.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.mWholeView, "scaleY", 1.0f, 1.1f);
            ofFloat3.setDuration(300L);
            ofFloat3.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));
            this.mSelectedAnimator.play(ofFloat2).with(ofFloat3);
        }

        /**
         * Called from clearView when a drag ends: a weak vibration, then the shrink back to normal
         * size.
         */
        public void onItemDrop() {
            VibrateUtil.getInstance(ConditionAndActionSortAdapter.this.mContext).executeVibrateWeakest();
            this.mDropAnimator.start();
        }

        public void onItemSelected() {
            this.mSelectedAnimator.start();
        }
    }

    /**
     * Attaches the touch helper to the given list and starts with an empty data list, so the row
     * count is 0 until setData is called.
     */
    public ConditionAndActionSortAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.mItemTouchHelper.attachToRecyclerView(recyclerView);
        this.mSortData = new ConditionAndActionSortData();
        this.mSortData.setDataList(new ArrayList());
    }

    public ItemTouchHelper.Callback createCallback() {
        return new ItemTouchHelper.Callback() {
            // ItemTouchHelper calls this when interaction with the row is over, so the drop
            // animation plays here.
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
                if (contentViewHolder != null) {
                    contentViewHolder.onItemDrop();
                }
            }

            // Flag value 3 combines drag up (1) and down (2), and 0 turns off swiping, so rows
            // only move vertically.
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
            }

            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            // Long-press dragging is off. The drag handle's touch listener starts drags instead.
            public boolean isLongPressDragEnabled() {
                return false;
            }

            // Moves the dragged wrapper into the target slot and notifies the list. For A, B, C
            // with A dragged from 0 to 2: removing A gives B, C, inserting at 2 gives B, C, A,
            // then notifyItemMoved(0, 2). Returning false stops ItemTouchHelper from calling
            // onMoved, since the move is already done here.
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
                int adapterPosition = viewHolder.getAdapterPosition();
                int adapterPosition2 = viewHolder2.getAdapterPosition();
                if (adapterPosition != adapterPosition2) {
                    ConditionAndActionSortData.ConditionAndActionSortWrapper conditionAndActionSortWrapper = ConditionAndActionSortAdapter.this.mSortData.getDataList().get(adapterPosition);
                    if (conditionAndActionSortWrapper != null) {
                        ConditionAndActionSortAdapter.this.mSortData.getDataList().remove(conditionAndActionSortWrapper);
                        ConditionAndActionSortAdapter.this.mSortData.getDataList().add(adapterPosition2, conditionAndActionSortWrapper);
                        ConditionAndActionSortAdapter.this.notifyItemMoved(adapterPosition, adapterPosition2);
                    }
                }
                return false;
            }

            // The helper also calls this with a null holder when a drag ends. The null check skips
            // that case, so the enlarge animation plays only on pick-up.
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                LogUtil.d("ConditionAndActionSortAdapter", "onSelectedChanged,viewHolder=" + viewHolder);
                ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
                if (contentViewHolder != null) {
                    contentViewHolder.onItemSelected();
                }
            }

            // Never reached, because the swipe flags are 0 and swiping is disabled.
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
    }

    /**
     * Stores the callback in mCallback and wraps it in a new helper. It runs from the field
     * initializer, once per adapter.
     */
    public ItemTouchHelper createItemTouchHelper() {
        this.mCallback = createCallback();
        return new ItemTouchHelper(this.mCallback);
    }

    public int getDefItemCount() {
        return this.mSortData.getDataList().size();
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Returns the live object, so it reflects any drag reordering done so far.
     */
    public ConditionAndActionSortData getSortData() {
        return this.mSortData;
    }

    /**
     * Empties the held list, then copies in the given entries when the data and its list are both
     * non-null; otherwise the list stays empty. The given object itself is not kept.
     */
    public void setData(ConditionAndActionSortData conditionAndActionSortData) {
        this.mSortData.getDataList().clear();
        if (!(conditionAndActionSortData == null || conditionAndActionSortData.getDataList() == null)) {
            this.mSortData.getDataList().addAll(conditionAndActionSortData.getDataList());
        }
        notifyDataSetChanged();
    }

    /**
     * The room text is always hidden, the status line shows the wrapper's details, and the drag
     * handle and icon are always shown.
     */
    protected void onBindDefViewHolder(@NonNull ContentViewHolder contentViewHolder, int position) {
        NearCardListHelper.setItemCardBackground(contentViewHolder.itemView, 4);
        ConditionAndActionSortData.ConditionAndActionSortWrapper conditionAndActionSortWrapper = this.mSortData.getDataList().get(position);
        contentViewHolder.mTitle.setVisibility(View.VISIBLE);
        contentViewHolder.mTitle.setText(conditionAndActionSortWrapper.getTitle());
        contentViewHolder.mRoom.setVisibility(View.GONE);
        contentViewHolder.mStatus.setVisibility(View.VISIBLE);
        contentViewHolder.mStatus.setText(conditionAndActionSortWrapper.getDetails());
        contentViewHolder.mDragView.setVisibility(View.VISIBLE);
        contentViewHolder.mIcon.setVisibility(View.VISIBLE);
        // the image is either a local drawable resource id or a remote url
        if (conditionAndActionSortWrapper.getImageUrl() instanceof Integer) {
            contentViewHolder.mIcon.setImageResource(((Integer) conditionAndActionSortWrapper.getImageUrl()).intValue());
        } else if (conditionAndActionSortWrapper.getImageUrl() instanceof String) {
            ImageManager.getInstance().loadImage(this.mContext, contentViewHolder.mIcon, (String) conditionAndActionSortWrapper.getImageUrl());
        }
    }

    /**
     * The handle's touch listener is attached once per holder, not on every bind, and holds this
     * holder so startDrag gets the matching row.
     */
    protected ContentViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.quickapp_device_item, viewGroup, false);
        final ContentViewHolder contentViewHolder = new ContentViewHolder(itemView);
        // dragging starts as soon as the drag handle is touched
        contentViewHolder.mDragView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    ConditionAndActionSortAdapter.this.mItemTouchHelper.startDrag(contentViewHolder);
                }
                // Returning false leaves the event unconsumed, so the view's other touch handling
                // still runs.
                return false;
            }
        });
        itemView.setTag(contentViewHolder);
        return contentViewHolder;
    }
}
