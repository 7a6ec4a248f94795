/*
 * The callbacks through which the SDK answers its callers.
 */
package cn.evmevex.eyuancomm.comm.internal

/**
 * Answers a request with a code (0 for success) and a message or result.
 */
fun interface ICallback {
    fun onResult(code: Int, result: String)
}

interface AdLoadListener {
    fun onAdLoadingSuccess()
    fun onAdLoadingFail(reason: String)
}

interface AdShowListener {
    fun onAdDisplayed()
    fun onAdHidden()
    fun onAdClicked()
    fun onAdDisplayFailed(reason: String)
    fun onUserRewarded()
}
