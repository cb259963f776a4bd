/*
 * Shows one row per point of a terminal, with a device icon, the point name and either an on/off
 * switch icon or a rounded value with its unit. RecyclerView creates rows through
 * onCreateViewHolder, which inflates the item layout and caches its five views in a ViewHolder,
 * and then fills them in onBindViewHolder. Two values set from outside shape each row as it is
 * bound: the status drives the device and edit icons, and the click listener wires the row, switch
 * and edit views. Taps are passed back to the caller as a view plus the row's current position.
 */
package com.solsatec.beanyun.mvp.terminal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.math.RoundingMode;
import java.util.List;

public class TerminalDataListAdapter extends RecyclerView.Adapter<TerminalDataListAdapter.ViewHolder>{

    public static Object OnItemClikListener;
    /**
     * Holds the caller's list itself, so later changes to it show once the adapter is notified.
     */
    private List<TerminalDetailBean.PointBean> mList;
    private Context mContext;
    /**
     * Reused for each bind and holds the most recently bound point.
     */
    private TerminalDetailBean.PointBean data;
    /**
     * Row listeners are only attached while this is set, so it must be set before rows are bound.
     */
    private OnItemClikListener mOnItemClikListener;//声明自定义的接口
    /**
     * Passed to the device icon lookup and compared with 1 to choose the online or offline edit
     * icon.
     */
    private int status;

    public TerminalDataListAdapter(Context context, List<TerminalDetailBean.PointBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_terminal_data_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Takes effect on rows bound after the call; rows already shown keep their icons until
     * rebound.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        data = mList.get(position);
        // The icon comes from DeviceInfoUtil and depends on the row position and the current
        // status.
        holder.data_img.setImageResource(DeviceInfoUtil.getInstance().getDeviceImg(3, position, status));
        holder.data_name.setText(data.getP_name());

        // Format 1 is drawn as an on/off switch: the value text is cleared and the icon is on only
        // for exactly 1, so a missing value shows off.
        if (data.getData_format() == 1) {
            holder.data_switch.setVisibility(View.VISIBLE);
            holder.data_value.setText("");
            if (data.getValue() != null && data.getValue().intValue() == 1){
                holder.data_switch.setImageResource(R.mipmap.device_on);
            }
            else {
                holder.data_switch.setImageResource(R.mipmap.device_off);
            }
            // Switch rows never show the edit button, whatever their read/write value.
            holder.data_edit.setVisibility(View.GONE);
        } else {
            // A missing value shows as "--" followed by the unit; other values are rounded to the
            // point's fixed_bit decimals and put straight onto the unit.
            if (data.getValue() == null) {
                holder.data_value.setText("--" + data.getV_unit());
            } else {
                // For example, a value of 2.345 with fixed_bit 2 is rounded half-up to 2.35, and
                // with unit "V" the row shows "2.35V". A value of 5 with fixed_bit 2 shows as
                // "5.00V".
                holder.data_value.setText(data.getValue().setScale(data.getFixed_bit(), RoundingMode.HALF_UP) + data.getV_unit());
            }
            holder.data_switch.setVisibility(View.GONE);
            // Only points whose is_rw is 2 show the edit button. Its icon is the normal one when
            // status is 1 and the offline one otherwise.
            if (data.getIs_rw() == 2) {
                holder.data_edit.setVisibility(View.VISIBLE);
                if (status == 1) {
                    holder.data_edit.setImageResource(R.mipmap.terminal_data_edit);
                } else {
                    holder.data_edit.setImageResource(R.mipmap.terminal_data_edit_offline);
                }
            } else {
                holder.data_edit.setVisibility(View.GONE);
            }
        }

        // Marquee text in a TextView only scrolls while it is selected, so both texts are selected
        // here.
        holder.data_name.setSelected(true);
        holder.data_value.setSelected(true);

        if (mOnItemClikListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not taken from the bind argument,
                    // so it still matches the row after items are inserted or moved.
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onItemClik(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onItemLongClik(holder.itemView, position);
                    // Returning true consumes the long press, so an ordinary click does not also
                    // fire.
                    return true;
                }
            });
            holder.data_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onSwitchClik(holder.data_switch, position);
                }
            });
            holder.data_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onEditClik(holder.data_edit, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView data_img;
        private TextView data_name;
        private TextView data_value;
        private ImageView data_switch;
        private ImageView data_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            data_img = itemView.findViewById(R.id.data_img);
            data_name = itemView.findViewById(R.id.data_name);
            data_value = itemView.findViewById(R.id.data_value);
            data_switch = itemView.findViewById(R.id.data_switch);
            data_edit = itemView.findViewById(R.id.data_edit);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClikListener {
        void onItemClik(View view, int position);        //点击
        void onItemLongClik(View view, int position);    //长按
        void onSwitchClik(View view, int position);      //开关
        void onEditClik(View view, int position);        //编辑
    }

    /**
     * 将点击事件监听传递过来,并赋值给全局的监听
     */
    public void setItemClikListener(OnItemClikListener mOnItemClikListener) {
        // Must be called before the rows bind; rows bound earlier keep whatever listeners they
        // already had.
        this.mOnItemClikListener = mOnItemClikListener;
    }
}
