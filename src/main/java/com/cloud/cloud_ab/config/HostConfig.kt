/*
 * Holds the host and path parsed from the host JSON asset. @Keep stops code shrinking from
 * removing the fields that Gson fills by reflection. EMPTY uses blank values.
 */
package com.cloud.cloud_ab.config

import androidx.annotation.Keep

@Keep
internal data class HostConfig(
    val host: String,
    val path: String,
) {
    companion object {
        val EMPTY: HostConfig by lazy { HostConfig("", "") }
    }

    override fun toString(): String {
        return "HostConfig(host='$host', path='$path')"
    }
}
