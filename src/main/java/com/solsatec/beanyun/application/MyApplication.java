package com.solsatec.beanyun.application;

import android.app.Application;

/**
 * Application class named in the manifest. Its only duty is to hand out the application context,
 * which SPUtil, ToastUtil and MyMqttService reach through getInstance().
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before creating any activity or service, so those see a non-null
        // instance.
        instance = this;
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }
}
