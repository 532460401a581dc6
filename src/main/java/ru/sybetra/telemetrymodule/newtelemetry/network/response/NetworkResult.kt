/*
 * Extension helpers over the three NetworkResult variants. The map functions turn an ApiSuccess
 * payload into another type and rebuild ApiError and ApiException for the new type parameter. The
 * toResult functions fold a NetworkResult into Kotlin's Result. The on-functions run a side effect
 * for one variant and return the same receiver, so they chain, as in
 * result.onSuccess{...}.onFailure{...}.onException{...}.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network.response

import okhttp3.ResponseBody

/**
 * The transform runs only for ApiSuccess, and code, message and responseBody are copied onto the
 * new ApiSuccess unchanged. The error and exception variants are rebuilt rather than cast because
 * their type parameter changes.
 */
suspend inline fun <reified SRC : Any, DST : Any> NetworkResult<SRC>.mapSuccess(
    crossinline transform: suspend (SRC) -> DST
): NetworkResult<DST> = when (this) {
    is ApiSuccess -> ApiSuccess(transform(data), code, message, responseBody)
    is ApiError -> ApiError(code, message, errorBody)
    is ApiException -> ApiException(throwable)
}

/**
 * Unlike mapSuccess, this hands the code, message and body to transform. Only the transformed
 * value is passed to the new ApiSuccess, so its metadata is not set here.
 */
suspend inline fun <reified SRC : Any, DST : Any> NetworkResult<SRC>.fullMapSuccess(
    crossinline transform: suspend (SRC, Int?, String?, ResponseBody?) -> DST
): NetworkResult<DST> = when (this) {
    is ApiSuccess -> ApiSuccess(transform(data, code, message, responseBody))
    is ApiError -> ApiError(code, message, errorBody)
    is ApiException -> ApiException(throwable)
}

/**
 * With all defaults, an ApiSuccess becomes its data unchanged. An ApiError with code 404 becomes a
 * failure whose Exception message lists the code, the message and the raw error body.
 */
inline fun <reified T : Any> NetworkResult<T>.toResult(
    crossinline transformSuccess: (code: Int?, message: String?, body: T) -> T = { _, _, data -> data },
    crossinline transformError: (code: Int, message: String?, errorBody: String?) -> Throwable = { code, message, errorBody ->
        Exception("Request error. Code: $code, message: $message, errorBody: $errorBody")
    },
    crossinline transformException: (throwable: Throwable) -> Throwable = { it }
): Result<T> = when (this) {
    is ApiSuccess -> Result.success(transformSuccess(code, message, data))
    is ApiError -> Result.failure(transformError(code, message, errorBody))
    is ApiException -> Result.failure(transformException(throwable))
}

/**
 * Every ApiSuccess becomes Result.success(null), so the payload is dropped. The default error
 * mapping leaves the error body out of the exception message.
 */
inline fun <reified T : Any> NetworkResult<T>.toEmptyResult(
    crossinline transformError: (code: Int, message: String?, errorBody: String?) -> Throwable = { code, message, _ ->
        Exception("Request error. Code: $code, message: $message")
    },
    crossinline transformException: (throwable: Throwable) -> Throwable = { it }
): Result<Unit?> = when (this) {
    is ApiSuccess -> Result.success(null)
    is ApiError -> Result.failure(transformError(code, message, errorBody))
    is ApiException -> Result.failure(transformException(throwable))
}

/**
 * The callback fires only for ApiSuccess, and apply returns the receiver unchanged whatever the
 * variant.
 */
suspend inline fun <reified T : Any> NetworkResult<T>.onSuccess(
    crossinline executable: suspend (data: T, code: Int?, message: String?, responseBody: ResponseBody?) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiSuccess) executable(data, code, message, responseBody)
}

suspend inline fun <reified T : Any> NetworkResult<T>.onFailure(
    crossinline executable: suspend (code: Int, message: String?, errorBody: String?) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiError) executable(code, message, errorBody)
}

suspend inline fun <reified T : Any> NetworkResult<T>.onException(
    crossinline executable: suspend (throwable: Throwable) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiException) executable(throwable)
}
