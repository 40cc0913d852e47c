/*
 * Sets up the library in a fixed order: it stores the context on CloudABManager, hands the config
 * to ConfigHolder, then has ConfigHolder read host and project config. It can also start a query
 * right away.
 */
package com.cloud.cloud_ab

import android.content.Context
import com.cloud.cloud_ab.config.CloudABConfig
import com.cloud.cloud_ab.config.ConfigHolder
import com.cloud.cloud_ab.util.LogUtil

object CloudABInitializer {

    fun init(
        context: Context,
        config: CloudABConfig,
        requestInfoAfterInit: Boolean = false,
        callback: IQueryResult? = null,
        doOnRequestSuccess: () -> Unit = {},
    ) {
        CloudABManager.context = context

        ConfigHolder.setConfig(config)
        LogUtil.printLog("CloudAB setConfig OK: $config")

        ConfigHolder.readHostConfig()
        LogUtil.printLog("CloudAB read host config OK: ${ConfigHolder.hostConfig}")

        ConfigHolder.readProjectConfig()
        LogUtil.printLog("CloudAB read project config OK: ${ConfigHolder.projectConfig}")

        LogUtil.printLog("CloudAB initialized...")

        // The query runs last because it uses hostConfig and projectConfig. doOnRequestSuccess
        // also runs when info is already stored, without a new request.
        if (requestInfoAfterInit) {
            CloudABManager.queryCloudABInfo(callback) {
                doOnRequestSuccess()
            }
        }
    }
}
