/*
 * Uses the same text layout as the language screen to show the default time zone. The text comes
 * from getTimeZoneText, which is static and uses nothing of the activity.
 */
package com.solsatec.beanyun.mvp.user.activity.general;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the device's current time zone.
 */
public class UserTimeZoneActivity extends BaseActivity {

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

        mTitle.setText(R.string.user_general_area);
        mMore.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mUserText.setText(getString(R.string.user_time_zone_current) + "\n" + getTimeZoneText(TimeZone.getDefault()));
    }

    /**
     * For example "GMT+08:00 China Standard Time (Asia/Shanghai)".
     */
    public static String getTimeZoneText(TimeZone timeZone) {
        // getOffset at the current instant includes daylight saving, and the division turns
        // milliseconds into whole minutes. For example, a zone 3.5 hours behind gives -210.
        int minutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
        // The sign is written separately and both parts use the absolute value, so -210 becomes
        // "GMT-03:30" rather than a doubled minus. Locale.US keeps the digits ASCII.
        String gmt = String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        // getDisplayName gives the long name in the device's default locale, and the id in
        // brackets stays the same in every language.
        return gmt + " " + timeZone.getDisplayName() + " (" + timeZone.getID() + ")";
    }
}
