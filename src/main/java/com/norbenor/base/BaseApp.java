/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * before then. Subclasses supply the header map.
 */
package com.norbenor.base;

import android.app.Application;

import java.util.Map;

/**
 * 记录当前APP实例
 *
 */
public abstract class BaseApp extends Application {

    private static BaseApp smInstance;
    @Override
    public void onCreate() {
        super.onCreate();
        smInstance = this;

    }

    public static BaseApp getInstance(){
        return smInstance;
    }

    public abstract Map<Object, Object> getHeaderMap();

}
