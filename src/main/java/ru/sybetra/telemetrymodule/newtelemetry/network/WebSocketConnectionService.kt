package ru.sybetra.telemetrymodule.newtelemetry.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * A web socket that publishes what it receives as messages. connect() opens it, unless it is open
 * already; one that failed or is still opening is dropped for a new one. disconnect() closes it
 * normally and forgets it.
 */
interface WebSocketConnectionService<T> {
    val httpClient: OkHttpClient
    val baseURL: String
    val socketScope: CoroutineScope
    val socketEventsListener: WebSocketListener
    var isConnected: Boolean
    var socket: WebSocket?
    val messages: SharedFlow<T>

    fun getWebSocketRequest(): Request

    fun connect() {
        if (socket != null && isConnected) return
        socket?.cancel()
        socket = httpClient.newWebSocket(getWebSocketRequest(), socketEventsListener)
    }

    fun disconnect() {
        socket?.close(NORMAL_CLOSURE, null)
        socket = null
        isConnected = false
    }

    companion object {
        const val NORMAL_CLOSURE = 1000
    }
}
