/*
 * Binds the trigger list it shares with the activity, showing each trigger's name and a time
 * formatted from its m_time. In edit mode each row also shows a check icon driven by that row's
 * is_sel flag. The adapter keeps the edit mode and the index of the last toggled row, but the
 * selection itself lives in the beans, so the activity reads it back through the list. Binding the
 * last toggled row counts the selected rows and sets which buttons the bottom panel shows. Clicks,
 * long clicks and taps on the check icon all go to one listener with the row's current layout
 * position.
 */
package com.solsatec.beanyun.mvp.user.activity.trigger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.TriggerListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

public class UserTriggerAdapter extends RecyclerView.Adapter<UserTriggerAdapter.ViewHolder> {

    private Context mContext;
    private List<TriggerListBean.DataBean> mList;

    private TriggerListBean.DataBean data;
    private OnItemClikListener mOnItemClikListener;

    public static Object OnItemClikListener;

    /**
     * Index of the row last toggled; only that row's bind updates the bottom panel's buttons.
     */
    private int chooseItem = 0;
    private boolean isEditing = false;

    public UserTriggerAdapter(Context mContext, List<TriggerListBean.DataBean> DataBeanList) {
        this.mContext = mContext;
        this.mList = DataBeanList;
    }

    @Override
    public UserTriggerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_trigger_list, parent, false);
        return new UserTriggerAdapter.ViewHolder(itemLayout);
    }

    /**
     * A tap on a row toggles its selection; binding only shows it.
     */
    public void setChooseItem(int choose) {
        chooseItem = choose;
        // List.get throws IndexOutOfBoundsException if choose is outside the list, for example a
        // -1 position.
        mList.get(choose).setIs_sel(mList.get(choose).getIs_sel() == 1 ? 0 : 1);
    }

    /**
     * Entering edit mode starts with no row selected, including rows that were left selected off
     * screen when edit mode last ended.
     */
    public void setEditing(boolean edit) {
        if (edit && !isEditing) {
            for (TriggerListBean.DataBean bean : mList) bean.setIs_sel(0);
        }
        isEditing = edit;
    }

    public boolean getEditing() {
        return isEditing;
    }

    /**
     * Counts the selected rows but stops at 2, which is enough to tell none, one and several
     * apart; with flags 1,1,1 it returns 2.
     */
    public int getSelNum() {

        int selnum = 0;

        if(mList == null)
            return 0;

        for(int i=0;i<mList.size(); i++) {
            if(mList.get(i).getIs_sel() == 1) {
                selnum++;
            }

            if(selnum > 1) {
                break;
            }
        }

        return selnum;
    }

    @Override
    public void onBindViewHolder(UserTriggerAdapter.ViewHolder holder, int position) {
        data = mList.get(position);

        holder.device_trigger_img.setImageResource(R.mipmap.device5);
        holder.device_trigger_value.setText(data.getName());
        holder.device_trigger_time.setText(DeviceInfoUtil.getInstance().timezoneToTime(data.getM_time()));
        // The check icon shows each row's is_sel flag, which only setChooseItem changes.
        if(isEditing) {
            holder.device_trigger_check.setVisibility(View.VISIBLE);
            if(chooseItem == position) {
                if(data.getIs_sel() == 0) {
                    holder.device_trigger_check.setImageResource(R.mipmap.shop_check_normal);
                }else {
                    holder.device_trigger_check.setImageResource(R.mipmap.shop_check_press);
                }

                // No selection hides both buttons, one selection shows edit and delete, and two or
                // more show only delete, since edit opens a single trigger.
                if(getSelNum() == 0) {
                    BottomViewUtils.getInstance().setEditVisible(false);
                    BottomViewUtils.getInstance().setDeleteVisible(false);
                }else if(getSelNum() == 1) {
                    BottomViewUtils.getInstance().setEditVisible(true);
                    BottomViewUtils.getInstance().setDeleteVisible(true);
                }else {
                    BottomViewUtils.getInstance().setEditVisible(false);
                    BottomViewUtils.getInstance().setDeleteVisible(true);
                }
            }else {
                // Other rows only mirror their own flag and leave the panel as the toggled row set
                // it.
                holder.device_trigger_check.setImageResource(data.getIs_sel() == 1 ? R.mipmap.shop_check_press : R.mipmap.shop_check_normal);
            }
        }else {
            // Leaving edit mode clears each row's selection as it is bound; setEditing clears the
            // rest on entering edit mode again.
            data.setIs_sel(0);
            holder.device_trigger_check.setVisibility(View.GONE);
        }
        holder.device_trigger_value.setSelected(true);

        // Handlers are attached only when a listener is set; they replace the ones from this
        // holder's previous binding.
        if (mOnItemClikListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onClik(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onLongClik(holder.itemView, pos);
                    // Returning true consumes the long press, so a normal click does not also fire
                    // when the finger lifts.
                    return true;
                }
            });

            holder.device_trigger_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onSelClik(holder.device_trigger_check, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView device_trigger_img;
        private TextView device_trigger_value;
        private TextView device_trigger_time;
        private ImageView device_trigger_check;

        public ViewHolder(View v) {
            super(v);

            device_trigger_img = v.findViewById(R.id.device_trigger_img);
            device_trigger_value = v.findViewById(R.id.device_trigger_value);
            device_trigger_time = v.findViewById(R.id.device_trigger_time);
            device_trigger_check = v.findViewById(R.id.device_trigger_check);
        }
    }

    //define interface
    public interface OnItemClikListener {
        void onClik(View view, int position);
        void onLongClik(View view, int position);
        void onSelClik(View view, int position);
    }

    public void setItemClikListener(OnItemClikListener mOnItemClikListener) {
        this.mOnItemClikListener = mOnItemClikListener;
    }
}
