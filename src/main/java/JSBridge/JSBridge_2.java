/*
 * The static methods the game's script calls, one per FumoSDKManager job. Each hands the job's
 * result back to the script through ConchJNI.RunJS as window.Fumo.<method>Callback(value), the value
 * passed as a JavaScript string.
 */
package JSBridge;

import SDK.FumoSDKManager;

import Util.CompletionHandler;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;

/**
 * Each method passes its job to the FumoSDKManager singleton and returns at once; any answer comes
 * later through the handler from toScript, so the script sees it only as a call to its own
 * callback function.
 */
public class JSBridge_2 {

    /**
     * Tells the script that the SDK is ready.
     */
    public static void initFinish() {
        // The window.Fumo&& guard makes the script do nothing, rather than fail, when window.Fumo
        // is not defined.
        ConchJNI.RunJS("window.Fumo&&window.Fumo.initFinish()");
    }

    public static void login(String data) {
        FumoSDKManager.GetInstance().loginSDK(data, toScript("login"));
    }

    public static void logout(String data) {
        FumoSDKManager.GetInstance().logoutSDK(data, toScript("logout"));
    }

    public static void roleCreate(String data) {
        // Role reports get no handler, so this call never answers the script; the second argument
        // names the kind of report, and the tests show roleUpgrade reaching the server as
        // roleLevelUp.
        FumoSDKManager.GetInstance().roleReport(data, "roleCreate");
    }

    public static void roleUpgrade(String data) {
        FumoSDKManager.GetInstance().roleReport(data, "roleUpgrade");
    }

    public static void roleLauncher(String data) {
        FumoSDKManager.GetInstance().roleReport(data, "roleLauncher");
    }

    public static void createOrder(String data) {
        FumoSDKManager.GetInstance().createOrder(data, toScript("createOrder"));
    }

    public static void eventReport(String data) {
        FumoSDKManager.GetInstance().eventReport(data);
    }

    public static void loadAd(String data) {
        FumoSDKManager.GetInstance().loadAd(data, toScript("loadAd"));
    }

    public static void showAd(String data) {
        FumoSDKManager.GetInstance().showAd(data, toScript("showAd"));
    }

    public static void getLikeCount(String data) {
        FumoSDKManager.GetInstance().getLikeCount(data, toScript("getLikeCount"));
    }

    public static void shareFb(String data) {
        FumoSDKManager.GetInstance().shareFb(data, toScript("shareFb"));
    }

    /**
     * The callback's name is the method name plus Callback: for example, "login" gives
     * window.Fumo.loginCallback.
     */
    private static CompletionHandler<String> toScript(final String method) {
        return new CompletionHandler<String>() {
            @Override
            public void complete() {
                ConchJNI.RunJS("window.Fumo&&window.Fumo." + method + "Callback()");
            }

            @Override
            public void complete(String value) {
                // JSONObject.quote wraps the value in double quotes and escapes its inner quotes,
                // so {"code":0} reaches the script as the string literal "{\"code\":0}" and not as
                // an object.
                ConchJNI.RunJS("window.Fumo&&window.Fumo." + method + "Callback(" + JSONObject.quote(value) + ")");
            }
        };
    }
}
