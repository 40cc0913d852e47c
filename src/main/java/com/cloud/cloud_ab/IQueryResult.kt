/*
 * Reports a finished query's duration, result code and message.
 */
package com.cloud.cloud_ab

interface IQueryResult {
    fun onComplete(
        costTime: Long,
        code: String?,
        message: String?,
    )
}
