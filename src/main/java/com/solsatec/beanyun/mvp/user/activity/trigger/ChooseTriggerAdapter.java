/*
 * Shows a list of trigger entries; each row has a check icon for the entry's is_on flag, the
 * entry's name, its trigger count, and add and subtract buttons. The adapter holds the owner's
 * list by reference and changes no data itself, so the owner edits the list and then notifies the
 * adapter. Taps on the three buttons go to a single listener along with the row's layout position.
 * That listener must be set before rows are bound, because binding attaches click handlers only
 * when one is present.
 */
package com.solsatec.beanyun.mvp.user.activity.trigger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.R;

import java.util.List;

public class ChooseTriggerAdapter extends RecyclerView.Adapter<ChooseTriggerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: changes the caller makes to this list show up after a notify
     * call, and getItemCount reads its size.
     */
    private List<TerminalDetailBean.PointBean.TriBean> mList;

    private TerminalDetailBean.PointBean.TriBean data;
    private OnItemClikListener mOnItemClikListener;

    public static Object OnItemClikListener;

    public ChooseTriggerAdapter(Context mContext, List<TerminalDetailBean.PointBean.TriBean> DataBeanList) {
        this.mContext = mContext;
        this.mList = DataBeanList;
    }

    @Override
    public ChooseTriggerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_choose_trigger_list, parent, false);
        return new ChooseTriggerAdapter.ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ChooseTriggerAdapter.ViewHolder holder, int position) {
        data = mList.get(position);

        // Only an is_on value of exactly 1 counts as checked; any other value shows the unchecked
        // background.
        if(data.getIs_on() == 1) {
            holder.trigger_check.setImageResource(R.mipmap.iv_checked);
        }else {
            holder.trigger_check.setImageResource(R.mipmap.iv_bg);
        }

        holder.trigger_name.setText(data.getName());
        // Appending an empty string makes the value a String, so setText shows it as text.
        holder.trigger_count.setText(data.getTrigger_times() + "");
        // A TextView set to marquee ellipsizing scrolls overlong text only while it is selected;
        // otherwise this has no visible effect.
        holder.trigger_name.setSelected(true);

        // Handlers are attached only if a listener was set before this bind; rows bound earlier
        // get handlers only when they are bound again.
        if (mOnItemClikListener != null) {
            holder.trigger_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured from the bind
                    // argument, so it stays correct after rows move; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onCheck(holder.trigger_check, pos);
                }
            });

            holder.trigger_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onAdd(holder.trigger_add, pos);
                }
            });

            holder.trigger_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClikListener.onSub(holder.trigger_sub, pos);
                }
            });
        }
    }

    public int getTriggerCount(int pos) {
        return mList.size();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's five views once, when the holder is created, so binding never searches
     * the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView trigger_check;
        private TextView trigger_name;
        private EditText trigger_count;
        private ImageView trigger_add;
        private ImageView trigger_sub;

        public ViewHolder(View v) {
            super(v);

            trigger_check = v.findViewById(R.id.trigger_check);
            trigger_name = v.findViewById(R.id.trigger_name);
            trigger_count = v.findViewById(R.id.trigger_count);
            trigger_add = v.findViewById(R.id.trigger_add);
            trigger_sub = v.findViewById(R.id.trigger_sub);
        }
    }

    //define interface
    public interface OnItemClikListener {
        /**
         * Each callback receives the tapped view and the row's layout position; updating the list
         * and notifying the adapter are left to the implementer.
         */
        void onCheck(View view, int position);
        void onAdd(View view, int position);
        void onSub(View view, int position);
    }

    /**
     * Replaces any earlier listener; only rows bound after this call get click handlers that reach
     * it.
     */
    public void setItemClikListener(OnItemClikListener mOnItemClikListener) {
        this.mOnItemClikListener = mOnItemClikListener;
    }
}
