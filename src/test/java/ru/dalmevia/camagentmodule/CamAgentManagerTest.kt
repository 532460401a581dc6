/*
 * Runs CamAgentManager against a local StubServer built from its seed: the device catalog, device
 * search and Wi-Fi hand-over, tariffs and payment, customer lookup by INN with e-mail
 * confirmation, provider search with tickets, and token renewal. Each test starts a new server on
 * a free port (start(0)) and points the shared singleton manager at it. Calls return Kotlin
 * Result; a refused request fails with a RequestError carrying the HTTP code, or with the server's
 * message.
 */
package ru.dalmevia.camagentmodule

import android.os.Looper
import android.os.Parcel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dalmevia.camagentmodule.CamAgentManager.RequestError
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.dalmevia.camagentmodule.models.LegalEntity
import ru.dalmevia.camagentmodule.models.SearchProvRequestError
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.TicketForApplication
import ru.dalmevia.camagentmodule.network.Network
import ru.dalmevia.camagentmodule.network.response.ApiError
import ru.sybetra.smarthome.MainActivityTest
import stubserver.StubServer
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CamAgentManagerTest {
    private lateinit var server: StubServer
    private val manager = CamAgentManager.getInstance()
    private val token = token("100001")

    /**
     * Builds a token of three dot-separated parts, the middle one being the JSON with username and
     * exp in URL-safe base64 without padding. The default exp lies far in the future, while the
     * last test passes exp = 1 to get an expired token.
     */
    private fun token(username: String, exp: Long = Long.MAX_VALUE / 2000) = "JWT e30." +
        Base64.getUrlEncoder().withoutPadding().encodeToString("""{"username":"$username","exp":$exp}""".toByteArray()) + ".sig"

    @Before
    fun start() {
        MainActivityTest.forgetEarlierDeviceListeners()
        server = StubServer(StubServer.loadSeed()).start(0)
        manager.create(server.url())
    }

    @After
    fun stop() {
        // The manager outlives each test, so a listener left here would renew tokens in later
        // tests.
        manager.needNewTokenListener = null
        server.stop()
    }

    @Test
    fun catalogOfATypeComesWithItsInstructionMenusAndSurvivesABundle() = runBlocking {
        val cameras = manager.getCatalog(token, DeviceType.CAMERA).getOrThrow()
        assertEquals(listOf("Wi-Fi камера C1", "Уличная камера P2 (PoE)"), cameras.map { it.name })
        assertTrue(cameras.all { it.devType == DeviceType.CAMERA })
        val c1 = cameras[0]
        // For the first camera model, the menu that follows the lowest order is order 2, and it
        // has two steps.
        assertEquals(2, c1.nextItem(c1.getMinOrder()))
        assertEquals(listOf("Переверните камеру", "Введите MAC-адрес или отсканируйте QR-код"), c1.getMenuByOrder(2).steps)

        // Rewinding to position 0 before reading is needed; without it CREATOR would start reading
        // past the written data.
        val parcel = Parcel.obtain()
        c1.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(c1, DeviceCatalog.CREATOR.createFromParcel(parcel))
        assertEquals(listOf("Домофон D1"), manager.getCatalog(token, DeviceType.INTERCOM).getOrThrow().map { it.name })
    }

    @Test
    fun cameraIsFoundHandedTheWifiAndAddedAndTheListenersHearOfIt() = runBlocking {
        var heard = 0
        val listener = object : CamAgentManager.NewDeviceAdded {
            override fun onDeviceChanged() { heard++ }
        }
        manager.addNewDeviceListener(listener)
        val model = manager.getCatalog(token, DeviceType.CAMERA).getOrThrow()[0]
        val found = manager.searchDevice(token, "aa-bb-cc-00-00-01", model).getOrThrow()
        assertTrue(found.isWifiSupport)
        // Adding a found camera before it has Wi-Fi is refused with the server's message.
        assertEquals("The camera is not connected to Wi-Fi.", manager.addDevice(token, found, "Прихожая").exceptionOrNull()!!.message)

        // A wrong password still yields a task; the failure only shows when that task's state is
        // read.
        val wrong = manager.connectToWifi(token, found, "Home-2G", "nope").getOrThrow()
        assertEquals("Wrong Wi-Fi password.", manager.getWifiConnectionState(token, wrong.taskId!!).exceptionOrNull()!!.message)
        val task = manager.connectToWifi(token, found, "Home-2G", "qwerty123").getOrThrow()
        assertTrue(manager.getWifiConnectionState(token, task.taskId!!).getOrThrow().isWifiConnected)

        val added = manager.addDevice(token, found, "Прихожая").getOrThrow()
        // Idling the main looper runs whatever was posted there, so heard is checked only after
        // that.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, heard)
        assertEquals(listOf(added.number to "Прихожая"), manager.getDevices(token).getOrThrow().map { it.number to it.name })
        manager.removeNewDeviceListener(listener)
    }

    @Test
    fun tariffsAreChosenByTheirRulesAndBilledToAPersonByLink() = runBlocking {
        val camera = manager.addDevice(token, Device(mac = "AA:BB:CC:00:00:02"), null).getOrThrow()
        val intercom = manager.addDevice(token, Device(mac = "AA:BB:CC:00:00:03"), null).getOrThrow()
        assertEquals(listOf(1, 2, 3), manager.getTariffsCamera(token).getOrThrow().map { it.id })
        manager.updateTariffCamera(token, camera.number, 2).getOrThrow()

        val offer = manager.getTariffsIntercom(token).getOrThrow()[0]
        val faces = offer.extraOptions.first { it.id == "faces" }
        faces.state = TariffIntercom.State.ENABLED
        // The server refuses faces on its own with 400 and accepts the same offer once archive is
        // also enabled.
        assertEquals(400, (manager.updateTariffIntercom(token, intercom.number, offer).exceptionOrNull() as RequestError).code)
        offer.extraOptions.first { it.id == "archive" }.state = TariffIntercom.State.ENABLED
        val chosen = manager.updateTariffIntercom(token, intercom.number, offer).getOrThrow().tariffIntercom!!
        assertEquals(TariffIntercom.State.ENABLED, chosen.extraOptions.first { it.id == "faces" }.state)

        // The expected amount is written as a sum of four parts, 550 in all.
        assertEquals(250 + 100 + 80 + 120, manager.getPaymentLink(token).getOrThrow().amount)
        assertEquals(403, (manager.sendPaymentInvoice(token).exceptionOrNull() as RequestError).code)
    }

    @Test
    fun customersAreFoundByInnAndTheConfirmedEmailMakesTheUserOne() = runBlocking {
        val found = manager.searchCustomersByInn(token, "7707083893").getOrThrow()
        assertEquals("ООО «Ромашка»", (found.single() as LegalEntity).shortName)
        assertTrue(manager.searchCustomersByInn(token, "500100732259").getOrThrow().single() is Entrepreneur)
        assertTrue(manager.searchCustomersByInn(token, "7707083894").getOrThrow().isEmpty())
        // A three-digit INN is refused with 400, while a well-formed unknown one gives an empty
        // list.
        assertEquals(400, (manager.searchCustomersByInn(token, "123").exceptionOrNull() as RequestError).code)

        assertEquals(null, manager.getUserType(token).getOrThrow())
        manager.createCustomerRequest(token, found[0]).getOrThrow()
        manager.sendEmailCode(token, "boss@example.org").getOrThrow()
        // The code sent by e-mail is read back from the last entry of the server's outbox.
        val code = server.seed("camagent").getAsJsonArray("outbox").last().asJsonObject.get("code").asString
        // Prefixing x makes the code wrong. The real code then yields LEGAL_ENTITY, matching the
        // customer request made from the legal entity found above.
        assertTrue(manager.confirmEmailCode(token, "boss@example.org", "x$code").isFailure)
        assertEquals(ru.dalmevia.camagentmodule.models.UserType.LEGAL_ENTITY, manager.confirmEmailCode(token, "boss@example.org", code).getOrThrow())
    }

    @Test
    fun providerIsSearchedByAddressAndTheApplicationGoesToIt() = runBlocking {
        val provider = manager.searchProvider(token, "г. Москва, ул. Ленина, д. 1").getOrThrow()
        assertTrue(provider.createTicket)
        assertEquals(SearchProvRequestError.AddressNotFound, manager.searchProvider(token, "ул. Нет, 0").exceptionOrNull())
        assertEquals(SearchProvRequestError.ProviderNotFound, manager.searchProvider(token, "г. Москва, ул. Садовая, д. 5").exceptionOrNull())
        assertTrue(manager.createTicket(token, TicketForApplication(provider.houseId, 2, "15", true)).getOrThrow().startsWith("T-"))
        // The same ticket with an empty third field is refused with 400.
        assertEquals(400, (manager.createTicket(token, TicketForApplication(provider.houseId, 2, "", true)).exceptionOrNull() as RequestError).code)
    }

    @Test
    fun anExpiredTokenIsAnApiErrorUntilTheListenerGivesAFreshOne() = runBlocking {
        val expired = token("100001", exp = 1)
        manager.needNewTokenListener = null // BaseApp's renews through UserManager
        // Without a listener, both the raw API call and the manager's call fail with 401.
        val error = Network.getDataAPI().getTariffsCamera(expired) as ApiError
        assertEquals(401 to "Token has expired.", error.code to error.message)
        assertFalse(manager.getTariffsCamera(expired).isSuccess)

        // Given a listener, the manager retries with the fresh token and gets all three tariffs.
        manager.needNewTokenListener = object : CamAgentManager.NeedNewToken {
            override fun needNewToken() = token
        }
        assertEquals(3, manager.getTariffsCamera(expired).getOrThrow().size)
    }
}
