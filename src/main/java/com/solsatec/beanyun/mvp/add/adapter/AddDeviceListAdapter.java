/*
 * RecyclerView adapter over a list of plain objects whose rows are filled according to mType,
 * which setAddType sets. Type 1 treats each item as an AddTerminalBean.DataBean and loads its
 * picture with Glide from Constants.ASSERTS_URL, then ASSERTS_UPLOAD, then the item's pic_url,
 * showing a local image if loading fails. Type 2 treats each item as an AddCommBean.DataBean and
 * picks a local image from its module type. Any other type leaves the row unchanged. Row clicks go
 * to the listener with the row's current layout position.
 */
package com.solsatec.beanyun.mvp.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solsatec.beanyun.HttpRequest.Bean.AddCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.AddTerminalBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.DeviceInfoUtil;

import java.util.List;

public class AddDeviceListAdapter extends RecyclerView.Adapter<AddDeviceListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds whichever item was bound most recently; every bind overwrites it.
     */
    private Object data;
    private List<Object> mList;
    /**
     * Defaults to 1 and must match the actual class of the list items, or the casts in
     * onBindViewHolder throw ClassCastException.
     */
    public int mType = 1;

    private OnItemClikListener mOnItemClikListener;
    public static Object OnItemClikListener;

    public AddDeviceListAdapter(Context context, List<Object> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClikListener {
        public void onItemClik(View view, int sid);
    }

    @Override
    public AddDeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_add_list, viewGroup, false);
        return new AddDeviceListAdapter.ViewHolder(inflate);
    }

    /**
     * Changing the type does not rebind rows already shown; the caller must notify the adapter.
     */
    public void setAddType(int type) {
        mType = type;
    }

    @Override
    public void onBindViewHolder(AddDeviceListAdapter.ViewHolder viewHolder, int position) {
        data = mList.get(position);

        switch (mType) {
            case 1:
                // This cast throws if the list holds anything other than AddTerminalBean.DataBean
                // while the type is 1.
                AddTerminalBean.DataBean data_terminal = (AddTerminalBean.DataBean)data;
                viewHolder.add_name.setText(data_terminal.getName());
                // The fallback drawable comes from getDeviceImg with a first argument of 4, the
                // row position and a status of 1.
                Glide.with(mContext).load(Constants.ASSERTS_URL + Constants.ASSERTS_UPLOAD + data_terminal.getPic_url())
                    .error(DeviceInfoUtil.getInstance().getDeviceImg(4, position, 1)).into(viewHolder.add_img);
                break;
            case 2:
                AddCommBean.DataBean data_comm = (AddCommBean.DataBean)data;
                viewHolder.add_name.setText(data_comm.getName());
                //从本地获取
                int image = DeviceInfoUtil.getInstance().getAddCommImg(data_comm.getModule_type());
                viewHolder.add_img.setImageResource(image);
                break;
            // For any other type, a recycled view keeps the text and image from its previous bind.
            default:
                break;
        }

        // The click handler is attached only if a listener is already set when the row is bound.
        if (this.mOnItemClikListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves made after binding.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClikListener.onItemClik(viewHolder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemClikListener(AddDeviceListAdapter.OnItemClikListener onitemclikListener) {
        this.mOnItemClikListener = onitemclikListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView add_img;
        private TextView add_name;

        public ViewHolder(View view) {
            super(view);
            this.add_img = view.findViewById(R.id.add_img);
            this.add_name = view.findViewById(R.id.add_name);
        }
    }
}
