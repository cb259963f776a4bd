/*
 * Draws each group row from the list it was given: the name with its owner, the online status,
 * device counts and, in editing mode, a selection circle showing the marked row. The fragment owns
 * the list and sets the editing and marked-row state here. The setters do not redraw, so the
 * fragment must call a notify method after changing any of them. Row clicks, long presses and
 * circle clicks go to a single listener along with the row's current position.
 */
package com.solsatec.beanyun.mvp.main.main_fm.group;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.GroupListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {
    public static Object OnItemClikListener;
    private Context mContext;
    private List<GroupListBean.DataBean> mList;
    /**
     * Holds the bean of the row bound most recently; onBindViewHolder overwrites it for each row.
     */
    private GroupListBean.DataBean data;
    /**
     * Position of the marked row; it is only drawn while isEditing is true.
     */
    private int chooseItem = 0;
    private boolean isEditing = false;

    public GroupListAdapter(Context mContext, List<GroupListBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public GroupListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, parent, false);
        return new GroupListAdapter.ViewHolder(mView);
    }

    public void setChooseItem(int item) {
        chooseItem = item;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public boolean getEditing() {
        return isEditing;
    }

    @Override
    public void onBindViewHolder(GroupListAdapter.ViewHolder holder, final int position) {
        data = mList.get(position);
        String dev_name = data.getBelong_user_name().equals("") ? data.getGroup_name() : data.getGroup_name() + "(" + data.getBelong_user_name() + ")";
        holder.group_name.setText(dev_name);

        // Outside editing mode the circle is set INVISIBLE rather than GONE, so it still takes up
        // its space in the row layout.
        if (isEditing) {
            holder.group_sel.setVisibility(View.VISIBLE);
            if (chooseItem == position)
                holder.group_sel.setImageResource(R.mipmap.shop_check_press);
            else
                holder.group_sel.setImageResource(R.mipmap.shop_check_normal);
        } else {
            holder.group_sel.setVisibility(View.INVISIBLE);
        }

        // A group counts as online when any of its devices is online. Online 3 and offline 0 shows
        // online, online 3 and offline 2 shows part-online, and online 0 shows offline whatever
        // the offline count is.
        if (data.getOnline_count() > 0) {
            holder.group_name.setTextColor(Color.parseColor("#000000"));
            // The two icon calls differ only in the last argument, 1 here and 0 in the offline
            // branch.
            holder.group_img.setImageResource(DeviceInfoUtil.getInstance().getDeviceImg(0, position, 1));//设备图标

            holder.group_device_num.setBackgroundResource(R.drawable.online_round_bg);
            holder.group_device_online.setBackgroundResource(R.drawable.online_round_bg);
            holder.group_status.setBackgroundResource(R.drawable.online_round_bg);

            if (data.getOffine_count() == 0)
                holder.group_status.setText(mContext.getString(R.string.online));
            else
                holder.group_status.setText(mContext.getString(R.string.part_online));
        } else {
            holder.group_name.setTextColor(Color.parseColor("#999999"));
            holder.group_img.setImageResource(DeviceInfoUtil.getInstance().getDeviceImg(0, position, 0));//设备图标

            holder.group_device_num.setBackgroundResource(R.drawable.offline_round_bg);
            holder.group_device_online.setBackgroundResource(R.drawable.offline_round_bg);
            holder.group_status.setBackgroundResource(R.drawable.offline_round_bg);

            holder.group_status.setText(mContext.getString(R.string.offline));
        }
        // The total is online plus offline, so counts of 3 and 2 show the group_num text followed
        // by 5.
        holder.group_device_num.setText(mContext.getString(R.string.group_num) + (data.getOnline_count() + data.getOffine_count()));
        holder.group_device_online.setText(mContext.getString(R.string.group_online) + data.getOnline_count());

        // Marks the name view as selected, which a TextView needs for marquee scrolling.
        holder.group_name.setSelected(true);

        // Handlers are attached only if a listener was set before binding. Each one reads
        // getLayoutPosition when clicked, so a row that has moved since binding still reports its
        // current index.
        if (mOnItemClikListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onItemClik(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onItemLongClik(holder.itemView, pos);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                }
            });
            holder.group_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onSelectClik(holder.group_sel, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView group_img;
        private TextView group_name;
        private TextView group_status;
        private TextView group_device_num;
        private TextView group_device_online;
        private ImageView group_sel;

        public ViewHolder(View itemView) {
            super(itemView);

            group_img = itemView.findViewById(R.id.group_img);
            group_name = itemView.findViewById(R.id.group_name);
            group_status = itemView.findViewById(R.id.group_status);
            group_device_num = itemView.findViewById(R.id.group_device_num);
            group_device_online = itemView.findViewById(R.id.group_device_online);

            group_sel = itemView.findViewById(R.id.group_sel);
        }
    }

    /**
     * 自定义item点击事件监听器
     */
    public interface OnItemClikListener {
        void onItemClik(View view, int pos);

        void onItemLongClik(View view, int pos);

        void onSelectClik(View view, int pos);
    }

    /**
     * The field is read when a click happens, so a replacement listener also applies to rows
     * already bound, but rows bound while it was null get no click handlers.
     */
    private OnItemClikListener mOnItemClikListener;

    public void setItemClikListener(OnItemClikListener onItemClikListener) {
        mOnItemClikListener = onItemClikListener;
    }
}
