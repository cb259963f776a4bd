/*
 * Takes a terminal name and code for the device held in AddDeviceModel. It then adds the device,
 * or first settles which communication device or gateway node the terminal uses.
 * onTerminalBtnClicked checks and stores both inputs, then chooses a request by comm_type: -1
 * fetches page 1 of the communication list, 2 with no node name fetches page 1 of the gateway's
 * bound nodes, and anything else adds the device. For each list result, a non-zero count opens a
 * bottom dialog to scan or pick an existing entry. A count of zero opens AddScanActivity directly,
 * after add_type is set. A successful add returns to MainTabActivity.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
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
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddTerminalActivity extends BaseActivity<AddPresenter> implements AddContract.View {

    /**
     * The live instance: set in onCreate, cleared in onDestroy.
     */
    public static AddTerminalActivity mAddTerminalActivity;

    public static AddTerminalActivity getInstance(){
        return mAddTerminalActivity;
    }
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.add_terminal_img)
    ImageView mAddTerminalImg;
    @BindView(R.id.add_terminal_name)
    EditText mAddTerminalName;
    @BindView(R.id.add_terminal_code)
    EditText mAddTerminalCode;
    @BindView(R.id.add_terminal_btn)
    Button mAddTerminalBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_terminal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddTerminalActivity = this;
        mPresenter = new AddPresenter(this);
        // mTitle is used right after super.onCreate, so the layout from getLayoutId must already
        // be inflated and bound there.
        mTitle.setText(R.string.add_final_title);

        // The image URL joins two constants with the model's pic_url; if loading fails, the
        // model's default terminal image is shown.
        Glide.with(this).load(Constants.ASSERTS_URL + Constants.ASSERTS_UPLOAD + AddDeviceModel.getInstance().pic_url)
                .error(AddDeviceModel.getInstance().add_terminal_default_img).into(mAddTerminalImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points here, so a newer instance keeps its
        // reference.
        if (mAddTerminalActivity == this) mAddTerminalActivity = null;
    }

    @OnClick({R.id.back})
    public void onBackClicked() {
        finish();
    }

    @OnClick({R.id.more})
    public void onMoreClicked() {
        Intent intent = new Intent(this, AddTerminalInfoActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.add_terminal_btn})
    public void onTerminalBtnClicked() {
        // The name is checked and stored as typed, while the code is trimmed for both.
        if (isEmpty(mAddTerminalName.getText().toString())) {
            ToastUtil.showToast(R.string.add_final_name_error);
            return;
        }

        if (isEmpty(mAddTerminalCode.getText().toString().trim())) {
            ToastUtil.showToast(R.string.add_final_code_error);
            return;
        }

        // Both values are stored before any request, because AddDevice sends the whole model.
        AddDeviceModel.getInstance().setTerminal_name(mAddTerminalName.getText().toString());
        AddDeviceModel.getInstance().setTerminal_code(mAddTerminalCode.getText().toString().trim());
        showLoading();
        // comm_type -1 means a communication device must be picked first; comm_type 2 needs a
        // gateway node unless one is already named.
        if (AddDeviceModel.getInstance().comm_type == -1)
            mPresenter.GetCommunicationListWithPage(1);
        else if (AddDeviceModel.getInstance().comm_type == 2) {
            if (isEmpty(AddDeviceModel.getInstance().getNode_name())) {
                mPresenter.GetGatewayBindListWithPage(AddDeviceModel.getInstance().getComm_id(), 1);
            } else
                mPresenter.AddDevice(AddDeviceModel.getInstance());
        } else
            mPresenter.AddDevice(AddDeviceModel.getInstance());
    }

    /**
     * Left empty: this screen uses the base class's showLoading and hideLoading instead.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onSuccess(HttpApiType type, Object object) {
        hideLoading();
        // A null result leaves the screen as it is, with loading hidden.
        if (object == null) return;

        if (type == HttpApiType.GET_COMMUNICATION_LIST_WITH_PAGE){
            CommListBean bean = (CommListBean) object;
            if(bean != null){
                if(bean.getCount() > 0){

                    DialogUtils.getInstance().showBottomDialog(this,new String[]{getString(R.string.add_choose_communication_scan)
                            ,getString(R.string.add_choose_communication_comm)});

                    // Item 0 scans a new communication device; any other index opens the
                    // bind-communication list with the BUNDLE_BIND_COMM way.
                    DialogUtils.getInstance().setOnBottomDialogListener((item, index) -> {
                        if(index == 0){
                            // -2 is non-zero, so AddScanActivity offers serial input and sends
                            // non-http text to the serial lookup.
                            AddDeviceModel.getInstance().add_type = -2;
                            Intent intent = new Intent(this, AddScanActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(this, AddBindCommActivity.class);
                            intent.putExtra(Constants.BUNDLE_WAY,Constants.BUNDLE_BIND_COMM);
                            startActivity(intent);
                        }
                    });
                }else {
                    AddDeviceModel.getInstance().add_type = -2;
                    Intent intent = new Intent(this, AddScanActivity.class);
                    startActivity(intent);
                }
            }
        }
        else if(type == HttpApiType.GET_GATEWAY_BIND_LIST_WITH_PAGE){
            NodeListBean bean = (NodeListBean) object;
            boolean show_dialog = false;
            // A null bean or a count of 0 skips the dialog and goes straight to scanning a node.
            if (bean != null && bean.getCount() > 0)
                show_dialog = true;

            if (show_dialog) {

                DialogUtils.getInstance().showBottomDialog(this,new String[]{getString(R.string.add_choose_gateway_node_scan)
                        ,getString(R.string.add_choose_gateway_node_choose)});

                DialogUtils.getInstance().setOnBottomDialogListener((item, index) -> {
                    if(index == 0){
                        // Before the scan opens, add_type is set to 3 on the shared model, and
                        // AddScanActivity reads it there.
                        AddDeviceModel.getInstance().add_type = 3;
                        Intent intent = new Intent(this, AddScanActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, AddBindNodeActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                AddDeviceModel.getInstance().add_type = 3;
                Intent intent = new Intent(this, AddScanActivity.class);
                startActivity(intent);
            }
        }
        else if(type == HttpApiType.ADD_DEVICE){
            ToastUtil.showToast(getString(R.string.add_device_success));
            // On success the stack returns to the main tab screen, leaving the add flow.
            ActivityManager.getInstance().returnToActivity(MainTabActivity.class);
        }

    }

    @Override
    public void onError(String msg) {
        hideLoading();
        // The error text from the presenter is shown as it is.
        ToastUtil.showToast(msg);
    }
}
