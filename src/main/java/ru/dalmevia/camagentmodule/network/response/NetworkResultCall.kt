/*
 * Wraps a Retrofit call so that the caller gets a NetworkResult instead of an exception or an
 * error response. enqueue and execute both send the wrapped call's Response through handleApi,
 * which sorts it into ApiSuccess or ApiError, and a transport failure in enqueue becomes
 * ApiException. The outer Response is always a success, so a suspend method returns the
 * NetworkResult as its value. cancel, clone, request and timeout go straight to the wrapped call.
 */
package ru.dalmevia.camagentmodule.network.response

import okhttp3.Request
import okio.Timeout
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Adapts a Retrofit call so every outcome, transport failures included, reaches the caller's
 * onResponse wrapped in a NetworkResult.
 */
class NetworkResultCall<T : Any>(
    private val proxy: Call<T>
) : Call<NetworkResult<T>> {
    /**
     * The wrapped call's onFailure is reported through the outer onResponse as well, so this class
     * never calls callback.onFailure.
     */
    override fun enqueue(callback: Callback<NetworkResult<T>>) = proxy.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            callback.onResponse(this@NetworkResultCall, Response.success(handleApi { response }))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            callback.onResponse(this@NetworkResultCall, Response.success(ApiException(t)))
        }
    })

    /**
     * handleApi catches whatever proxy.execute() throws, so execute returns an ApiException
     * instead of throwing.
     */
    override fun execute(): Response<NetworkResult<T>> = Response.success(handleApi { proxy.execute() })

    /**
     * The clone gets a fresh wrapped call, because a Retrofit call can run only once.
     */
    override fun clone(): Call<NetworkResult<T>> = NetworkResultCall(proxy.clone())
    override fun isExecuted(): Boolean = proxy.isExecuted
    override fun cancel() = proxy.cancel()
    override fun isCanceled(): Boolean = proxy.isCanceled
    override fun request(): Request = proxy.request()
    override fun timeout(): Timeout = proxy.timeout()

    private fun handleApi(execute: () -> Response<T>): NetworkResult<T> {
        return try {
            val response = execute()
            val body = response.body()
            // A 2xx with no body, such as a 204, falls through to ApiError and keeps its 2xx code.
            if (response.isSuccessful && null != body) {
                ApiSuccess(
                    data = body,
                    code = response.code(),
                    message = response.message(),
                )
            } else {
                // The error body can be read only once.
                val responseErrorBody = response.errorBody()?.string()
                // The server's JSON text wins over the status text. A 404 with {"detail":"not
                // found"} gives "not found", and a 404 with an HTML page falls back to the HTTP
                // reason phrase.
                ApiError(
                    code = response.code(),
                    message = getErrorMessage(responseErrorBody) ?: response.message(),
                    errorBody = responseErrorBody
                )
            }
        } catch (error: HttpException) {
            // This path has a code but no error body.
            ApiError(code = error.code(), message = error.message())
        } catch (throwable: Throwable) {
            ApiException(throwable)
        }
    }

    // A readable message from a JSON error body (message, detail, error); null if absent or not JSON.
    private fun getErrorMessage(errorBodyString: String?): String? {
        if (errorBodyString.isNullOrBlank()) return null
        return try {
            val errorJson = JSONObject(errorBodyString)
            // Keys are tried in the order message, detail, error. A JSON object with none of them
            // yields its whole text, so {"code":5} gives {"code":5}.
            when {
                errorJson.has("message") -> errorJson.getString("message")
                errorJson.has("detail") -> errorJson.getString("detail")
                errorJson.has("error") -> errorJson.getString("error")
                else -> errorJson.toString()
            }
        } catch (e: Exception) {
            // A body that is not a JSON object, such as plain text or a top-level array, gives
            // null, and the caller then uses the status text.
            null
        }
    }
}
