/*
 * Starts a BatteryListener when the process is created and unregisters it on terminate, so its
 * broadcasts are handled only between those two calls.
 */
package com.obtezo.wb.gp;

import android.app.Application;

import t.push.api.BatteryListener;

public class App extends Application {

    private BatteryListener batteryListener;

    @Override
    public void onCreate() {
        super.onCreate();
        batteryListener = new BatteryListener(this);
        batteryListener.register();
    }

    @Override
    public void onTerminate() {
        batteryListener.unregister();
        super.onTerminate();
    }
}
