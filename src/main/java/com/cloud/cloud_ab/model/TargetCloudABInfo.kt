/*
 * Holds one A/B assignment as non-null strings, with identifiers for its project, experiment and
 * layer plus a key and value; @Keep keeps its members from being renamed or stripped.
 */
package com.cloud.cloud_ab.model

import androidx.annotation.Keep

@Keep
data class TargetCloudABInfo(
    val id: String,
    val projectId: String,
    val experimentId: String,
    val layerId: String,
    val key: String,
    val value: String
) {
    companion object {
        /**
         * EMPTY is built on first use with every field empty and can stand in where no assignment
         * exists.
         */
        internal val EMPTY by lazy {
            TargetCloudABInfo(
                "",
                "",
                "",
                "",
                "",
                ""
            )
        }
    }

    override fun toString(): String {
        return "TargetCloudABInfo(id='$id', projectId='$projectId', experimentId='$experimentId', layerId='$layerId', key='$key', value='$value')"
    }
}
