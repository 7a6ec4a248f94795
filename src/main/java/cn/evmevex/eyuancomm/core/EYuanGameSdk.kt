/*
 * The SDK's Facebook features: answers 0 with the result, or 1 with the reason it failed.
 */
package cn.evmevex.eyuancomm.core

import android.app.Activity

import cn.evmevex.eyuancomm.comm.entity.ShareFbInfo
import cn.evmevex.eyuancomm.comm.internal.ICallback
import facebook.FacebookGraph

/**
 * There is one eagerly built instance, reached through getInstance; the private constructor allows
 * no other.
 */
class EYuanGameSdk private constructor() {

    fun share2Fb(activity: Activity, shareFbInfo: ShareFbInfo, callback: ICallback) =
        answer(callback) { FacebookGraph.share(shareFbInfo.line, shareFbInfo.quote, shareFbInfo.tag) }

    fun getFbPageInfo(activity: Activity, callback: ICallback) = answer(callback) { FacebookGraph.pageInfo() }

    /**
     * The return inside catch leaves answer, so the callback is called once: with 1 and the
     * exception's text, or with 0 and the result. An exception thrown by onResult on success is
     * outside the try and is not caught.
     */
    private fun answer(callback: ICallback, request: () -> String) {
        val result = try {
            request()
        } catch (e: Exception) {
            return callback.onResult(1, e.toString())
        }
        callback.onResult(0, result)
    }

    companion object {
        private val instance = EYuanGameSdk()

        @JvmStatic
        fun getInstance() = instance
    }
}
