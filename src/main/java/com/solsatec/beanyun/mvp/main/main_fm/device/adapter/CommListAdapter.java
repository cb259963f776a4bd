package com.solsatec.beanyun.mvp.main.main_fm.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

/**
 * Communication-device grid of DeviceFragment. It works like CommNodeListAdapter: in edit mode one
 * chosen row shows the check mark, and the fragment acts on that row.
 */
public class CommListAdapter extends RecyclerView.Adapter<CommListAdapter.ViewHolder> {
    /**
     * Adapter position of the row drawn as checked in edit mode.
     */
    private int chooseItem = 0;
    /**
     * The check marks are shown only while this is true. Outside edit mode, each bound row also
     * has its is_sel flag cleared.
     */
    private boolean isEditing = false;
    private Context mContext;
    private List<CommListBean.DataBean> mList;
    /**
     * The row last bound. It is overwritten on every bind, so it means something only inside
     * onBindViewHolder.
     */
    private CommListBean.DataBean data;
    private OnItemClikListener mOnItemClikListener;

    /**
     * 构造函数
     *
     * @param mList 要显示的列表
     */
    public CommListAdapter(Context context, List<CommListBean.DataBean> mList) {
        this.mContext = context;
        // The list is shared with the fragment, not copied.
        this.mList = mList;
    }

    /**
     * Only stores the position; the caller must refresh the list before the check mark moves.
     */
    public void setChooseItem(int item) {
        chooseItem = item;
    }

    /**
     * Only stores the flag. Rows change when they are next bound, so the caller must refresh the
     * list.
     */
    public void setEditing(boolean edit_flag) {
        isEditing = edit_flag;
    }

    public boolean getEditing() {
        return isEditing;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The device grid has no layout of its own for communication devices; it shares the
        // terminal item, whose ids fit.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_terminal_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        data = mList.get(position);
        holder.device_name.setText(data.getName());
        // The icon follows the communication type, online only when status is 1.
        holder.device_img.setImageResource(DeviceInfoUtil.getInstance().getCommImg(data.getComm_type(), data.getStatus()));
        // The list carries no signal or terminal count, so those parts of the layout are cleared.
        holder.device_status.setVisibility(View.GONE);
        holder.device_value.setText("");

        if (isEditing) {
            holder.device_sel.setVisibility(View.VISIBLE);
            // Only the row at chooseItem is marked, and is_sel is left alone while editing. After
            // rows move, the mark stays on the old index until setChooseItem is called again.
            if (chooseItem == position) {
                holder.device_sel.setImageResource(R.mipmap.shop_check_press);
            } else {
                holder.device_sel.setImageResource(R.mipmap.shop_check_normal);
            }
        } else {
            // Leaving edit mode clears this item's selection flag as each row is bound.
            data.setIs_sel(0);
            holder.device_sel.setVisibility(View.GONE);
        }

        // Listeners are attached while binding, so a listener set later reaches only rows bound
        // after that.
        if (mOnItemClikListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read the position at click time, because the bound position goes stale once
                    // items move.
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onItemClik(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onItemLongClik(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver an ordinary click when the finger lifts. TerminalListAdapter returns
                    // true here.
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
        private ImageView device_sel;

        public ViewHolder(View itemView) {
            super(itemView);
            device_img = itemView.findViewById(R.id.device_img);
            device_name = itemView.findViewById(R.id.device_name);
            // device_status holds the layout's device_signal view, which every bind hides.
            device_status = itemView.findViewById(R.id.device_signal);
            device_value = itemView.findViewById(R.id.device_value);
            device_sel = itemView.findViewById(R.id.device_sel);
        }
    }

    public interface OnItemClikListener {
        void onItemClik(View view, int position);

        void onItemLongClik(View view, int position);

        void onSelectClik(View view, int position);
    }
}
