/*
 * Collects a name and address for a new communication device or gateway. An embedded map page can
 * report a picked location, and the typed address is resolved to province and city ids through two
 * chained location-list requests. Everything is then stored in the shared AddDeviceModel singleton
 * before the device is submitted or the user is sent to scan and bind screens. Control runs from
 * the button handler to the presenter, back through onSuccess, into addDevice and through
 * onSuccess again. curLocationList, get_type and the ids carry state between these asynchronous
 * steps, so each lookup must start with the reset done in onCommBtnClicked.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.solsatec.beanyun.HttpRequest.Bean.LocationListBean;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.manager.ActivityManager;
import com.solsatec.beanyun.mvp.add.AddContract;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.AddPresenter;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.GsonUtil;
import com.solsatec.beanyun.utils.Logger;
import com.solsatec.beanyun.utils.MyLocationUtil;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;

public class AddCommActivity extends BaseActivity<AddPresenter> implements AddContract.View {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns the live screen, or null.
     */
    public static AddCommActivity mAddCommActivity;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.bridge_webview)
    BridgeWebView mBridgeWebview;
    @BindView(R.id.add_communication_name)
    EditText mAddCommName;
    @BindView(R.id.add_communication_address)
    EditText mAddCommAddr;
    @BindView(R.id.add_communication_group)
    TextView mAddCommGroup;
    @BindView(R.id.add_communication_btn)
    Button mAddCommBtn;
    /**
     * Street part taken from the typed address in onSuccess; it stays null when the address splits
     * into fewer than three parts.
     */
    private String address;
    /**
     * Typed address split at the province, city and district marker characters; element 0 is
     * matched as the province and element 1 as the city.
     */
    private String[] curLocationList;
    /**
     * Coordinates sent with the device: filled from the last known location in onCreate and
     * overwritten whenever the map page reports a pick, with 0 meaning none came in.
     */
    private double plant_latitude = 0, plant_longitude = 0;
    /**
     * country_id is only read in this class, so every lookup starts from the list for id 48;
     * province_id and city_id stay 0 when no name matches.
     */
    private int country_id = 48, province_id = 0, city_id = 0;
    /**
     * Which lookup step the next location-list response belongs to: 0 for the province step, 1 for
     * the city step.
     */
    private int get_type = 0;

    public static AddCommActivity getInstance() {
        return mAddCommActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so getInstance sees this screen for its whole life.
        mAddCommActivity = this;
        mPresenter = new AddPresenter(this);

        // Comm type comes from the shared model filled by an earlier screen; any value other than
        // 1, 2 or 4 keeps the layout's own title.
        if (AddDeviceModel.getInstance().getComm_type() == 1) {
            mTitle.setText(R.string.add_communication_title);
        } else if (AddDeviceModel.getInstance().getComm_type() == 2) {
            mTitle.setText(R.string.add_gateway_title);
        } else if (AddDeviceModel.getInstance().getComm_type() == 4) {
            mTitle.setText(R.string.add_both_title);
        }
        mMore.setVisibility(View.INVISIBLE);
        // The group name is only displayed, read from preferences with an empty default.
        mAddCommGroup.setText(SPUtil.getInstance().getPrefString(Constants.GROUP_NAME, ""));
        // If no last location is available the coordinates stay 0 until the map page reports one.
        Location location = MyLocationUtil.getMyLocation(this);
        if (location != null) {
            plant_latitude = location.getLatitude();
            plant_longitude = location.getLongitude();
            Logger.d(TAG, plant_latitude + ":" + plant_longitude);
        }
        LoadWebview();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_communication;
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clear the static while it still points here, so a newer instance that already
        // replaced it is not lost.
        if (mAddCommActivity == this) mAddCommActivity = null;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.add_communication_btn)
    public void onCommBtnClicked() {
        // Name is checked before address, so only the first missing field is reported.
        if (isEmpty(mAddCommName.getText().toString())) {
            ToastUtil.showToast(R.string.add_communication_name_error);
        } else if (isEmpty(mAddCommAddr.getText().toString())) {
            ToastUtil.showToast(R.string.add_communication_address_error);
        } else {
            // Example: "A省B市C区D" becomes A&B&C&D and splits into four parts, while "A省B市C区" gives
            // only three because split drops trailing empty strings.
            curLocationList = mAddCommAddr.getText().toString().replace("省", "&").replace("市", "&").replace("区", "&").split("&");
            // Reset to the province step, and drop the ids and street of an earlier tap, so a
            // second tap starts the lookup again from the country list.
            get_type = 0;
            province_id = city_id = 0;
            address = null;
            // This loading view is not hidden on location responses; it stays until a dialog
            // choice in addDevice, a later response or onError.
            showLoading();
            // Requests the country's child list; the answer comes back in onSuccess as
            // GET_LOCATION_LIST while get_type is 0.
            mPresenter.GetLocationList(country_id);
        }
    }

    /**
     * Copies the form and resolved ids into the shared model, then picks the finish. A gateway
     * (comm type 2) with no node name asks for its bound nodes. A gateway with a node but terminal
     * id 0 is offered scanning first. Every other case submits AddDevice directly.
     */
    private void addDevice() {
        AddDeviceModel.getInstance().setComm_name(mAddCommName.getText().toString());
        AddDeviceModel.getInstance().setAddress(address);
        AddDeviceModel.getInstance().setCountry_id(country_id);
        AddDeviceModel.getInstance().setProvince_id(province_id);
        AddDeviceModel.getInstance().setCity_id(city_id);
        AddDeviceModel.getInstance().setLatitude(plant_latitude);
        AddDeviceModel.getInstance().setLongitude(plant_longitude);
        if (AddDeviceModel.getInstance().comm_type == 2) {
            if (isEmpty(AddDeviceModel.getInstance().getNode_name())) {
                // Only page 1 is requested; the reply is handled under
                // GET_GATEWAY_BIND_LIST_WITH_PAGE in onSuccess.
                mPresenter.GetGatewayBindListWithPage(AddDeviceModel.getInstance().getComm_id(), 1);
            } else {
                if (AddDeviceModel.getInstance().getTerminal_id() == 0) {
                    DialogUtils.getInstance().showDialog(this, getString(R.string.add_communication_dialog_gateway_title),
                            getString(R.string.add_communication_dialog_gateway2_text));
                    DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                        @Override
                        public void onResult(String value, boolean result) {
                            // Confirming leaves the device unsubmitted and opens the scanner with
                            // add_type 0; declining submits the model as it stands.
                            if (result == true) {
                                hideLoading();
                                AddDeviceModel.getInstance().add_type = 0;
                                Intent intent = new Intent(AddCommActivity.this, AddScanActivity.class);
                                startActivity(intent);
                            } else {
                                mPresenter.AddDevice(AddDeviceModel.getInstance());
                            }
                        }
                    });
                } else {
                    mPresenter.AddDevice(AddDeviceModel.getInstance());
                }
            }
        } else {
            mPresenter.AddDevice(AddDeviceModel.getInstance());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void LoadWebview() {
        // Serve cached page resources when present, even stale ones, and use the network only on a
        // miss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mBridgeWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The bridge handler below is called from the page's JavaScript, so it must be enabled.
        mBridgeWebview.getSettings().setJavaScriptEnabled(true);
        mBridgeWebview.getSettings().setDomStorageEnabled(true);
        mBridgeWebview.loadUrl("https://map.example/assets/page/gaode_mark.html");
        // The page talks through the single handler webviewExchange, and the message text picks
        // the action by substring, with getLatlng tested first.
        mBridgeWebview.registerHandler("webviewExchange", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                Logger.d(TAG, data);
                if (!TextUtils.isEmpty(data)) {
                    if (data.contains("getLatlng")) {
                        // Replies with the current coordinates, e.g.
                        // {"data":{"longitude":0.0,"latitude":0.0}} when no location is known yet.
                        String testData = "{\"data\":{\"longitude\":" + plant_longitude + ",\"latitude\":" + plant_latitude + "}}";
                        Logger.d(TAG, testData);
                        function.onCallBack(testData);
                    } else if (data.contains("reportLocation")) {
                        // Expects data.address, data.latitude and data.longitude; quotes are
                        // stripped from each value, and a coordinate that does not parse falls
                        // back to the 0.0 passed in.
                        String temp = GsonUtil.getInstance().getNoteJsonString(data, "data");
                        String adr = GsonUtil.getInstance().getNoteJsonString(temp, "address").replace("\"", "");
                        // The picked address fills the address field, so the next button tap
                        // splits this text.
                        mAddCommAddr.setText(adr);
                        String latitude = GsonUtil.getInstance().getNoteJsonString(temp, "latitude").replace("\"", "");
                        plant_latitude = MyLocationUtil.convertToDouble(latitude, 0.0);
                        String longitude = GsonUtil.getInstance().getNoteJsonString(temp, "longitude").replace("\"", "");
                        plant_longitude = MyLocationUtil.convertToDouble(longitude, 0.0);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(HttpApiType type, Object info) {
        // After a successful submit, a communication device (type 1) with terminal id 0 is offered
        // a scan of a further device; every other case shows success and returns to the main tab
        // screen.
        if (type == HttpApiType.ADD_DEVICE) {
            hideLoading();
            if (AddDeviceModel.getInstance().getComm_type() == 1) {
                if (AddDeviceModel.getInstance().getTerminal_id() == 0) {
                    DialogUtils.getInstance().showDialog(this, getString(R.string.add_communication_dialog_final_title),
                            getString(R.string.add_communication_dialog_final_text));
                    DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                        @Override
                        public void onResult(String value, boolean result) {
                            if (result == true) {
                                AddDeviceModel.getInstance().add_type = 0;
                                Intent intent = new Intent(AddCommActivity.this, AddScanActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(getString(R.string.add_device_success));
                                ActivityManager.getInstance().returnToActivity(MainTabActivity.class);
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(getString(R.string.add_device_success));
                    ActivityManager.getInstance().returnToActivity(MainTabActivity.class);
                }
            } else {
                ToastUtil.showToast(getString(R.string.add_device_success));
                ActivityManager.getInstance().returnToActivity(MainTabActivity.class);
            }
        } else if (type == HttpApiType.GET_GATEWAY_BIND_LIST_WITH_PAGE) {
            hideLoading();
            // Any bound node (count above 0) offers a choice between scanning a new node and
            // picking an existing one; with none, or a null reply, it goes straight to scanning
            // with add_type 3.
            boolean hasNode = false;
            NodeListBean mNodeListBean = (NodeListBean) info;
            if (mNodeListBean != null && mNodeListBean.getCount() > 0) {
                hasNode = true;
            }
            if (hasNode) {
                DialogUtils.getInstance().showBottomDialog(this,
                        new String[]{getString(R.string.add_choose_gateway_node_scan), getString(R.string.add_choose_gateway_node_choose)});
                DialogUtils.getInstance().setOnBottomDialogListener(new DialogUtils.OnBottomDialogListener() {
                    @Override
                    public void onClick(String value, int result) {
                        if (result == 0) {
                            AddDeviceModel.getInstance().add_type = 3;
                            Intent intent = new Intent(AddCommActivity.this, AddScanActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AddCommActivity.this, AddBindNodeActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                AddDeviceModel.getInstance().add_type = 3;
                Intent intent = new Intent(this, AddScanActivity.class);
                startActivity(intent);
            }
        } else if (type == HttpApiType.GET_LOCATION_LIST) {
            // Every way the lookup cannot go on (null reply, no split parts, unmatched province)
            // ends in addDevice with whatever ids were resolved so far.
            if (info != null) {
                ArrayList<LocationListBean> locationListBeans = MyLocationUtil.getLocationList(info.toString());
                if (curLocationList != null) {
                    // The street is rebuilt from the last two parts, so A, B, C, D gives C plus
                    // the district marker plus D; with exactly three parts it is just the last
                    // one, e.g. C.
                    if (curLocationList.length > 3) {
                        String mScreet = curLocationList[curLocationList.length - 2];
                        String mRegion = curLocationList[curLocationList.length - 1];
                        address = mScreet + "区" + mRegion;
                    } else if (curLocationList.length > 2) {
                        String mRegion = curLocationList[curLocationList.length - 1];
                        address = mRegion;
                    }
                    // Step 0 matches part 0 against the country's list; a hit stores the province
                    // id and requests its children, which come back here with get_type 1.
                    if (get_type == 0) {
                        if (curLocationList.length > 0) {
                            province_id = MyLocationUtil.getLocationId(locationListBeans, curLocationList[0]);
                            if (province_id != 0) {
                                get_type = 1;
                                mPresenter.GetLocationList(province_id);
                            } else {
                                addDevice();
                            }
                        } else {
                            addDevice();
                        }
                    } else {
                        // Step 1 matches part 1 against the province's list; city_id stays 0 when
                        // nothing matches, and the device is added either way.
                        if (curLocationList.length > 1) {
                            city_id = MyLocationUtil.getLocationId(locationListBeans, curLocationList[1]);
                            addDevice();
                        } else {
                            addDevice();
                        }
                    }

                } else {
                    addDevice();
                }
            } else {
                addDevice();
            }
        }
    }

    @Override
    public void onError(String info) {
        // A failure of the location, bind-list or submit requests ends here, hiding the loading
        // view and showing the message.
        hideLoading();
        ToastUtil.showToast(info);
    }
}
