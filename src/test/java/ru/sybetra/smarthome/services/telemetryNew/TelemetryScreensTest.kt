/*
 * Robolectric tests of the telemetry screens against one stub server shared by the class. They
 * cover the launcher's sensor and meter list with a sensor's switch and rename, the new view model
 * on an unreachable server, and the legacy meters view model. Waiting goes through await, which
 * idles the main looper and re-reads a value until it is non-null or 10 s pass. awaitValue builds
 * on await to read a LiveData while an observer keeps it active.
 */
package ru.sybetra.smarthome.services.telemetryNew

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.MainActivityTest
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.services.telemetry.activity.TelemetryGraphActivity
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel
import ru.sybetra.telemetrymodule.Helpers.Status
import ru.sybetra.telemetrymodule.TelemetryCallbacks
import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import stubserver.StubServer

/** The telemetry tab for the seed user 100001, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class TelemetryScreensTest {
    companion object {
        private lateinit var server: StubServer

        /** Before the app is made, so that BaseApp points every manager at the server. */
        @BeforeClass @JvmStatic
        fun start() {
            server = StubServer(StubServer.loadSeed()).start(0)
            System.setProperty(BaseApp.SERVER_URL_PROPERTY, server.url())
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty(BaseApp.SERVER_URL_PROPERTY)
            server.stop()
        }
    }

    private fun login() {
        // check throws IllegalStateException when authorize returns anything but a UserModel.
        check(MainActivityTest.authorize("100001", "stubpass1") is UserModel)
    }

    /** From the launcher: the telemetry tab lists the sensors; one opens with its live state, switches and is renamed; a meter opens its readings. */
    @Test
    fun fromTheLauncher_sensorsOpenSwitchAndRename_aMeterOpensItsReadings() {
        val activity = MainActivityTest.logIn("100001", "stubpass1")
        // await returns the TabLayout only once it has six tabs, and tab index 4 is then selected.
        val tabs = await { activity.findViewById<TabLayout>(R.id.tabs)?.takeIf { it.tabCount == 6 } }
        tabs.getTabAt(4)!!.select()
        MainActivityTest.waitForText(activity, "Gate relay")
        val list = activity.findViewById<RecyclerView>(R.id.rvDevices)
        list.scrollToPosition(list.adapter!!.itemCount - 1) // the meters come after the sensors
        MainActivityTest.clickText(activity, "Cold water (kitchen) ")
        // The meter opens a separate TelemetryGraphActivity. It is read from the application's
        // started intents, not launched.
        val readings = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TelemetryGraphActivity::class.java.name, readings.component!!.className)

        list.scrollToPosition(0)
        MainActivityTest.clickText(activity, "Gate relay")
        // A sensor opens inside the same activity's navigation. The test waits for the details
        // destination, then for the switch to be shown.
        MainActivityTest.waitFor { MainActivityTest.destination(activity) == R.id.deviceDetailsFragment }
        MainActivityTest.waitFor { activity.findViewById<CompoundButton>(R.id.switchSensor)?.isShown == true }
        val switch = activity.findViewById<CompoundButton>(R.id.switchSensor)

        switch.performClick()
        // The live state text changes to "Relay on" once the switch's command is answered, and the
        // switch must stay checked.
        MainActivityTest.waitForText(activity, "Relay on")
        assertTrue(switch.isChecked)

        activity.findViewById<View>(R.id.mbEdit).performClick()
        // The rename dialog is taken as the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etDeviceName).setText("Garage gate")
        dialog.findViewById<View>(R.id.mbOk).performClick()
        // takeIf yields null until the title reads "Garage gate", which keeps await polling.
        await { activity.findViewById<TextView>(R.id.tvSensorTitle).text.takeIf { it == "Garage gate" } }

        // back on the main screen, the services pager has its tabs again and the sensor its new name
        activity.onBackPressedDispatcher.onBackPressed()
        // After going back, the tab strip is looked up again and must have six tabs before
        // telemetry is selected again to show the new name.
        await { activity.findViewById<TabLayout>(R.id.tabs)?.takeIf { it.tabCount == 6 } }.getTabAt(4)!!.select()
        MainActivityTest.waitForText(activity, "Garage gate")
    }

    @Test
    fun withTheServerDownBothListsFail() {
        // The server is started and stopped at once, so its URL points at a port where nothing
        // answers and every request fails.
        val down = StubServer(StubServer.loadSeed()).start(0)
        down.stop()
        // TelemetryManager is recreated on the dead URL before the view model is made.
        TelemetryManager.create(RuntimeEnvironment.getApplication(), down.url())
        val vm = NewTelemetryViewModel()
        vm.load()
        // Both the sensors and the meters LiveData must reach Status.ERROR.
        await { vm.sensors.value.takeIf { it.status == Status.ERROR } }
        await { vm.metersLoad.value.takeIf { it.status == Status.ERROR } }
    }

    @Test
    fun theLegacyMetersScreenShowsTheLoadedMeters() {
        login()
        // telemetryDevices is taken before the load starts. The test waits on it after the
        // manager's callback.
        val devices = TelemetryViewModel().telemetryDevices
        val token = UserManager.get().activeUser.tokenAccess
        val loaded = CompletableFuture<List<TelemetryDeviceModel>>()
        TelemetryManager.get().loadTelemetryDevices(token, object : TelemetryCallbacks.TelemetryLoadCallback {
            override fun onSuccess(list: List<TelemetryDeviceModel>) { loaded.complete(list) }
            override fun onError(errorCode: String) { loaded.completeExceptionally(AssertionError(errorCode)) }
        })
        // Waits up to 10 s for the manager's callback. onError makes get throw an
        // ExecutionException carrying the error code.
        loaded.get(10, TimeUnit.SECONDS)
        // Waits for two devices, then picks the cold water meter by its id, 501.
        val cold = devices.awaitValue { it.size == 2 }.first { it.id == 501 }
        assertEquals("Cold water", cold.type.verboseName)
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [value] gives non-null. */
    private fun <T> await(value: () -> T?): T {
        // 10 s deadline, after which check throws IllegalStateException("timed out"). The looper
        // is idled before each read so that posted updates land first.
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            idleMain()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun <T> LiveData<T>.awaitValue(done: (T) -> Boolean): T {
        // An empty forever observer keeps the LiveData active while polling, since some LiveData
        // only compute a value when observed. It is removed in finally, even when await times out.
        val observer = Observer<T> {}
        observeForever(observer)
        try {
            return await { value?.takeIf(done) }
        } finally {
            removeObserver(observer)
        }
    }
}
