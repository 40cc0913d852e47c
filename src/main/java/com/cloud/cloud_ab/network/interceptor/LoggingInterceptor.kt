/*
 * Logs full HTTP request and response bodies through LogUtil, cutting each logged message to a
 * fixed maximum length.
 */
package com.cloud.cloud_ab.network.interceptor

import com.cloud.cloud_ab.constants.CommonConstants
import com.cloud.cloud_ab.util.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

val LOGGING_INTERCEPTOR: HttpLoggingInterceptor = HttpLoggingInterceptor { message ->
    LogUtil.printLog(message.take(CommonConstants.MAX_LOG_CONTENT_LENGTH))
}.setLevel(HttpLoggingInterceptor.Level.BODY)
