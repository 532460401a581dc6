package ru.dalmevia.camagentmodule.network.response

import okhttp3.ResponseBody

/**
 * Outcome of one CamAgent request: exactly one of [ApiSuccess], [ApiError] or [ApiException].
 * T is unbounded so a mapped result may carry a nullable value.
 */
sealed interface NetworkResult<T>

/** A 2xx answer with a body. */
class ApiSuccess<T>(
    val data: T,
    val code: Int? = null,
    val message: String? = null,
    val responseBody: ResponseBody? = null
) : NetworkResult<T>

/** An answer with an error status (or a 2xx without a body); message is the server's text when it gives one. */
class ApiError<T>(
    val code: Int,
    val message: String?,
    val errorBody: String? = null
) : NetworkResult<T>

/** The request did not get an answer (no connection, timeout, unreadable body). */
class ApiException<T>(
    val throwable: Throwable
) : NetworkResult<T>
