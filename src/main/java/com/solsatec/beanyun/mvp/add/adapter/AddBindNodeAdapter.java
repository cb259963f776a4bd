/*
 * RecyclerView adapter that shows each NodeListBean.DataBean as an item_bind_list row, with its
 * np_name and an image chosen from its position and status. Row clicks go to the listener given to
 * setItemClikListener, together with the row's current layout position. That listener must be set
 * before rows are bound, because onBindViewHolder attaches a click handler only when one is
 * present.
 */
package com.solsatec.beanyun.mvp.add.adapter;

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

public class AddBindNodeAdapter extends RecyclerView.Adapter<AddBindNodeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds whichever item was bound most recently; every bind overwrites it.
     */
    private NodeListBean.DataBean data;
    private List<NodeListBean.DataBean> mList;
    /**
     * Receives row clicks; stays null until setItemClikListener is called.
     */
    private OnItemClikListener mOnItemClikListener;
    public static Object OnItemClikListener;

    public AddBindNodeAdapter(Context context, List<NodeListBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClikListener {
        public void onItemClik(View view, int sid);
    }

    @Override
    public AddBindNodeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_bind_list, viewGroup, false);
        return new AddBindNodeAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AddBindNodeAdapter.ViewHolder viewHolder, int position) {
        data = mList.get(position);
        viewHolder.device_title.setText(data.getNp_name());
        int status = data.getStatus();
        // The image comes from getDeviceImg with a fixed first argument of 2 plus the row position
        // and status.
        viewHolder.device_pic.setImageResource(DeviceInfoUtil.getInstance().getDeviceImg(2, position, status));

        if (this.mOnItemClikListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it reflects any
                    // moves made after the row was bound.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClikListener.onItemClik(viewHolder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so callers that change it must notify the adapter
        // themselves.
        return mList.size();
    }

    public void setItemClikListener(AddBindNodeAdapter.OnItemClikListener onitemclikListener) {
        this.mOnItemClikListener = onitemclikListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView device_pic;
        private TextView device_title;

        public ViewHolder(View view) {
            super(view);
            this.device_pic = view.findViewById(R.id.pic);
            this.device_title = view.findViewById(R.id.title);
        }
    }
}
