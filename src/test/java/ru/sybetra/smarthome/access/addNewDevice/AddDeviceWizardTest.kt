package ru.sybetra.smarthome.access.addNewDevice

import android.os.Looper
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.TariffAdapter
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraTariffPaymentViewModel
import ru.sybetra.smarthome.helpers.Status
import stubserver.StubServer

/** Adding a camera or intercom for the logged-in seed user 100001, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceWizardTest {
    private lateinit var server: StubServer
    private val manager = CamAgentManager.getInstance()
    private val token get() = UserManager.get().activeUser.tokenAccess

    @Before
    fun start() {
        server = StubServer(StubServer.loadSeed()).start(0)
        UserManager.create(RuntimeEnvironment.getApplication(), server.url())
        manager.create(server.url())
        val done = CompletableFuture<Any>()
        UserManager.get().authorizeByLoginPassword("100001", "stubpass1", object : Callback.UserAuthResult {
            override fun OnSuccess(user: UserModel) { done.complete(user) }
            override fun OnFail(code: Int, cause: String?) { done.complete(code) }
        })
        check(done.get(10, TimeUnit.SECONDS) is UserModel)
    }

    @After
    fun stop() = server.stop()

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
    fun aTariffIsChosenAndItsPaymentPageAnswersUnpaid() = runBlocking {
        val camera = manager.addDevice(token, Device(mac = "AA:BB:CC:00:00:02"), null).getOrThrow()
        val vm = AddCameraTariffPaymentViewModel()
        vm.device = camera
        vm.tariffCamera = camera.availableTariffCameras[1]
        vm.updateTariff().getOrThrow()
        assertEquals(null, vm.getUserType().getOrThrow())

        vm.getPaymentLink()
        val bill = await { vm.urlLiveData.value }.also { assertEquals(Status.SUCCESS, it.status) }.data!!
        assertEquals(250, bill.amount)
        val page = URL(bill.url).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        assertTrue(page.getHeaderField("Location").startsWith(Constants.DOMAIN_WEB_FAIL))
        // Still unpaid: the next link bills the same tariff again; a person gets no invoice.
        assertEquals(250, manager.getPaymentLink(token).getOrThrow().amount)
        assertEquals(403, (vm.sendPaymentInvoice().exceptionOrNull() as CamAgentManager.RequestError).code)
    }

    @Test
    fun intercomOptionsSurviveAParcelAndARebindKeepsOneRowEach() = runBlocking {
        val added = manager.addDevice(token, Device(mac = "AA:BB:CC:00:00:03"), null).getOrThrow()
        val parcel = Parcel.obtain()
        added.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intercom = Device.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(80, 120, 60), intercom.availableTariffIntercom[0].extraOptions.map { it.price })

        val list = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        val adapter = TariffAdapter({ _, _ -> }, { _, _ -> })
        list.adapter = adapter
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
        switches[1].isChecked = true
        switches[0].isChecked = true
        assertFalse("enabling archive turns off faces, of the same scope", switches[1].isChecked)
    }
}
