/*
 * Robolectric tests of the smart-home tab, driven through MainActivity against one stub server
 * shared by the whole class. The server is started and its URL put in the system property before
 * any test runs, then cleared and stopped after all of them. Each test logs in through tab(),
 * which waits for the six service tabs, selects the third and waits for hub 1's address. Screens
 * the app starts are rebuilt from their intents by started(), and bottom sheets are found by
 * sheet(). Outcomes are read back from the server's seed through device() and hubOnGuard(), so a
 * test passes only when the server itself changed.
 */
package ru.sybetra.smarthome.services.smartHome

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.MainActivity
import ru.sybetra.smarthome.MainActivityTest
import ru.sybetra.smarthome.MainActivityTest.waitFor
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.push.FCMService
import ru.sybetra.smarthome.services.smartHome.Thermo.TermoNotificationsActivity
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthomemodule.HomeManager
import stubserver.StubServer

/** The smart-home tab from the launcher, seed user 100001 (hub 1 first, hub 2 on guard), against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeScreensTest {
    companion object {
        private lateinit var server: StubServer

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

    /** Logs in and opens the smart home tab, once it shows hub 1. */
    private fun tab(): MainActivity {
        val activity = MainActivityTest.logIn("100001", "stubpass1")
        // A tab count of 6 shows the tabs are built. The safe call keeps the wait going while the
        // TabLayout is not yet there.
        waitFor { activity.findViewById<TabLayout>(R.id.tabs)?.tabCount == 6 }
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        MainActivityTest.waitForText(activity, "ул. Садовая, 12, кв. 45")
        return activity
    }

    /** The activity the app started last of that class, made from its intent. */
    /** The started screen of this type; turned: recreated, as on a rotation. */
    private fun <T : Activity> started(type: Class<T>, turned: Boolean = false): T {
        // Pops started intents in order, skipping those of other classes until one matches.
        // nextStartedActivity!! throws once the queue is empty, so a screen that was never started
        // fails the test instead of looping forever.
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
            // The activity is built from the captured intent so that its extras reach it. With
            // turned, recreate() runs after setup to check that the screen survives a
            // configuration change.
            if (intent.component!!.className == type.name) return Robolectric.buildActivity(type, intent).setup().apply { if (turned) recreate() }.get()
        }
    }

    /**
     * Looks the device up by id in the seed's home devices. It returns null once the device has
     * been deleted, which the delete step waits for.
     */
    private fun device(id: Int): JsonObject? =
        server.seed("home").getAsJsonArray("devices").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    /**
     * first throws NoSuchElementException when no hub has the id.
     */
    private fun hubOnGuard(id: Int) =
        server.seed("home").getAsJsonArray("hubs").map { it.asJsonObject }.first { it["id"].asInt == id }["on_guard"].asBoolean

    /** The bottom sheet shown last. */
    private fun sheet(activity: AppCompatActivity): View {
        // Waits until exactly one BottomSheetLayout fragment is attached and its dialog is
        // showing. A previous sheet that is still attached keeps the wait going, so callers get
        // the new sheet, not the old one.
        var shown: List<BottomSheetLayout> = emptyList()
        waitFor {
            shown = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetLayout>()
            shown.size == 1 && shown[0].dialog?.isShowing == true
        }
        // The sheet's views live in the dialog's window, not the activity's, so lookups go through
        // the dialog's decor view.
        return shown[0].dialog!!.window!!.decorView
    }

    @Test
    fun fromTheLauncher_theTabListsTheHubsWithTheirDevices() {
        val activity = tab()
        MainActivityTest.waitForText(activity, "Ванная")
        // Hub 2's card is off screen until the list scrolls to it.
        activity.findViewById<RecyclerView>(R.id.rv_sh_hubs).scrollToPosition(1)
        MainActivityTest.waitForText(activity, "Входная дверь")
    }

    @Test
    fun addADevice_theHubsPushesLeadThroughTheSteps_theNewDeviceIsNamed() {
        val activity = tab()
        // Registers the push token fcm-sh with the server. The wait confirms that the server's
        // auth devices list holds the token before the flow starts, because deliverPushes reads
        // that token's queue.
        UserManager.get().registerDevice("fcm-sh", false)
        waitFor { server.seed("auth").getAsJsonArray("devices").toString().contains("fcm-sh") }
        activity.findViewById<View>(R.id.mb_hub_add_device).performClick()
        // turned recreates the add screen at once, so the whole flow runs on a recreated activity.
        val add = started(AddNewDeviceActivity::class.java, turned = true)
        val toolbar = add.findViewById<Toolbar>(am.fnet.smarthome.R.id.toolbar)
        add.findViewById<View>(R.id.mb_add_device_next).performClick()
        // The toolbar title tracks the wizard step: search_device after Next, then connect_device
        // after the queued pushes are delivered.
        waitFor { toolbar.title == add.getString(R.string.search_device) }
        deliverPushes()
        waitFor { toolbar.title == add.getString(R.string.connect_device) }

        // A plain POST with no body to hub 1's zone endpoint. Only a 200 response lets the flow
        // continue.
        val zone = URL(server.url() + "smarthome/hubs/1/zone").openConnection() as HttpURLConnection
        zone.requestMethod = "POST"
        assertEquals(200, zone.responseCode) // the new sensor's button, pressed near the hub
        deliverPushes()
        // The naming sheet opens on the add screen with the default name the push gave. It is
        // checked before it is overwritten.
        val name = sheet(add).findViewById<EditText>(R.id.et)
        assertEquals("Датчик движения", name.text.toString())
        name.setText("Кухня")
        (name.rootView.findViewById<View>(R.id.mb_save_button)).performClick()
        // Done only when the server has device 401 under the new name and the add screen is
        // finishing.
        waitFor { device(401)?.get("name")?.asString == "Кухня" && add.isFinishing }
    }

    /** The push service's delivery of this device's queued pushes to the app. */
    private fun deliverPushes() {
        // Reads the queued messages for fcm-sh as a JSON array. Each object's entries become
        // string extras in a Bundle, from which a RemoteMessage is built and given to a freshly
        // created FCMService. asString requires every value to be a JSON primitive.
        for (data in JsonParser.parseString(URL(server.url() + "push/fcm-sh/messages").readText()).asJsonArray) {
            val bundle = Bundle().apply { data.asJsonObject.entrySet().forEach { (k, v) -> putString(k, v.asString) } }
            Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        }
    }

    @Test
    fun deviceInfo_renameBindACameraDelete_editingRefusedOnGuard() {
        val activity = tab()
        MainActivityTest.clickText(activity, "Прихожая")
        val info = started(DeviceInfoActivity::class.java)
        // The info screen shows the seed's battery level and the hub's address for the device
        // opened from its row.
        assertEquals("80%", info.findViewById<TextView>(R.id.tv_battery_state).text.toString())
        assertEquals("ул. Садовая, 12, кв. 45", info.findViewById<TextView>(R.id.tv_adress_device).text.toString())
        waitFor { info.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount == 1 } // its event

        // The edit item is fed straight to onOptionsItemSelected through a RoboMenuItem, without
        // inflating the menu.
        info.onOptionsItemSelected(RoboMenuItem(R.id.i_edit_device))
        sheet(info).findViewById<View>(R.id.mb_rename_button).performClick()
        // The edit sheet gives way to the rename sheet, so sheet() is called again to get the new
        // one.
        val rename = sheet(info)
        rename.findViewById<EditText>(R.id.et).setText("Холл")
        rename.findViewById<View>(R.id.mb_save_button).performClick()
        waitFor { device(102)!!["name"].asString == "Холл" }

        info.onOptionsItemSelected(RoboMenuItem(R.id.i_edit_device))
        sheet(info).findViewById<View>(R.id.mb_change_camera_button).performClick()
        val cameras = sheet(info)
        val group = cameras.findViewById<RadioGroup>(R.id.radio_group)
        // Camera choices arrive asynchronously, so the test waits for at least one radio button.
        waitFor { group.childCount > 0 }
        val camera = group.getChildAt(0) as RadioButton
        camera.isChecked = true
        cameras.findViewById<View>(R.id.mb_save_button).performClick()
        // The chosen button's tag holds the value compared with the device's camera field. A JSON
        // null counts as not yet bound.
        waitFor { device(102)!!["camera"]?.takeIf { !it.isJsonNull }?.asString == camera.tag }

        info.onOptionsItemSelected(RoboMenuItem(R.id.i_edit_device))
        sheet(info).findViewById<View>(R.id.mb_delete_button).performClick()
        // Deleting removes device 102 from the seed and closes the info screen.
        waitFor { device(102) == null && info.isFinishing }

        // hub 2 is on guard: its door sensor is not edited
        activity.findViewById<RecyclerView>(R.id.rv_sh_hubs).scrollToPosition(1)
        MainActivityTest.clickText(activity, "Входная дверь")
        val guarded = started(DeviceInfoActivity::class.java)
        guarded.onOptionsItemSelected(RoboMenuItem(R.id.i_edit_device))
        // The edit request is refused with the necessary_remove_guard toast, and the next line
        // checks that no sheet was attached.
        waitFor { ShadowToast.getTextOfLatestToast() == guarded.getString(R.string.necessary_remove_guard) }
        assertTrue(guarded.supportFragmentManager.fragments.none { it is BottomSheetLayout })
    }

    @Test
    fun eventLog_filteredByADevice() {
        val activity = tab()
        activity.findViewById<View>(R.id.mb_sh_events).performClick()
        val log = started(SmartHomeEventsActivity::class.java)
        val list = log.findViewById<RecyclerView>(R.id.logsRv)
        waitFor { list.adapter!!.itemCount >= 3 } // the last three days of hubs 1 and 2

        log.findViewById<View>(R.id.filterBtn).performClick()
        val filter = sheet(log)
        filter.findViewById<View>(R.id.sf_log_dev_name).performClick()
        val choose = ShadowAlertDialog.getLatestAlertDialog()
        // The device chooser is clicked at the door sensor's index in HomeManager's device list,
        // so the dialog's rows must follow that same order. indexOfFirst gives -1 if id 202 is
        // missing.
        val door = HomeManager.get().withDevices().devices.indexOfFirst { it?.id == 202 }
        choose.listView.performItemClick(choose.listView, door, door.toLong())
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { filter.findViewById<TextView>(R.id.sf_log_dev_name).text == "Входная дверь" }
        filter.findViewById<View>(R.id.sf_log_fil_show).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        // The first row is bound by hand through the adapter, so it need not be laid out on
        // screen.
        val row = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0)).also { list.adapter!!.bindViewHolder(it, 0) }
        assertEquals("Дверь открыта", row.itemView.findViewById<TextView>(R.id.tv_affect_message).text.toString())
    }

    @Test
    fun temperatureNotifications_addedForAHubsSensor() {
        val activity = tab()
        activity.findViewById<View>(R.id.mb_hub_thermo).performClick()
        val thermo = started(TermoNotificationsActivity::class.java)
        val list = thermo.findViewById<RecyclerView>(R.id.notifRV)
        waitFor { list.adapter!!.itemCount == 1 } // the sensor with its upper limit

        thermo.findViewById<View>(R.id.addBtn).performClick()
        val add = sheet(thermo)
        val sensors = add.findViewById<AutoCompleteTextView>(R.id.devTE)
        sensors.onItemClickListener.onItemClick(null, null, 0, 0) // the one free sensor, the bath's
        // Only the lower bound is switched on. The upper field gets 40, but its switch stays off.
        add.findViewById<CompoundButton>(R.id.lowTempSw).isChecked = true
        add.findViewById<EditText>(R.id.lowTempEd).setText("5")
        add.findViewById<EditText>(R.id.topTempEd).setText("40")
        add.findViewById<View>(R.id.saveBtn).performClick()
        // The server ends with temp_min 5 and temp_max -999: the typed 40 is not kept because its
        // switch was off.
        waitFor { device(104)!!["temp_min"].asFloat == 5f && device(104)!!["temp_max"].asFloat == -999f }
        waitFor { list.adapter!!.itemCount == 2 }

        // no sensor is free now, and the bath's can still be edited: its lower bound off, an upper one on
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == "Ванная" }.performClick()
        sheet(thermo).findViewById<View>(R.id.title).performClick() // edit
        val edit = sheet(thermo)
        edit.findViewById<CompoundButton>(R.id.lowTempSw).isChecked = false
        edit.findViewById<CompoundButton>(R.id.topTempSw).isChecked = true
        edit.findViewById<EditText>(R.id.topTempEd).setText("30")
        edit.findViewById<View>(R.id.saveBtn).performClick()
        // Lower bound switched off and upper bound 30, traced to temp_min -999 and temp_max 30 on
        // the server.
        waitFor { device(104)!!["temp_min"].asFloat == -999f && device(104)!!["temp_max"].asFloat == 30f }
    }

    @Test
    fun guard_armedAndDisarmedBehindThePin_wrongPinsChangeNothingAndLock() {
        val activity = tab()
        val guard = activity.findViewById<CompoundButton>(R.id.sw_hub_guard)
        guard.performClick()
        enterPin(started(EnterPinActivity::class.java), "1234") // chosen, or asked if chosen before
        // Both the server's hub 1 and the switch re-read from the activity must show the hub
        // armed.
        waitFor { hubOnGuard(1) && activity.findViewById<CompoundButton>(R.id.sw_hub_guard).isChecked }

        activity.findViewById<CompoundButton>(R.id.sw_hub_guard).performClick()
        val pin = started(EnterPinActivity::class.java)
        // Three wrong PINs on the same screen. The latest toast after them is pin_wrong.
        repeat(3) { enterPin(pin, "0000") }
        assertEquals(pin.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast())
        enterPin(pin, "1234") // the third wrong try locked the screen
        assertEquals(pin.getString(R.string.sh_pin_locked), ShadowToast.getTextOfLatestToast())
        // While locked, the screen stays open and hub 1 stays armed.
        assertTrue(!pin.isFinishing && hubOnGuard(1))
        // Removing SP_TRY_PIN_TIME from the shared preferences clears the stored lock time, so the
        // next try is accepted.
        BaseApp.getSharedPreferences().edit().remove(Constants.SP_TRY_PIN_TIME).apply() // a minute later
        enterPin(pin, "1234")
        waitFor { !hubOnGuard(1) && !activity.findViewById<CompoundButton>(R.id.sw_hub_guard).isChecked }
    }

    /**
     * Types the code and presses OK without waiting. Callers wait on the server, or read the
     * toast, themselves.
     */
    private fun enterPin(pin: EnterPinActivity, code: String) {
        pin.findViewById<EditText>(R.id.etPin).setText(code)
        pin.findViewById<View>(R.id.btnPinOk).performClick()
    }
}
