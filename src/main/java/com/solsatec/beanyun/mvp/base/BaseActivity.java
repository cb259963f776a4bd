/*
 * Base for the app's screens. onCreate registers the activity with ActivityManager, inflates the
 * layout from getLayoutId and binds annotated views with ButterKnife. It then styles the system
 * bars and calls the initData, initView and initListener hooks in that order. onDestroy
 * unregisters the activity and calls onDestroy on any presenter a subclass put in mPresenter.
 * Helpers for a wait dialog, a stored flag and input checks are inherited by subclasses.
 */
package com.solsatec.beanyun.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.manager.ActivityManager;
import com.solsatec.beanyun.utils.SPUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity{

    protected static String TAG = BaseActivity.class.getSimpleName();
    protected Activity mActivity;
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        mActivity = this;
        // setContentView must run before ButterKnife.bind, because binding looks up views in the
        // inflated layout. Subclasses that call super.onCreate can use their bound fields as soon
        // as it returns.
        setContentView(getLayoutId());

        ButterKnife.bind(this);
        initImmersionBar();
        // The hooks run after binding, so they can already touch bound views; initData always
        // comes before initView and initListener.
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManager.getInstance().removeActivity(this);
        // Only subclasses assign mPresenter, and it may stay null, hence the check before calling
        // onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    protected void initImmersionBar() {
        // ImmersionBar switches the status bar icons to dark automatically, with 0.2f passed as
        // its alpha argument, and hides the navigation bar.
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    protected abstract int getLayoutId();

    protected void initData() {

    }

    protected void initView() {

    }

    protected void initListener() {

    }

    public void showLoading() {
        // The dialog is cancelable, so the user can dismiss it with back; hideLoading closes it
        // through the library's static dismiss.
        WaitDialog.show(this, R.string.dialog_wait).setCancelable(true);
    }

    public void hideLoading() {
        WaitDialog.dismiss();
    }

    public boolean isExample() {
        // Returns true only when the preference under Constants.IS_EXAMPLE equals "1". A missing
        // key yields the default "" and so returns false.
        if (SPUtil.getInstance().getPrefString(Constants.IS_EXAMPLE, "").equals("1"))
            return true;
        return false;
    }

    public boolean isEmpty(String string) {
        // Null or whitespace-only input counts as empty; for example "  " trims to "" and returns
        // true.
        if (string == null) return true;
        return TextUtils.isEmpty(string.trim());
    }

    public boolean isMobile(String mobiles) {
        // matches() requires the whole string to be exactly 11 digits starting with 1. For example
        // "12345678901" passes, while "+12345678901" or a 10-digit string fails.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches() ? true : false;
    }

}
