/*
 * Lets the user scan a code with the camera, or type a serial number, and uses the result to pick
 * the next step of adding a device. dealDecode sends text starting with "http" to the
 * terminal-code lookup and any other text to the serial-number lookup, and the shared
 * AddDeviceModel's add_type decides which of the two is allowed. The presenter reports back
 * through onSuccess or onError. On success the returned bean goes into AddDeviceModel and the next
 * screen opens. On failure an error dialog appears and reScanOrInput sets what its buttons do.
 * isInput records whether the last lookup came from typed text, so an error reopens the input
 * dialog instead of the scanner.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.ViewfinderView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;
import com.solsatec.beanyun.HttpRequest.Bean.ScanCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.ScanTerminalBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddContract;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.AddPresenter;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddScanActivity extends BaseCaptureActivity implements AddContract.View {

    /**
     * Holds the live instance: set in onCreate, cleared in onDestroy.
     */
    public static AddScanActivity mAddScanActivity;

    /**
     * Returns the static reference, which is null before any onCreate and after the registered
     * instance is destroyed.
     */
    public static AddScanActivity getInstance(){
        return mAddScanActivity;
    }
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.add_scan_preview_view)
    SurfaceView surfaceView;
    @BindView(R.id.add_scan_viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.add_choose)
    TextView mAddChoose;

    private AddPresenter mPresenter;

    /**
     * True only while a typed serial number is being looked up; every decode sets it back to
     * false.
     */
    private boolean isInput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scan);
        mAddScanActivity = this;

        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        // The presenter reports back to this activity through the AddContract.View callbacks
        // below.
        mPresenter = new AddPresenter(this);

        mTitle.setText(AddDeviceModel.getInstance().getTitleOfScanType(this));
        mMore.setVisibility(View.INVISIBLE);

        // add_type 0 offers the choose-final screen; any other value offers typed serial entry,
        // matching the branch in onChooseClicked.
        if (AddDeviceModel.getInstance().add_type == 0)
            mAddChoose.setText(getString(R.string.device_add_choose_final));
        else mAddChoose.setText(getString(R.string.device_add_input_comm_sn));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points here, so a newer instance that
        // registered itself first keeps its reference.
        if (mAddScanActivity == this) mAddScanActivity = null;
        if (mPresenter != null)
            mPresenter.onDestroy();
        mPresenter = null;
    }

    @OnClick({R.id.back})
    public void onBackClicked() {
        finish();
    }

    @OnClick({R.id.add_choose})
    public void onChooseClicked() {
        // With add_type 0 this screen is replaced by AddChooseActivity; otherwise it stays open
        // and shows the serial input dialog.
        if (AddDeviceModel.getInstance().add_type == 0) {
            Intent intent = new Intent(this, AddChooseActivity.class);
            startActivity(intent);
            finish();
        } else
            inputChoose();
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Returns the bound field, or looks the view up by id when binding has not set the field
        // yet.
        return surfaceView == null ? findViewById(R.id.add_scan_preview_view) : surfaceView;
    }

    @Override
    public ViewfinderView getViewfinderHolder() {
        return viewfinderView == null ? findViewById(R.id.add_scan_viewfinder_view) : viewfinderView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {

        // A camera result is never typed input, so any error dialog that follows offers a rescan.
        isInput = false;
        playBeepSoundAndVibrate();

        // The decoded text decides the lookup: an "http" prefix means a terminal code, anything
        // else a serial number.
        if (rawResult.toString().startsWith("http")) {

            if (AddDeviceModel.getInstance().add_type != 0){
                // For non-zero add_type, a non-empty message from checkScanType(this, 0) rejects
                // the http code, so no request is sent and the error dialog's buttons are set
                // instead.
                String msg = AddDeviceModel.getInstance().checkScanType(this, 0);
                if (!TextUtils.isEmpty(msg)){
                    DialogUtils.getInstance().showDialog(this, getString(R.string.device_scan_error), msg);
                    reScanOrInput();
                    return;
                }
            }

            mPresenter.ScanTerminalCode(rawResult.toString());
        } else {
            // With add_type 0 only http codes are accepted, so any other text ends in an error
            // dialog.
            if (AddDeviceModel.getInstance().add_type == 0) {
                DialogUtils.getInstance().showDialog(this, getString(R.string.device_scan_error), getString(R.string.device_scan_final_error));
                reScanOrInput();
            } else
                mPresenter.FindDeviceBySN(rawResult.toString());
        }
    }

    private void inputChoose() {

        DialogUtils.getInstance().showDialog(this, getString(R.string.device_add_input_comm_sn), "", getString(R.string.device_add_input_comm_hint), getString(R.string.dialog_btn));

        // The listener is set after the dialog is shown. Blank or whitespace-only input gets a
        // toast and sends nothing, but non-blank input is sent untrimmed.
        DialogUtils.getInstance().setOnClickDialogListener((value, isOk) -> {
            if (isOk) {
                if (TextUtils.isEmpty(value.trim())) {
                    ToastUtil.showToast(R.string.device_add_input_comm_error);
                    return;
                }

                // Set before the request so onSuccess and onError choose the input-error wording
                // and reopen the input dialog.
                isInput = true;
                showLoadingView();
                mPresenter.FindDeviceBySN(value);
            }
        });
    }

    private void reScanOrInput(){
        // Replaces the shared dialog listener so that confirming the error dialog just shown
        // retries: typed input reopens the input dialog, a scan calls reScan. Any other button
        // finishes the activity.
        DialogUtils.getInstance().setOnClickDialogListener((value, isOk) -> {
            if(isOk)
                if(isInput)
                    inputChoose();
                else
                    reScan();
            else
                finish();
        });
    }

    @Override
    public void showLoadingView() {
        // The wait dialog can be cancelled by the user.
        WaitDialog.show(this, R.string.dialog_wait).setCancelable(true);
    }

    @Override
    public void hideLoadingView() {
        WaitDialog.dismiss();
    }

    @Override
    public void onSuccess(HttpApiType type, Object object) {

        hideLoadingView();
        // A null result only dismisses the loading dialog: no dialog or navigation follows.
        if (object == null) return;

        if (type == HttpApiType.FIND_DEVICE_BY_SN) {

            ScanCommBean bean = (ScanCommBean) object;

            // Each later check overrides the earlier message. checkScanType runs first, then
            // ownership by another user: a belong_user_id of 5 against a stored USER_ID of 7 gives
            // the bind error. Then a gateway whose id is non-zero also gives the bind error. A
            // stored id that is not numeric makes parseInt throw.
            String msg = AddDeviceModel.getInstance().checkScanType(this,bean.getComm_type());

            if(bean.getBelong_user_id() != 0 && bean.getBelong_user_id() != Integer.parseInt(SPUtil.getInstance().getPrefString(Constants.USER_ID, "0")))
                msg = getString(R.string.device_have_bind_error);

            if(bean.getNet_gate_info() != null && bean.getNet_gate_info().getId() != 0)
                msg = getString(R.string.device_have_bind_error);

            if(!TextUtils.isEmpty(msg)){
                String title = getString(R.string.device_scan_error);
                // Typed input gets the input-error title, a scan gets the scan-error title.
                if(isInput)
                    title = getString(R.string.device_input_error);

                DialogUtils.getInstance().showDialog(this,title,msg);
                reScanOrInput();
                return;
            }

            // The bean is stored before the next screen starts, because that screen reads from the
            // same singleton.
            AddDeviceModel.getInstance().setModel(bean);

            Intent intent = new Intent();
            // comm_type 3 goes to AddNodeActivity; every other comm_type goes to AddCommActivity.
            if(bean.getComm_type() == 3){
                intent.setClass(this, AddNodeActivity.class);
            }else
                intent.setClass(this, AddCommActivity.class);

            startActivity(intent);
            finish();
        }else if(type == HttpApiType.SCAN_TERMINAL_CODE){
            // A terminal-code result is stored and opens AddTerminalActivity with no ownership
            // checks.
            ScanTerminalBean bean = (ScanTerminalBean) object;
            AddDeviceModel.getInstance().setModel(bean);

            Intent intent = new Intent();
            intent.setClass(this,AddTerminalActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        hideLoadingView();
        // The server message is ignored; the dialog text depends only on whether the lookup came
        // from typed input.
        if(isInput)
            DialogUtils.getInstance().showDialog(this,getString(R.string.device_input_error),getString(R.string.device_input_correct));
        else
            DialogUtils.getInstance().showDialog(this,getString(R.string.device_scan_error),getString(R.string.device_scan_correct));
        reScanOrInput();
    }
}
