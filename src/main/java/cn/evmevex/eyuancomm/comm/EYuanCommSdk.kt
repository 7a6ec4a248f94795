/*
 * The publisher SDK the game calls. It holds the one channel (Vivo) that the Application also
 * hands itself to, keeps this SDK's own session (uid and token from the publisher's sign-in
 * server), shows the float ball that switches accounts, sends role and event reports to the
 * publisher's report server, and loads and shows rewarded ads.
 */
package cn.evmevex.eyuancomm.comm

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import adnetwork.RewardedAd
import cn.evmevex.eyuancomm.comm.entity.SdkChargeInfo
import cn.evmevex.eyuancomm.comm.entity.SdkEvent
import cn.evmevex.eyuancomm.comm.entity.SdkRoleInfo
import cn.evmevex.eyuancomm.comm.entity.ShareFbInfo
import cn.evmevex.eyuancomm.comm.internal.AdLoadListener
import cn.evmevex.eyuancomm.comm.internal.AdShowListener
import cn.evmevex.eyuancomm.comm.internal.ICallback
import cn.evmevex.eyuancomm.core.EYuanGameSdk
import cn.evmevex.eyuancomm.impl.channel.vivo.VivoChannel
import publisher.PublisherServer

import org.json.JSONObject

class EYuanCommSdk private constructor() {
    val channel = VivoChannel()

    /**
     * The uid of this SDK's session; empty while nobody is logged in.
     */
    var currentUserId = ""
        private set

    private var onFloatBallLogout: ICallback? = null
    private var rewardedAd: RewardedAd? = null

    fun initialize(activity: Activity, isLandscape: Boolean, callback: ICallback) {
        channel.initialize(activity, isLandscape, callback)
    }

    fun setOnFloatBallLogout(callback: ICallback) {
        onFloatBallLogout = callback
    }

    /**
     * On the channel's success answers 0 with {"uid","token"} from the publisher's sign-in server
     * and shows the float ball; any other channel code is passed on with its message.
     */
    fun login(activity: Activity, callback: ICallback) {
        channel.login(activity) { code, message ->
            if (code == 0) {
                val session = PublisherServer.login(channel.getChannelName())
                currentUserId = session.getString("uid")
                showFloatBall(activity)
                callback.onResult(0, session.toString())
            } else {
                callback.onResult(code, message)
            }
        }
    }

    fun logout(activity: Activity, callback: ICallback) {
        currentUserId = ""
        activity.window.decorView.findViewWithTag<View>(FLOAT_BALL)?.let { (it.parent as ViewGroup).removeView(it) }
        channel.logout(activity) { _, _ -> }
        callback.onResult(0, "")
    }

    private fun showFloatBall(activity: Activity) {
        if (activity.window.decorView.findViewWithTag<View>(FLOAT_BALL) != null) return
        val ball = Button(activity)
        ball.text = "Switch"
        ball.tag = FLOAT_BALL
        ball.setOnClickListener { logout(activity) { code, message -> onFloatBallLogout?.onResult(code, message) } }
        activity.addContentView(ball, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun roleCreate(activity: Activity, roleInfo: SdkRoleInfo) = PublisherServer.report("roleCreate", roleInfo.toString())

    fun roleLevelUp(activity: Activity, roleInfo: SdkRoleInfo) = PublisherServer.report("roleLevelUp", roleInfo.toString())

    fun roleLauncher(activity: Activity, roleInfo: SdkRoleInfo) = PublisherServer.report("roleLauncher", roleInfo.toString())

    fun recordEvent(activity: Activity, eventName: String, params: String?) =
        PublisherServer.report("recordEvent", "$eventName $params")

    fun traceEvent(activity: Activity, event: SdkEvent) = PublisherServer.report("traceEvent", event.toString())

    fun charge(activity: Activity, chargeInfo: SdkChargeInfo, callback: ICallback) {
        channel.charge(activity, chargeInfo, callback)
    }

    /**
     * Loads a rewarded ad for the "adUnitId" of json; showRewardAd then shows it once.
     */
    fun createRewardedAd(activity: Activity, json: String, listener: AdLoadListener) {
        val ad = RewardedAd(JSONObject(json).optString("adUnitId"))
        rewardedAd = ad
        val failure = ad.load()
        if (failure == null) listener.onAdLoadingSuccess() else listener.onAdLoadingFail(failure)
    }

    fun showRewardAd(activity: Activity, listener: AdShowListener) {
        val ad = rewardedAd ?: return listener.onAdDisplayFailed("no ad loaded")
        ad.show(object : RewardedAd.Listener {
            override fun onDisplayed() = listener.onAdDisplayed()
            override fun onRewarded() = listener.onUserRewarded()
            override fun onHidden() = listener.onAdHidden()
            override fun onDisplayFailed(reason: String) = listener.onAdDisplayFailed(reason)
        })
    }

    fun getFbPageInfo(activity: Activity, callback: ICallback) {
        EYuanGameSdk.getInstance().getFbPageInfo(activity, callback)
    }

    fun share2Fb(activity: Activity, shareFbInfo: ShareFbInfo, callback: ICallback) {
        channel.share2Fb(activity, shareFbInfo, callback)
    }

    companion object {
        private const val FLOAT_BALL = "floatBall"
        private val instance = EYuanCommSdk()

        @JvmStatic
        fun getInstance() = instance
    }
}
