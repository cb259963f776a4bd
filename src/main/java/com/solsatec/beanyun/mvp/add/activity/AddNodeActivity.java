/*
 * Finishes adding a node under a gateway. It shows the node serial and model name already stored
 * in the shared AddDeviceModel, takes a name, and then either submits the device or first finds a
 * gateway to attach it to. With no comm id in the model, it fetches the first page of
 * communication devices. If a gateway (comm type 2) is among them, the user can scan a new one or
 * choose an existing one; otherwise the screen goes straight to scanning. Results return through
 * onSuccess and failures through onError.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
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

public class AddNodeActivity extends BaseActivity<AddPresenter> implements AddContract.View {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.add_node_name)
    EditText mAddNodeName;
    @BindView(R.id.add_node_sn)
    TextView mAddNodeSn;
    @BindView(R.id.add_node_type)
    TextView mAddNodeType;
    @BindView(R.id.add_node_btn)
    Button mAddNodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AddPresenter(this);
        mTitle.setText(R.string.add_gateway_node_title);
        mMore.setVisibility(View.INVISIBLE);
        // Serial and model text come from an earlier step that stored them in the model.
        mAddNodeSn.setText(AddDeviceModel.getInstance().getNode_hid());
        mAddNodeType.setText(AddDeviceModel.getInstance().getComm_device_model_name());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_node;
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showLoadingView() {

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.add_node_btn)
    public void onNodeBtnClicked() {
        if (isEmpty(mAddNodeName.getText().toString())) {
            ToastUtil.showToast(R.string.add_gateway_node_name_error);
        } else {
            showLoading();
            AddDeviceModel.getInstance().setNode_name(mAddNodeName.getText().toString());
            // The displayed serial is written back to the model, so it is saved together with the
            // name.
            AddDeviceModel.getInstance().setNode_hid(mAddNodeSn.getText().toString());
            // Comm id 0 means no gateway is known yet, so the gateway list decides the next
            // screen.
            if (AddDeviceModel.getInstance().getComm_id() == 0) {
                mPresenter.GetCommunicationListWithPage(1);
            } else {
                if (AddDeviceModel.getInstance().getTerminal_id() == 0) {
                    DialogUtils.getInstance().showDialog(this, getString(R.string.add_communication_dialog_gateway_title),
                            getString(R.string.add_communication_dialog_gateway_text));
                    DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                        @Override
                        public void onResult(String value, boolean result) {
                            // Confirming hides loading and opens the scanner with add_type 0
                            // without submitting; declining submits now.
                            if (result == true) {
                                hideLoading();
                                AddDeviceModel.getInstance().add_type = 0;
                                Intent intent = new Intent(AddNodeActivity.this, AddScanActivity.class);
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
        }
    }

    @Override
    public void onSuccess(HttpApiType type, Object info) {
        // Loading is hidden for every reply type before branching.
        hideLoading();
        if (type == HttpApiType.ADD_DEVICE) {
            ToastUtil.showToast(getString(R.string.add_device_success));
            ActivityManager.getInstance().returnToActivity(MainTabActivity.class);
        } else if (type == HttpApiType.GET_COMMUNICATION_LIST_WITH_PAGE) {
            boolean hasComm = false;
            CommListBean mCommListBean = (CommListBean) info;
            if (mCommListBean.getData() != null) {
                // Only the entries of page 1 are checked, and the search stops at the first entry
                // of comm type 2.
                for (int i = 0; i < mCommListBean.getData().size(); i++) {
                    if (mCommListBean.getData().get(i).getComm_type() == 2) {
                        hasComm = true;
                        break;
                    }
                }
            }
            if (hasComm) {
                DialogUtils.getInstance().showBottomDialog(this,
                        new String[]{getString(R.string.add_choose_gateway_scan), getString(R.string.add_choose_gateway_comm)});
                DialogUtils.getInstance().setOnBottomDialogListener(new DialogUtils.OnBottomDialogListener() {
                    @Override
                    public void onClick(String value, int result) {
                        // Choice 0 scans a new gateway with add_type 2; choice 1 opens the list of
                        // existing ones, with an extra telling it a gateway is being bound.
                        if (result == 0) {
                            AddDeviceModel.getInstance().add_type = 2;
                            Intent intent = new Intent(AddNodeActivity.this, AddScanActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AddNodeActivity.this, AddBindCommActivity.class);
                            intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_BIND_GATEWAY);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                AddDeviceModel.getInstance().add_type = 2;
                Intent intent = new Intent(this, AddScanActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onError(String info) {
        // Every failed request ends here, hiding loading and showing the returned message.
        hideLoading();
        ToastUtil.showToast(info);
    }
}
