/*
 * Request body for the AB info query; layerId defaults to null, userInfo is required.
 */
package com.cloud.cloud_ab.network.model.req

import androidx.annotation.Keep

@Keep
data class QueryABInfoReqModel(
    val gaid: String?,
    val projectId: String?,
    val layerId: String? = null,
    val userInfo: UserInfoModel
)
