/*
 * Screen for resetting a forgotten password, working through ForgetPasswordPresenter. Button
 * clicks pass the typed account, new password, confirmation and code to the presenter. The
 * presenter answers through the contract callbacks, which show toasts, run the countdown on the
 * code button and close the screen on success. Two eye buttons switch each password field between
 * plain and masked text. The countdown callbacks arrive from the presenter's timer thread, so they
 * post their view changes to the UI thread.
 */
package com.solsatec.beanyun.mvp.forgetPassword;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.View {

    @BindView(R.id.forget_back)
    ImageView mForgetPasswordBack;

    @BindView(R.id.forget_username_edit)
    EditText mForgetPasswordUserNameEdit;

    @BindView(R.id.forget_psk_edit)
    EditText mForgetPasswordPasswordEdit;

    @BindView(R.id.forget_psk_btn)
    ImageView mForgetPasswordPasswordBtn;

    @BindView(R.id.forget_confirm_psk_edit)
    EditText mForgetPasswordConfirmPskEdit;

    @BindView(R.id.forget_confirm_psk_btn)
    ImageView mForgetPasswordConfirmPskBtn;

    @BindView(R.id.forget_verify_edit)
    EditText mForgetPasswordVerifyEdit;

    @BindView(R.id.forget_verify_btn)
    Button mForgetPasswordVerifyBtn;

    @BindView(R.id.forget_btn)
    Button mForgetPasswordBtn;

    /**
     * Visibility state of the password field (psk_open) and of the confirmation field (psk_open2).
     * Both start false, so the first tap on either eye reveals its text.
     */
    boolean psk_open = false;
    boolean psk_open2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click handlers below all call mPresenter, so it has to be assigned here before any
        // click is handled.
        mPresenter = new ForgetPasswordPresenter(this);
    }

    @OnClick(R.id.forget_back)
    public void onForgetPasswordBackClicked() {
        finish();
    }

    @OnClick(R.id.forget_psk_btn)
    public void onForgetPasswordClicked() {
        // The flag is flipped first and then applied. True shows plain text with the open-eye
        // icon, and false masks the text again with the closed-eye icon.
        psk_open = !psk_open;
        if (psk_open) {
            mForgetPasswordPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mForgetPasswordPasswordBtn.setImageResource(R.mipmap.password_open_black);
        } else {
            mForgetPasswordPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mForgetPasswordPasswordBtn.setImageResource(R.mipmap.password_close_black);
        }
    }

    @OnClick(R.id.forget_confirm_psk_btn)
    public void onForgetPasswordConfirmBtnClicked() {
        // Same toggle for the confirmation field, with its own flag, so the two fields can differ.
        psk_open2 = !psk_open2;
        if (psk_open2) {
            mForgetPasswordConfirmPskEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mForgetPasswordConfirmPskBtn.setImageResource(R.mipmap.password_open_black);
        } else {
            mForgetPasswordConfirmPskEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mForgetPasswordConfirmPskBtn.setImageResource(R.mipmap.password_close_black);
        }
    }

    @OnClick(R.id.forget_verify_btn)
    public void onForgetPasswordVerifyBtnClicked() {
        // Only the account text is sent. The presenter checks it and, after a successful request,
        // starts the 60-second countdown shown on this button.
        mPresenter.GetResetPasswordSession(mForgetPasswordUserNameEdit.getText().toString());
    }

    @OnClick(R.id.forget_btn)
    public void onForgetPasswordBtnClicked() {
        // All four fields go through unchecked. The presenter checks them in order (account,
        // non-empty password, matching confirmation, 4-character code) and stops at the first
        // failure with a toast.
        mPresenter.VerifyResetPasswordCode(mForgetPasswordUserNameEdit.getText().toString(),
                mForgetPasswordPasswordEdit.getText().toString(),
                mForgetPasswordConfirmPskEdit.getText().toString(),
                mForgetPasswordVerifyEdit.getText().toString());
    }

    @Override
    public void onResetPasswordSuccess() {
        ToastUtil.showToast(R.string.forget_password_success);
        // Reads the stored user name, then writes an empty string to the preference whose key is
        // that name, before closing the screen.
        String username = SPUtil.getInstance().getPrefString(Constants.USER_NAME, "");
        SPUtil.getInstance().savePrefString(username, "");
        finish();
    }

    @Override
    public void onVerifySuccess() {
        ToastUtil.showToast(R.string.verify_success);
    }

    @Override
    public void onError(String strError) {
        ToastUtil.showToast(strError);
    }

    @Override
    public void onVerifyTime(String strVerifyTime) {
        // Called once per second from the presenter's Timer thread, so the view changes are posted
        // to the UI thread. The button shows text such as "59s" and stays disabled, so another
        // code cannot be requested during the countdown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mForgetPasswordVerifyBtn.setBackgroundResource(R.drawable.login_btn_press);
                mForgetPasswordVerifyBtn.setText(strVerifyTime);
                mForgetPasswordVerifyBtn.setEnabled(false);
            }
        });
    }

    @Override
    public void onVerifyTimeout() {
        // Also called from the timer thread. It restores the selector background and the original
        // label, and enables the button again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mForgetPasswordVerifyBtn.setBackgroundResource(R.drawable.login_btn_selector);
                mForgetPasswordVerifyBtn.setText(getString(R.string.verify_btn));
                mForgetPasswordVerifyBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoadingView() {
        // The contract's loading hooks simply delegate to the BaseActivity loading helpers.
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
