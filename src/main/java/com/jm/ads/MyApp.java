package com.jm.ads;

import android.app.Application;

public class MyApp extends Application {
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdManager.getInstance().init(instance);
    }
}
