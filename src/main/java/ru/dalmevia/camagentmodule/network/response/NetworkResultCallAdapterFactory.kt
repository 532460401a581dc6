/*
 * Retrofit asks each factory once per interface method. This one answers only for return types of
 * the form Call<NetworkResult<X>>, which is the form suspend methods reach it in. It hands back an
 * adapter whose response type is X, so the converter parses the body as X and NetworkResultCall
 * wraps the outcome.
 */
package ru.dalmevia.camagentmodule.network.response

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets IAgentAPI methods return NetworkResult<T> (suspend functions) or Call<NetworkResult<T>>.
 */
class NetworkResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory for this method.
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != NetworkResult::class.java) return null
        val resultType = getParameterUpperBound(0, callType as ParameterizedType)
        return NetworkResultCallAdapter(resultType)
    }

    private class NetworkResultCallAdapter(
        private val resultType: Type
    ) : CallAdapter<Type, Call<NetworkResult<Type>>> {
        override fun responseType(): Type = resultType
        override fun adapt(call: Call<Type>): Call<NetworkResult<Type>> = NetworkResultCall(call)
    }

    companion object {
        @JvmStatic
        fun create(): NetworkResultCallAdapterFactory = NetworkResultCallAdapterFactory()
    }
}
