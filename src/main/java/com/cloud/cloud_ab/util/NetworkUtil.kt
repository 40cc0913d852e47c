/*
 * Reports whether the device has any connected network, using the context held by CloudABManager.
 */
package com.cloud.cloud_ab.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.cloud.cloud_ab.CloudABManager

class NetworkUtil {

    companion object {

        @SuppressLint("MissingPermission")
        fun isNetworkAvailable(): Boolean {
            // If the context is null or the service is not a ConnectivityManager, the loop is
            // skipped and the result is false.
            val connectivityManager =
                CloudABManager.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.allNetworkInfo?.forEach {
                if (it.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
            return false
        }
    }
}
