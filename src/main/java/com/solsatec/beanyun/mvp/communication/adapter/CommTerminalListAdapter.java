/*
 * Lists terminal items with a name and device image, and in edit mode lets several be marked
 * through a selection flag kept on each item. A toggle is requested by storing a row index with
 * setChooseItem; when that row is next bound in edit mode its flag flips, the request is spent,
 * and the shared BottomViewUtils bar is updated from getSelNum. setEditing clears all flags when
 * editing starts, and binds outside edit mode clear the bound item's flag. Clicks, long clicks and
 * check-mark taps go to one listener with the row's current layout position.
 */
package com.solsatec.beanyun.mvp.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

public class CommTerminalListAdapter extends RecyclerView.Adapter<CommTerminalListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Pending toggle request: the row at this index flips its flag on its next edit-mode bind,
     * after which the value becomes -1, which matches no row.
     */
    private int chooseItem = 0;
    private boolean isEditing = false;
    private List<CommDetailBean.TerminalsBean> mList;
    private CommDetailBean.TerminalsBean data;
    public static Object OnItemClikListener;
    private OnItemClikListener mOnItemClikListener;

    /**
     * 构造函数
     *
     * @param mList 要显示的列表
     */
    public CommTerminalListAdapter(Context context, List<CommDetailBean.TerminalsBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_terminal_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the request; nothing changes until that row is bound while editing.
     */
    public void setChooseItem(int item) {
        chooseItem = item;
    }

    public void setEditing(boolean edit_flag) {
        // Starting to edit clears the flags left from the last time, also on rows never bound since.
        if (edit_flag && !isEditing) {
            for (CommDetailBean.TerminalsBean t : mList) t.setIs_sel(0);
        }
        isEditing = edit_flag;
    }

    public boolean getEditing() {
        return isEditing;
    }

    /**
     * Counts flagged items but stops once the count passes 1, since callers only tell apart none,
     * one and more than one; for example flags 1,0,1,1 stop at the third item and return 2. A null
     * list counts 0.
     */
    public int getSelNum(){
        int counts = 0;
        if(mList == null)return 0;
        for(int i = 0;i < mList.size();i++){
            if(mList.get(i).getIs_sel() == 1){
                counts++;
            }
            if(counts > 1)break;
        }
        return counts;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        data = mList.get(position);
        holder.device_name.setText(data.getName());
        int status = data.getOnline_status();
        holder.device_img.setImageResource(DeviceInfoUtil.getInstance().getDeviceImg(1, position, status));
        // Terminal rows show no signal icon or value text, so both are blanked on every bind of a
        // reused holder.
        holder.device_status.setVisibility(View.GONE);
        holder.device_value.setText("");
        if (isEditing) {
            holder.device_sel.setVisibility(View.VISIBLE);
            // The flag flips once for the chosen item; later binds, such as a scroll or a full
            // refresh, only show it.
            if (chooseItem == position) {
                chooseItem = -1;
                if(data.getIs_sel() == 1){
                    data.setIs_sel(0);
                    holder.device_sel.setImageResource(R.mipmap.shop_check_normal);
                }else{
                    data.setIs_sel(1);
                    holder.device_sel.setImageResource(R.mipmap.shop_check_press);
                }
                // getSelNum runs after the flip: none selected hides edit and delete, exactly one
                // shows both, two or more keep only delete. The bar is set nowhere else in this
                // adapter, so setEditing and binds outside edit mode leave it as it was.
                if(getSelNum() == 0){
                    BottomViewUtils.getInstance().setEditVisible(false);
                    BottomViewUtils.getInstance().setDeleteVisible(false);
                }else if(getSelNum() == 1){
                    BottomViewUtils.getInstance().setEditVisible(true);
                    BottomViewUtils.getInstance().setDeleteVisible(true);
                }else{
                    BottomViewUtils.getInstance().setEditVisible(false);
                    BottomViewUtils.getInstance().setDeleteVisible(true);
                }
            } else {
                // Rows other than the requested one only show their stored flag.
                holder.device_sel.setImageResource(data.getIs_sel() == 1 ? R.mipmap.shop_check_press : R.mipmap.shop_check_normal);
            }
        } else {
            // Leaving edit mode clears selection flags of the rows that get bound; setEditing
            // clears the rest when editing starts again.
            data.setIs_sel(0);
            holder.device_sel.setVisibility(View.GONE);
        }

        // Listeners are attached only while one is registered, so rows bound before
        // setItemClikListener stay inert until rebound; positions are read at click time, so a
        // moved row reports where it is now.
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
                    // Returning true consumes the long press, so no click follows when the finger
                    // lifts, unlike the node lists.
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

    /**
     * Callbacks receive the clicked view and its layout position at click time; onSelectClik gets
     * the check-mark view instead of the row.
     */
    public interface OnItemClikListener {
        void onItemClik(View view, int position);

        void onSelectClik(View view, int position);

        void onItemLongClik(View view, int position);
    }
}
