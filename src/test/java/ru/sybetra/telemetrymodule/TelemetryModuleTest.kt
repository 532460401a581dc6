/*
 * Exercises the telemetry module against a stub server started fresh for each test: the sensor
 * REST repository, the per-sensor socket connector, and meter loading through TelemetryManager
 * into Room. start() creates the manager for the server's URL, and the tests reach it later
 * through TelemetryManager.get(). Socket events flow from connector.messages into an unbounded
 * channel through coroutines in collectors, and next() pulls the wanted status from it with a
 * timeout. Meter loads are awaited through a latched callback in load(), and the cached LiveData
 * is polled by await() until a condition holds.
 */
package ru.sybetra.telemetrymodule

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.Helpers.Status
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState
import ru.sybetra.telemetrymodule.newtelemetry.network.SensorSocketConnector
import ru.sybetra.telemetrymodule.newtelemetry.network.SensorsRepository
import ru.sybetra.telemetrymodule.newtelemetry.network.response.ApiError
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TelemetryModuleTest {
    private lateinit var server: StubServer
    /**
     * Unconfined starts each collector on the calling thread inside launch, so the subscription
     * exists before connect() runs. stop() cancels the collectors before the server goes down.
     */
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val token = token("100001")

    /**
     * Unlike the API call at 315, these tokens have no "JWT " prefix. The repository, the
     * connector and load() take the bare token. The username parameter lets 309 load meters as a
     * second user.
     */
    private fun token(username: String) = "e30." +
        Base64.getUrlEncoder().withoutPadding().encodeToString("""{"username":"$username"}""".toByteArray()) + ".sig"

    @Before
    fun start() {
        server = StubServer(StubServer.loadSeed()).start(0)
        TelemetryManager.create(RuntimeEnvironment.getApplication(), server.url())
    }

    @After
    fun stop() {
        collectors.cancel()
        server.stop()
    }

    @Test
    fun sensorsOfTheUserAreListed() = runBlocking {
        val sensors = SensorsRepository().getSensors(token).getOrThrow()
        // The ids come back in the seed's order.
        assertEquals(listOf(11, 12, 13), sensors.map { it.id })
        assertEquals("Leak sensor, kitchen", sensors[0].title)
        assertEquals(3, sensors[2].type)
    }

    @Test
    fun switchedRelayStateArrivesOverTheSocketAndSwitchesBackAfterItsTime() = runBlocking {
        val connector = SensorSocketConnector(12, token)
        val events = events(connector)
        connector.connect()
        // The first success after connecting is the sensor's current state, with the relay off.
        assertEquals(0, events.next().data!!.state)

        // After switching on, the relay reports off again with no further call. The second
        // argument sets that time, as the two events below show.
        connector.switchSensor(true, 300)
        val on = events.next().data!!
        assertEquals(1, on.state)
        assertEquals("Relay on", on.events!![0].message)
        val off = events.next().data!!
        assertEquals(0, off.state)
        // The event history lists the newest first.
        assertEquals(listOf("Relay off", "Relay on"), off.events!!.map { it.message })
        connector.disconnect()
    }

    @Test
    fun renamedSensorKeepsItsNewTitle() = runBlocking {
        val repo = SensorsRepository()
        // renameSensor returns the new title, and the re-fetch shows the server kept it.
        assertEquals("Garage gate", repo.renameSensor(token, 12, "Garage gate").getOrThrow())
        assertEquals("Garage gate", repo.getSensors(token).getOrThrow().first { it.id == 12 }.title)
    }

    @Test
    fun sensorDetailsCarryItsEventHistoryNewestFirst() = runBlocking {
        val connector = SensorSocketConnector(11, token)
        val events = events(connector)
        connector.connect()
        val state = events.next().data!!
        assertEquals("Leak sensor, kitchen", state.title)
        assertEquals(listOf("No leak", "Sensor connected"), state.events!!.map { it.message })
        assertEquals("1765086400", state.events!![0].created)
        connector.disconnect()
    }

    @Test
    fun metersAreCachedInRoomAndReplacedOnTheNextLoad() {
        assertNull(load(token))
        // The wait lasts until exactly two meters are cached. They are sorted by id so the checks
        // do not depend on Room's row order.
        val meters = TelemetryManager.get().telemetryDevicesLD.await { it.size == 2 }.sortedBy { it.id }
        val water = meters[0]
        assertEquals("Cold water", water.type.verboseName)
        assertEquals(134, water.readOutModelList[0].value.toInt())
        assertEquals("m³", water.readOutModelList[0].zabbixField.unitString)
        assertEquals("kitchen", water.note)
        assertEquals("Provider", water.contract.ispOrg.title)
        assertEquals(2.0, water.cObj.floor)
        assertNull(meters[1].model)

        assertNull(load(token("100002")))
        // Loading as user 100002 replaces the cache rather than adding to it: only meter 601 is
        // left.
        assertEquals(listOf(601), TelemetryManager.get().telemetryDevicesLD.await { it.size == 1 }.map { it.id })
    }

    @Test
    fun errorsComeBackAsResultsAndEvents() = runBlocking {
        // The raw API call needs the "JWT " prefix added by hand. An unknown sensor comes back as
        // an ApiError value, not as an exception.
        val unknown = TelemetryManager.get().sensorsApi.renameSensor("JWT $token", 99, JsonObject().apply { addProperty("title", "x") })
        assertEquals(404, (unknown as ApiError).code)
        assertEquals("Interface not found.", unknown.message)
        // another user's sensor is unknown to this one, on the socket too
        assertTrue(SensorsRepository().renameSensor(token, 21, "x").isFailure)
        val connector = SensorSocketConnector(21, token)
        val events = events(connector)
        connector.connect()
        // A refused socket connection shows up as an ERROR event whose text holds the 404. next()
        // skips any success events before it.
        assertTrue(events.next(Status.ERROR).error!!.contains("404"))
        // A malformed token makes load() return the code "401" as text.
        assertEquals("401", load("bad"))
    }

    /** The socket's events, subscribed to before it connects. */
    private fun events(connector: SensorSocketConnector): Channel<Event<SensorState>> {
        // UNLIMITED capacity means send never suspends, so the collector keeps draining the flow
        // whether or not the test is reading.
        val events = Channel<Event<SensorState>>(Channel.UNLIMITED)
        collectors.launch { connector.messages.collect { events.send(it) } }
        return events
    }

    /** The next event of this status, skipping the others. */
    private suspend fun Channel<Event<SensorState>>.next(status: Status = Status.SUCCESS): Event<SensorState> =
        withTimeout(5000) {
            var event = receive()
            while (event.status != status) event = receive()
            event
        }

    /** Loads the meters; the error code, or null on success. */
    private fun load(token: String): String? {
        // The callback writes error. It is read only after latch.await returns, and the latch
        // orders that write before the read.
        var error: String? = null
        val latch = CountDownLatch(1)
        TelemetryManager.get().loadTelemetryDevices(token, object : TelemetryCallbacks.TelemetryLoadCallback {
            override fun onSuccess(list: List<TelemetryDeviceModel>) = latch.countDown()
            override fun onError(errorCode: String) {
                error = errorCode
                latch.countDown()
            }
        })
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        return error
    }

    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        // The observer keeps the LiveData active so Room delivers values. The finally block
        // removes it on both return and failure.
        val observer = Observer<T> {}
        observeForever(observer)
        try {
            val deadline = System.currentTimeMillis() + 5000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                value?.let { if (done(it)) return it }
                // After 5 seconds without a value that meets the condition, check throws, and the
                // message shows the last value seen.
                check(System.currentTimeMillis() < deadline) { "no value, last $value" }
                Thread.sleep(20)
            }
        } finally {
            removeObserver(observer)
        }
    }
}
