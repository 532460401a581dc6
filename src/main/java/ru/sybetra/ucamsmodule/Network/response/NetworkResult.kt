/*
 * Extension functions that turn a NetworkResult from one case into another: success, API error or
 * exception. They can map the success payload while rebuilding the other cases under the new type,
 * fold the result into a Kotlin Result, or run a side effect for one case. The on* helpers return
 * the receiver unchanged, so calls chain, and each runs its block only when the receiver is the
 * matching case.
 */
package ru.sybetra.ucamsmodule.Network.response

import okhttp3.ResponseBody

/**
 * The error and exception cases are rebuilt rather than returned as they are, because their type
 * parameter changes from SRC to DST. Only the success payload goes through transform; code,
 * message and response body are copied over.
 */
suspend fun <SRC, DST> NetworkResult<SRC>.mapSuccess(
    transform: suspend (SRC) -> DST,
): NetworkResult<DST> = when (val result = this) {
    is ApiError -> ApiError(
        code = result.code,
        message = result.message,
        errorBody = result.errorBody
    )
    is ApiException -> ApiException(result.throwable)
    is ApiSuccess -> ApiSuccess(
        data = transform(result.data),
        code = result.code,
        message = result.message,
        responseBody = result.responseBody
    )
}

/**
 * Unlike mapSuccess, the success code, message and body are handed to transform, and only
 * transform's return value is passed to the new ApiSuccess.
 */
suspend fun <SRC, DST> NetworkResult<SRC>.fullMapSuccess(
    transform: suspend (SRC, code: Int?, message: String?, responseBody: ResponseBody?) -> DST,
): NetworkResult<DST> = when (val result = this) {
    is ApiError -> ApiError(
        code = result.code,
        message = result.message,
        errorBody = result.errorBody
    )
    is ApiException -> ApiException(result.throwable)
    is ApiSuccess -> ApiSuccess(data = transform(
        result.data,
        result.code,
        result.message,
        result.responseBody
    ))
}

/**
 * transformSuccess must return the same T, so it can adjust the data but not change its type. The
 * default error text includes the error body.
 */
fun <T> NetworkResult<T>.toResult(
    transformSuccess: (code: Int?, message: String?, data: T) -> T = { _, _, data -> data },
    transformError: (code: Int, message: String?, errorBody: String?) -> Throwable = { c, m, b -> Exception("Request error. Code: $c, message: $m, errorBody: $b") },
    transformException: (throwable: Throwable) -> Throwable = { it },
): Result<T> = when (val result = this) {
    is ApiError -> Result.failure(transformError(result.code, result.message, result.errorBody))
    is ApiException -> Result.failure(transformException(result.throwable))
    is ApiSuccess -> Result.success(
        transformSuccess(result.code, result.message, result.data)
    )
}

/**
 * Any success becomes Result.success(null) and drops the payload. The default error text leaves
 * out the error body.
 */
fun <T> NetworkResult<T>.toEmptyResult(
    transformError: (code: Int, message: String?, errorBody: String?) -> Throwable = { c, m, _ -> Exception("Request error. Code: $c, message: $m") },
    transformException: (throwable: Throwable) -> Throwable = { it },
): Result<Any?> = when (val result = this) {
    is ApiError -> Result.failure(transformError(result.code, result.message, result.errorBody))
    is ApiException -> Result.failure(transformException(result.throwable))
    is ApiSuccess -> Result.success(null)
}

suspend fun <T> NetworkResult<T>.onSuccess(executable: suspend (data: T, code: Int?, message: String?, responseBody: ResponseBody?) -> Unit): NetworkResult<T> {
    if (this is ApiSuccess) {
        executable(data, code, message, responseBody)
    }
    return this
}

suspend fun <T> NetworkResult<T>.onFailure(executable: suspend (code: Int, message: String?, errorBody: String?) -> Unit): NetworkResult<T> {
    if (this is ApiError) {
        executable(code, message, errorBody)
    }
    return this
}

suspend fun <T> NetworkResult<T>.onException(executable: suspend (throwable: Throwable) -> Unit): NetworkResult<T> {
    if (this is ApiException) {
        executable(throwable)
    }
    return this
}
