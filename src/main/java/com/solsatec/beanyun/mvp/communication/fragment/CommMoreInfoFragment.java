/*
 * Shows a communication device's status and hardware details as a titled list, with the picture
 * hidden. initData builds the adapter over mInfoListItem and requests the communication detail for
 * the id held by CommInfoActivity. This is the same request the basic-info screen makes, but
 * onSuccess turns the reply into nine different rows through AddListItem. getInstance and
 * clearInstance share a single instance, and CommMoreInfoFragment_ViewBinding assigns its views.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.communication.CommContract;
import com.solsatec.beanyun.mvp.communication.CommInfoActivity;
import com.solsatec.beanyun.mvp.communication.CommPresenter;
import com.solsatec.beanyun.mvp.main.main_fm.me.MeListAdapter;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CommMoreInfoFragment extends BaseFragment<CommPresenter> implements CommContract.View{
    @BindView(R.id.info_img)
    ImageView mInfoImg;
    @BindView(R.id.info_list)
    ListView mInfoList;

    /**
     * Backing rows; the "title" and "value" keys are the ones the adapter maps to its two text
     * views.
     */
    private ArrayList<HashMap<String, Object>> mInfoListItem = new ArrayList<>();
    private MeListAdapter mInfoListAdapter;

    public static CommMoreInfoFragment commMoreInfoFragment;

    /**
     * Returns the shared fragment, building it when none exists.
     */
    public static CommMoreInfoFragment getInstance() {
        synchronized (Object.class) {
            if (commMoreInfoFragment == null) {
                commMoreInfoFragment = new CommMoreInfoFragment();
            }
        }
        return commMoreInfoFragment;
    }

    public static void clearInstance() {
        commMoreInfoFragment = null;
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
        // The adapter is attached before the request, because each row added from the reply calls
        // notifyDataSetChanged on it.
        mInfoList.setAdapter(mInfoListAdapter);

        showLoading();
        mPresenter.GetCommDetail(CommInfoActivity.getInstance().getCommId());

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
        // Other reply types fall through and leave the list as it was.
        if(type == HttpApiType.GET_COMMUNICATION_DETAIL){
            if(o != null) {
                CommDetailBean bean = (CommDetailBean) o;

                // The list is rebuilt from empty, so a repeated reply replaces the nine rows
                // rather than duplicating them.
                mInfoListItem.clear();
                AddListItem(getString(R.string.communication_more_rssi), bean.getSignal_strength() + "");
                // Total online time is divided by 3600 and shown with one decimal and an "h"
                // suffix. For example, 5400 gives 1.5 and the row reads "1.5h", while 0 reads
                // "0.0h".
                double onlineTime = bean.getTotal_on_line() / (double) 3600;
                String online = new DecimalFormat("#0.0").format(onlineTime);
                AddListItem(getString(R.string.communication_more_online), online + "h");
                // A null terminal list counts as zero terminals instead of failing on size().
                if(bean.getTerminals() != null) {
                    AddListItem(getString(R.string.communication_more_number), bean.getTerminals().size() + "");
                }else {
                    AddListItem(getString(R.string.communication_more_number), "0");
                }
                AddListItem(getString(R.string.communication_more_imei), DeviceInfoUtil.getInstance().checkObject(bean.getIMEI()));
                AddListItem(getString(R.string.communication_more_ccid), DeviceInfoUtil.getInstance().checkObject(bean.getCCID()));
                AddListItem(getString(R.string.communication_more_ip), DeviceInfoUtil.getInstance().checkObject(bean.getIP()));
                AddListItem(getString(R.string.communication_more_mac), DeviceInfoUtil.getInstance().checkObject(bean.getMAC()));
                AddListItem(getString(R.string.communication_more_software), DeviceInfoUtil.getInstance().checkObject(bean.getSoftware_version()));
                AddListItem(getString(R.string.communication_more_hardware), DeviceInfoUtil.getInstance().checkObject(bean.getHardware_version()));
            }
        }
    }

    @Override
    public void onError(String err) {
        hideLoading();
        ToastUtil.showToast(err);
    }

    /**
     * Appends a row and refreshes the list at once, so this method needs the adapter built in
     * initData.
     */
    public void AddListItem(String _title, String _value) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("title", _title);
        item.put("value", _value);
        mInfoListItem.add(item);
        mInfoListAdapter.notifyDataSetChanged();
    }
}
