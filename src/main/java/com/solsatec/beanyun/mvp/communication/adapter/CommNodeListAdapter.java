/*
 * Shows nodes as RecyclerView rows with a device image, name, a signal icon chosen from status and
 * RSSI, and a count of the node's terminals. In edit mode every row shows a check mark, pressed
 * only on the index stored by setChooseItem; outside it the mark is hidden and the bound item's
 * selection flag is cleared. Clicks, long clicks and check-mark taps go to one listener with the
 * row's current layout position.
 */
package com.solsatec.beanyun.mvp.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

public class CommNodeListAdapter extends RecyclerView.Adapter<CommNodeListAdapter.ViewHolder> {
    /**
     * Index of the one row drawn as selected in edit mode; it starts at 0, so the first row shows
     * pressed until another index is set.
     */
    private int chooseItem = 0;
    private boolean isEditing = false;
    private Context mContext;
    private List<NodeListBean.DataBean> mList;
    /**
     * Item of the latest bind, overwritten on every onBindViewHolder call; it holds nothing per
     * row.
     */
    private NodeListBean.DataBean data;
    public static Object OnItemClikListener;
    private OnItemClikListener mOnItemClikListener;

    /**
     * 构造函数
     *
     * @param mList 要显示的列表
     */
    public CommNodeListAdapter(Context context, List<NodeListBean.DataBean> mList) {
        this.mContext = context;
        // The caller's list is kept by reference, so changes to it show once rows are rebound, and
        // getItemCount reads its size each time.
        this.mList = mList;
    }

    /**
     * Only stores the index; rows show the change when they are next bound.
     */
    public void setChooseItem(int item) {
        chooseItem = item;
    }

    public void setEditing(boolean edit_flag) {
        isEditing = edit_flag;
    }

    public boolean getEditing() {
        return isEditing;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_terminal_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        data = mList.get(position);
        holder.device_name.setText(data.getNp_name());
        int status = data.getStatus();
        int signal_db = data.getRssi();
        holder.device_img.setImageResource(DeviceInfoUtil.getInstance().getDeviceImg(1, position, status));
        // An offline node (status 0) gets signal_00 whatever its RSSI; otherwise 80 and up gives
        // signal_04, 60 to 79 signal_03, 40 to 59 signal_02, and anything lower, negatives
        // included, signal_01. For example an online node with RSSI 65 gets signal_03.
        if (status == 0) {
            holder.device_status.setImageResource(R.mipmap.signal_00);
        } else if (signal_db >= 80) {
            holder.device_status.setImageResource(R.mipmap.signal_04);
        } else if (signal_db < 80 && signal_db >= 60) {
            holder.device_status.setImageResource(R.mipmap.signal_03);
        } else if (signal_db < 60 && signal_db >= 40) {
            holder.device_status.setImageResource(R.mipmap.signal_02);
        } else {
            holder.device_status.setImageResource(R.mipmap.signal_01);
        }
        // A node with no terminal list shows a count of 0 rather than calling size() on null.
        if (data.getTerminals() == null) {
            holder.device_value.setText(mContext.getString(R.string.device_counts) + 0);
        } else {
            holder.device_value.setText(mContext.getString(R.string.device_counts) + data.getTerminals().size());
        }

        if (isEditing) {
            holder.device_sel.setVisibility(View.VISIBLE);
            if (chooseItem == position) {
                holder.device_sel.setImageResource(R.mipmap.shop_check_press);
            } else {
                holder.device_sel.setImageResource(R.mipmap.shop_check_normal);
            }
        } else {
            // Only the item bound here is cleared; items not rebound since editing ended keep
            // their flag.
            data.setIs_sel(0);
            holder.device_sel.setVisibility(View.GONE);
        }

        // Listeners are attached only while one is registered, so rows bound before
        // setItemClikListener stay inert until rebound; each reads getLayoutPosition at click
        // time, so a moved row reports where it is now.
        if (mOnItemClikListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onItemClik(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onItemLongClik(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so Android also runs the
                    // click listener above when the finger lifts.
                    return false;
                }
            });

            holder.device_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onSelectClik(holder.device_sel, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    //item的点击监听
    public void setItemClikListener(OnItemClikListener itemClikListener) {
        this.mOnItemClikListener = itemClikListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView device_img;
        private ImageView device_status;
        private TextView device_name;
        private TextView device_value;
        private ImageView device_switch;
        private ImageView device_sel;

        public ViewHolder(View itemView) {
            super(itemView);
            device_img = itemView.findViewById(R.id.device_img);
            device_name = itemView.findViewById(R.id.device_name);
            device_status = itemView.findViewById(R.id.device_signal);
            device_value = itemView.findViewById(R.id.device_value);
            device_switch = itemView.findViewById(R.id.device_switch);
            device_sel = itemView.findViewById(R.id.device_sel);
        }
    }

    public interface OnItemClikListener {
        void onItemClik(View view, int position);

        void onSelectClik(View view, int position);

        void onItemLongClik(View view, int position);
    }
}
