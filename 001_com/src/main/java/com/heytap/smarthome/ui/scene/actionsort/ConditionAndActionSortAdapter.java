/*
 * Shows a scene's conditions and actions as a list that the user reorders by dragging each row's
 * handle. The adapter owns one ConditionAndActionSortData object: replaceData fills its list,
 * onMove reorders that list in place, and getData hands the same object back for saving. An
 * ItemTouchHelper built during field initialisation drives the drags. Its callback starts the lift
 * animation on the view holder when a drag begins, and the vibration and drop animation when the
 * row is released.
 */
package com.heytap.smarthome.ui.scene.actionsort;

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

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.scene.data.ConditionAndActionSortData;
import com.heytap.smarthome.util.VibrateUtil;

import java.util.ArrayList;

/**
 * 长按：当前情景所有条件和动作组件排序保存Adapter
 */
public class ConditionAndActionSortAdapter extends BaseRecyclerViewAdapter<ConditionAndActionSortAdapter.ContentViewHolder> {
    private static final String TAG = "ConditionAndActionSortAdapter";

    private ItemTouchHelper.Callback itemTouchCallback;
    /**
     * Runs during field initialisation, before the constructor body, and also assigns
     * itemTouchCallback as a side effect. itemTouchCallback is declared earlier with no
     * initialiser, so that assignment is not overwritten.
     */
    private ItemTouchHelper itemTouchHelper = createItemTouchHelper();
    private ConditionAndActionSortData data;

    /**
     * Attaches the drag helper to the given list and starts with an empty list.
     * getContentItemCount is therefore 0 until replaceData is called.
     */
    public ConditionAndActionSortAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        data = new ConditionAndActionSortData();
        data.setDataList(new ArrayList<>());
    }

    @Override
    public int getContentItemCount() {
        return data.getDataList().size();
    }

    public ItemTouchHelper.Callback createItemTouchCallback() {
        return new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging is off, so a drag only begins through startDrag in the
                // handle's touch listener.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Allows vertical dragging only; the swipe flags are 0, and swiping is also
                // disabled above.
                return ItemTouchHelper.Callback.makeMovementFlags(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        0);
            }

            // Moves the dragged element within the backing list. For example, with [A, B, C] and A
            // dragged from 0 onto 2, removing A gives [B, C] and inserting at 2 gives [B, C, A],
            // followed by notifyItemMoved(0, 2).
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //原始位置
                final int fromPosition = viewHolder.getAdapterPosition();
                //目标位置
                final int toPosition = target.getAdapterPosition();
                if (fromPosition != toPosition) {
                    // 更新数据
                    final ConditionAndActionSortData.ConditionAndActionSortWrapper data = ConditionAndActionSortAdapter.this.data.getDataList().get(fromPosition);
                    if (data != null) {
                        ConditionAndActionSortAdapter.this.data.getDataList().remove(data);
                        // The element is removed before being inserted at toPosition, so the list
                        // size is unchanged and toPosition indexes the shortened list.
                        ConditionAndActionSortAdapter.this.data.getDataList().add(toPosition, data);
                        //默认带有从上到下或者从下到上的动画
                        ConditionAndActionSortAdapter.this.notifyItemMoved(fromPosition, toPosition);
                    }
                }
                // Returns false, so ItemTouchHelper does not call its onMoved hook; the data and
                // the move notification have already been handled above.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                LogUtil.d(TAG, "onSelectedChanged,viewHolder=" + viewHolder);
                // ItemTouchHelper also calls this with a null holder when the drag ends, so the
                // null check keeps the lift animation to actual selection.
                final ContentViewHolder holder = (ContentViewHolder) viewHolder;
                if (holder != null) {
                    holder.onItemSelected();
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Called once the user's interaction with the row is over; releasing a dragged row
                // plays the vibration and the drop animation.
                final ContentViewHolder holder = (ContentViewHolder) viewHolder;
                if (holder != null) {
                    holder.onItemClear();
                }
            }
        };
    }


    public ItemTouchHelper createItemTouchHelper() {
        itemTouchCallback = createItemTouchCallback();
        return new ItemTouchHelper(itemTouchCallback);
    }

    public ConditionAndActionSortData getData() {
        return data;
    }

    /**
     * Copies the elements into the adapter's own list instead of adopting newData's list. A null
     * newData, or one with a null list, leaves the list empty; both cases still trigger a full
     * refresh.
     */
    public void replaceData(ConditionAndActionSortData newData){
        data.getDataList().clear();
        if (newData != null && newData.getDataList() != null){
            data.getDataList().addAll(newData.getDataList());
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    @Override
    protected ContentViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.quickapp_device_item, parent, false);
        ContentViewHolder holder = new ContentViewHolder(rootView);
        // Start a drag whenever the handle view is touched
        holder.dragImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Starts the drag as soon as the handle is pressed. Returning false leaves the
                // touch event unconsumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
        rootView.setTag(holder);
        return holder;
    }

    @Override
    protected void onBindContentViewHolder(@NonNull ContentViewHolder holder, int position) {
        // Fills title and details from the wrapper and hides the room line, which this list does
        // not use.
        final ConditionAndActionSortData.ConditionAndActionSortWrapper wrapper = data.getDataList().get(position);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(wrapper.getTitle());
        holder.roomView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setText(wrapper.getDetails());
        holder.dragImageView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
        // The image may be an Integer resource id or a String loaded through ImageManager. Any
        // other type leaves the icon untouched, so a recycled row keeps its previous image.
        if (wrapper.getImageUrl() instanceof Integer) {
            holder.iconView.setImageResource((Integer) wrapper.getImageUrl());
        }else if (wrapper.getImageUrl() instanceof String) {
            ImageManager.getInstance().loadImage(context, holder.iconView, (String) wrapper.getImageUrl());
        }
    }

    /**
     * 列表Item ViewHolder
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private static final float LIFT_ELEVATION = 4.0f;

        View rootView;
        View contentView;
        TextView titleView;
        TextView roomView;
        TextView statusView;
        ImageView iconView;
        ImageView dragImageView;
        AnimatorSet liftAnimator;
        AnimatorSet dropAnimator;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentView = itemView.findViewById(R.id.content);
            titleView = itemView.findViewById(R.id.title);
            roomView = itemView.findViewById(R.id.room);
            statusView = itemView.findViewById(R.id.status);
            iconView = itemView.findViewById(R.id.icon);
            dragImageView = itemView.findViewById(R.id.drag_image);

            initAnimators();
        }

        private void initAnimators() {
            createLiftAnimator();
            createDropAnimator();
        }

        private void createDropAnimator() {
            dropAnimator = new AnimatorSet();

            // Returns the row from 1.1 to normal scale over 400 ms. This reverses the lift
            // scaling.
            final ObjectAnimator upX = ObjectAnimator.ofFloat(rootView, "scaleX", 1.1f, 1f);
            final ObjectAnimator upY = ObjectAnimator.ofFloat(rootView, "scaleY", 1.1f, 1f);
            dropAnimator.setDuration(400);
            dropAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f,0f,0f,1f));
            dropAnimator.play(upX).with(upY);
        }

        private void createLiftAnimator() {
            liftAnimator = new AnimatorSet();

            //z轴值的动画时间300ms，曲线Path(0.4, 0, 0.2, 1)
            ObjectAnimator elevation = ObjectAnimator.ofFloat(rootView, "elevation", 0f, LIFT_ELEVATION);
            elevation.setDuration(300);
            elevation.setInterpolator(PathInterpolatorCompat.create(0.4f,0f,0.2f,1f));

            final ObjectAnimator upX = ObjectAnimator.ofFloat(rootView, "scaleX", 1f, 1.1f);
            upX.setDuration(300);
            upX.setInterpolator(PathInterpolatorCompat.create(0.15f,0f,0f,1f));

            final ObjectAnimator upY = ObjectAnimator.ofFloat(rootView, "scaleY", 1f, 1.1f);
            upY.setDuration(300);
            upY.setInterpolator(PathInterpolatorCompat.create(0.15f,0f,0f,1f));
            liftAnimator.play(upX).with(upY);
        }

        /**
         * Called when an item is released.
         */
        public void onItemClear() {
            // Gives haptic feedback on release and then plays the shrink back to normal size.
            VibrateUtil.getInstance(context).vibrate();
            dropAnimator.start();
        }

        /**
         * Called when an item is selected.
         */
        public void onItemSelected() {
            liftAnimator.start();
        }
    }
}
