/*
 * Holds one HTTP header name, the key PLATFORM.
 */
package com.cloud.cloud_ab.constants

internal object HttpHeaderConstants {

    const val HEADER_PLATFORM = "PLATFORM"


}
