package com.solsatec.beanyun.utils;

import android.widget.Toast;

import com.solsatec.beanyun.application.MyApplication;

/**
 * Short toasts shown with the application context, so callers need no Context of their own.
 */
public class ToastUtil {

    public static void showToast(int resId) {
        // Must run on a thread with a Looper, normally the main thread, or Toast.makeText throws.
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
