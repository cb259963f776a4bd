package com.solsatec.beanyun.mvp.user.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.widget.MainMenuButton;

/**
 * How-to guide picked by the BUNDLE_WAY extra: "add" (adding a device) or "bind" (binding a
 * terminal to a communication device or gateway).
 */
public class VideoShowActivity extends BaseActivity {

    private TextView mTitle;
    private MainMenuButton mBack;
    private MainMenuButton mMore;
    private TextView mUserText;

    @Override
    protected int getLayoutId() {
        // Same layout as UserContactActivity; the BUNDLE_WAY extra only picks which title and text
        // strings are shown.
        return R.layout.activity_user_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mMore = findViewById(R.id.more);
        mUserText = findViewById(R.id.user_text);

        // Any value other than "bind", or none, shows the "add" guide.
        if ("bind".equals(getIntent().getStringExtra(Constants.BUNDLE_WAY))) {
            // Calling equals on the constant means a missing extra (null) falls to the else branch
            // instead of throwing.
            mTitle.setText(R.string.user_general_bind);
            mUserText.setText(R.string.video_bind_text);
        } else {
            mTitle.setText(R.string.user_general_add);
            mUserText.setText(R.string.video_add_text);
        }
        // INVISIBLE rather than GONE, so the hidden button keeps its space in the title bar.
        mMore.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
