/*
 * onCreate shows the installed version and asks UserPresenter for the newest one. onSuccess keeps
 * the returned OtaCheckBean and reveals the update button only when that version is newer and has
 * a url. A click downloads the package on a worker thread and reports progress to the DialogUtils
 * dialog, where 100 closes it. After a successful download, installApk passes the file to the
 * installer. isDownloading blocks a second start and is cleared on the main thread at either end.
 */
package com.solsatec.beanyun.mvp.user.activity.general;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.solsatec.beanyun.HttpRequest.Bean.OtaCheckBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.mvp.user.UserContract;
import com.solsatec.beanyun.mvp.user.UserPresenter;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * App update: shows the installed version and the newest one with its notes. The update button
 * downloads the package with a progress dialog and hands it to the system installer.
 */
public class UserUpdateActivity extends BaseActivity<UserPresenter> implements UserContract.View {

    /**
     * Must match the android:authorities of the FileProvider in the manifest.
     */
    public static String FILE_PROVIDER = ".fileprovider";
    /**
     * The file name is fixed, so each download overwrites the package left by the previous one.
     */
    public static String APK_NAME = "update.apk";

    private TextView mTitle;
    private MainMenuButton mBack;
    private MainMenuButton mMore;
    private TextView mCurrentVersion;
    private TextView mNewVersion;
    private TextView mUpdateInfo;
    private Button mUpdateBtn;

    private OtaCheckBean otaCheckBean;
    /**
     * Only touched on the main thread: set in the click handler and cleared inside runOnUiThread,
     * so no locking is needed.
     */
    private boolean isDownloading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new UserPresenter(this);

        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mMore = findViewById(R.id.more);
        mCurrentVersion = findViewById(R.id.update_current_version);
        mNewVersion = findViewById(R.id.update_new_version);
        mUpdateInfo = findViewById(R.id.update_info);
        mUpdateBtn = findViewById(R.id.update_btn);

        mTitle.setText(R.string.user_general_app);
        mMore.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden until onSuccess decides whether an update is on offer.
        mUpdateBtn.setVisibility(View.GONE);
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateBtnClicked();
            }
        });

        mCurrentVersion.setText(getString(R.string.update_current_version) + "V" + getVersionName());
        // The check carries the installed version name, and the reply comes back in onSuccess
        // tagged OTA_CHECK.
        mPresenter.OTACheckNew(Constants.APP_CODE, getVersionName());
    }

    /**
     * Any failure returns an empty string, so the header then shows only "V".
     */
    private String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void onUpdateBtnClicked() {
        // Nothing happens before the check reply has arrived, without a url, or while a download
        // is running.
        if (otaCheckBean == null || isEmpty(otaCheckBean.getUrl()) || isDownloading) {
            return;
        }
        isDownloading = true;
        // The dialog opens before the thread starts, so it is already up when the first progress
        // value is posted.
        DialogUtils.getInstance().showOtaUpdateDialog(this, getString(R.string.update_downloading));
        // The url and target file are read on the main thread, so the worker uses no field that a
        // later onSuccess could replace.
        final String url = otaCheckBean.getUrl();
        final File file = getApkFile();
        // The blocking OkHttp execute call cannot run on the main thread, so the whole download
        // runs on a plain thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, file);
            }
        }).start();
    }

    /**
     * The package goes to the app's external files dir, or its cache dir when there is no
     * external storage; both are listed in res/xml/update_file_paths.xml.
     */
    private File getApkFile() {
        File dir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = getCacheDir();
        }
        return new File(dir, APK_NAME);
    }

    /**
     * Runs on a worker thread; progress and the result go back to the main thread.
     */
    private void download(String url, final File file) {
        // Starting at 0 means the first post to the dialog happens only once progress reaches 1.
        int lastProgress = 0;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            // A non-2xx reply or a missing body is turned into an exception, so it takes the same
            // error path as a network failure. The response is closed first.
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new Exception("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length.
            long total = body.contentLength();
            long sum = 0;
            InputStream is = body.byteStream();
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    sum += len;
                    // Without a content length the dialog stays at 0% until the end.
                    if (total > 0) {
                        // Progress is scaled to 99 so it never reaches 100, which would close the
                        // dialog mid-download. For example, 5,000,000 of 10,000,000 bytes gives
                        // 495,000,000 / 10,000,000 = 49.
                        final int progress = (int) (sum * 99 / total);
                        // Posting only when the value changes limits the main-thread posts to
                        // about one per percent.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.getInstance().setProgressValue(progress);
                                }
                            });
                        }
                    }
                }
                os.flush();
            } finally {
                // The finally block closes the streams and the response even when a read or write
                // fails. The exception then reaches the catch below.
                os.close();
                is.close();
                response.close();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isDownloading = false;
                    // 100 also closes the dialog.
                    DialogUtils.getInstance().setProgressValue(100);
                    // The installer starts only after the whole file is written and the dialog is
                    // closed.
                    installApk(file);
                }
            });
        } catch (final Exception e) {
            // Network, HTTP-status and file errors all end here, each with the same toast.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isDownloading = false;
                    // The update dialog cannot be cancelled; 100 is what closes it.
                    DialogUtils.getInstance().setProgressValue(100);
                    ToastUtil.showToast(getString(R.string.update_download_error));
                }
            });
        }
    }

    /**
     * Hands the package to the system installer: a content uri from the FileProvider on Android 7
     * and later, a file uri before.
     */
    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name followed by FILE_PROVIDER.
            uri = FileProvider.getUriForFile(this, getPackageName() + FILE_PROVIDER, file);
            // The read grant lets the installer open the content uri, which it has no other access
            // to.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
    public void onSuccess(Object object, HttpApiType httpApiType) {
        // Replies with other tags, and an empty check result, are ignored, and the button then
        // stays hidden.
        if (httpApiType == HttpApiType.OTA_CHECK && object != null) {
            otaCheckBean = (OtaCheckBean) object;
            mNewVersion.setText(getString(R.string.app_new_version) + "V" + otaCheckBean.getApp_ver());
            mUpdateInfo.setText(getString(R.string.app_new_version_note) + "\n" + otaCheckBean.getInfo());
            // The button is offered only when the newest version is above the installed one.
            if (otaCheckBean.getApp_ver() != null && SignInActivity.compareVersion(otaCheckBean.getApp_ver(), getVersionName()) > 0
                    && !isEmpty(otaCheckBean.getUrl())) {
                mUpdateBtn.setVisibility(View.VISIBLE);
            } else {
                mUpdateBtn.setVisibility(View.GONE);
                // When no newer version can be installed, the version line set above is replaced
                // with the up-to-date text.
                mNewVersion.setText(R.string.update_latest);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // A failed check only shows the message, and the update button stays hidden.
        ToastUtil.showToast(msg);
    }
}
