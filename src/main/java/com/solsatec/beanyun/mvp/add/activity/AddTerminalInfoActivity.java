/*
 * Shows a read-only list of one terminal's details, all read from the AddDeviceModel singleton.
 * onCreate sets the title, hides the more button and attaches a MeListAdapter over mInfoListItem,
 * then appends six rows through AddListItem. Each row is a map whose "title" and "value" keys the
 * adapter places into the info_title and info_value views. The bound views are used right after
 * super.onCreate, so they must already be bound by the time it returns. The back button only
 * closes the screen.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.main.main_fm.me.MeListAdapter;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.HashMap;

public class AddTerminalInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.info_list)
    ListView mInfoList;
    /**
     * Backing list shared with mInfoListAdapter; rows are added to this same instance, so
     * replacing the reference would leave the adapter showing the old list.
     */
    private ArrayList<HashMap<String, Object>> mInfoListItem = new ArrayList<HashMap<String, Object>>();
    private MeListAdapter mInfoListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle.setText(R.string.add_final_info_title);
        mMore.setVisibility(View.GONE);

        // Keys and view ids pair by index: "title" goes into info_title and "value" into
        // info_value.
        mInfoListAdapter = new MeListAdapter(this, mInfoListItem, R.layout.item_info_list,
                new String[]{"title", "value"}, new int[]{R.id.info_title, R.id.info_value});
        mInfoList.setAdapter(mInfoListAdapter);

        // Clearing first leaves exactly the six rows added below; each value goes through
        // DeviceInfoUtil's checkObject, which yields the String that AddListItem takes.
        mInfoListItem.clear();
        //工厂
        AddListItem(getString(R.string.add_final_factory), DeviceInfoUtil.getInstance().checkObject(AddDeviceModel.getInstance().getTerminal_factory()));
        //品牌
        AddListItem(getString(R.string.add_final_brand), DeviceInfoUtil.getInstance().checkObject(AddDeviceModel.getInstance().getTerminal_brand()));
        //型号
        AddListItem(getString(R.string.add_final_type), DeviceInfoUtil.getInstance().checkObject(AddDeviceModel.getInstance().getModel()));
        //名称
        AddListItem(getString(R.string.add_final_type_name), DeviceInfoUtil.getInstance().checkObject(AddDeviceModel.getInstance().getTerminal_type_name()));
        //上传频率
        AddListItem(getString(R.string.add_communication_upload), DeviceInfoUtil.getInstance().checkObject(AddDeviceModel.getInstance().getUpload_frequency()));
        //采样频率
        AddListItem(getString(R.string.add_communication_sample), DeviceInfoUtil.getInstance().checkObject(AddDeviceModel.getInstance().getSampling_frequency()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_terminal_info;
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    /**
     * Wraps one title/value pair in a map with the keys the adapter reads, appends it and
     * refreshes the list, so onCreate triggers six refreshes.
     */
    public void AddListItem(final String title, final String values) {

        final HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("title", title);
        map.put("value", values);

        mInfoListItem.add(map);
        mInfoListAdapter.notifyDataSetChanged();
    }
}
