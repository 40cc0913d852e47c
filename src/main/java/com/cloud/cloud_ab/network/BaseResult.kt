/*
 * Generic response envelope whose fields all default to null.
 */
package com.cloud.cloud_ab.network

import androidx.annotation.Keep

@Keep
data class BaseResult<T>(
    val msg: String? = null,
    val code: String? = null,
    val data: T? = null
)
