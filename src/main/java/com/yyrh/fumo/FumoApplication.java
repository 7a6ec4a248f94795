/*
 * The app's Application: hands itself to the publisher SDK's Vivo channel.
 */
package com.yyrh.fumo;

import android.app.Application;
import android.content.Context;

import cn.evmevex.eyuancomm.comm.EYuanCommSdk;

public class FumoApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, and super comes first so the base
        // context is set before the channel receives the Application.
        EYuanCommSdk.getInstance().getChannel().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EYuanCommSdk.getInstance().getChannel().initApplication(this);
    }
}
