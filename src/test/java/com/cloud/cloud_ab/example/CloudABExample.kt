/*
 * Initialises the library for the production environment with user values from system properties,
 * asks init to query at once, and waits for onComplete. The wait idles the main looper every 20 ms
 * for up to 30 s. Then it prints the stored info for each comma-separated key.
 */
package com.cloud.cloud_ab.example

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.cloud.cloud_ab.CloudABInitializer
import com.cloud.cloud_ab.CloudABManager
import com.cloud.cloud_ab.IQueryResult
import com.cloud.cloud_ab.config.CloudABConfigBuilder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * What an app does with the library, run in the example host app against the stub server
 * (python3 stubs/ab_server.py): mvn -q test -Dtest=CloudABExample -Dgaid=user-42 -Dkeys=button_color,price_tier
 */
@RunWith(RobolectricTestRunner::class)
class CloudABExample {

    @Test
    fun run() {
        // Printing the log lets the user see the request and response bodies.
        ShadowLog.stream = System.out // the library's log, as logcat would show it
        val config = CloudABConfigBuilder()
            .setGaid(System.getProperty("gaid", "user-1"))
            .setLanguage(System.getProperty("language", "en"))
            .setCountry(System.getProperty("country", "US"))
            .setVersion(System.getProperty("version", "1.0.0"))
            .setIsTestEnvironment(false)
            .setEnableLog(true)
            .build()

        var done = false
        // The true flag makes init run the query; onComplete ends the wait.
        CloudABInitializer.init(
            RuntimeEnvironment.getApplication(), config, true,
            object : IQueryResult {
                override fun onComplete(costTime: Long, code: String?, message: String?) {
                    println("onComplete: costTime=$costTime code=$code message=$message")
                    done = true
                }
            })

        val end = System.currentTimeMillis() + 30_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Runs even after a timeout, so keys may print as null or empty when no result was stored.
        for (key in System.getProperty("keys", "button_color,price_tier").split(",")) {
            println("$key -> ${CloudABManager.getCloudABInfo(key)}")
        }
    }
}
