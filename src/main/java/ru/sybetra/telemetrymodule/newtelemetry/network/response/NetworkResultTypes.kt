package ru.sybetra.telemetrymodule.newtelemetry.network.response

import okhttp3.ResponseBody

/**
 * The outcome of one API call: the body of a 2xx answer, an HTTP error with its code and body, or
 * the exception that kept the call from being answered.
 */
sealed class NetworkResult<out T : Any>

class ApiSuccess<T : Any>(
    val data: T,
    val code: Int? = null,
    val message: String? = null,
    val responseBody: ResponseBody? = null
) : NetworkResult<T>()

class ApiError(
    val code: Int,
    val message: String?,
    val errorBody: String? = null
) : NetworkResult<Nothing>()

class ApiException(val throwable: Throwable) : NetworkResult<Nothing>()
