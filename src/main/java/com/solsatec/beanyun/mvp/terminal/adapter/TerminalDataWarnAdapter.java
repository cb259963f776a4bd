/*
 * Lists a terminal's warnings, one row each, with the warning text, its time converted by
 * DeviceInfoUtil and an icon showing whether it has been handled. RecyclerView inflates each row
 * in onCreateViewHolder and fills it from the caller's list in onBindViewHolder. The only
 * interactive view is the deal button, and its taps go to the registered listener together with
 * the row's current position.
 */
package com.solsatec.beanyun.mvp.terminal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsatec.beanyun.HttpRequest.Bean.WarnListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

public class TerminalDataWarnAdapter extends RecyclerView.Adapter<TerminalDataWarnAdapter.ViewHolder>{

    public static Object OnItemClikListener;
    /**
     * Holds the caller's list itself, so the adapter reads changes made to it once it is notified.
     */
    private List<WarnListBean.DataBean> mList;
    private Context mContext;
    /**
     * Reused for each bind and holds the most recently bound warning.
     */
    private WarnListBean.DataBean data;
    private TerminalDataWarnAdapter.OnItemClikListener mOnItemClikListener;//声明自定义的接口

    public TerminalDataWarnAdapter(Context context, List<WarnListBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_terminal_warn_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        data = mList.get(position);
        holder.warn_name.setText(data.getWarning_text());
        // m_time is passed through DeviceInfoUtil's timezone conversion before it is shown.
        holder.warn_time.setText(DeviceInfoUtil.getInstance().timezoneToTime(data.getM_time()));

        // A deal_status of 1 shows the handled icon; any other value shows the active-warning
        // icon.
        if (data.getDeal_status() == 1){
            holder.warn_img.setImageResource(R.mipmap.warn_over);
        }
        else {
            holder.warn_img.setImageResource(R.mipmap.warning);
        }

        holder.warn_name.setSelected(true);

        // The deal button is only wired when a listener was set before this row was bound.
        if (mOnItemClikListener != null) {
            holder.warn_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time, so it matches the row even after the list
                    // has shifted.
                    int position = holder.getLayoutPosition();
                    mOnItemClikListener.onDealClik(holder.warn_deal, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's four views so that rebinding a recycled row does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView warn_img;
        private TextView warn_name;
        private TextView warn_time;
        private ImageView warn_deal;

        public ViewHolder(View itemView) {
            super(itemView);
            warn_img = itemView.findViewById(R.id.warn_img);
            warn_name = itemView.findViewById(R.id.warn_name);
            warn_time = itemView.findViewById(R.id.warn_time);
            warn_deal = itemView.findViewById(R.id.warn_deal);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClikListener {
        void onDealClik(View view, int position);        //处理
    }

    /**
     * 将点击事件监听传递过来,并赋值给全局的监听
     */
    public void setItemClikListener(TerminalDataWarnAdapter.OnItemClikListener mOnItemClikListener) {
        // Must be called before the rows bind for their deal buttons to respond.
        this.mOnItemClikListener = mOnItemClikListener;
    }
}
