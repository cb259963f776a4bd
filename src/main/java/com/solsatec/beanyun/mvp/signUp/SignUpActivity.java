/*
 * Sign-up screen that collects a phone number, a password typed twice and a verification code, and
 * hands them to SignUpPresenter, which checks them and talks to the server. The presenter answers
 * through the SignUpContract.View methods here. onVerifyTime and onVerifyTimeout drive the
 * countdown on the verify button, and onSignUpSuccess closes the screen. The widget fields are
 * filled by SignUpActivity_ViewBinding, which also routes clicks to the @OnClick methods.
 */
package com.solsatec.beanyun.mvp.signUp;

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
import com.solsatec.beanyun.utils.ToastUtil;

public class SignUpActivity extends BaseActivity<SignUpPresenter> implements SignUpContract.View {

    @BindView(R.id.sign_up_back)
    ImageView mSignUpBack;
    @BindView(R.id.sign_up_username_edit)
    EditText mSignUpUserNameEdit;
    @BindView(R.id.sign_up_psk_edit)
    EditText mSignUpPasswordEdit;
    @BindView(R.id.sign_up_psk_btn)
    ImageView mSignUpPasswordBtn;
    @BindView(R.id.sign_up_confirm_psk_edit)
    EditText mSignUpConfirmPskEdit;
    @BindView(R.id.sign_up_confirm_psk_btn)
    ImageView mSignUpConfirmPskBtn;
    @BindView(R.id.sign_up_verify_edit)
    EditText mSignUpVerifyEdit;
    @BindView(R.id.sign_up_verify_btn)
    Button mSignUpVerifyBtn;
    @BindView(R.id.sign_up_btn)
    Button mSignUpBtn;

    /**
     * True while the password field shows plain text; it starts false, so the first click reveals
     * the text.
     */
    boolean psk_open = false;
    /**
     * Same visibility flag as psk_open, for the confirm-password field only.
     */
    boolean psk_open2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every click handler calls through mPresenter, so it is assigned here, before any click
        // can arrive.
        mPresenter = new SignUpPresenter(this);

    }

    @OnClick(R.id.sign_up_back)
    public void onSignUpBackClicked() {
        finish();
    }

    @OnClick(R.id.sign_up_psk_btn)
    public void onSignUpPskBtnClicked() {

        // The flag is flipped before it is applied, so a hidden field (false) becomes true and
        // gets the unmasked method and the open-eye icon.
        psk_open = !psk_open;
        if (psk_open) {
            mSignUpPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSignUpPasswordBtn.setImageResource(R.mipmap.password_open_black);
        } else {
            mSignUpPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSignUpPasswordBtn.setImageResource(R.mipmap.password_close_black);
        }

    }

    @OnClick(R.id.sign_up_confirm_psk_btn)
    public void onSignUpConfirmPskBtnClicked() {

        psk_open2 = !psk_open2;
        if (psk_open2) {
            mSignUpConfirmPskEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSignUpConfirmPskBtn.setImageResource(R.mipmap.password_open_black);
        } else {
            mSignUpConfirmPskEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSignUpConfirmPskBtn.setImageResource(R.mipmap.password_close_black);
        }
    }

    @OnClick(R.id.sign_up_verify_btn)
    public void onSignUpVerifyBtnClicked() {
        // Only the username text is sent; the presenter validates it and, on success, starts the
        // countdown shown by onVerifyTime.
        mPresenter.GetSession(mSignUpUserNameEdit.getText().toString());
    }

    @OnClick(R.id.sign_up_btn)
    public void onSignUpBtnClicked() {
        // All four raw strings go unchecked; SignUpPresenter.SignUp does every check and stops at
        // the first failure.
        mPresenter.SignUp(mSignUpUserNameEdit.getText().toString(),
                mSignUpPasswordEdit.getText().toString(),
                mSignUpConfirmPskEdit.getText().toString(),
                mSignUpVerifyEdit.getText().toString());
    }


    @Override
    public void onSignUpSuccess(Object o) {
        ToastUtil.showToast(R.string.sign_up_success);
        finish();
    }

    @Override
    public void onVerifySuccess() {
        ToastUtil.showToast(R.string.verify_success);
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onVerifyTime(final String time) {
        // The countdown calls this from the presenter's Timer thread, and views may only be
        // changed on the UI thread, hence runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While counting, the button is disabled and labelled with the remaining time,
                // e.g. "59s", so no second code can be requested.
                mSignUpVerifyBtn.setBackgroundResource(R.drawable.login_btn_press);
                mSignUpVerifyBtn.setText(time);
                mSignUpVerifyBtn.setEnabled(false);
            }
        });
    }

    @Override
    public void onVerifyTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At timeout the normal background, the original label and the enabled state come
                // back, so a new code can be requested.
                mSignUpVerifyBtn.setBackgroundResource(R.drawable.login_btn_selector);
                mSignUpVerifyBtn.setText(getString(R.string.verify_btn));
                mSignUpVerifyBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    protected int getLayoutId() {
        // The layout must contain every id that SignUpActivity_ViewBinding looks up with
        // findRequiredView, or binding throws.
        return R.layout.activity_sign_up;
    }
}
