/*
 * Business exception with a nullable code and a non-null message.
 */
package com.cloud.cloud_ab.network.exception

class NoDataYetException(var code: String?, var msg: String) :
    BusinessException(msg)
