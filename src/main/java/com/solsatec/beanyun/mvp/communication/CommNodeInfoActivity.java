/*
 * Shows the details of one communication node, handed in through the launching Intent, as a list
 * of label and value rows, and closes at once if no node data arrived. onCreate sets up the
 * adapter over mInfoListItem, reads the NodeListBean.DataBean extra, turns each field into text
 * and appends it through AddListItem, which fills the list and refreshes it. The newest instance
 * is kept in a static field that onDestroy clears.
 */
package com.solsatec.beanyun.mvp.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.main_fm.me.MeListAdapter;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CommNodeInfoActivity extends BaseActivity {

    /**
     * Holds the newest created instance; onDestroy clears it only while it still points at that
     * instance, so destroying an older screen after a newer one was created keeps the newer
     * reference.
     */
    public static CommNodeInfoActivity mCommNodeInfoActivity = null;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.more)
    MainMenuButton mMore;

    @BindView(R.id.info_list)
    ListView mInfoList;
    /**
     * Each row is keyed by "title" and "value", the same keys passed to the adapter in onCreate
     * together with info_title and info_value.
     */
    private ArrayList<HashMap<String, Object>> mInfoListItem = new ArrayList<HashMap<String, Object>>();
    private MeListAdapter mInfoListAdapter = null;

    /**
     * Returns null until onCreate has run, and again once that screen is destroyed.
     */
    public static CommNodeInfoActivity getInstance() {
        return mCommNodeInfoActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_node_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCommNodeInfoActivity = this; // 单例

        // mMore and the other bound views are used right after super.onCreate, so they must
        // already be bound by the time it returns.
        mMore.setVisibility(View.GONE);

        mInfoListAdapter = new MeListAdapter(this, mInfoListItem, R.layout.item_info_list,
                new String[] { "title", "value" }, new int[] { R.id.info_title, R.id.info_value });
        mInfoList.setAdapter(mInfoListAdapter);

        // When the extra is absent or null, no rows are added and the screen finishes.
        NodeListBean.DataBean pData = (NodeListBean.DataBean)
                getIntent().getSerializableExtra(Constants.BUNDLE_COMM_NODE_DATA);
        if (pData != null) {
            mTitle.setText(pData.getNp_name());
            AddListItem(getString(R.string.network_list_hid), pData.getNode_hid());
            AddListItem(getString(R.string.network_list_channel), pData.getChannel() + "");
            AddListItem(getString(R.string.network_list_speed), pData.getDatarate() + "");
            AddListItem(getString(R.string.network_list_dbm), pData.getSnr() + "");
            AddListItem(getString(R.string.network_list_rssi), pData.getRssi() + "");
            AddListItem(getString(R.string.network_list_address), pData.getNode_addr()+"");

            DecimalFormat df = new DecimalFormat("#0.0");

            // Divides total_on_line by 3600.0, so the value is treated as seconds and shown in
            // hours with one decimal. For example, 5400 gives 1.5 and shows as "1.5h", and 1800
            // shows as "0.5h" because the "#0" part keeps the leading zero.
            Double dData = pData.getTotal_on_line()/3600.0;
            String text = df.format(dData) + "h";
            AddListItem(getString(R.string.network_list_last), text);
            String bind_time = DeviceInfoUtil.getInstance().timezoneToTime(pData.getBind_time());
            AddListItem(getString(R.string.network_list_bind), bind_time);
            String m_time = DeviceInfoUtil.getInstance().timezoneToTime(pData.getM_time());
            AddListItem(getString(R.string.network_list_online), m_time);
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCommNodeInfoActivity == this) {
            mCommNodeInfoActivity = null;
        }
    }

    @OnClick(R.id.back)
    public void onBackClicked(){
        finish();
    }

    /**
     * Appends one row and notifies the adapter after every call, so onCreate refreshes the list
     * once per field. It needs mInfoListAdapter, which is only set in onCreate, so a call before
     * then throws NullPointerException.
     */
    public void AddListItem(String key, String value) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", key);
        map.put("value", value);
        mInfoListItem.add(map);
        mInfoListAdapter.notifyDataSetChanged();
    }
}
