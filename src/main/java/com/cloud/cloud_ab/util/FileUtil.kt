/*
 * Loads JSON config files from app assets and parses them into typed objects with one shared Gson
 * instance.
 */
package com.cloud.cloud_ab.util

import android.content.Context
import com.google.gson.Gson
import java.io.File

object FileUtil {

    const val PROJECT_CONFIG_JSON_NAME = "project_config.json"
    const val HOST_CONFIG_JSON_NAME = "host_config.json"

    val gson = Gson()

    /**
     * Reified T gives Gson the class; open, read or parse errors are logged and yield null.
     */
    inline fun <reified T> readAssetsJsonFile(assetsChildFolder: String, fileName: String, context: Context): T? {
        return try {
            context.assets.open(assetsChildFolder + File.separator + fileName).bufferedReader().use {
                gson.fromJson(it.readText(), T::class.java)
            }
        }catch (e: Exception){
            LogUtil.printLog(e.stackTraceToString())
            null
        }
    }
}
