/*
 * Shows one of two fixed title and body texts, chosen by the intent's BUNDLE_WAY extra: "user"
 * picks the user strings, and any other value picks the private ones. BaseActivity takes its
 * layout from getLayoutId. onCreate uses the bound view fields only after super.onCreate returns,
 * so they must be bound by then. The back button closes the screen and the more button is hidden.
 */
package com.solsatec.beanyun.mvp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.widget.MainMenuButton;

public class PrivateActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.private_text)
    TextView mPrivateText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_private;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing BUNDLE_WAY extra makes getStringExtra return null and the equals call throws.
        // Any other value shows the private text.
        if (getIntent().getStringExtra(Constants.BUNDLE_WAY).equals("user")) {
            mTitle.setText(R.string.private_user_title);
            mPrivateText.setText(R.string.private_user_text);
        } else {
            mTitle.setText(R.string.private_private_title);
            mPrivateText.setText(R.string.private_private_text);
        }
        // INVISIBLE rather than GONE, so the button still keeps its place in the layout.
        mMore.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

}
