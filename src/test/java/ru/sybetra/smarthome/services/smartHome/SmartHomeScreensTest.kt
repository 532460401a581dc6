package ru.sybetra.smarthome.services.smartHome

import android.os.Looper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.services.smartHome.Thermo.mvvm.ThermoNotifViewModel
import ru.sybetra.smarthome.services.smartHome.mvvm.SmartHomeViewModel
import ru.sybetra.smarthomemodule.HomeManager
import stubserver.StubServer

/** The smart-home tab's view model for the logged-in seed user 100001, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeScreensTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer(StubServer.loadSeed()).start(0)
        UserManager.create(RuntimeEnvironment.getApplication(), server.url())
        HomeManager.create(RuntimeEnvironment.getApplication(), server.url())
        val done = CompletableFuture<Any>()
        UserManager.get().authorizeByLoginPassword("100001", "stubpass1", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) { done.complete(user) }
            override fun OnFail(code: Int, cause: String?) { done.complete(code) }
        })
        check(done.get(10, TimeUnit.SECONDS) is UserModel)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theTabListsTheHubsWithTheirDevicesAndArmsOne() {
        val vm = SmartHomeViewModel()
        vm.hubs.observeForever {}
        vm.loadHubs()
        val hubs = await { vm.hubs.value?.takeIf { it.status == Status.SUCCESS }?.data }
        assertEquals(2, hubs.size)
        val hub = hubs[0]
        val devices = vm.devicesOf(hub.id).also { it.observeForever {} }
        assertEquals(4, await { devices.value?.takeIf { it.isNotEmpty() } }.size)

        val armed = vm.setToArm(hub.id, !hub.isOnGuard).also { it.observeForever {} }
        await { armed.value?.takeIf { it.status == Status.SUCCESS } }
        assertEquals(!hub.isOnGuard, await { vm.hubs.value?.data?.first { it.id == hub.id }?.takeIf { it.isOnGuard != hub.isOnGuard } }.isOnGuard)
    }

    @Test
    fun aForeignHubCannotBeArmed() {
        val vm = SmartHomeViewModel()
        val armed = vm.setToArm(3, true).also { it.observeForever {} }
        assertTrue(await { armed.value?.takeIf { it.status == Status.ERROR } }.error != null)
    }

    @Test
    fun temperatureNotificationsAreSetAndCleared() {
        val hubs = SmartHomeViewModel().also { it.loadHubs() }.hubs
        hubs.observeForever {}
        await { hubs.value?.takeIf { it.status == Status.SUCCESS } }
        val vm = ThermoNotifViewModel().apply { setHub(1); user = UserManager.get().activeUser }
        assertEquals(listOf(103), vm.loadNotifications().map { it.id })

        val bath = HomeManager.get().withDevices().getDeviceById(104).apply { tempMin = 5f }
        val saved = vm.saveNotifications(bath).also { it.observeForever {} }
        await { saved.value?.takeIf { it.status == Status.SUCCESS } }
        val deleted = vm.deleteNotifications(103).also { it.observeForever {} }
        await { deleted.value?.takeIf { it.status == Status.SUCCESS } }
        assertEquals(listOf(104), await { vm.loadNotifications().takeIf { it.size == 1 && it[0].id == 104 } }.map { it.id })
        assertEquals(5f, vm.loadNotifications()[0].tempMin)
    }

    /** Idles the main looper until [value] gives non-null. */
    private fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
