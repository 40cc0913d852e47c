/*
 * Business exception thrown here when a checked response has null data.
 */
package com.cloud.cloud_ab.network.exception

class ResponseDataNullException(var code: String?, var msg: String?) :
    BusinessException(msg)
