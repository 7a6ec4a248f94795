/*
 * What a channel (such as VivoChannel) offers the SDK: the account and payment features, and the
 * hooks that receive the Application.
 */
package cn.evmevex.eyuancomm.comm.internal.feature

import android.app.Activity
import android.app.Application
import android.content.Context

import cn.evmevex.eyuancomm.comm.entity.SdkChargeInfo
import cn.evmevex.eyuancomm.comm.entity.ShareFbInfo
import cn.evmevex.eyuancomm.comm.internal.ICallback

/**
 * The request methods answer through their ICallback, and EYuanCommSdk treats code 0 from login as
 * success; hasExitView, getChannelVersion and getChannelName answer directly, and EYuanCommSdk
 * sends the channel name to the publisher's sign-in server.
 */
interface IFeature {
    fun initialize(activity: Activity, isLandscape: Boolean, callback: ICallback)
    fun login(activity: Activity, callback: ICallback)
    fun charge(activity: Activity, chargeInfo: SdkChargeInfo, callback: ICallback)
    fun openExitView(activity: Activity, callback: ICallback)
    fun hasExitView(activity: Activity): Boolean
    fun share2Fb(activity: Activity, shareFbInfo: ShareFbInfo, callback: ICallback)
    fun logout(activity: Activity, callback: ICallback)
    fun onDestroy(activity: Activity)
    fun getChannelVersion(): String
    fun getChannelName(): String
}

/**
 * FumoApplication calls attachBaseContext from its own attachBaseContext and initApplication from
 * onCreate, so Android runs them in that order.
 */
interface IApplication {
    fun initApplication(application: Application)
    fun attachBaseContext(application: Application, context: Context)
}
