/*
 * Tags each request passing through this OkHttp interceptor with a platform header.
 */
package com.cloud.cloud_ab.network.interceptor

import com.cloud.cloud_ab.constants.HttpHeaderConstants
import okhttp3.Interceptor
import okhttp3.Request

val HEADER_INTERCEPTOR: Interceptor = Interceptor { chain ->
    val originalRequest: Request = chain.request()
    val builder: Request.Builder = originalRequest.newBuilder()
    // header() replaces an existing value of this name rather than adding a second one.
    builder.header(HttpHeaderConstants.HEADER_PLATFORM, "Android")
    chain.proceed(builder.build())
}
