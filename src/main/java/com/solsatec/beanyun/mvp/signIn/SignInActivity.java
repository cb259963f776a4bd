/*
 * Runs the login screen and stores the session the server returns. On creation it saves the
 * device's Android ID as the client id, shows the consent dialog until the user has agreed, then
 * requests permissions and starts JPush, and registers a local receiver for push messages. Each
 * resume refills the form from preferences and asks the presenter for an update check. Both that
 * check and sign-in answer through onSuccess, which branches on the HttpApiType. A successful
 * sign-in writes the token and profile fields to preferences and moves on to MainTabActivity.
 */
package com.solsatec.beanyun.mvp.signIn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solsatec.beanyun.HttpRequest.Bean.OtaCheckBean;
import com.solsatec.beanyun.HttpRequest.Bean.SignInBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.PrivateActivity;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.forgetPassword.ForgetPasswordActivity;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.signUp.SignUpActivity;
import com.solsatec.beanyun.mvp.user.activity.general.UserUpdateActivity;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.Logger;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;

public class SignInActivity extends BaseActivity<SignInPresenter> implements SignInContract.View {

    @BindView(R.id.sign_in_username_edit)
    AutoCompleteTextView mSignInUserNameEdit;
    @BindView(R.id.sign_in_username_img)
    ImageView mSignInUserNameImg;
    @BindView(R.id.sign_in_psk_edit)
    EditText mSignInPasswordEdit;
    @BindView(R.id.sign_in_psk_img)
    ImageView mSignInPasswordImg;
    @BindView(R.id.sign_in_psk_btn)
    ImageView mSignInPasswordBtn;
    @BindView(R.id.sign_in_btn)
    Button mSignInBtn;
    @BindView(R.id.sign_in_forget_psk_btn)
    TextView mSignInForgetPasswordBtn;
    @BindView(R.id.sign_in_sign_up_btn)
    TextView mSignInSignUpBtn;
    @BindView(R.id.sign_in_wechart)
    LinearLayout mSignInWeChartBtn;
    @BindView(R.id.sign_in_test_btn)
    Button mSignInTestBtn;


    /**
     * Whether the password is shown as plain text; it starts masked and is flipped by
     * onSignInPskBtnClicked.
     */
    boolean psk_open = false;

    /*jpush*/
    private String rid = "";
    /**
     * Action the receiver's filter matches; only local broadcasts carrying it reach
     * MessageReceiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Turns a received push into a "message : ..." line, adds an "extras : ..." line when extras
     * is not empty, and logs the text through setCostomMsg. Any exception raised while building
     * the text is swallowed, and then nothing is logged.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!extras.equals("")) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the formatted push text to the error log under the activity's TAG.
     */
    private void setCostomMsg(String msg) {
        Logger.e(TAG, msg);
    }

    /**
     * Created in registerMessageReceiver and unregistered in onDestroy, both through the same
     * LocalBroadcastManager.
     */
    private MessageReceiver mMessageReceiver;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onResume, which calls OTACheckNew on it.
        mPresenter = new SignInPresenter(this);

        // Saved on every creation, so CLIENT_ID holds this device's current Android ID.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SPUtil.getInstance().savePrefString(Constants.CLIENT_ID, android_id);
        // Either shows the consent dialog or, if consent was stored earlier, goes straight to
        // InitJiGuang.
        ShowPrivateDialog();
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        // The user name comes from USER_NAME, and the password from the preference keyed by that
        // user name. After a normal sign-in that entry is empty, because onSuccess writes "" to
        // it.
        String username = SPUtil.getInstance().getPrefString(Constants.USER_NAME, "");
        String password = SPUtil.getInstance().getPrefString(username, "");

        mSignInUserNameEdit.setText(username);
        mSignInPasswordEdit.setText(password);

        try {
            // A failure to read the installed version name, or to start the check, is only
            // printed; the screen still resumes.
            mPresenter.OTACheckNew(Constants.APP_CODE, getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Consent is an int under PRIVATE_AGREE. With 0, the default, the dialog is shown; with 1,
     * JPush setup starts at once. Declining writes 0 and finishes the activity, so the dialog
     * returns on the next launch. The user and privacy links open PrivateActivity with BUNDLE_WAY
     * "user" or "private".
     */
    private void ShowPrivateDialog() {
        if (SPUtil.getInstance().getPrefInt(Constants.PRIVATE_AGREE, 0) == 0) {
            DialogUtils.getInstance().showPrivateDialog(this);

            DialogUtils.getInstance().setOnPrivateDialogListener(new DialogUtils.OnPrivateDialogListener() {
                @Override
                public void onClick(boolean agree) {
                    if (agree) {
                        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 1);
                        InitJiGuang();
                    } else {
                        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 0);
                        finish();
                    }
                }

                @Override
                public void onUser() {
                    Intent intent = new Intent(SignInActivity.this,PrivateActivity.class);
                    intent.putExtra(Constants.BUNDLE_WAY, "user");
                    startActivity(intent);
                }

                @Override
                public void onPrivate() {
                    Intent intent = new Intent(SignInActivity.this,PrivateActivity.class);
                    intent.putExtra(Constants.BUNDLE_WAY, "private");
                    startActivity(intent);
                }
            });
        } else {
            InitJiGuang();
        }
    }

    /**
     * On API 23 and above, requests the listed runtime permissions and initialises JPush with the
     * application context once the result arrives, whether or not they were granted. Below API 23
     * this method does nothing.
     */
    private void InitJiGuang() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission = new RxPermissions(SignInActivity.this);
            rxPermission
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.CAMERA)
                    .subscribe(
                            granted -> {
                                if (granted) {
                                    JPushInterface.init(getApplicationContext());
                                } else {
                                    JPushInterface.init(getApplicationContext());
                                }
                            }
                    );
        }
    }

    /**
     * Switches between HideReturnsTransformationMethod (plain text) and
     * PasswordTransformationMethod (masked), and swaps the eye icon to match.
     */
    @OnClick(R.id.sign_in_psk_btn)
    public void onSignInPskBtnClicked() {
        psk_open = !psk_open;
        if (psk_open) {
            mSignInPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSignInPasswordBtn.setImageResource(R.mipmap.password_open);
        } else {
            mSignInPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSignInPasswordBtn.setImageResource(R.mipmap.password_close);
        }
    }

    @OnClick(R.id.sign_in_sign_up_btn)
    public void onSignUpBtnClicked() {
        Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.sign_in_forget_psk_btn)
    public void onForgetPskBtnClicked() {
        Intent intent = new Intent(SignInActivity.this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.sign_in_btn)
    public void onSignInBtnClicked() {
        // Clears the example flag that the test button sets to "1", then hands the typed
        // credentials to the presenter, which checks them for emptiness.
        SPUtil.getInstance().savePrefString(Constants.IS_EXAMPLE,"");
        mPresenter.SignIn(mSignInUserNameEdit.getText().toString(),
                mSignInPasswordEdit.getText().toString());
    }

    @OnClick(R.id.sign_in_test_btn)
    public void onSignInTestBtnClicked() {
        // Marks the session as an example one before signing in with fixed credentials.
        SPUtil.getInstance().savePrefString(Constants.IS_EXAMPLE,"1");
        mPresenter.SignIn("demo@example.com", "DEMO_PASSWORD");
    }


    @Override
    public void onSuccess(HttpApiType httpApiType, Object model) {
        // A null model is ignored for both request types.
        if (model != null) {
            if (httpApiType == HttpApiType.SIGN_IN) {
                SignInBean signInBean = (SignInBean) model;
                // Account and user name are stored only for non-example sessions, so a test
                // sign-in leaves the saved login untouched.
                if (!isExample()) {
                    SPUtil.getInstance().savePrefString(Constants.ACCOUNTS, mSignInUserNameEdit.getText().toString());
                    SPUtil.getInstance().savePrefString(Constants.USER_NAME, mSignInUserNameEdit.getText().toString());
                    // The password is not kept: the entry under the user name stays empty.
                    SPUtil.getInstance().savePrefString(mSignInUserNameEdit.getText().toString(), "");
                }

                // User type "3" also marks the session as example, even when the normal sign-in
                // button was used.
                if (signInBean.getUser_type().equals("3")) {
                    SPUtil.getInstance().savePrefString(Constants.IS_EXAMPLE, "1");
                }
                // The presenter also sets the token and user id as request headers, after this
                // method returns.
                SPUtil.getInstance().savePrefString(Constants.TOKEN, signInBean.getToken());

                SPUtil.getInstance().savePrefString(Constants.USER_ID, signInBean.getUser_id());
                SPUtil.getInstance().savePrefString(Constants.EMAIL, signInBean.getEmail());
                SPUtil.getInstance().savePrefString(Constants.MOBILE, signInBean.getMobile());
                SPUtil.getInstance().savePrefString(Constants.NICK_NAME, signInBean.getNick_name());
                SPUtil.getInstance().savePrefString(Constants.ORG_NAME, signInBean.getOrg_name());

                SPUtil.getInstance().savePrefString(Constants.MQ_ID, signInBean.getMq_id());
                SPUtil.getInstance().savePrefString(Constants.MQ_PASS, signInBean.getMq_pass());

                Intent intent = new Intent(SignInActivity.this, MainTabActivity.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack.
                finish();
            } else if (httpApiType == HttpApiType.OTA_CHECK) {
                OtaCheckBean otaCheckBean = (OtaCheckBean) model;

                //强制升级
                if (otaCheckBean.getMust_upgrade() == 1) {
                    DialogUtils.getInstance().showDialog(SignInActivity.this, getString(R.string.dialog_ota_must), getString(R.string.dialog_ota_check_must), true, false);
                    DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                        @Override
                        public void onResult(String str, boolean confirm) {
                            Intent intent = new Intent();
                            intent.setClass(SignInActivity.this, UserUpdateActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    //用户之前已经选择了跳过
                    if (SPUtil.getInstance().getPrefInt(Constants.OTA_TIPS_CANCEL, 0) == 1)
                        return;

                    try {
                        // The dialog appears only when the server version is strictly newer. For
                        // example, server "1.2.10" against installed "1.2.9" gives a positive
                        // result. A segment that is not a number throws NumberFormatException,
                        // which is caught below.
                        if (compareVersion(otaCheckBean.getApp_ver(), getVersionName()) > 0) {
                            //有新版本
                            String message = getString(R.string.app_new_version) + "V" + otaCheckBean.getApp_ver() + "\n"
                                    + getString(R.string.app_new_version_note) + "\n" + otaCheckBean.getInfo() + "\n\n"
                                    + getString(R.string.dialog_ota_check_text);
                            DialogUtils.getInstance().showOtaCheckDialog(SignInActivity.this, getString(R.string.dialog_ota_check_title), message);
                            DialogUtils.getInstance().setOnOtaCheckDialogListener(new DialogUtils.OnOtaCheckDialogListener() {
                                @Override
                                public void onClick(boolean ok, boolean cancel) {
                                    if (ok) {
                                        Intent intent = new Intent();
                                        intent.setClass(SignInActivity.this, UserUpdateActivity.class);
                                        startActivity(intent);
                                    } else if (cancel) {
                                        // Once cancel is chosen, later optional-update prompts are
                                        // skipped by the OTA_TIPS_CANCEL check above.
                                        SPUtil.getInstance().savePrefInt(Constants.OTA_TIPS_CANCEL, 1);
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException, hence the throws clause.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Compares dotted numeric versions one segment at a time, treating missing segments as 0, and
     * returns the first non-zero Integer.compare result: -1, 0 or 1. For example, "1.2" vs "1.2.0"
     * gives 0, and "1.10" vs "1.9" gives 1 because 10 > 9. Each segment must parse as an int.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    @Override
    public void onError(String error) {
        // Errors from both sign-in and the update check arrive here. Those whose text starts with
        // this prefix are dropped without a toast.
        if (!error.startsWith("未找到APP")) {
            ToastUtil.showToast(error);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerMessageReceiver added in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * Builds a filter for MESSAGE_RECEIVED_ACTION and registers a new MessageReceiver with
     * LocalBroadcastManager. Only broadcasts sent through that manager in this process reach it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

}
