/*
 * Bridges the game's script layer to EYuanCommSdk. The SDK-facing methods turn a JSON string (or
 * an ignored object) from the caller into an SDK request on the stored activity. They report the
 * SDK's asynchronous result back through a CompletionHandler as a string. onCreate must run first,
 * because every SDK call after initialize passes mainActivity, which is null until then. A
 * successful login caches uid, token and game code, which createOrder later combines into the
 * payment sign.
 */
package SDK;

import JSBridge.JSBridge_2;

import Util.CompletionHandler;
import Util.FumoLogger;
import Util.FumoUtil;

import android.app.Activity;
import android.content.Context;

import cn.evmevex.eyuancomm.comm.EYuanCommSdk;
import cn.evmevex.eyuancomm.comm.entity.SdkChargeInfo;
import cn.evmevex.eyuancomm.comm.entity.SdkEvent;
import cn.evmevex.eyuancomm.comm.entity.SdkRoleInfo;
import cn.evmevex.eyuancomm.comm.entity.ShareFbInfo;
import cn.evmevex.eyuancomm.comm.internal.AdLoadListener;
import cn.evmevex.eyuancomm.comm.internal.AdShowListener;
import cn.evmevex.eyuancomm.comm.internal.ICallback;
import cn.evmevex.eyuancomm.comm.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FumoSDKManager {

    private static FumoSDKManager sdkManager; // 单例对象
    private Activity mainActivity;
    /**
     * These three fields are set only by a successful login and are read by createOrder to build
     * the pay sign; until a login succeeds they keep their initial values.
     */
    private String uid = "";
    private String token = "";
    private String gameCode = "";

    /**
     * Creates the single shared instance lazily on first use; later calls return that same object,
     * so the cached login fields are seen by every caller.
     */
    public static FumoSDKManager GetInstance() {
        if (sdkManager == null) {
            sdkManager = new FumoSDKManager();
        }
        return sdkManager;
    }

    /**
     * Must be called before any method below, since each passes mainActivity to the SDK.
     */
    public void onCreate(Activity activity) {
        FumoLogger.d("--*-- FumoSdkManager onCreate --*--");
        mainActivity = activity;
    }

    /**
     * Only the activity argument goes to initialize, while the follow-up event report uses
     * mainActivity. Result code 0 means success; any other code only logs, so initFinish is not
     * called and the logout hook is not registered.
     */
    public void initSDK(Activity activity, Context context) {
        FumoLogger.d("--*-- FumoSdkManager initSDK --*--");
        EYuanCommSdk.getInstance().initialize(activity, false, new ICallback() {
            @Override
            public void onResult(int code, String result) {
                if (code == 0) {
                    FumoLogger.d("--*-- 初始化sdk成功 --*--");
                    JSBridge_2.initFinish();
                    // 设置切换账户回调
                    EYuanCommSdk.getInstance().setOnFloatBallLogout(new ICallback() {
                        @Override
                        public void onResult(int code, String result) {
                            if (code == 0) {
                                FumoLogger.d("--*-- sdk浮标触发切换账号 --*--");
                                ConchJNI.RunJS("window.Fumo&&window.Fumo.excLogout()");
                            }
                        }
                    });
                    // app加载完成上报
                    EYuanCommSdk.getInstance().recordEvent(mainActivity, "app_loaded_resource", null);
                } else {
                    FumoLogger.d("--*-- 初始化sdk失败 --*--");
                }
            }
        });

    }

    /**
     * data is not read. On code 0 the SDK result is parsed and the handler receives {"openid",
     * "game_token", "game_code"}. On any other code only logs are written and the handler is never
     * completed.
     */
    public void loginSDK(Object data, final CompletionHandler<String> mHandler) {
        FumoLogger.d("--*-- FumoSdkManager loginSDK --*--");
        EYuanCommSdk.getInstance().login(mainActivity, new ICallback() {
            @Override
            public void onResult(int code, String result) {
                if (code == 0) {
                    FumoLogger.d("--*-- 登录sdk成功 --*--" + result);
                    JSONObject json = new JSONObject();
                    try {
                        JSONObject obj = new JSONObject(result);
                        json.put("openid", obj.getString("uid"));
                        json.put("game_token", obj.getString("token"));
                        json.put("game_code", ParamsUtils.getGameCode(mainActivity));

                        uid = obj.getString("uid");
                        token = obj.getString("token");
                        gameCode = ParamsUtils.getGameCode(mainActivity);
                    } catch (JSONException e) {
                        FumoLogger.e("登录解析失败", e);
                    } finally {
                        // Runs even after a parse error, so the handler still gets whatever keys
                        // were put before the failure: "{}" when result lacks uid, or only openid
                        // when it lacks token. In both cases the cached fields keep their previous
                        // values.
                        if (mHandler != null) {
                            mHandler.complete(json.toString());
                        }
                    }
                } else {
                    FumoLogger.d("--*-- 登录sdk失败 --*--");
                    FumoLogger.d("--*-- code: " + code);
                    FumoLogger.e("失败原因：" + result);
                }
            }
        });
    }

    /**
     * data is not read. The handler is completed with no value on code 0 and not at all on
     * failure.
     */
    public void logoutSDK(Object data, final CompletionHandler<String> mHandler) {
        FumoLogger.d("--*-- FumoSdkManager logoutSDK --*--");
        EYuanCommSdk.getInstance().logout(mainActivity, new ICallback() {
            @Override
            public void onResult(int code, String result) {
                if (code == 0) {
                    FumoLogger.d("--*-- 登出sdk成功 --*--");
                    if (mHandler != null) {
                        mHandler.complete();
                    }
                } else {
                    FumoLogger.d("--*-- 登出sdk失败 --*--");
                }
            }
        });
    }

    /**
     * data must contain every key read below, or getString throws and the report is skipped with a
     * logged error. roleCTime must be a numeric string, because the NumberFormatException from
     * Long.parseLong is not caught by the JSONException handler.
     */
    public void roleReport(String data, String type) {
        FumoLogger.d("--*-- FumoSdkManager roleReport --*--" + data);
        try {
            JSONObject obj = new JSONObject(data);
            SdkRoleInfo roleInfo = new SdkRoleInfo();
            roleInfo.setUserId(EYuanCommSdk.getInstance().getCurrentUserId());
            roleInfo.setRoleId(obj.getString("role_id"));
            roleInfo.setRoleName(obj.getString("role_name"));
            roleInfo.setRoleLevel(obj.getString("level"));
            roleInfo.setRoleCTime(Long.parseLong(obj.getString("roleCTime")));
            roleInfo.setRolePower(obj.getString("power"));
            roleInfo.setRoleGold(obj.getString("balance"));
            roleInfo.setRoleChange(obj.getString("recharge"));
            roleInfo.setPartyId(obj.getString("partyId"));
            roleInfo.setPartyName(obj.getString("partyName"));
            roleInfo.setServerId(obj.getString("server_no"));
            roleInfo.setServerName(obj.getString("server_name"));
            roleInfo.setVipLevel(obj.getString("vip_level"));

            // type selects the SDK report. Any other value builds roleInfo and then sends nothing.
            // Each success log is written as soon as the SDK call returns, with no SDK result
            // checked.
            switch (type) {
                case "roleUpgrade":
                    EYuanCommSdk.getInstance().roleLevelUp(mainActivity, roleInfo);
                    FumoLogger.d("roleUpgrade上报成功");
                    break;
                case "roleCreate":
                    EYuanCommSdk.getInstance().roleCreate(mainActivity, roleInfo);
                    FumoLogger.d("roleCreate上报成功");
                    break;
                case "roleLauncher":
                    EYuanCommSdk.getInstance().roleLauncher(mainActivity, roleInfo);
                    FumoLogger.d("roleLauncher上报成功");
                    break;
            }
        } catch (JSONException e) {
            FumoLogger.e("上报错误", e);
        }
    }

    /**
     * A missing key or malformed data is logged and the handler is never completed. As in
     * roleReport, roleCTime must be numeric.
     */
    public void createOrder(String data, final CompletionHandler<String> mHandler) {
        FumoLogger.d("--*-- FumoSdkManager createOrder --*--" + data);
        try {
            JSONObject obj = new JSONObject(data);
            // One timestamp feeds both the pay time and the sign, so the two always agree.
            long timeCreateOrder = System.currentTimeMillis();

            SdkChargeInfo myChargeInfo = new SdkChargeInfo();
            // Every occurrence of the first package prefix in product_label is replaced by the
            // second before it becomes the SDK product id; labels without that prefix pass through
            // unchanged.
            String productId = obj.getString("product_label").replace("com.yyrh.fumo", "com.vnpay");
            myChargeInfo.setUserId(EYuanCommSdk.getInstance().getCurrentUserId());
            myChargeInfo.setRoleId(obj.getString("role_id"));
            myChargeInfo.setRoleName(obj.getString("role_name"));
            myChargeInfo.setRoleLevel(obj.getString("level"));
            myChargeInfo.setRoleCTime(Long.parseLong(obj.getString("roleCTime")));
            myChargeInfo.setServerId(obj.getString("server_no"));
            myChargeInfo.setServerName(obj.getString("server_name"));
            myChargeInfo.setCpOrderId(obj.getString("cp_order_id"));
            myChargeInfo.setCpExt(obj.getString("ext"));
            // amount is read as an int and divided by 100 using integer division, so 650 becomes 6
            // and 99 becomes 0.
            myChargeInfo.setAmount(obj.getInt("amount") / 100);
            myChargeInfo.setProductId(productId);
            myChargeInfo.setProductName(obj.getString("order_name"));
            myChargeInfo.setProductName(obj.getString("order_name"));
            myChargeInfo.setCpPayTime(timeCreateOrder);
            // Keys are joined in alphabetical order. With gameCode "g1", time 12345, token "t" and
            // uid "u", the input is "game_code=g1&time=12345&token=t&uid=u", and the result of
            // FumoUtil.md5 becomes the pay sign.
            String md5 = FumoUtil.md5(
                    "game_code=" + gameCode +
                            "&time=" + timeCreateOrder +
                            "&token=" + token +
                            "&uid=" + uid);
            myChargeInfo.setCpPaySign(md5);

            EYuanCommSdk.getInstance().charge(mainActivity, myChargeInfo, new ICallback() {
                @Override
                public void onResult(int code, String result) {
                    // Every charge result, success or failure, reaches the handler as
                    // {"code":code,"message":result}; the handler is skipped only if building
                    // that JSON fails.
                    JSONObject json = new JSONObject();
                    try {
                        FumoLogger.d("sdk支付返回  " + code + "  " + result);
                        json.put("code", code);
                        json.put("message", result);
                        if (mHandler != null) {
                            mHandler.complete(json.toString());
                        }
                    } catch (JSONException e) {
                        FumoLogger.e("sdk支付返回json错误", e);
                    }
                }
            });
        } catch (JSONException e) {
            FumoLogger.e("支付json解析错误", e);
        }
    }

    /**
     * Both eventName and isStandard are required, or the event is dropped with a logged error.
     * org.json's getBoolean accepts true/false as booleans or as the strings "true"/"false".
     */
    public void eventReport(String data) {
        FumoLogger.d("--*-- FumoSdkManager eventReport --*--" + data);
        try {
            JSONObject object = new JSONObject(data);
            SdkEvent myEvent = new SdkEvent();
            myEvent.setEventName(object.getString("eventName"));
            myEvent.setStandard(object.getBoolean("isStandard"));
            EYuanCommSdk.getInstance().traceEvent(mainActivity, myEvent);
        } catch (JSONException e) {
            FumoLogger.e("上报json解析错误", e);
        }
    }

    /**
     * AdUnitID is read with optString, so a missing key sends an empty adUnitId. A malformed data
     * string leaves json as "{}", and the ad is still requested. The handler gets {"code":1} when
     * loading succeeds and {"code":2} when it fails.
     */
    public void loadAd(String data, final CompletionHandler<String> mHandler) {
        FumoLogger.d("--*-- FumoSdkManager loadAd --*--" + data);
        JSONObject json = new JSONObject();
        try {
            JSONObject obj = new JSONObject(data);
            json.put("adUnitId", obj.optString("AdUnitID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLoadListener adLoadListener = new AdLoadListener() {
            @Override
            public void onAdLoadingSuccess() {
                if (mHandler != null) {
                    mHandler.complete("{\"code\":1}");
                }
            }

            @Override
            public void onAdLoadingFail(String reason) {
                if (mHandler != null) {
                    mHandler.complete("{\"code\":2}");
                }
            }
        };
        FumoLogger.d("广告参数：" + json);
        EYuanCommSdk.getInstance().createRewardedAd(mainActivity, json.toString(), adLoadListener);
    }

    public void showAd(Object data, final CompletionHandler<String> mHandler) {
        FumoLogger.d("--*-- FumoSdkManager showAd --*--");
        // Each listener event completes the handler with its own code, so a single show may
        // complete it several times. For example, display gives 3, reward gives 1 and close gives
        // 5, while a click gives 2 and a display failure gives 4.
        AdShowListener adShowListener = new AdShowListener() {
            @Override
            public void onAdDisplayed() {
                if (mHandler != null) {
                    mHandler.complete("{\"code\":3}");
                }
            }

            @Override
            public void onAdHidden() {
                if (mHandler != null) {
                    mHandler.complete("{\"code\":5}");
                }
            }

            @Override
            public void onAdClicked() {
                if (mHandler != null) {
                    mHandler.complete("{\"code\":2}");
                }
            }

            @Override
            public void onAdDisplayFailed(String reason) {
                if (mHandler != null) {
                    mHandler.complete("{\"code\":4}");
                }
            }

            @Override
            public void onUserRewarded() {
                if (mHandler != null) {
                    mHandler.complete("{\"code\":1}");
                }
            }
        };
        EYuanCommSdk.getInstance().showRewardAd(mainActivity, adShowListener);
    }

    /**
     * data is not read. On code 0 the handler receives the raw SDK result string even if parsing
     * it fails, because the completion sits in finally. On any other code only logs are written
     * and the handler is never completed.
     */
    public void getLikeCount(Object data, final CompletionHandler<String> mHandler) {
        FumoLogger.d("--*-- FumoSdkManager getLikeCount --*--");
        EYuanCommSdk.getInstance().getFbPageInfo(mainActivity, new ICallback() {
            @Override
            public void onResult(int code, String result) {
                if (code == 0) {
                    try {
                        JSONObject resultData = new JSONObject(result);
                        //喜欢数
                        String fanCount = resultData.optString("fan_count", "");
                        //关注数
                        String followersCount = resultData.optString("followers_count", "");
                        FumoLogger.d("--*-- getLikeCount fan_count : " + fanCount);
                        FumoLogger.d("--*-- getLikeCount followers_count : " + followersCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (mHandler != null) {
                            mHandler.complete(result);
                        }
                    }
                } else {
                    FumoLogger.d("获取点赞数失败code：" + code);
                    FumoLogger.d("获取点赞数失败result：" + result);
                }
            }
        });
    }

    public void shareFb(String data, final CompletionHandler<String> mHandler) {
        FumoLogger.d("--*-- FumoSdkManager shareFb --*--");
        try {
            JSONObject object = new JSONObject(data);
            // Absent string keys default to "", so only a malformed data string stops the share,
            // and that path logs without completing the handler.
            String url = object.optString("url", "");
            String quote = object.optString("quote", "");
            String tag = object.optString("hashtag", "");
            JSONArray peopleIds = object.optJSONArray("peopleIDs");
            String placeId = object.optString("placeID", "");
            String ref = object.optString("ref", "");


            List<String> pids = new ArrayList<>();
            // A missing peopleIDs array yields an empty list. Entries that are not strings are
            // converted to text by optString, and null entries become "".
            if (peopleIds != null) {
                for (int i = 0; i < peopleIds.length(); i++) {
                    pids.add(peopleIds.optString(i, ""));
                }
            }
            ShareFbInfo shareFbInfo = new ShareFbInfo();
            shareFbInfo.setLine(url);
            shareFbInfo.setQuote(quote);
            shareFbInfo.setTag(tag);
            shareFbInfo.setPeopleIds(pids);
            shareFbInfo.setPlaceId(placeId);
            shareFbInfo.setRef(ref);
            FumoLogger.d("share参数：" + shareFbInfo);
            EYuanCommSdk.getInstance().share2Fb(mainActivity, shareFbInfo, new ICallback() {
                @Override
                public void onResult(int code, String result) {
                    FumoLogger.d("获取分享code：" + code);
                    FumoLogger.d("获取分享result：" + result);
                    if (mHandler != null) {
                        // The handler receives the SDK result code as decimal text, for example
                        // "0", whatever the outcome, and the result text is only logged.
                        mHandler.complete(String.valueOf(code));
                    }
                }
            });
        } catch (JSONException e) {
            FumoLogger.d("--*--shareFb Json数据解析错误 --*--");
        }
    }

}
