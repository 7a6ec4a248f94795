/*
 * Adapts the Vivo union SDK to the game SDK's channel interfaces. initApplication starts the Vivo
 * SDK with the application. login stores the account string from Vivo's callback in uid, and
 * charge later puts that uid, with the order's product and order ids, into a Vivo payment request,
 * so login must run before charge. Payment results are reduced to 0 or -1, and sharing is
 * forwarded to EYuanGameSdk. initialize reports success at once, while the exit view, logout and
 * lifecycle hooks do nothing.
 */
package cn.evmevex.eyuancomm.impl.channel.vivo

import android.app.Activity
import android.app.Application
import android.content.Context

import cn.evmevex.eyuancomm.comm.entity.SdkChargeInfo
import cn.evmevex.eyuancomm.comm.entity.ShareFbInfo
import cn.evmevex.eyuancomm.comm.internal.ICallback
import cn.evmevex.eyuancomm.comm.internal.feature.IApplication
import cn.evmevex.eyuancomm.comm.internal.feature.IFeature
import cn.evmevex.eyuancomm.core.EYuanGameSdk

import com.vivo.unionpay.sdk.open.VivoPayInfo
import com.vivo.unionpay.sdk.open.VivoRoleInfo
import com.vivo.unionpay.sdk.open.VivoUnionSDK

class VivoChannel : IFeature, IApplication {
    /**
     * Assigned in initApplication and sent as the app id of each payment request.
     */
    private var appId = ""
    /**
     * Filled only by the login callback and stays empty until one arrives.
     */
    private var uid = ""

    override fun initialize(activity: Activity, isLandscape: Boolean, callback: ICallback) {
        callback.onResult(0, "")
    }

    override fun login(activity: Activity, callback: ICallback) {
        // The uid is stored before the result code is checked, so failed attempts also overwrite
        // it.
        VivoUnionSDK.login(activity) { code, vivoAccountInfo, account ->
            uid = account!!
            // 100 is the Vivo login success code
            when (code) {
                100 -> callback.onResult(0, "")
                else -> callback.onResult(code, "Vivo用户取消或登录失败")
            }
        }
    }

    override fun charge(activity: Activity, chargeInfo: SdkChargeInfo, callback: ICallback) {
        val roleInfo = VivoRoleInfo()
        val payInfo = VivoPayInfo.Builder()
            .setAppId(appId)
            .setProductId(chargeInfo.productId)
            .setTransNo(chargeInfo.cpOrderId)
            .setExpireTime("")
            .setExtInfo("透传参数")
            .setUid(uid)
            .setNotifyUrl("")
            .setSign("")
            .setSignType("RSA")
            .setVivoRoleInfo(roleInfo)
            .build()
        // Vivo code 0 becomes 0 and any other code becomes -1 with an empty message, so the
        // original Vivo code is not passed on.
        VivoUnionSDK.pay(activity, payInfo) { code ->
            when (code) {
                0 -> callback.onResult(0, "")
                else -> callback.onResult(-1, "")
            }
        }
    }

    override fun openExitView(activity: Activity, callback: ICallback) {
    }

    /**
     * Reports that this channel offers no exit view.
     */
    override fun hasExitView(activity: Activity): Boolean {
        return false
    }

    override fun share2Fb(activity: Activity, shareFbInfo: ShareFbInfo, callback: ICallback) {
        EYuanGameSdk.getInstance().share2Fb(activity, shareFbInfo, callback)
    }

    override fun logout(activity: Activity, callback: ICallback) {
    }

    override fun onDestroy(activity: Activity) {

    }

    override fun getChannelVersion(): String {
        return "1.6.3.0"
    }

    override fun getChannelName(): String {
        return "vivo"
    }

    /**
     * 初始化Vivo SDK
     */
    override fun initApplication(application: Application) {
        appId = ""

        VivoUnionSDK.initSdk(application, "")
    }

    override fun attachBaseContext(application: Application, context: Context) {

    }
}
