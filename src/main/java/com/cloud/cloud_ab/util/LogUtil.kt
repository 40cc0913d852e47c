package com.cloud.cloud_ab.util

import android.util.Log
import com.cloud.cloud_ab.config.ConfigHolder
import com.cloud.cloud_ab.constants.TagConstants

object LogUtil {

    /**
     * Prints only when the config's enableLog is true.
     */
    fun printLog(msg: String) {
        if (ConfigHolder.config.enableLog) {
            Log.d(TagConstants.TAG, msg)
        }
    }
}
