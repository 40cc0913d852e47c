/*
 * Holds success and failure lambdas registered from a builder block; an unset one stays null and
 * is skipped by callers.
 */
package com.cloud.cloud_ab.util

class OnAutoCheckCallback<T : Any> {

    var funOnSuccess: ((t: T?) -> Unit)? = null
    var funOnFailed: ((code: String?, message: String?) -> Unit)? = null

    fun onSuccess(listener: ((t: T?) -> Unit)?) {
        funOnSuccess = listener
    }

    fun onFailed(listener: ((code: String?, message: String?) -> Unit)?) {
        funOnFailed = listener
    }
}
