/*
 * Drives the device-adding wizard in AddCameraIntercomActivity under Robolectric against a seeded
 * StubServer, with CamAgentManager's shared instance pointed at the same server. on waits for the
 * nav host's current screen to be a given fragment class whose title contains given text, and tap,
 * type, textOf and tapRow act on views inside that screen. Each step therefore waits for the
 * screen the previous step should open. await is the shared polling loop, and some tests change
 * the server's seed JSON to shift its clock or read the mail it sent.
 */
package ru.sybetra.smarthome.access.addNewDevice

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.MainActivityTest
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.TariffAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomResultFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.UcamsPaymentFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.ConnectToWifiProcess
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.ConnectToWifiSettings
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.ConnectToWifiStartPageFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectModelFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectScreenFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectTariffAndPaymentFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuWizardFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuYurikWizardFragment
import stubserver.StubServer

/** Adding a camera or intercom for the logged-in seed user 100001, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceWizardTest {
    private lateinit var server: StubServer
    private val manager = CamAgentManager.getInstance()
    /**
     * The getter reads the active user on every access, so it reflects a renewed token or a newly
     * logged-in contract.
     */
    private val token get() = UserManager.get().activeUser.tokenAccess

    @Before
    fun start() {
        // The manager comes from getInstance and outlives a single test, so device listeners left
        // by earlier tests are cleared before the Wi-Fi test counts its own.
        MainActivityTest.forgetEarlierDeviceListeners()
        server = StubServer(StubServer.loadSeed()).start(0)
        UserManager.create(RuntimeEnvironment.getApplication(), server.url())
        manager.create(server.url())
        login("100001", "stubpass1")
    }

    private fun login(contract: String, password: String) {
        // check throws IllegalStateException when login does not yield a UserModel, failing the
        // test at setup.
        check(MainActivityTest.authorize(contract, password) is UserModel)
    }

    @After
    fun stop() = server.stop()

    /**
     * A null from value means "not yet". The looper is idled before each read so posted work
     * lands, and the deadline is checked only after a read, so a value that is ready at the last
     * moment still counts.
     */
    private fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun intercomOptionsSurviveAParcelAndARebindKeepsOneRowEach() = runBlocking {
        val added = manager.addDevice(token, Device(mac = "AA:BB:CC:00:00:03"), null).getOrThrow()
        // Writing the device to a Parcel and reading it back through CREATOR shows that the
        // intercom tariff's extra options keep their prices 80, 120 and 60 in order.
        val parcel = Parcel.obtain()
        added.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intercom = Device.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(80, 120, 60), intercom.availableTariffIntercom[0].extraOptions.map { it.price })

        val list = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        val adapter = TariffAdapter({ _, _ -> }, { _, _ -> })
        list.adapter = adapter
        // Binds the device, then measures and lays out at 1080 by 4000 so the RecyclerView creates
        // its rows. Calling it twice rebinds the same device, and the count of 3 shows the options
        // were not added a second time.
        fun layout(): List<SwitchMaterial> {
            adapter.setData(intercom)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            val options = list.findViewById<android.view.ViewGroup>(R.id.intercomOptions)
            return (0 until options.childCount).map { options.getChildAt(it).findViewById(R.id.switcher) }
        }
        layout()
        val switches = layout()
        assertEquals(3, switches.size)
        // Order matters: option 1 is switched on first, so switching on option 0 afterwards is
        // what must clear it.
        switches[1].isChecked = true
        switches[0].isChecked = true
        assertFalse("enabling archive turns off faces, of the same scope", switches[1].isChecked)
    }

    // ---- the wizard's screens, in AddCameraIntercomActivity

    private lateinit var activity: AddCameraIntercomActivity

    private fun open(intent: Intent? = null) {
        activity = Robolectric.buildActivity(AddCameraIntercomActivity::class.java, intent).setup().get()
    }

    /**
     * The host fragment's child manager holds the current wizard screen as its primary navigation
     * fragment. The !! makes a missing host or screen fail at once.
     */
    private val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.add_cam_nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    /** Waits for a screen of this class whose title shows; returns its view. */
    private fun on(type: Class<out Fragment>, title: String? = null): View = await {
        screen.takeIf { type.isInstance(it) && it.view != null }?.view
            ?.takeIf { title == null || it.findViewById<TextView>(R.id.addCamTitle).text.contains(title) }
    }

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    private fun View.type(id: Int, value: String) = findViewById<TextInputLayout>(id).editText!!.setText(value)
    private fun View.textOf(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Waits until the adapter has more than row items, then forces a layout so the view holder at
     * that position exists before clicking the row or the view with the given id inside it.
     */
    private fun View.tapRow(row: Int, id: Int? = null) {
        val list = await { findViewById<RecyclerView>(R.id.addCamList).takeIf { (it.adapter?.itemCount ?: 0) > row } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        (if (id == null) item else item.findViewById(id)).performClick()
    }

    /** BaseApp hands the client a listener that renews an expired token through UserManager; a refused renewal leaves the 401. */
    @Test
    fun anExpiredTokenIsRenewedForTheNextStep_aRefusedRenewalShowsTheServersRefusal() {
        val expired = token
        open()
        // The first tap meets an expired token and a failed renewal. The server's message appears
        // in the error view asynchronously, hence the await.
        server.seed("auth").addProperty("clock_shift", 2592000 + 400) // past the refresh token's life too
        on(SelectScreenFragment::class.java).tap(R.id.addCamAction)
        assertEquals("Token has expired.", await { on(SelectScreenFragment::class.java).textOf(R.id.addCamError).ifEmpty { null } })
        // With only the access token stale, renewal succeeds, the step moves on to model
        // selection, and token now returns a new value.
        server.seed("auth").addProperty("clock_shift", 400) // past access_ttl (300 s) only
        on(SelectScreenFragment::class.java).tap(R.id.addCamAction)
        on(SelectModelFragment::class.java)
        assertNotEquals(expired, token)
    }

    @Test
    fun aWifiCameraIsFoundByItsMacHandedTheNetworkAndAddedAndTheListsHearOfIt() {
        // heard counts onDeviceChanged calls. Exactly one is expected: the unknown MAC and the
        // wrong password must add nothing.
        var heard = 0
        val listener = object : CamAgentManager.NewDeviceAdded { override fun onDeviceChanged() { heard++ } }
        manager.addNewDeviceListener(listener)
        open()
        on(SelectScreenFragment::class.java).tap(R.id.addCamAction)
        on(SelectModelFragment::class.java).tapRow(0)
        on(MenuWizardFragment::class.java, "Подключите питание").tap(R.id.addCamAction)
        on(MenuWizardFragment::class.java, "Найдите MAC-адрес").tap(R.id.addCamAction)
        // Pages are matched by title text; the MAC typed here is one the server does not find.
        on(MenuWizardFragment::class.java, "Подключите к Wi-Fi").apply { type(R.id.addCamFirst, "00:00:00:00:00:00") }.tap(R.id.addCamAction)
        // An unknown MAC is not found; Try again goes back to the page that asks for it.
        on(MenuWizardFragment::class.java, "not found").apply { assertEquals("Device not found.", textOf(R.id.addCamText)) }.tap(R.id.addCamAction)
        on(MenuWizardFragment::class.java, "Подключите к Wi-Fi").apply { type(R.id.addCamFirst, "AA:BB:CC:00:00:01") }.tap(R.id.addCamAction)
        // addCamSecondary takes the Wi-Fi route on the connection-type screen.
        on(SelectScreenFragment::class.java, "How is the device connected").tap(R.id.addCamSecondary)
        on(ConnectToWifiStartPageFragment::class.java).tap(R.id.addCamAction)
        on(ConnectToWifiSettings::class.java).apply { type(R.id.addCamFirst, "Home-2G"); type(R.id.addCamSecond, "nope") }.tap(R.id.addCamAction)
        // A wrong password: the camera does not join, and Try again goes back to the network.
        val failed = on(ConnectToWifiProcess::class.java, "could not join")
        assertTrue(failed.textOf(R.id.addCamTitle).contains("Wrong Wi-Fi password."))
        failed.tap(R.id.addCamAction)
        on(ConnectToWifiSettings::class.java).apply { type(R.id.addCamSecond, "qwerty123") }.tap(R.id.addCamAction)
        // The name typed on the connected page becomes the device name the server lists at the
        // end.
        on(MenuWizardFragment::class.java, "connected to Home-2G").apply { type(R.id.addCamFirst, "Прихожая") }.tap(R.id.addCamAction)
        on(MenuWizardFragment::class.java, "The device is added").tap(R.id.addCamAction)
        on(SelectTariffAndPaymentFragment::class.java, "Choose a tariff")
        assertEquals(1, heard)
        manager.removeNewDeviceListener(listener)
        assertEquals(listOf("Прихожая"), runBlocking { manager.getDevices(token).getOrThrow().map { it.name } })
    }

    @Test
    fun aChangedTariffIsPaidOnTheCardPageWhichAnswersUnpaid() {
        // The camera is added directly through the manager. startChangeTariff is launched from a
        // bare activity, and the Intent it records opens the wizard in change-tariff mode.
        val camera = runBlocking { manager.addDevice(token, Device(mac = "AA:BB:CC:00:00:02"), null).getOrThrow() }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AddCameraIntercomActivity.startChangeTariff(caller, camera)
        open(shadowOf(caller).nextStartedActivity)
        on(SelectTariffAndPaymentFragment::class.java, "Choose a tariff").tapRow(1, R.id.mbConnect)
        on(SelectTariffAndPaymentFragment::class.java, "Облако 7 дней").tap(R.id.addCamAction)
        // The payment screen's view is a WebView. The test fetches the last URL it loaded with
        // redirects off, reads the Location header, and passes that URL to the WebView's client as
        // if the page had redirected there.
        val page = await { screen as? UcamsPaymentFragment }.view as WebView
        val bill = URL(shadowOf(page).lastLoadedUrl).openConnection() as HttpURLConnection
        bill.instanceFollowRedirects = false
        @Suppress("DEPRECATION")
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, bill.getHeaderField("Location"))
        val payment = on(SelectTariffAndPaymentFragment::class.java, "Облако 7 дней")
        // After the payment page, the tariff screen shows the unpaid error, which arrives
        // asynchronously.
        assertEquals("The payment did not go through", await { payment.textOf(R.id.addCamError).ifEmpty { null } })
    }

    @Test
    fun aLegalEntityIsFoundByInnAndConfirmsItsEmail() {
        open()
        // addCamText on the first screen opens the legal-entity wizard.
        on(SelectScreenFragment::class.java).tap(R.id.addCamText)
        on(MenuYurikWizardFragment::class.java).tap(R.id.addCamAction)
        val inn = on(MenuYurikWizardFragment::class.java, "INN")
        inn.type(R.id.addCamFirst, "7707083894")
        inn.tap(R.id.addCamAction)
        // The first INN is unknown to the server and the second is known. tapRow(0) then picks the
        // organisation found.
        assertEquals("No organisation has this INN", await { inn.textOf(R.id.addCamError).ifEmpty { null } })
        inn.type(R.id.addCamFirst, "7707083893")
        inn.tap(R.id.addCamAction)
        inn.tapRow(0)
        on(MenuYurikWizardFragment::class.java, "request is sent").tap(R.id.addCamAction)
        on(MenuYurikWizardFragment::class.java, "E-mail").apply { type(R.id.addCamFirst, "boss@example.org") }.tap(R.id.addCamAction)
        // The confirmation code is read from the last entry in the server's outbox, waiting until
        // one exists.
        val code = await { server.seed("camagent").getAsJsonArray("outbox").lastOrNull() }.asJsonObject.get("code").asString
        on(MenuYurikWizardFragment::class.java, "Code").apply { type(R.id.addCamFirst, code) }.tap(R.id.addCamAction)
        on(MenuYurikWizardFragment::class.java, "boss@example.org is confirmed").tap(R.id.addCamAction)
        on(SelectScreenFragment::class.java, "What do you want to add")
    }

    @Test
    fun aLegalEntityIsBilledByAnInvoiceAndTheResultClosesTheWizard() {
        login("100002", "stubpass2")
        // single() throws unless contract 100002 has exactly one device.
        val camera = runBlocking { manager.getDevices(token).getOrThrow().single() }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AddCameraIntercomActivity.startChangeTariff(caller, camera)
        open(shadowOf(caller).nextStartedActivity)
        on(SelectTariffAndPaymentFragment::class.java, "Choose a tariff").tapRow(0, R.id.mbConnect)
        on(SelectTariffAndPaymentFragment::class.java, "Облако 3 дня").tap(R.id.addCamAction)
        on(AddCameraIntercomResultFragment::class.java, "The tariff is changed").tap(R.id.addCamAction)
        // The action on the result screen finishes the activity.
        assertTrue(activity.isFinishing)
        val mail = server.seed("camagent").getAsJsonArray("outbox").last().asJsonObject
        // Comparing a pair checks the invoice mail's address and its cost of 150 in one assertion.
        assertEquals("office@example.org" to 150, mail.get("to").asString to mail.getAsJsonObject("invoice").get("cost").asInt)
    }
}
