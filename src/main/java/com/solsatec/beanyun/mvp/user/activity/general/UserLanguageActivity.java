/*
 * Opens on the shared activity_user_text layout, sets the title, hides the more button and lets
 * back finish the screen. It then writes the current language into the one text view. It only
 * reads the configuration and changes nothing.
 */
package com.solsatec.beanyun.mvp.user.activity.general;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.Locale;

/**
 * Shows the language the app is currently shown in.
 */
public class UserLanguageActivity extends BaseActivity {

    private TextView mTitle;
    private MainMenuButton mBack;
    private MainMenuButton mMore;
    private TextView mUserText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mMore = findViewById(R.id.more);
        mUserText = findViewById(R.id.user_text);

        mTitle.setText(R.string.user_general_language);
        mMore.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The configuration's locale is what the app's resources are resolved with.
        Locale locale = getResources().getConfiguration().locale;
        // Passing the locale to getDisplayName names the language in its own tongue. For example,
        // a French locale in France gives "français (France)".
        mUserText.setText(getString(R.string.user_language_current) + "\n" + locale.getDisplayName(locale));
    }
}
