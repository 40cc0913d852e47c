/*
 * Dispatch a FinalResult to builder-registered success or failure lambdas, and iterate successful
 * list data.
 */
package com.cloud.cloud_ab.util

import com.cloud.cloud_ab.network.model.FinalResult

fun <T: Any> FinalResult<out T?>.autoCheck(action: OnAutoCheckCallback<T>.() -> Unit) {
    val onAutoCheckCallback = OnAutoCheckCallback<T>().apply(action)
    if (this.succeed) {
        onAutoCheckCallback.funOnSuccess?.invoke(this.data)
    } else {
        onAutoCheckCallback.funOnFailed?.invoke(this.code, this.msg)
    }
}

/**
 * Unlike autoCheck, success with null data goes to the failure callback with the result's code and
 * message.
 */
fun <T: Any> FinalResult<out T?>.autoCheckDataNotNull(action: OnAutoCheckCallback<T>.() -> Unit) {
    val onAutoCheckCallback = OnAutoCheckCallback<T>().apply(action)
    if (this.succeed && data != null) {
        onAutoCheckCallback.funOnSuccess?.invoke(this.data)
    } else {
        onAutoCheckCallback.funOnFailed?.invoke(this.code, this.msg)
    }
}

/**
 * Runs only for succeeded, non-empty data and returns the same result, so calls can chain.
 */
inline fun <T:Any> FinalResult<out List<T>?>.forEach(action: (T) -> Unit): FinalResult<out List<T>?> {
    if (this.succeed && this.data.isNullOrEmpty().not()) {
        this.data?.let {
            for (element in it) action(element)
        }
    }
    return this
}
