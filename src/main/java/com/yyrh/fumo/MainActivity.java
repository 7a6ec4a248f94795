/*
 * The launcher activity: a plain content view where the engine's game view sits, and the SDK
 * started through FumoSDKManager.
 */
package com.yyrh.fumo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import SDK.FumoSDKManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        FumoSDKManager.GetInstance().onCreate(this);
        FumoSDKManager.GetInstance().initSDK(this, this);
    }
}
