/*
 * Shows and edits the signed-in user's profile. onCreate asks the presenter for the user info, and
 * onSuccess fills the nickname, organisation, email, phone and WeChat fields when the
 * GET_USER_INFO result comes back. The save button sends only the edited nickname through
 * ModifyUserInfo, and the MODIFY_USER_INFO result stores that nickname locally and shows a toast.
 * Errors from either request are only shown as a toast.
 */
package com.solsatec.beanyun.mvp.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.HttpRequest.Bean.UserInfoBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.user.UserContract;
import com.solsatec.beanyun.mvp.user.UserPresenter;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

public class UserInfoActivity extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.user_info_name)
    EditText mUserInfoName;
    @BindView(R.id.user_info_org)
    TextView mUserInfoOrg;
    @BindView(R.id.user_info_email)
    EditText mUserInfoEmail;
    @BindView(R.id.user_info_email_btn)
    Button mUserInfoEmailBtn;
    @BindView(R.id.user_info_phone)
    EditText mUserInfoPhone;
    @BindView(R.id.user_info_phone_btn)
    Button mUserInfoPhoneBtn;
    @BindView(R.id.user_info_wechat)
    TextView mUserInfoWechat;
    @BindView(R.id.user_info_wechat_btn)
    Button mUserInfoWechatBtn;

    @BindView(R.id.user_info_btn)
    Button mUserInfoBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before GetUserInfo is called on the next lines and before the
        // save button is used.
        mPresenter = new UserPresenter(this);
        mTitle.setText(R.string.main_tab_user_info);
        mMore.setVisibility(View.INVISIBLE);
        // The request runs each time the screen is created; the fields stay empty until onSuccess
        // fills them.
        mPresenter.GetUserInfo();
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.user_info_btn)
    public void onUserInfoBtnClicked() {
        // Only the nickname is sent; the email and phone fields are not read here.
        mPresenter.ModifyUserInfo(mUserInfoName.getText().toString());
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
    public void onSuccess(Object object, HttpApiType requestType) {
        if (requestType == HttpApiType.GET_USER_INFO) {
            // A null result leaves every field as it was.
            if (object != null) {
                UserInfoBean item = (UserInfoBean) object;
                // An empty nickname from the server falls back to the name stored locally under
                // USER_NAME, or "" if none is stored.
                if (isEmpty(item.getNick_name())) {
                    mUserInfoName.setText(SPUtil.getInstance().getPrefString(Constants.USER_NAME, ""));
                } else {
                    mUserInfoName.setText(item.getNick_name());
                }
                mUserInfoOrg.setText(DeviceInfoUtil.getInstance().checkObject(item.getOrg_name()));

                // Each contact item uses the same two-state button: an empty value gives the
                // selectable style with the bind text, a present value gives the pressed style
                // with the bound text.
                if (isEmpty(item.getEmail())) {
                    mUserInfoEmailBtn.setBackgroundResource(R.drawable.login_btn_selector);
                    mUserInfoEmailBtn.setText(getString(R.string.bind));
                } else {
                    mUserInfoEmailBtn.setBackgroundResource(R.drawable.login_btn_press);
                    mUserInfoEmailBtn.setText(getString(R.string.user_info_bind));
                }
                mUserInfoEmail.setText(item.getEmail());
                if (isEmpty(item.getMobile())) {
                    mUserInfoPhoneBtn.setBackgroundResource(R.drawable.login_btn_selector);
                    mUserInfoPhoneBtn.setText(getString(R.string.bind));
                } else {
                    mUserInfoPhoneBtn.setText(getString(R.string.user_info_bind));
                    mUserInfoPhoneBtn.setBackgroundResource(R.drawable.login_btn_press);
                }
                mUserInfoPhone.setText(item.getMobile());
                // Only the bound status is shown for WeChat; the open id itself never reaches the
                // screen.
                if (isEmpty(item.getWx_openid())) {
                    mUserInfoWechatBtn.setBackgroundResource(R.drawable.login_btn_selector);
                    mUserInfoWechat.setText(getString(R.string.user_info_not_bind));
                    mUserInfoWechatBtn.setText(getString(R.string.bind));
                } else {
                    mUserInfoWechat.setText(getString(R.string.user_info_bind));
                    mUserInfoWechatBtn.setText(getString(R.string.user_info_bind));
                    mUserInfoWechatBtn.setBackgroundResource(R.drawable.login_btn_press);
                }
            }
        } else if (requestType == HttpApiType.MODIFY_USER_INFO) {
            // The nickname is read from the field when the result arrives, not when the request
            // was sent, so edits made in between are what gets saved.
            SPUtil.getInstance().savePrefString(Constants.NICK_NAME, mUserInfoName.getText().toString());
            ToastUtil.showToast(R.string.main_tab_user_nick_name_success);
        }
    }

    @Override
    public void onError(String msg) {
        // A failed load leaves the fields empty or stale, and a failed save leaves the stored
        // nickname unchanged.
        ToastUtil.showToast(msg);
    }
}
