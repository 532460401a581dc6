package ru.dalmevia.camagentmodule.network.response

import okhttp3.ResponseBody

/**
 *   Трансформирует результат из [SRC] в [DST] в случае если результат является успешным [ru.dalmevia.camagentmodule.network.response.ApiSuccess]
 */
suspend fun <SRC : Any, DST> NetworkResult<SRC>.mapSuccess(
    transform: suspend (SRC) -> DST
): NetworkResult<DST> {
    // The when has no else branch, so a new NetworkResult subtype stops this from compiling until
    // it is handled here.
    return when (this) {
        is ApiSuccess -> {
            val dstData = transform(data)
            ApiSuccess(
                data = dstData,
                code = code,
                message = message,
                responseBody = responseBody
            )
        }
        is ApiError -> ApiError(code, message, errorBody)
        is ApiException -> ApiException(throwable)
    }
}

/**
 *   Трансформирует результат из [SRC] в [DST] в случае если результат является успешным [ru.dalmevia.camagentmodule.network.response.ApiSuccess]
 */
suspend fun <SRC : Any, DST> NetworkResult<SRC>.fullMapSuccess(
    transform: suspend (data: SRC, code: Int?, message: String?, responseBody: ResponseBody?) -> DST
): NetworkResult<DST> {
    return when (this) {
        is ApiSuccess -> {
            val dstData = transform(data, code, message, responseBody)
            // code, message and responseBody reach transform and are carried over into the new
            // result, as in mapSuccess.
            ApiSuccess(
                data = dstData,
                code = code,
                message = message,
                responseBody = responseBody
            )
        }
        is ApiError -> ApiError(code, message, errorBody)
        is ApiException -> ApiException(throwable)
    }
}

/**
 *   Аналог NetworkResult, только через Result<T>
 */
fun <T : Any> NetworkResult<T>.toResult(
    transformSuccess: (code: Int?, message: String?, data: T) -> T = { _, _, data -> data },
    transformError: (code: Int, message: String?, errorBody: String?) -> Throwable = { code, message, errorBody ->
        Exception("Request error. Code: $code, message: $message, errorBody: $errorBody")
    },
    transformException: (Throwable) -> Throwable = { it }

): Result<T> {
    // transformSuccess must return the same type T; by default it returns data unchanged.
    return when (this) {
        is ApiSuccess -> Result.success(transformSuccess(code, message, data))
        is ApiError -> Result.failure(transformError(code, message, errorBody))
        is ApiException -> Result.failure(transformException(throwable))
    }
}

/**
 *   Аналог NetworkResult, только через Result<Unit?>
 */
fun <T : Any> NetworkResult<T>.toEmptyResult(
    transformError: (code: Int, message: String?, errorBody: String?) -> Throwable = { code, message, _ ->
        Exception("Request error. Code: $code, message: $message")
    },
    transformException: (Throwable) -> Throwable = { it }
): Result<Unit?> {
    return when (this) {
        is ApiSuccess -> Result.success(null)
        is ApiError -> Result.failure(transformError(code, message, errorBody))
        is ApiException -> Result.failure(transformException(throwable))
    }
}

/**
 *   Выполняет действие если результат является успешным [ru.dalmevia.camagentmodule.network.response.ApiSuccess]
 */
suspend fun <T : Any> NetworkResult<T>.onSuccess(
     executable: suspend (t: T, code: Int?, message: String?, responseBody: ResponseBody?) -> Unit
): NetworkResult<T> = apply {
    // apply returns the same receiver, so onSuccess, onFailure and onException can be chained and
    // each runs only for its own case.
    if (this is ApiSuccess) {
        executable(data, code, message, responseBody)
    }
}

/**
 *   Выполняет действие если результат является ошибкой [ru.dalmevia.camagentmodule.network.response.ApiError]
 */
suspend fun <T : Any> NetworkResult<T>.onFailure(
    executable: suspend (code: Int, message: String?, errorBody: String?) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiError) {
        executable(code, message, errorBody)
    }
}

/**
 *   Выполняет действие если результат является исключением [ru.dalmevia.camagentmodule.network.response.ApiException]
 */
suspend fun <T : Any> NetworkResult<T>.onException(
    executable: suspend (e: Throwable) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiException) {
        executable(throwable)
    }
}
