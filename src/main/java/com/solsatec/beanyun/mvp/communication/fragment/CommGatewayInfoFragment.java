/*
 * Shows a gateway's network settings as a titled list, with the layout's picture hidden. initData
 * builds the adapter over mInfoListItem and requests gateway details for the id held by
 * CommInfoActivity. onSuccess then rebuilds four rows through AddListItem. One instance is shared
 * through getInstance until clearInstance resets it, and CommGatewayInfoFragment_ViewBinding
 * assigns its views.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.solsatec.beanyun.HttpRequest.Bean.GatewayDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.communication.CommContract;
import com.solsatec.beanyun.mvp.communication.CommInfoActivity;
import com.solsatec.beanyun.mvp.communication.CommPresenter;
import com.solsatec.beanyun.mvp.main.main_fm.me.MeListAdapter;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CommGatewayInfoFragment extends BaseFragment<CommPresenter> implements CommContract.View{
    @BindView(R.id.info_img)
    ImageView mInfoImg;
    @BindView(R.id.info_list)
    ListView mInfoList;

    /**
     * Rows shown by the adapter; each map's "title" and "value" keys must match the keys passed to
     * MeListAdapter.
     */
    private ArrayList<HashMap<String, Object>> mInfoListItem = new ArrayList<>();
    private MeListAdapter mInfoListAdapter;

    public static CommGatewayInfoFragment commGatewayInfoFragment;

    /**
     * Creates the shared fragment on first use or after clearInstance, and otherwise returns the
     * existing one.
     */
    public static CommGatewayInfoFragment getInstance() {
        synchronized (Object.class) {
            if (commGatewayInfoFragment == null) {
                commGatewayInfoFragment = new CommGatewayInfoFragment();
            }
        }
        return commGatewayInfoFragment;
    }

    public static void clearInstance() {
        commGatewayInfoFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_comm_info, null);
    }

    @Override
    public void initData() {
        mPresenter = new CommPresenter(this);
        //Adapter
        mInfoListAdapter = new MeListAdapter(getActivity(), mInfoListItem, R.layout.item_info_list,
                new String[]{"title", "value"}, new int[]{R.id.info_title, R.id.info_value});
        // The adapter is set before the request goes out, because the rows added from the reply
        // refresh it.
        mInfoList.setAdapter(mInfoListAdapter);

        showLoading();
        mPresenter.GetGatewayDetail(CommInfoActivity.getInstance().getCommId());

        // The layout includes an image view, but this fragment never loads a picture, so the view
        // is hidden.
        mInfoImg.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void onSuccess(HttpApiType type, Object o) {
        hideLoading();
        // Only a gateway detail reply fills the list; other types just hide the loading view.
        if(type == HttpApiType.GET_GATEWAY_DETAIL) {
            if(o != null) {
                GatewayDetailBean bean = (GatewayDetailBean) o;

                // Clearing first stops a repeated reply from doubling the four rows.
                mInfoListItem.clear();
                AddListItem(getString(R.string.network_type), DeviceInfoUtil.getInstance().checkObject(bean.getNet_type()));
                AddListItem(getString(R.string.network_key), DeviceInfoUtil.getInstance().checkObject(bean.getNet_key()));
                AddListItem(getString(R.string.network_channel), DeviceInfoUtil.getInstance().checkObject(bean.getChannel()));
                AddListItem(getString(R.string.network_speed), DeviceInfoUtil.getInstance().checkObject(bean.getDatarate()));
            }
        }
    }

    @Override
    public void onError(String err) {
        hideLoading();
        ToastUtil.showToast(err);
    }

    /**
     * Adds one row and refreshes the list right away; it needs the adapter built in initData.
     */
    public void AddListItem(String _title, String _value) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("title", _title);
        item.put("value", _value);
        mInfoListItem.add(item);
        mInfoListAdapter.notifyDataSetChanged();
    }
}
