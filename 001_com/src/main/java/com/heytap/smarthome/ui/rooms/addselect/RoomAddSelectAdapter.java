/*
 * Shows a checkable list of devices, each held in a wrapper whose selection flag starts as the
 * device's own isSelect value. Tapping a row flips that wrapper's flag, informs the listener and
 * sends a payload that only updates the checkbox. A full bind sets the name, room name, icon and
 * check state. The wrapper list is the selection state that the fragment reads back on confirm, so
 * list positions and row positions must match. Each click recovers its row's position from a tag
 * written at bind time.
 */
package com.heytap.smarthome.ui.rooms.addselect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.room.SimpleDeviceInfo;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.rooms.addselect.entity.SimpleDeviceInfoWrapper;
import com.heytap.smarthome.ui.rooms.detail.RoomDetailAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RoomAddSelectAdapter
    extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
  /**
   * This is the only view type; onCreateDefViewHolder returns null for any other.
   */
  private static final int ITEM_TYPE_ROOM = 100;
  /**
   * Payload codes read by the three-argument onBindDefViewHolder to set only the checkbox, without
   * rebinding text or image.
   */
  private static final int BIND_PAYLOAD_TYPE_CHECKBOX_TRUE = 200;
  private static final int BIND_PAYLOAD_TYPE_CHECKBOX_FALSE = 201;
  private String mCurRoomName;
  private List<SimpleDeviceInfoWrapper> mDevices = new ArrayList<>();
  private RoomDetailAdapter.DevicesSelectListener mDevicesSelectListener;
  /**
   * One listener is shared by every row; it acts only on taps on the row layout whose id is
   * ll_item.
   */
  private View.OnClickListener mClickListener = new View.OnClickListener() {
    @Override @SensorsDataInstrumented public void onClick(View view) {
      if (view.getId() == R.id.ll_item) {
        // This is the position stored by onBindDefViewHolder for this row.
        int position = (int) view.getTag(R.id.view_id_position);

        mDevices.get(position).getResult().getRoomType();
        boolean isSelect = !mDevices.get(position).isSelect();
        mDevices.get(position).setSelect(isSelect);
        // In the fragment the listener calls deviceSelected, which writes the same flag again, so
        // the state stays as set here.
        if (mDevicesSelectListener != null) {
          mDevicesSelectListener.devicesSelected(position, isSelect);
        }
        // Example: tapping an unchecked row makes isSelect true and sends payload 200; tapping it
        // again sends 201.
        if (isSelect) {
          notifyDefViewChange(position, BIND_PAYLOAD_TYPE_CHECKBOX_TRUE);

        } else {
          notifyDefViewChange(position, BIND_PAYLOAD_TYPE_CHECKBOX_FALSE);
        }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
  };

  public RoomAddSelectAdapter(Activity activity) {
    super(activity);
  }

  /**
   * Appends a further page to the rows already held. setData replaces the rows instead.
   */
  public void addData(List<SimpleDeviceInfo> devices) {
    for (SimpleDeviceInfo device : devices) {
      SimpleDeviceInfoWrapper wrapper = new SimpleDeviceInfoWrapper();
      wrapper.setResult(device);
      wrapper.setSelect(device.isSelect());
      mDevices.add(wrapper);
    }
    notifyDataSetChanged();
  }

  /**
   * Sends no change notification; the fragment follows this call with a page reset and a fresh
   * request.
   */
  public void clearData() {
    mDevices.clear();
  }

  /**
   * Sets the flag without refreshing the row, so the checkbox must already show this state.
   */
  public void deviceSelected(int position, boolean isSelect) {
    mDevices.get(position).setSelect(isSelect);
  }

  @Override public int getDefItemCount() {
    return mDevices.size();
  }

  @Override protected int getDefItemViewType(int position) {
    return ITEM_TYPE_ROOM;
  }

  /**
   * Returns the adapter's own list, which requestFinish scans for selected devices.
   */
  public List<SimpleDeviceInfoWrapper> getDeviceWrapper() {
    return mDevices;
  }

  public Object getItem(int position) {
    return mDevices.get(position);
  }

  /**
   * Ids equal positions, so they change whenever rows are added or removed.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder,
      int position) {
    if (holder.getItemViewType() == ITEM_TYPE_ROOM) {
      RoomViewHolder roomViewHolder = (RoomViewHolder) holder;

      // The listener is set on every bind because holders are reused across positions.
      roomViewHolder.mItem.setOnClickListener(mClickListener);

      SimpleDeviceInfoWrapper wrapper =
          (SimpleDeviceInfoWrapper) getItem(position);
      // The position is stored on the row so the shared click listener knows which wrapper to
      // flip.
      roomViewHolder.mItem.setTag(R.id.view_id_position, position);
      roomViewHolder.mIvSelect.setTag(R.id.view_id_position, position);
      roomViewHolder.mTitle.setText(wrapper.getResult().getName());
      roomViewHolder.mSubTitle.setText(wrapper.getResult().getRoomName());
      ImageManager.getInstance()
          .loadImage(mContext, roomViewHolder.mIvIcon, wrapper.getResult().getIcon());
      roomViewHolder.mIvSelect.setChecked(wrapper.isSelect());
    }
  }

  /**
   * Only the first payload is read; it must be an Integer equal to one of the two checkbox codes.
   */
  @Override public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder,
      int position, @NonNull List<Object> payloads) {
    if (holder.getItemViewType() == ITEM_TYPE_ROOM) {
      if ((Integer) payloads.get(0) == BIND_PAYLOAD_TYPE_CHECKBOX_TRUE) {
        ((RoomViewHolder) holder).mIvSelect.setChecked(true);
      } else if ((Integer) payloads.get(0) == BIND_PAYLOAD_TYPE_CHECKBOX_FALSE) {
        ((RoomViewHolder) holder).mIvSelect.setChecked(false);
      }
    }
  }

  @Override protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent,
      int viewType) {
    RecyclerView.ViewHolder result = null;
    if (viewType == ITEM_TYPE_ROOM) {
      View view = LayoutInflater.from(mContext)
          .inflate(R.layout.room_add_select_list_item, parent, false);
      result = new RoomViewHolder(view);
      // The holder is also stored as the view's tag.
      view.setTag(result);
    }
    return result;
  }

  /**
   * Clears the list before wrapping, so the result holds only this batch, with each selection flag
   * copied from the device.
   */
  public void setData(List<SimpleDeviceInfo> devices) {
    mDevices.clear();
    for (SimpleDeviceInfo device : devices) {
      SimpleDeviceInfoWrapper wrapper = new SimpleDeviceInfoWrapper();
      wrapper.setResult(device);
      wrapper.setSelect(device.isSelect());
      mDevices.add(wrapper);
    }
    notifyDataSetChanged();
  }

  public void setOnDevicesSelectListener(RoomDetailAdapter.DevicesSelectListener devicesSelectListener) {
    mDevicesSelectListener = devicesSelectListener;
  }

  /**
   * Stores the room name passed in from the intent.
   */
  public void setRoomName(String extra) {
    mCurRoomName = extra;
  }

  /**
   * Caches the views of the room_add_select_list_item layout so binds avoid repeated findViewById
   * calls.
   */
  class RoomViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout mItem;
    NearCheckBox mIvSelect;
    ImageView mIvIcon;
    TextView mTitle;
    TextView mSubTitle;

    public RoomViewHolder(@NonNull View itemView) {
      super(itemView);
      mItem = itemView.findViewById(R.id.ll_item);
      mIvSelect = itemView.findViewById(R.id.iv_select);
      mIvIcon = itemView.findViewById(R.id.iv_icon);
      mTitle = itemView.findViewById(R.id.tv_title);
      mSubTitle = itemView.findViewById(R.id.tv_sub_title);
    }
  }
}
