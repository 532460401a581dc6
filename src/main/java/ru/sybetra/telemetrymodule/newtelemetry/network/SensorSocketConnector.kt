package ru.sybetra.telemetrymodule.newtelemetry.network

import android.util.Log

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorRequestData
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState
import ru.sybetra.telemetrymodule.newtelemetry.models.SwitchSensorRequest

class SensorSocketConnector constructor(
    private val deviceID: Int,
    private val token: String,
    private val gson: Gson = Gson(),
    override val httpClient: OkHttpClient = getDefaultHttpClient(),
    override val baseURL: String = BASE_URL,
    override val socketScope: CoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
) : WebSocketConnectionService<Event<SensorState>> {

    /**
     * OkHttp runs these callbacks on its own thread. Emitting is launched in socketScope so a slow
     * collector never blocks the socket; the scope runs one at a time, so events keep their order. _messages is declared below but is only read when a
     * callback runs, after construction.
     */
    override val socketEventsListener: WebSocketListener = object: WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            isConnected = true
            socketScope.launch {
                // Opening reports loading. Success only comes with the first decoded message.
                _messages.emit(Event.loading())
                Log.d(TAG, "onOpen: ${response.message}")
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val response = gson.fromJson(text, SensorState::class.java)
            socketScope.launch {
                _messages.emit(Event.success(response))
                Log.d(TAG, "onMessage: ${response.title}, state=${response.state}")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            isConnected = false
            Log.d(TAG, "onClosing: $code $reason")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Log.d(TAG, "onClosed: $code, $reason")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            isConnected = false
            socketScope.launch {
                _messages.emit(Event.error(t.message))
                Log.d(TAG, "onFailure: ${t.stackTraceToString()}")
            }
        }
    }

    override var isConnected: Boolean = false
    override var socket: WebSocket? = null

    /**
     * The last event is replayed, so a collector that comes after the socket opened still gets
     * the current state; emit waits for every active collector.
     */
    private val _messages = MutableSharedFlow<Event<SensorState>>(replay = 1)
    override val messages: SharedFlow<Event<SensorState>> = _messages.asSharedFlow()

    fun switchSensor(
        isSwitchOn: Boolean,
        time: Long?
    ) {
        val request = SwitchSensorRequest(requestData = SensorRequestData(
            interfaceID = deviceID,
            state = if (isSwitchOn) 1 else 0,
            relaySwitchingTime = time
        ))
        val requestString = gson.toJson(request)
        Log.d(TAG, "Send message to socket: $requestString")
        // While socket is null nothing is sent and no error is raised.
        socket?.send(requestString)
    }

    override fun getWebSocketRequest(): Request {
        return Request.Builder()
            .url(getRequestURL())
            .header("Origin", SOCKET_ORIGIN)
            .build()
    }

    private fun getRequestURL(): String {
        // The JWT is part of the URL, so it is left out of the log
        Log.d(TAG, "Request URL $baseURL/$deviceID/")
        // For deviceID 42 this gives "$baseURL/42/?JWT=<token>", with the slash before the query.
        return "$baseURL/$deviceID/?JWT=${token}"
    }

    companion object {
        private val SOCKET_ORIGIN get() = TelemetryManager.getSocketOrigin()
        private val BASE_URL get() = TelemetryManager.getSocketUrl()
        private const val TAG = "SENSOR_SOCKET"

        private fun getDefaultHttpClient(): OkHttpClient {
            return OkHttpClient()
                .newBuilder()
                .pingInterval(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }
    }
}
