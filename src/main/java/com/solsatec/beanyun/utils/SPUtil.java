package com.solsatec.beanyun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsatec.beanyun.application.MyApplication;

/**
 * All preferences live in one file of the application. The file is looked up on every call, so the
 * values always belong to the current MyApplication.
 */
public class SPUtil {
    private static final String PREF_NAME = "beanyun_pref";
    private static SPUtil mSPUtil;

    public static SPUtil getInstance() {
        if (mSPUtil == null)
            synchronized (SPUtil.class) {
                if (mSPUtil == null)
                    mSPUtil = new SPUtil();
            }
        return mSPUtil;
    }

    private SharedPreferences getPreferences() {
        // Not cached in a field; the platform keeps one instance per file name, so repeated
        // lookups share the same values in memory.
        return MyApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getPrefString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void savePrefString(String key, String value) {
        // apply() writes to disk in the background; a get made right after already sees the new
        // value.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * A key stored with savePrefString throws ClassCastException here.
     */
    public int getPrefInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void savePrefInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
