/*
 * Business exception carrying a result code and message.
 */
package com.cloud.cloud_ab.network.exception

class BadResultException(
    var code: String?, var msg: String?
) : BusinessException(msg)
