/*
 * Shows a dashboard web page in a WebView, either for one group or for the signed-in user.
 * onCreate wires the title bar, and InitWebView applies the page settings. getDashboardUrl then
 * builds the address from the intent extras or the stored sign-in values, and the page is loaded
 * once.
 */
package com.solsatec.beanyun.mvp.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.solsatec.beanyun.HttpRequest.HttpBaseContent;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

/**
 * Dashboard page in a WebView. BUNDLE_WAY = BUNDLE_DEVICE_DASHBOARD shows one group's dashboard
 * (BUNDLE_GROUP_TOKEN, BUNDLE_GROUP_TEMPLATE); BUNDLE_GROUP_DASHBOARD shows the signed-in user's
 * dashboard over all groups.
 */
public class MainDashboardActivity extends BaseActivity {

    /**
     * Page path under HttpBaseContent.baseUrl.
     */
    public static String DASHBOARD_PATH = "/assets/page/dashboard/index.html";

    private TextView mTitle;
    private MainMenuButton mBack;
    private MainMenuButton mMore;
    private WebView mBridgeWebview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_dashboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mMore = findViewById(R.id.more);
        mBridgeWebview = findViewById(R.id.bridge_webview);

        mTitle.setText(R.string.main_dashboard_title);
        mMore.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Settings are applied before loadUrl, so the first load already runs with JavaScript and
        // DOM storage on.
        InitWebView();
        mBridgeWebview.loadUrl(getDashboardUrl());
    }

    /**
     * Same settings as TerminalChartFragment's chart page.
     */
    public void InitWebView() {
        WebSettings webSetting = mBridgeWebview.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no practical cap on the app cache.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir returns a private folder under the app's data directory, creating it when needed.
        // The cache, the databases and geolocation each get their own folder.
        webSetting.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // 100 means the page starts at 100 percent scale.
        mBridgeWebview.setInitialScale(100);
    }

    /**
     * One group: its token and template. All groups (or no way given): the user's id and token,
     * as TerminalChartFragment sends them.
     */
    public String getDashboardUrl() {
        // With no extra the value is null, which does not equal the constant, so the user's
        // dashboard is shown.
        String way = getIntent().getStringExtra(Constants.BUNDLE_WAY);
        String path = HttpBaseContent.baseUrl + DASHBOARD_PATH;
        if (Constants.BUNDLE_DEVICE_DASHBOARD.equals(way)) {
            String groupToken = getIntent().getStringExtra(Constants.BUNDLE_GROUP_TOKEN);
            String template = getIntent().getStringExtra(Constants.BUNDLE_GROUP_TEMPLATE);
            // Example: token abc and template t1 give path?group_token=abc&datav_template=t1. A
            // missing extra leaves an empty value, never the text null.
            return path + "?group_token=" + (groupToken == null ? "" : groupToken)
                    + "&datav_template=" + (template == null ? "" : template);
        }
        // Values that were never stored come back as empty strings, giving path?user_id=&token=;
        // stored values are appended as they are.
        String token = SPUtil.getInstance().getPrefString(Constants.TOKEN, "");
        String user_id = SPUtil.getInstance().getPrefString(Constants.USER_ID, "");
        return path + "?user_id=" + user_id + "&token=" + token;
    }
}
