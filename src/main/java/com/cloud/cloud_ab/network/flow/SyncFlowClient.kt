/*
 * Runs one request and turns every outcome into a single FinalResult. onStart checks connectivity
 * first, then the flow body calls the action, optionally requires non-null data, requires an OK
 * code and emits success. Any exception along the way is mapped in catch to a failed FinalResult,
 * so callers get a value rather than an exception.
 */
package com.cloud.cloud_ab.network.flow

import com.cloud.cloud_ab.constants.HttpCodeConstants
import com.cloud.cloud_ab.constants.HttpMessageConstants
import com.cloud.cloud_ab.network.BaseResult
import com.cloud.cloud_ab.network.exception.BadResultException
import com.cloud.cloud_ab.network.exception.NetworkException
import com.cloud.cloud_ab.network.exception.NoDataYetException
import com.cloud.cloud_ab.network.exception.ResponseDataNullException
import com.cloud.cloud_ab.network.exception.TokenExpiredException
import com.cloud.cloud_ab.network.model.FinalResult
import com.cloud.cloud_ab.util.LogUtil
import com.cloud.cloud_ab.util.NetworkUtil
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.single
import retrofit2.HttpException

/**
 * single() collects the flow here, so callers receive the FinalResult itself. Pass checkData false
 * for responses whose data may be null.
 */
suspend fun <T> withSyncRequest(checkData: Boolean = true, action: suspend () -> BaseResult<T>)=
    flow {
        baseResult(action, checkData)
            .let { checkCodeAndEmit(it) }
    }
        .onStart {
            // Runs before the flow body, so with no connection the action is never invoked. The
            // exception still reaches catch because onStart sits upstream of it.
            if (!NetworkUtil.isNetworkAvailable()) {
                throw NetworkException(HttpCodeConstants.NO_NETWORK, HttpMessageConstants.MESSAGE_NETWORK_ERROR)
            }
        }
        .catch {
            LogUtil.printLog("catch: ${it.message}")
            // Every branch gives null data and success false. They differ only in where the code
            // and message come from.
            val finalResult = when (it) {
                is BadResultException -> {
                    FinalResult<T>(null, it.code, it.msg, false)
                }
                is NetworkException -> {
                    FinalResult<T>(null, it.code, it.msg, false)
                }
                is ResponseDataNullException -> {
                    FinalResult<T>(null, it.code, it.msg, false)
                }
                is NoDataYetException -> {
                    FinalResult<T>(null, it.code, it.msg, false)
                }
                is JsonSyntaxException -> {
                    FinalResult<T>(null, HttpCodeConstants.JSON_SYNTAX_ERROR, it.message, false)
                }
                is TokenExpiredException -> {
                    FinalResult<T>(null, it.code, it.message, false)
                }
                is HttpException -> {
                    // The HTTP status becomes the code, so a 404 response yields code "404".
                    FinalResult<T>(null, it.code().toString(), it.message(), false)
                }
                else -> {
                    // Any other exception gets the generic unknown-error code with its own
                    // message.
                    FinalResult<T>(null, HttpCodeConstants.HTTP_RESP_UNKNOWN_ERROR, it.message, false)
                }
            }
            // This is the only emission on failure, because checkCodeAndEmit emits last. single()
            // requires exactly one.
            emit(finalResult)
        }.single()


private suspend fun <T> baseResult(
    action: suspend () -> BaseResult<T>,
    checkData: Boolean
): BaseResult<T> {
    val result = action()
    // With checkData off, null data passes through and, with an OK code, becomes a successful
    // result with null data.
    if (checkData) {//返回值是否检查data不为空
        if (result.data == null) {
            throw ResponseDataNullException(result.code, HttpMessageConstants.MESSAGE_DATA_EMPTY)
        }
    }
    return result
}

private suspend fun <T> FlowCollector<FinalResult<T>>.checkCodeAndEmit(result: BaseResult<T>) {
    if (result.code != HttpCodeConstants.HTTP_RESP_OK) {
        // A null code that fails the check is reported as the unknown-error code.
        throw BadResultException(result.code ?: HttpCodeConstants.HTTP_RESP_UNKNOWN_ERROR, result.msg)
    }
    // Success is emitted only here.
    emit(FinalResult(result.data, result.code, result.msg, true))
}
