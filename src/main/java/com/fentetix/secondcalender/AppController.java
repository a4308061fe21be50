/*
 * Application subclass that loads native-lib, publishes itself as the static instance in onCreate,
 * starts an AppOpenManager, and carries two public int fields for other screens.
 */
package com.fentetix.secondcalender;

import android.app.Application;

public class AppController extends Application  {
    private static AppController instance;
    public int randomOffset;
    static {
        System.loadLibrary("native-lib");
    }
    public int category;
    /**
     * Returns null until onCreate has run.
     */
    public static AppController getInstance() {
        return instance;
    }

    public String getNativeString() {
       return invokeNativeFunctionGInter();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppOpenManager(this);
    }

    private native String invokeNativeFunctionGInter();
}
