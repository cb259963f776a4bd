/*
 * Shows a chart web page for the terminal, or for one of its points, that TerminalActivity
 * currently has selected. Each time the fragment resumes, the WebView settings are applied and the
 * page URL is rebuilt from the stored user id and token plus the terminal and point ids. reload
 * shows a loading indicator first, and the WebViewClient set in initData hides it when the page
 * finishes. One shared instance is handed out until clearInstance drops it.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.utils.SPUtil;

public class TerminalChartFragment extends BaseFragment {

    @BindView(R.id.bridge_webview)
    WebView mBridgeWebview;

    /**
     * The shared instance is kept in a static field and stays until clearInstance is called.
     */
    public static TerminalChartFragment terminalChartFragment;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     * Creation is done inside a lock on Object.class.
     */
    public static TerminalChartFragment getInstance() {
        synchronized (Object.class) {
            if (terminalChartFragment == null) {
                terminalChartFragment = new TerminalChartFragment();
            }
        }
        return terminalChartFragment;
    }

    /**
     * The next getInstance call after this builds a new fragment.
     */
    public static void clearInstance() {
        terminalChartFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_terminal_chart, null);
    }

    @Override
    public void initData() {
        // The loading indicator that reload shows is hidden once the page has loaded.
        mBridgeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are applied before the load, so each page loads with JavaScript, DOM storage
        // and caching turned on.
        InitWebView();
        LoadWebView();
    }

    public void reload(){
        // The indicator shown here is hidden by onPageFinished in the client set in initData.
        showLoading();
        LoadWebView();
    }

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
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation stores each go in their own app-private directory,
        // which getDir creates if it does not exist.
        webSetting.setAppCachePath(getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // Starts the page at 100 percent scale.
        mBridgeWebview.setInitialScale(100);
    }

    public void LoadWebView() {

        String token = SPUtil.getInstance().getPrefString(Constants.TOKEN, "");
        String user_id = SPUtil.getInstance().getPrefString(Constants.USER_ID, "");
        // A point id of 0 means no point is selected, and then the whole terminal is charted.
        int p_id = TerminalActivity.getInstance().getPointId();

        // For example, terminal 7 with no point loads "?t_id=7&user_id=…&token=…", while point 12
        // adds "&p_id=12" after the terminal id.
        if (p_id == 0){
            String path = "https://chart.example/assets/page/chart/index.html?t_id="
                    + TerminalActivity.getInstance().getTerminalId()
                    + "&user_id=" + user_id
                    + "&token=" + token;
            mBridgeWebview.loadUrl(path);
        }
        else {
            String path = "https://chart.example/assets/page/chart/index.html?t_id="
                    + TerminalActivity.getInstance().getTerminalId()
                    + "&p_id=" + p_id
                    + "&user_id=" + user_id
                    + "&token=" + token;
            mBridgeWebview.loadUrl(path);
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView goes with the view, releasing its page, scripts and native resources.
        mBridgeWebview.destroy();
        // The WebView is destroyed before the base class tears down the view.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
