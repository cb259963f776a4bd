/*
 * Lets a user create a group or edit an existing one from a name, an address and a description,
 * with a web page inside a BridgeWebView used to pick a point on a map. onCreate chooses add or
 * edit mode from the intent, fills the fields in edit mode, reads the device location and loads
 * the web page. Submitting splits the address text on 省, 市 and 区, then asks the presenter for the
 * country's province list and then for that province's city list. onSuccess matches the names to
 * ids, and setGroup sends the add or edit request. The fields province_id, city_id, address and
 * get_type carry state between these asynchronous replies, and onGroupBtnClicked resets them at
 * the start of each submit.
 */
package com.solsatec.beanyun.mvp.main.main_fm.group;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.solsatec.beanyun.HttpRequest.Bean.GroupListBean;
import com.solsatec.beanyun.HttpRequest.Bean.LocationListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.GsonUtil;
import com.solsatec.beanyun.utils.Logger;
import com.solsatec.beanyun.utils.MyLocationUtil;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;

public class GroupAddActivity extends BaseActivity<GroupListPresenter> implements GroupListContract.View {

    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.bridge_webview)
    BridgeWebView mBridgeWebview;
    @BindView(R.id.group_name)
    EditText mGroupName;
    @BindView(R.id.group_address)
    EditText mGroupAddress;
    @BindView(R.id.group_info)
    EditText mGroupInfo;
    @BindView(R.id.group_btn)
    Button mGroupBtn;
    /**
     * Group being edited; it is set only in edit mode, and setGroup reads its id from it.
     */
    private GroupListBean.DataBean dataBean;
    /**
     * Coordinates sent with the group; both start at 0, are replaced by the device location in
     * onCreate when one is found, and are replaced again each time the map page reports a
     * location.
     */
    private double plant_latitude = 0, plant_longitude = 0;
    /**
     * country_id is fixed at 48 and is where the lookup starts; province_id and city_id stay 0
     * when no name matches; get_type is 0 while the province list is awaited and 1 while the city
     * list is awaited.
     */
    private int country_id = 48, province_id = 0, city_id = 0, get_type = 0;
    /**
     * Address text split into parts: province first, then city, then the remaining parts.
     */
    private String[] curLocationList;
    /**
     * Street part sent with the group; it is derived from curLocationList again on every location
     * list reply.
     */
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GroupListPresenter(this);
        // The mode string chooses the title; only edit mode fills the fields from the passed
        // group.
        if (getIntent().getStringExtra(Constants.BUNDLE_WAY).equals(Constants.BUNDLE_GROUP_ADD)) {
            mTitle.setText(R.string.group_add_title);
        } else if (getIntent().getStringExtra(Constants.BUNDLE_WAY).equals(Constants.BUNDLE_GROUP_EDIT)) {
            mTitle.setText(R.string.group_edit_title);
            dataBean = (GroupListBean.DataBean) getIntent().getSerializableExtra(Constants.BUNDLE_GROUP_DATA);
            mGroupName.setText(dataBean.getGroup_name());
            // Rebuilds a single address line with separators so that a submit can split it again:
            // 市 follows the six names tested below, and 省 follows any other province.
            String shengshi_name = "";
            if (!TextUtils.isEmpty(dataBean.getProvince_name())) {
                if (dataBean.getProvince_name().equals("上海") || dataBean.getProvince_name().equals("北京") ||
                        dataBean.getProvince_name().equals("天津") || dataBean.getProvince_name().equals("重庆") ||
                        dataBean.getProvince_name().equals("香港") || dataBean.getProvince_name().equals("澳门"))
                    shengshi_name = dataBean.getProvince_name() + "市";
                else
                    shengshi_name = dataBean.getProvince_name() + "省";
            }
            if (!TextUtils.isEmpty(dataBean.getCity_name()))
                shengshi_name += dataBean.getCity_name() + "市";
            // Example: province 广东, city 深圳, address 南山 gives 广东省深圳市南山.
            shengshi_name += dataBean.getAddress();
            mGroupAddress.setText(shengshi_name);
            mGroupInfo.setText(dataBean.getGroup_desc());
        }
        mMore.setVisibility(View.INVISIBLE);
        // If no location is found, the coordinates stay 0 until the map page reports one.
        Location location = MyLocationUtil.getMyLocation(this);
        if (location != null) {
            plant_latitude = location.getLatitude();
            plant_longitude = location.getLongitude();
            Logger.d(TAG, "经纬度：" + plant_latitude + ":" + plant_longitude);
        }
        LoadWebview();
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.group_btn)
    public void onGroupBtnClicked() {
        if (isEmpty(mGroupName.getText().toString())) {
            ToastUtil.showToast(R.string.group_add_name_error);
            return;
        }
        if (isEmpty(mGroupAddress.getText().toString())) {
            ToastUtil.showToast(R.string.group_add_address_error);
            return;
        }
        if (isEmpty(mGroupInfo.getText().toString())) {
            ToastUtil.showToast(R.string.group_add_desc_error);
            return;
        }
        // Turning all three separators into & gives, for example, 广东&深圳&南山&科技园 from 广东省深圳市南山区科技园,
        // which splits into four parts; a trailing separator as in 广东省深圳市 leaves two parts,
        // because split drops trailing empty strings.
        String shengshi_name = mGroupAddress.getText().toString().replace("省", "&")
                .replace("市", "&")
                .replace("区", "&");
        curLocationList = shengshi_name.split("&");
        // Every submit restarts at the province lookup, with no city or street left from an
        // earlier submit.
        get_type = 0;
        city_id = 0;
        address = "";
        showLoading();
        // Starts the lookup chain; the reply arrives in onSuccess as GET_LOCATION_LIST.
        mPresenter.GetLocationList(country_id);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void LoadWebview() {
        // 让mWebview支持js执行，可以调用html中的js
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mBridgeWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The map page needs JavaScript and DOM storage to run.
        mBridgeWebview.getSettings().setJavaScriptEnabled(true);
        mBridgeWebview.getSettings().setDomStorageEnabled(true);
        mBridgeWebview.loadUrl("https://app.example/assets/page/gaode_mark.html");
        // Messages are told apart by substring: one containing getLatlng is answered with the
        // current coordinates, and one containing reportLocation updates the address field and
        // both coordinates.
        mBridgeWebview.registerHandler("webviewExchange", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, data);
                if (!TextUtils.isEmpty(data)) {
                    if (data.toString().contains("getLatlng")) {
                        // Example: longitude 113.9 and latitude 22.5 give
                        // {"data":{"longitude":113.9,"latitude":22.5}}.
                        String put_data = "{\"data\":" + "{\"longitude\":" + plant_longitude +
                                ",\"latitude\":" + plant_latitude + "}" + "}";
                        Logger.d(TAG, put_data);
                        function.onCallBack(put_data);
                    } else if (data.toString().contains("reportLocation")) {
                        // The address and both coordinates are read from the nested data object,
                        // and any double quotes are stripped before use.
                        String location_data = GsonUtil.getInstance().getNoteJsonString(data, "data");
                        String location = GsonUtil.getInstance().getNoteJsonString(location_data, "address");
                        location = location.replace("\"", "");
                        // An address picked on the map replaces whatever was typed, and the next
                        // submit parses it the same way.
                        mGroupAddress.setText(location);
                        plant_latitude = MyLocationUtil.convertToDouble(GsonUtil.getInstance().getNoteJsonString(location_data, "latitude")
                                .replace("\"", ""), 0);
                        plant_longitude = MyLocationUtil.convertToDouble(GsonUtil.getInstance().getNoteJsonString(location_data, "longitude")
                                .replace("\"", ""), 0);
                    }
                }
            }
        });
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
    public void onSuccess(Object response, HttpApiType type) {
        // Add and edit replies both hide the loading view and close the screen.
        if (type == HttpApiType.ADD_GROUP) {
            hideLoading();
            ToastUtil.showToast(R.string.group_add_success);
            finish();
        } else if (type == HttpApiType.EDIT_GROUP) {
            hideLoading();
            ToastUtil.showToast(R.string.group_edit_success);
            finish();
        } else if (type == HttpApiType.GET_LOCATION_LIST) {
            if (response != null) {
                ArrayList<LocationListBean> lists = MyLocationUtil.getLocationList(response.toString());
                if (curLocationList != null) {
                    // With four or more parts, the last two are rejoined with 区, giving 南山区科技园.
                    // With exactly three parts, only the last part is used. With fewer parts
                    // there is no street and address stays empty.
                    if (curLocationList.length > 3) {
                        address = curLocationList[curLocationList.length - 2] + "区" + curLocationList[curLocationList.length - 1];
                    } else if (curLocationList.length > 2) {
                        address = curLocationList[curLocationList.length - 1];
                    }
                    // On the first reply, the first part is matched among the country's provinces.
                    // A result of 0, or an empty part list, submits with province and city left at
                    // 0. Any other id switches get_type to 1 and requests that province's cities.
                    if (get_type == 0) {
                        if (curLocationList.length > 0) {
                            province_id = MyLocationUtil.getLocationId(lists, curLocationList[0]);
                            if (province_id == 0)
                                setGroup();
                            else {
                                get_type = 1;
                                mPresenter.GetLocationList(province_id);
                            }
                        } else
                            setGroup();
                    } else {
                        // On the second reply, the second part is matched among the province's
                        // cities, and the group is submitted with whatever city id results.
                        if (curLocationList.length > 1) {
                            city_id = MyLocationUtil.getLocationId(lists, curLocationList[1]);
                            setGroup();
                        } else
                            setGroup();
                    }
                } else
                    setGroup();
            } else {
                // A null reply does not stop the submit; the group is sent with the ids found so
                // far.
                setGroup();
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Any failure, including one during the lookup, hides the loading view and shows the
        // message, and no group request is sent.
        hideLoading();
        ToastUtil.showToast(errorMessage);
    }

    private void setGroup() {
        // The user id comes from preferences, with "0" as the default.
        int user_id = Integer.parseInt(SPUtil.getInstance().getPrefString(Constants.USER_ID, "0"));
        // Uses the same mode check as onCreate; only edit mode passes the id of the edited group.
        if (getIntent().getStringExtra(Constants.BUNDLE_WAY).equals(Constants.BUNDLE_GROUP_ADD)) {
            mPresenter.AddGroup(mGroupName.getText().toString(), user_id, country_id,
                    province_id, city_id, plant_latitude, plant_longitude, mGroupInfo.getText().toString(), address);
        } else if (getIntent().getStringExtra(Constants.BUNDLE_WAY).equals(Constants.BUNDLE_GROUP_EDIT)) {
            mPresenter.EditGroup(dataBean.getId(), mGroupName.getText().toString(), user_id, country_id,
                    province_id, city_id, plant_latitude, plant_longitude, mGroupInfo.getText().toString(), address);
        }
    }
}
