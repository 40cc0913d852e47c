/*
 * Business exception carrying a non-null message for the base class.
 */
package com.cloud.cloud_ab.network.exception

class LoadImageException(var msg: String) : BusinessException(msg)
