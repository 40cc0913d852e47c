/*
 * Holds result codes as strings, the type of BaseResult.code.
 */
package com.cloud.cloud_ab.constants

internal object HttpCodeConstants {
    const val HTTP_RESP_OK = "10000"


    const val NO_NETWORK = "88888"

    const val JSON_SYNTAX_ERROR = "99998"

    const val HTTP_RESP_UNKNOWN_ERROR = "99999"




}
