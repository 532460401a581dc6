package ru.sybetra.ucamsmodule.Network.response

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * What one request to the camera server gave: an answer (ApiSuccess), an HTTP error (ApiError)
 * or no answer at all (ApiException).
 */
sealed class NetworkResult<T>

class ApiSuccess<T>(
    val data: T,
    val code: Int? = null,
    val message: String? = null,
    val responseBody: ResponseBody? = null,
) : NetworkResult<T>()

class ApiError<T>(val code: Int, val message: String?, val errorBody: String?) : NetworkResult<T>()

class ApiException<T>(val throwable: Throwable) : NetworkResult<T>()

/** Runs the call on this thread. A 2xx answer without a body is an ApiError. */
fun <T> Call<T>.executeForResult(): NetworkResult<T> = try {
    val response = execute()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        ApiSuccess(body, response.code(), response.message())
    } else {
        ApiError(response.code(), response.message(), response.errorBody()?.string())
    }
} catch (e: Exception) {
    ApiException(e)
}
