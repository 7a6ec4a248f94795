/*
 * Stand-in for the Vivo union SDK (Vivo sign-in and billing), which cannot be had here. Login
 * answers Vivo's success code 100 with a new account string once initSdk has run; billing answers
 * unpaid (-1) unless a test replaces it.
 */
package com.vivo.unionpay.sdk.open;

import android.app.Activity;
import android.app.Application;

public class VivoUnionSDK {

    public interface LoginCallback {
        void onResult(int code, VivoAccountInfo accountInfo, String account);
    }

    public interface PayCallback {
        void onResult(int code);
    }

    /** Decides a payment: 0 paid, any other code not paid. */
    public interface Billing {
        int pay(VivoPayInfo payInfo);
    }

    /** The account's details; nothing reads them, so none are kept. */
    public static class VivoAccountInfo {
    }

    public static Billing billing = payInfo -> -1;

    private static Application application;
    private static int accounts;

    public static void initSdk(Application app, String appId) {
        application = app;
    }

    public static void login(Activity activity, LoginCallback callback) {
        if (application == null) {
            callback.onResult(-1, null, "");
            return;
        }
        String account = "vivo" + (++accounts);
        callback.onResult(100, new VivoAccountInfo(), account);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, PayCallback callback) {
        callback.onResult(billing.pay(payInfo));
    }
}
