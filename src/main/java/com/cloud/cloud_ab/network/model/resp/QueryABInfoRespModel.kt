/*
 * AB info query result holding layerId, expId, id and an optional key/value info entry.
 */
package com.cloud.cloud_ab.network.model.resp

import androidx.annotation.Keep

@Keep
data class QueryABInfoRespModel(
    val layerId: String?,
    val expId: String?,
    val id: String?,
    val info: InfoModel?
)
