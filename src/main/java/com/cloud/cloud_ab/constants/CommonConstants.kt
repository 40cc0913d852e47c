/*
 * Holds millisecond timeouts for the HTTP client and a cap on log length.
 */
package com.cloud.cloud_ab.constants

internal object CommonConstants {

    const val MAX_CONNECT_TIME_OUT = 60 * 1000L

    const val MAX_READ_TIME_OUT = 60 * 1000L

    const val MAX_WRITE_TIME_OUT = 60 * 1000L

    /**
     * output log's max length
     */
    const val MAX_LOG_CONTENT_LENGTH = 2500
}
