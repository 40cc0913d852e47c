/*
 * Key/value pair carried in the info field of an AB info query response.
 */
package com.cloud.cloud_ab.network.model.resp

import androidx.annotation.Keep

@Keep
data class InfoModel(
    val key: String?,
    val value: String?
)
