/*
 * Adapts a Retrofit Call<T> into a Call<NetworkResult<T>>. It delegates to the wrapped proxy and
 * rewrites its asynchronous outcome. enqueue forwards to the proxy, sorts the reply into
 * ApiSuccess, ApiError or ApiException, and always passes it to the caller's onResponse inside
 * Response.success. Callers therefore branch on the NetworkResult variant instead of on Retrofit's
 * onFailure. getErrorMessage supplies the ApiError message from a JSON error body and falls back
 * to the HTTP status message.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network.response

import okhttp3.Request
import okio.Timeout
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class NetworkResultCall<T : Any>(
    private val proxy: Call<T>
) : Call<NetworkResult<T>> {
    override fun enqueue(callback: Callback<NetworkResult<T>>) = proxy.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val result = try {
                val body = response.body()
                // A 2xx reply with a null body, such as a 204, fails this test and becomes an
                // ApiError carrying code 204.
                if (response.isSuccessful && null != body) {
                    ApiSuccess(
                        data = body,
                        code = response.code(),
                        message = response.message(),
                    )
                } else {
                    // The error body is read into a string once and reused for both the parsed
                    // message and errorBody, because an OkHttp body stream can be consumed only
                    // once.
                    val responseErrorBody = response.errorBody()?.string()
                    ApiError(
                        code = response.code(),
                        message = getErrorMessage(responseErrorBody) ?: response.message(),
                        errorBody = responseErrorBody
                    )
                }
            } catch (error: HttpException) {
                ApiError(
                    code = error.code(),
                    message = error.message(),
                )
            } catch (throwable: Throwable) {
                // Anything else thrown while reading the reply, such as an IOException from
                // string(), becomes an ApiException.
                ApiException(throwable)
            }
            // Wrapping the result in Response.success means the outer callback's onFailure is
            // never called from this method.
            callback.onResponse(this@NetworkResultCall, Response.success(result))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport failures reported by the proxy, such as timeouts or lost connections, are
            // also delivered through onResponse, as an ApiException.
            val throwable = ApiException(t)
            callback.onResponse(this@NetworkResultCall, Response.success(throwable))
        }
    })

    /**
     * Cloning the proxy keeps the result conversion on the copy.
     */
    override fun clone(): Call<NetworkResult<T>> = NetworkResultCall(proxy.clone())

    override fun execute(): Response<NetworkResult<T>> =
        throw NotImplementedError()

    /**
     * State queries and cancel go straight to the proxy, so cancelling this call cancels the
     * underlying request.
     */
    override fun isExecuted(): Boolean = proxy.isExecuted
    override fun cancel() = proxy.cancel()
    override fun isCanceled(): Boolean = proxy.isCanceled
    override fun request(): Request = proxy.request()
    override fun timeout(): Timeout = proxy.timeout()

    private inline fun <reified R : Any> handleApi(
        execute: () -> Response<R>
    ): NetworkResult<R> {
        return try {
            val response = execute()
            val body = response.body()
            if (response.isSuccessful && null != body) {
                ApiSuccess(
                    data = body,
                    code = response.code(),
                    message = response.message(),
                )
            } else {
                val responseErrorBody = response.errorBody()?.string()
                ApiError(
                    code = response.code(),
                    message = getErrorMessage(responseErrorBody) ?: response.message(),
                    errorBody = responseErrorBody
                )
            }
        } catch (error: HttpException) {
            ApiError(
                code = error.code(),
                message = error.message()
            )
        } catch (throwable: Throwable) {
            ApiException(throwable)
        }
    }

    // Extracts a readable message from a JSON error body; null if the body is absent or not JSON.
    private fun getErrorMessage(errorBodyString: String?): String? {
        return try {
            val errorJson = JSONObject(errorBodyString!!)
            // Keys are tried in this order, so {"detail":"x","error":"y"} yields "x". A JSON
            // object with none of these keys yields its whole JSON text.
            if (errorJson.has("message")) {
                errorJson.getString("message")
            } else if (errorJson.has("detail")) {
                errorJson.getString("detail")
            } else if (errorJson.has("non_field_errors")) {
                errorJson.getString("non_field_errors")
            } else if (errorJson.has("error")) {
                errorJson.getString("error")
            } else {
                errorJson.toString()
            }
        } catch (e: Exception) {
            null
        }
    }
}
