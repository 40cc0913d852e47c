/*
 * Holds error texts for an unavailable network and a null data field.
 */
package com.cloud.cloud_ab.constants

internal object HttpMessageConstants {


    // http request message
    const val MESSAGE_NETWORK_ERROR = "网络不可用"
    const val MESSAGE_DATA_EMPTY = "返回值data为null"

}
