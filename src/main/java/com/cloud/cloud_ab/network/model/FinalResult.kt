/*
 * Generic response wrapper with an optional payload, code and message, plus a success flag.
 */
package com.cloud.cloud_ab.network.model

import androidx.annotation.Keep

@Keep
data class FinalResult <T>(
    val data: T?,
    val code: String?,
    val msg: String?,
    val succeed: Boolean
)
