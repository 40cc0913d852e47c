/*
 * Builds one shared OkHttpClient on first access, with logging and header interceptors, one-minute
 * timeouts and, outside the test environment, no proxy.
 */
package com.cloud.cloud_ab.network

import com.cloud.cloud_ab.config.ConfigHolder
import com.cloud.cloud_ab.constants.CommonConstants
import com.cloud.cloud_ab.network.interceptor.HEADER_INTERCEPTOR
import com.cloud.cloud_ab.network.interceptor.LOGGING_INTERCEPTOR

import java.net.Proxy
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

internal object OkhttpClient {
    /**
     * OkHttp客户端
     */
    val okhttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            // Interceptors run in the order added, so LOGGING_INTERCEPTOR gets each request before
            // HEADER_INTERCEPTOR handles it.
            addInterceptor(LOGGING_INTERCEPTOR)
            addInterceptor(HEADER_INTERCEPTOR)
            // The config is read only once, when the client is first built, so later changes are
            // not applied.
            if (!ConfigHolder.config.isTestEnvironment) {
                proxy(Proxy.NO_PROXY)
            }
            connectionPool(ConnectionPool())
            connectTimeout(CommonConstants.MAX_CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            readTimeout(CommonConstants.MAX_READ_TIME_OUT, TimeUnit.MILLISECONDS)
            writeTimeout(CommonConstants.MAX_WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
        }.build()
    }
}
