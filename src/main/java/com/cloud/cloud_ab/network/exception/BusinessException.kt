package com.cloud.cloud_ab.network.exception

/**
 * Base of this package's exceptions; the message is passed on to Throwable.
 */
open class BusinessException(message: String?) : Exception(message)
