/*
 * User language, country and version sent inside the AB info query request.
 */
package com.cloud.cloud_ab.network.model.req

import androidx.annotation.Keep

@Keep
data class UserInfoModel(
    val language: String?,
    val country: String?,
    val version: String?
)
