/*
 * Shows the general-settings screen: a three-row list (area, language, app) that opens a
 * sub-screen per row, plus a sign-out button. Rows are appended through AddListItem into
 * mGeneralListItem, which the SimpleAdapter reads, so a row's list position decides which activity
 * its click starts. Sign-out asks for confirmation through the shared DialogUtils instance, calls
 * the presenter, and acts on the result in onSuccess. onSuccess clears the stored login values,
 * closes MainTabActivity, opens SignInActivity and finishes this screen.
 */
package com.solsatec.beanyun.mvp.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.manager.ActivityManager;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.mvp.user.UserContract;
import com.solsatec.beanyun.mvp.user.UserPresenter;
import com.solsatec.beanyun.mvp.user.activity.general.UserLanguageActivity;
import com.solsatec.beanyun.mvp.user.activity.general.UserTimeZoneActivity;
import com.solsatec.beanyun.mvp.user.activity.general.UserUpdateActivity;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.HashMap;

public class UserGeneralActivity extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.user_general_list)
    ListView mGeneralList;
    @BindView(R.id.user_out_btn)
    Button mUserOutBtn;

    /**
     * Adapter built over mGeneralListItem; it must be told of each append so the ListView redraws.
     */
    private SimpleAdapter mGeneralListAdapter;
    /**
     * Backing rows for the list; each map holds a "title" string and an "img" drawable id, the
     * keys the adapter reads.
     */
    private ArrayList<HashMap<String, Object>> mGeneralListItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_general;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any click can reach onUserOutBtnClicked, which calls
        // mPresenter.SignOut.
        mPresenter = new UserPresenter(this);
        mTitle.setText(R.string.main_tab_user_general);
        mMore.setVisibility(View.INVISIBLE);

        mGeneralListItem = new ArrayList<>();
        // The "title" and "img" keys are mapped by position to R.id.user_title and R.id.user_img
        // inside item_me_list.
        mGeneralListAdapter = new SimpleAdapter(this, mGeneralListItem, R.layout.item_me_list,
                new String[]{"title", "img"}, new int[]{R.id.user_title, R.id.user_img});
        mGeneralList.setAdapter(mGeneralListAdapter);

        mGeneralList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions follow the AddListItem order below: 0 is area (time zone), 1 is
                // language, 2 is app update; reordering the rows without this switch would open
                // the wrong screen.
                switch (position) {
                    case 0:
                        intent.setClass(UserGeneralActivity.this, UserTimeZoneActivity.class);
                        break;
                    case 1:
                        intent.setClass(UserGeneralActivity.this, UserLanguageActivity.class);
                        break;
                    case 2:
                        intent.setClass(UserGeneralActivity.this, UserUpdateActivity.class);
                        break;
                }
                startActivity(intent);
            }
        });
        // The imgId argument of 0 has no effect, since AddListItem always stores
        // R.mipmap.user_arrow.
        AddListItem(getString(R.string.user_general_area), 0);
        AddListItem(getString(R.string.user_general_language), 0);
        AddListItem(getString(R.string.user_general_app), 0);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.user_out_btn)
    public void onUserOutBtnClicked() {
        // The dialog is shown first and its listener is set afterwards on the same singleton,
        // which replaces any listener registered earlier.
        DialogUtils.getInstance().showDialog(UserGeneralActivity.this, getString(R.string.user_exit), getString(R.string.user_exit_note));
        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
            @Override
            public void onResult(String msg, boolean isOk) {
                // Only a confirmed dialog signs out; a cancel does nothing, and the result arrives
                // later through onSuccess or onError.
                if (isOk) {
                    mPresenter.SignOut();
                }
            }
        });
    }

    /**
     * Wraps one title in a row map with the fixed arrow icon, appends it and refreshes the
     * adapter, so rows appear in call order.
     */
    public void AddListItem(String item, int imgId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", item);
        map.put("img", R.mipmap.user_arrow);
        mGeneralListItem.add(map);
        mGeneralListAdapter.notifyDataSetChanged();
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
        // Other request types are ignored here; this screen only issues SIGN_OUT.
        if (requestType == HttpApiType.SIGN_OUT) {
            SPUtil.getInstance().savePrefString(Constants.TOKEN, "");
            SPUtil.getInstance().savePrefString(Constants.USER_ID, "");
            // The stored user name is read and used as a preference key, and the entry under that
            // key is then cleared.
            String nickname = SPUtil.getInstance().getPrefString(Constants.USER_NAME, "");
            SPUtil.getInstance().savePrefString(nickname, "");
            // MainTabActivity is closed before SignInActivity starts, so back from the sign-in
            // screen does not return into the signed-in tabs.
            ActivityManager.getInstance().finishActivity(MainTabActivity.class);
            Intent intent = new Intent(this, SignInActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        // Any failed request, sign-out included, only shows its message; no stored values change.
        ToastUtil.showToast(msg);
    }
}
