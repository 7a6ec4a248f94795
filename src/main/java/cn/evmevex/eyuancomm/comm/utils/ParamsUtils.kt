package cn.evmevex.eyuancomm.comm.utils

import android.content.Context
import android.content.pm.PackageManager

object ParamsUtils {
    /**
     * The game code from the manifest's <meta-data android:name="eyuan_game_code">, or "" when absent.
     */
    @JvmStatic
    fun getGameCode(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("eyuan_game_code")?.toString() ?: ""
    }
}
