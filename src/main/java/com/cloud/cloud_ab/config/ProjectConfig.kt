/*
 * Holds the project id parsed from the project JSON asset. EMPTY has a blank id and is used when
 * reading fails.
 */
package com.cloud.cloud_ab.config

import androidx.annotation.Keep

@Keep
internal data class ProjectConfig(
    val projectId: String,
) {
    companion object {
        val EMPTY: ProjectConfig by lazy { ProjectConfig("") }
    }

    override fun toString(): String {
        return "ProjectConfig(projectId='$projectId')"
    }
}
