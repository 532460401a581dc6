package ru.sybetra.smarthome.services.telemetryNew

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.SensorDetailsViewModel
import ru.sybetra.telemetrymodule.Helpers.Status
import ru.sybetra.telemetrymodule.TelemetryCallbacks
import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState
import stubserver.StubServer

/** The telemetry tab's view models for the logged-in seed user 100001, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class TelemetryScreensTest {
    private lateinit var server: StubServer
    private val collectors = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun start() {
        server = StubServer(StubServer.loadSeed()).start(0)
        UserManager.create(RuntimeEnvironment.getApplication(), server.url())
        TelemetryManager.create(RuntimeEnvironment.getApplication(), server.url())
    }

    @After
    fun stop() {
        collectors.cancel()
        server.stop()
    }

    private fun login() {
        val done = CompletableFuture<Any>()
        UserManager.get().authorizeByLoginPassword("100001", "stubpass1", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) { done.complete(user) }
            override fun OnFail(code: Int, cause: String?) { done.complete(code) }
        })
        check(done.get(10, TimeUnit.SECONDS) is UserModel)
    }

    @Test
    fun theTabListsTheUsersSensorsAndMeters() {
        login()
        val vm = NewTelemetryViewModel()
        val meters = vm.meters
        vm.load()
        assertEquals(listOf(11, 12, 13), await { vm.sensors.value.data }.map { it.id })
        await { vm.metersLoad.value.takeIf { it.status == Status.SUCCESS } }
        assertEquals(listOf(501, 502), meters.awaitValue { it.size == 2 }.map { it.id }.sorted())
    }

    @Test
    fun withTheServerDownBothListsFail() {
        val down = StubServer(StubServer.loadSeed()).start(0)
        down.stop()
        TelemetryManager.create(RuntimeEnvironment.getApplication(), down.url())
        val vm = NewTelemetryViewModel()
        vm.load()
        await { vm.sensors.value.takeIf { it.status == Status.ERROR } }
        await { vm.metersLoad.value.takeIf { it.status == Status.ERROR } }
    }

    @Test
    fun theDetailsScreenSwitchesTheRelayAndRenamesTheSensor() {
        login()
        val vm = SensorDetailsViewModel(SensorModel(12, "Gate relay", 5))
        // Every state the screen is shown: the socket's loading and its first state may arrive in
        // either order, so the last value alone may be loading.
        val states = CopyOnWriteArrayList<SensorState>()
        collectors.launch { vm.sensorMessages.collect { it.data?.let(states::add) } }
        idleMain()
        vm.connectSocket()
        assertEquals(0, await { states.firstOrNull() }.state)

        vm.switchSensor(true, null)
        assertEquals("Relay on", await { states.firstOrNull { it.state == 1 } }.events!![0].message)
        vm.disconnectSocket()

        vm.editSensor("Garage gate")
        assertEquals("Garage gate", await { vm.sensorEditState.value?.data })
    }

    @Test
    fun theLegacyMetersScreenShowsTheLoadedMeters() {
        login()
        val devices = TelemetryViewModel().telemetryDevices
        val token = UserManager.get().activeUser.tokenAccess
        val loaded = CompletableFuture<List<TelemetryDeviceModel>>()
        TelemetryManager.get().loadTelemetryDevices(token, object : TelemetryCallbacks.TelemetryLoadCallback {
            override fun onSuccess(list: List<TelemetryDeviceModel>) { loaded.complete(list) }
            override fun onError(errorCode: String) { loaded.completeExceptionally(AssertionError(errorCode)) }
        })
        loaded.get(10, TimeUnit.SECONDS)
        val cold = devices.awaitValue { it.size == 2 }.first { it.id == 501 }
        assertEquals("Cold water", cold.type.verboseName)
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [value] gives non-null. */
    private fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            idleMain()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun <T> LiveData<T>.awaitValue(done: (T) -> Boolean): T {
        val observer = Observer<T> {}
        observeForever(observer)
        try {
            return await { value?.takeIf(done) }
        } finally {
            removeObserver(observer)
        }
    }
}
