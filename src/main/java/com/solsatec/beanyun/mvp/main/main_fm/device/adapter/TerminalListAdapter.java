package com.solsatec.beanyun.mvp.main.main_fm.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.TerminalListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

/**
 * Terminal grid of DeviceFragment. It works like CommTerminalListAdapter: in edit mode the next bind
 * of the chosen row toggles its is_sel flag once, and the bottom bar's edit and delete buttons
 * follow the number of selected rows.
 */
public class TerminalListAdapter extends RecyclerView.Adapter<TerminalListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Adapter position whose selection is flipped on its next bind while editing, then -1.
     */
    private int chooseItem = 0;
    /**
     * Changed only through setEditing, which also clears every is_sel flag when editing starts.
     */
    private boolean isEditing = false;
    private List<TerminalListBean.DataBean> mList;
    /**
     * The row last bound. It is overwritten on every bind, so it is meaningful only inside
     * onBindViewHolder.
     */
    private TerminalListBean.DataBean data;
    private OnItemClikListener mOnItemClikListener;

    /**
     * 构造函数
     *
     * @param mList 要显示的列表
     */
    public TerminalListAdapter(Context context, List<TerminalListBean.DataBean> mList) {
        this.mContext = context;
        // The list is shared with the fragment, not copied.
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_terminal_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the position. The flip and the bottom-bar update happen when that row is next
     * bound while editing, so the caller must refresh it. If set while not editing, the value
     * waits for the first bind in edit mode.
     */
    public void setChooseItem(int item) {
        chooseItem = item;
    }

    public void setEditing(boolean edit_flag) {
        // Starting to edit clears the flags left from the last time, also on rows never bound since.
        if (edit_flag && !isEditing) {
            for (TerminalListBean.DataBean t : mList) t.setIs_sel(0);
        }
        isEditing = edit_flag;
    }

    public boolean getEditing() {
        return isEditing;
    }

    /**
     * Returns 0, 1 or 2: counting stops at the second selected row, because only none, one and
     * several need telling apart.
     */
    private int getSelNum() {
        int counts = 0;
        // An absent list counts as no selected rows.
        if (mList == null) return 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIs_sel() == 1) {
                counts++;
            }
            if (counts > 1) break;
        }
        return counts;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        data = mList.get(position);
        holder.device_name.setText(data.getName());
        int status = data.getOnline_status();
        holder.device_img.setImageResource(DeviceInfoUtil.getInstance().getDeviceImg(1, position, status));
        // Terminal rows have no signal or count, so those parts of the shared layout are cleared.
        holder.device_status.setVisibility(View.GONE);
        holder.device_value.setText("");
        if (isEditing) {
            holder.device_sel.setVisibility(View.VISIBLE);
            // The flag flips once for the chosen item; later binds, such as a scroll or a full
            // refresh, only show it.
            if (chooseItem == position) {
                // -1 matches no adapter position, so no row flips again until setChooseItem is
                // called.
                chooseItem = -1;
                if (data.getIs_sel() == 1) {
                    data.setIs_sel(0);
                    holder.device_sel.setImageResource(R.mipmap.shop_check_normal);
                } else {
                    data.setIs_sel(1);
                    holder.device_sel.setImageResource(R.mipmap.shop_check_press);
                }
                // None selected hides both buttons; one shows edit and delete; several show only
                // delete, since edit works on a single terminal.
                if (getSelNum() == 0) {
                    // The count is taken after the flip, so it includes this row. Choosing a
                    // second row gives 2 and hides edit.
                    BottomViewUtils.getInstance().setEditVisible(false);
                    BottomViewUtils.getInstance().setDeleteVisible(false);
                } else if (getSelNum() == 1) {
                    BottomViewUtils.getInstance().setEditVisible(true);
                    BottomViewUtils.getInstance().setDeleteVisible(true);
                } else {
                    BottomViewUtils.getInstance().setEditVisible(false);
                    BottomViewUtils.getInstance().setDeleteVisible(true);
                }
            } else {
                // Rows other than the chosen one only draw their stored flag.
                holder.device_sel.setImageResource(data.getIs_sel() == 1 ? R.mipmap.shop_check_press : R.mipmap.shop_check_normal);
            }
        } else {
            // Leaving edit mode clears the flag of each row as it is bound; setEditing clears the
            // rest when editing starts again.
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
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            holder.device_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onSelectClik(holder.device_sel, position);
                }
            });
            // The switch is wired only in this adapter, and its clicks are forwarded whether or
            // not editing is on.
            holder.device_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onSwitchClik(holder.device_switch, position);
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
            // device_status holds the layout's device_signal view, which every bind hides.
            device_status = itemView.findViewById(R.id.device_signal);
            device_value = itemView.findViewById(R.id.device_value);
            device_switch = itemView.findViewById(R.id.device_switch);
            device_sel = itemView.findViewById(R.id.device_sel);
        }
    }

    public interface OnItemClikListener {
        void onItemClik(View view, int position);

        void onItemLongClik(View view, int position);

        void onSelectClik(View view, int position);

        void onSwitchClik(View view, int position);
    }
}
