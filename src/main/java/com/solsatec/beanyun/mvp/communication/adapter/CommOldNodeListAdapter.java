/*
 * Lists nodes in collapsible rows: the top shows online or offline, the node's hid, name and RSSI,
 * and two panels hold address, channel, data rate, SNR, total online time in hours and two
 * formatted times. Every bind fills all fields and collapses both panels. When a listener is
 * registered, a click toggles the panels on that view and then reports the row's current layout
 * position, and long clicks are reported without consuming the press.
 */
package com.solsatec.beanyun.mvp.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.text.DecimalFormat;
import java.util.List;

public class CommOldNodeListAdapter extends RecyclerView.Adapter<CommOldNodeListAdapter.ViewHolder> {

    private Context mContext;
    private List<NodeListBean.DataBean> mList;
    private NodeListBean.DataBean data;
    public static Object OnItemClikListener;
    private OnItemClikListener mOnItemClikListener;

    /**
     * 构造函数
     *
     * @param mList 要显示的列表
     */
    public CommOldNodeListAdapter(Context context, List<NodeListBean.DataBean> mList) {
        this.mContext = context;
        // The caller's list is kept by reference, so changes to it show once rows are rebound, and
        // getItemCount reads its size each time.
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_node_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        data = mList.get(position);
        int status = data.getStatus();
        // Any status other than 0, negative included, reads as online.
        if (status == 0) {
            holder.network_status.setText(mContext.getString(R.string.offline));
        } else {
            holder.network_status.setText(mContext.getString(R.string.online));
        }
        holder.network_hid.setText(data.getNode_hid());
        holder.network_name.setText(data.getNp_name());
        // Appending an empty string turns each number into a String, so the CharSequence overload
        // of setText runs; a bare int would instead be looked up as a string resource id.
        holder.network_rssi.setText(data.getRssi() + "");
        holder.network_address.setText(data.getNode_addr() + "");
        holder.network_channel.setText(data.getChannel() + "");
        holder.network_speed.setText(data.getDatarate() + "");
        holder.network_dbm.setText(data.getSnr() + "");
        // The total is divided by 3600.0 and shown with one decimal and an h suffix, for example
        // 5400 gives 1.5h and 100 gives 0.0h; the double divisor keeps the fraction that int
        // division would drop.
        int last_time = data.getTotal_on_line();
        String timeString = new DecimalFormat("#0.0").format(last_time / 3600.0) + "h";
        holder.network_last.setText(timeString);

        holder.network_bind.setText(DeviceInfoUtil.getInstance().timezoneToTime(data.getBind_time()));
        holder.network_online.setText(DeviceInfoUtil.getInstance().timezoneToTime(data.getM_time()));
        // A bound row starts collapsed, whatever row used this view before.
        holder.network_2nd.setVisibility(View.GONE);
        holder.network_3rd.setVisibility(View.GONE);

        // Without a registered listener no click handler is set, so rows bound then cannot expand
        // at all until they are rebound after setItemClikListener.
        if (mOnItemClikListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    // Expansion is held only in the view's visibility, not in the data; binding
                    // collapses the row again.
                    if (holder.network_2nd.getVisibility() == View.VISIBLE) {
                        holder.network_2nd.setVisibility(View.GONE);
                        holder.network_3rd.setVisibility(View.GONE);
                    } else {
                        holder.network_2nd.setVisibility(View.VISIBLE);
                        holder.network_3rd.setVisibility(View.VISIBLE);
                    }
                    // The listener is called after the toggle, so it sees the row already expanded
                    // or collapsed.
                    mOnItemClikListener.onItemClik(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onItemLongClik(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so Android also runs the
                    // click handler above, toggling the panels, when the finger lifts.
                    return false;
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

    /**
     * Finds each child view once per inflated row; network_2nd and network_3rd are the two panels
     * the click handler toggles.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView network_status;
        private TextView network_hid;
        private TextView network_name;
        private TextView network_rssi;
        private LinearLayout network_2nd;
        private TextView network_address;
        private TextView network_channel;
        private TextView network_speed;
        private TextView network_dbm;
        private LinearLayout network_3rd;
        private TextView network_last;
        private TextView network_bind;
        private TextView network_online;

        public ViewHolder(View itemView) {
            super(itemView);
            network_name = itemView.findViewById(R.id.network_name);
            network_status = itemView.findViewById(R.id.network_status);
            network_hid = itemView.findViewById(R.id.network_hid);
            network_rssi = itemView.findViewById(R.id.network_rssi);
            network_2nd = itemView.findViewById(R.id.network_2nd);
            network_address = itemView.findViewById(R.id.network_address);
            network_channel = itemView.findViewById(R.id.network_channel);
            network_speed = itemView.findViewById(R.id.network_speed);
            network_dbm = itemView.findViewById(R.id.network_dbm);
            network_3rd = itemView.findViewById(R.id.network_3rd);
            network_last = itemView.findViewById(R.id.network_last);
            network_bind = itemView.findViewById(R.id.network_bind);
            network_online = itemView.findViewById(R.id.network_online);
        }
    }

    public interface OnItemClikListener {
        void onItemClik(View view, int position);

        void onItemLongClik(View view, int position);
    }
}
