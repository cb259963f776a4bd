/*
 * Shows a communication device's basic details as a picture and a list of titled values. initData
 * builds the list adapter over mInfoListItem, then asks CommPresenter for the details of the id
 * held by CommInfoActivity. The reply arrives in onSuccess, which loads the picture and rebuilds
 * the rows through AddListItem. The static getInstance and clearInstance keep one shared fragment
 * until it is cleared. CommBaseInfoFragment_ViewBinding assigns the views, so they must be bound
 * before initData runs.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.CommContract;
import com.solsatec.beanyun.mvp.communication.CommInfoActivity;
import com.solsatec.beanyun.mvp.communication.CommPresenter;
import com.solsatec.beanyun.mvp.main.main_fm.me.MeListAdapter;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CommBaseInfoFragment extends BaseFragment<CommPresenter> implements CommContract.View{
    @BindView(R.id.info_img)
    ImageView mInfoImg;
    @BindView(R.id.info_list)
    ListView mInfoList;

    /**
     * Rows backing the adapter; each map holds "title" and "value" strings, which must match the
     * keys passed to MeListAdapter.
     */
    private ArrayList<HashMap<String, Object>> mInfoListItem = new ArrayList<>();
    private MeListAdapter mInfoListAdapter;

    public static CommBaseInfoFragment commBaseInfoFragment;

    /**
     * Creates the shared fragment on the first call or after clearInstance, and otherwise returns
     * the same object, so its rows persist between uses.
     */
    public static CommBaseInfoFragment getInstance() {
        synchronized (Object.class) {
            if (commBaseInfoFragment == null) {
                commBaseInfoFragment = new CommBaseInfoFragment();
            }
        }
        return commBaseInfoFragment;
    }

    public static void clearInstance() {
        commBaseInfoFragment = null;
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
        // The adapter is attached before the request is sent, because AddListItem calls
        // notifyDataSetChanged on it when the reply fills the rows.
        mInfoList.setAdapter(mInfoListAdapter);

        showLoading();
        // The result comes back in onSuccess or onError, and both hide the loading view shown just
        // above.
        mPresenter.GetCommDetail(CommInfoActivity.getInstance().getCommId());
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
        // Replies of any other type are ignored, although the loading view is still hidden.
        if(type == HttpApiType.GET_COMMUNICATION_DETAIL){
            if(o != null) {
                CommDetailBean bean = (CommDetailBean) o;

                String url = Constants.ASSERTS_URL;
                String ASSERTS_UPLOAD = Constants.ASSERTS_UPLOAD;
                String img_url = bean.getPic_url();
                // The path is the assets base, the upload folder and the picture path joined with
                // no separator; Glide shows comm_img instead if the load fails.
                Glide.with(this).load(url + ASSERTS_UPLOAD + img_url).error(R.mipmap.comm_img).into(mInfoImg);

                // Emptying the rows first means a repeated reply replaces the list rather than
                // appending six more rows.
                mInfoListItem.clear();
                AddListItem(getString(R.string.communication_info_sn), bean.getSn());
                // Group and user names come from saved preferences, not from the reply, and show
                // as empty text when none is saved.
                String groupName = SPUtil.getInstance().getPrefString(Constants.GROUP_NAME, "");
                AddListItem(getString(R.string.communication_info_group), groupName);
                String userName = SPUtil.getInstance().getPrefString(Constants.USER_NAME, "");
                AddListItem(getString(R.string.communication_info_user), userName);
                String addTime = DeviceInfoUtil.getInstance().timezoneToTime(bean.getC_time());
                AddListItem(getString(R.string.communication_info_add), addTime);
                String updateTime = DeviceInfoUtil.getInstance().timezoneToTime(bean.getM_time());
                AddListItem(getString(R.string.communication_info_update), updateTime);

                //Add location
                String country_name = bean.getCountry_name() == null ? "" : bean.getCountry_name();
                String province_name = bean.getProvince_name() == null ? "" : bean.getProvince_name();
                String city_name = bean.getCity_name() == null ? "" : bean.getCity_name();
                String address = bean.getAddress() == null ? "" : bean.getAddress();
                // The location parts are joined with no separator; a missing part is left out.
                AddListItem(getString(R.string.communication_info_location), country_name + province_name + city_name + address);
            }
        }
    }

    @Override
    public void onError(String err) {
        hideLoading();
        ToastUtil.showToast(err);
    }

    /**
     * Appends one row and refreshes the list at once, so a full reply triggers six refreshes; it
     * must only run after initData has created the adapter.
     */
    public void AddListItem(String _title, String _value){
        HashMap<String, Object> item = new HashMap<>();
        item.put("title", _title);
        item.put("value", _value);
        mInfoListItem.add(item);
        mInfoListAdapter.notifyDataSetChanged();
    }
}
