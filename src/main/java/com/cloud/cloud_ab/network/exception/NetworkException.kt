/*
 * Business exception pairing a nullable code with a nullable message.
 */
package com.cloud.cloud_ab.network.exception

class NetworkException(
    var code: String?, var msg: String?
) : BusinessException(msg)
