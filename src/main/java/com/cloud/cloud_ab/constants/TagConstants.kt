/*
 * Holds the log tag string CloudAB as a compile-time constant.
 */
package com.cloud.cloud_ab.constants

internal object TagConstants {

    const val TAG: String = "CloudAB"

}
