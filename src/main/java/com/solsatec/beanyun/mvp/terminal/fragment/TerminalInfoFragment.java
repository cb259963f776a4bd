/*
 * Shows one terminal's details as a list of title and value rows. initData builds the list adapter
 * over mInfoListItem, shows the loading state and asks TerminalPresenter for the detail of the
 * terminal id held by TerminalInfoActivity's shared instance. The presenter answers through
 * onSuccess or onError, and both hide the loading state. On success the image is hidden and the
 * rows are rebuilt through AddListItem. getInstance hands out one static shared fragment until
 * clearInstance drops it.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.main_fm.me.MeListAdapter;
import com.solsatec.beanyun.mvp.terminal.TerminalContract;
import com.solsatec.beanyun.mvp.terminal.TerminalInfoActivity;
import com.solsatec.beanyun.mvp.terminal.TerminalPresenter;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TerminalInfoFragment extends BaseFragment<TerminalPresenter> implements TerminalContract.View {
    @BindView(R.id.info_img)
    ImageView mInfoImg;
    @BindView(R.id.info_list)
    ListView mInfoList;

    //适配器
    private MeListAdapter mInfoListAdapter;
    //信息菜单列表
    private ArrayList<HashMap<String, Object>> mInfoListItem = new ArrayList<>();

    /**
     * Shared instance returned by getInstance; once clearInstance nulls it, the next getInstance
     * call creates a fresh fragment.
     */
    public static TerminalInfoFragment terminalInfoFragment;

    //单例模式
    public static TerminalInfoFragment getInstance() {
        // The lock is the Object class object, the same one the other terminal fragments'
        // getInstance methods lock on, so the null check and creation run as one step against
        // them.
        synchronized (Object.class) {
            if (terminalInfoFragment == null) {
                terminalInfoFragment = new TerminalInfoFragment();
            }
        }
        return terminalInfoFragment;
    }

    //清除实例
    public static void clearInstance() {
        terminalInfoFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_terminal_info, null);
    }

    @Override
    public void initData() {
        // The presenter must exist before the detail request below, because that request goes
        // through it.
        mPresenter = new TerminalPresenter(this);

        // The adapter maps the "title" and "value" keys of each row map to the info_title and
        // info_value views, so AddListItem must use exactly these keys.
        mInfoListAdapter = new MeListAdapter(getActivity(), mInfoListItem, R.layout.item_info_list,
                new String[]{"title", "value"}, new int[]{R.id.info_title, R.id.info_value});
        mInfoList.setAdapter(mInfoListAdapter);

        //获取详情
        showLoading();
        // TerminalInfoActivity.getInstance() must already hold the terminal to show; the answer
        // arrives later through onSuccess or onError.
        mPresenter.GetTerminalDetail(TerminalInfoActivity.getInstance().getTerminalId());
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
    public void onSuccess(HttpApiType type, Object data) {
        hideLoading();
        // Responses of any other API type, or with a null body, change nothing beyond hiding the
        // loading state.
        if (type == HttpApiType.GET_TERMINAL_DETAIL && data != null) {
            TerminalDetailBean terminalDetailBean = (TerminalDetailBean) data;
            //隐藏图片
            mInfoImg.setVisibility(View.GONE);
            //展示详细信息
            {
                // Clearing first stops a repeated success from appending a second copy of the six
                // rows.
                mInfoListItem.clear();
                //分组
                AddListItem(getString(R.string.device_info_group), SPUtil.getInstance().getPrefString(Constants.GROUP_NAME, ""));
                //用户
                AddListItem(getString(R.string.device_info_user), SPUtil.getInstance().getPrefString(Constants.USER_NAME, ""));
                //添加时间
                AddListItem(getString(R.string.device_info_add_time), DeviceInfoUtil.getInstance().timezoneToTime(terminalDetailBean.getC_time()));
                //最近更新时间
                AddListItem(getString(R.string.device_info_update_time), DeviceInfoUtil.getInstance().timezoneToTime(terminalDetailBean.getM_time()));
                //地址
                String country = terminalDetailBean.getCountry_name() == null ? "" : terminalDetailBean.getCountry_name();
                String province = terminalDetailBean.getProvince_name() == null ? "" : terminalDetailBean.getProvince_name();
                String city = terminalDetailBean.getCity_name() == null ? "" : terminalDetailBean.getCity_name();
                String address = terminalDetailBean.getComm_address() == null ? "" : terminalDetailBean.getComm_address();
                // Parts are joined with no separator; a missing country, province, city or address is
                // left out.
                AddListItem(getString(R.string.device_info_location), country + province + city + address);
                //工作时长 - 单位h - 保留一位小数
                double time = terminalDetailBean.getOnline_time();
                // The value is divided by 3600 to give hours and kept to one decimal; 5400 gives
                // 1.5, shown as "1.5h", and 90 gives 0.025, shown as "0.0h" because "#0.0" keeps
                // the leading zero.
                String hour = new DecimalFormat("#0.0").format(time / 3600d);
                AddListItem(getString(R.string.device_info_online_time), hour + "h");
            }


        }
    }

    @Override
    public void onError(String err) {
        // The error text is shown as a toast; the rows already in the list stay as they were.
        hideLoading();
        ToastUtil.showToast(err);
    }

    /**
     * 信息添加到列表
     */
    public void AddListItem(String title, String value) {
        // Each call appends one row and notifies the adapter at once, so a full detail update
        // refreshes the list six times; mInfoListAdapter must already be set by initData.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("value", value);
        mInfoListItem.add(map);
        mInfoListAdapter.notifyDataSetChanged();
    }
}
