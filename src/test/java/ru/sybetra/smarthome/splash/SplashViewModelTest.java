package ru.sybetra.smarthome.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Database.DbManager;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.CallRequest;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.authmodule.ResponseWrapper;
import ru.sybetra.authmodule.Status;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel;
import stubserver.StubServer;

/**
 * Start-up routing and the log-in ways of SplashViewModel, as the splash screens call it, against
 * the stub auth server (contract 100001 / stubpass1; phone +37491000001 with contracts 101, 102).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashViewModelTest {
    private static final String PHONE = "+37491000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        SkudManager.create(RuntimeEnvironment.getApplication(), server.url());
        // The accounts database outlives a test: each test starts without accounts.
        for (UserModel user : UserManager.get().getStoredUsers()) {
            DbManager.get().getUserClass().removeStoredAccount(user.getLogin());
            DbManager.get().getUserClass().removeUser(user.getLogin());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper (where the view model posts) until the call has answered. */
    private static <T> T await(Consumer<AtomicReference<T>> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result);
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", result.get() != null);
        return result.get();
    }

    /** A ResponseWrapper answer: the data of SUCCESS, or the code of ERROR. */
    private static Object response(Consumer<ResponseWrapper> call) throws Exception {
        return await(r -> call.accept((status, data, message, code) -> {
            if (status != Status.LOADING) r.set(status == Status.SUCCESS ? data : code);
        }));
    }

    /** What getStart reported: the user, the stored users, or the failure code. */
    private static Object start(SplashViewModel viewModel) throws Exception {
        return await(r -> viewModel.getStart(new SplashViewModel.IUser() {
            public void HasActiveUser(UserModel model) { r.set(model); }
            public void HasStoredUsers(List<UserModel> users) { r.set(new ArrayList<>(users)); }
            public void Failed(int code) { r.set(code); }
        }));
    }

    private static Object login(SplashViewModel viewModel, String login, String password) throws Exception {
        return await(r -> viewModel.authByLogin(login, password, new Callback.UserAuthResult() {
            public void OnSuccess(UserModel user) { r.set(user); }
            public void OnFail(int code, String cause) { r.set(code); }
        }));
    }

    @Test
    public void start_withoutAccounts_goesToAccountEntry_thenLoginByContract_startsTheMainScreen() throws Exception {
        assertEquals(0, start(new SplashViewModel()));

        SplashViewModel viewModel = new SplashViewModel();
        assertEquals(400, login(viewModel, "100001", "wrong"));
        UserModel user = (UserModel) login(viewModel, "100001", "stubpass1");
        assertEquals("100001", UserManager.get().getActiveUser().getLogin());

        // The provider's colour scheme (2) becomes the app's theme on start-up.
        BaseApp.getInstance().setCurrentTheme(2);
        int providerTheme = BaseApp.getInstance().getCurrentTheme();
        BaseApp.getInstance().setCurrentTheme(1);
        UserModel started = (UserModel) start(new SplashViewModel());
        assertEquals(user.getLogin(), started.getLogin());
        assertEquals(providerTheme, BaseApp.getInstance().getCurrentTheme());
    }

    @Test
    public void start_whenTheServerIsDown_offersRetry() throws Exception {
        login(new SplashViewModel(), "100001", "stubpass1");
        server.stop();
        assertEquals(700, start(new SplashViewModel()));
    }

    @Test
    public void start_withARefusedSession_listsTheStoredAccounts() throws Exception {
        login(new SplashViewModel(), "100001", "stubpass1");
        server.seed("auth").addProperty("clock_shift", 2592000 + 400); // past the refresh token's life
        List<?> users = (List<?>) start(new SplashViewModel());
        assertEquals("100001", ((UserModel) users.get(0)).getLogin());
    }

    @Test
    public void callBack_polls306UntilTheCall_thenLogsInToTheChosenContract() throws Exception {
        SplashViewModel viewModel = new SplashViewModel();
        CallRequest request = (CallRequest) response(w -> viewModel.authPhone(PHONE, w));
        viewModel.reqId = request.getRequestId();
        viewModel.countdown = request.getTimeout();
        List<Event> events = new ArrayList<>();
        viewModel.creatingRequestResponse.observeForever(events::add);
        viewModel.runTimer();
        viewModel.checkCallStatus();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewModel.authContracts); // 306: waiting for the call, polled again in 2 s

        post("api/v4/auth/call/incoming/", "{\"from\":\"" + PHONE + "\",\"to\":\"" + request.getPhoneForCall() + "\"}");
        for (int i = 0; i < 100 && viewModel.authContracts == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewModel.authContracts.getContracts().size());
        assertEquals(ru.sybetra.smarthome.helpers.Status.SUCCESS, events.get(events.size() - 1).getStatus());

        UserModel user = (UserModel) response(w -> viewModel.authPhoneApply(102, w));
        assertEquals("100002", UserManager.get().getActiveUser().getLogin());
        assertEquals("100002", user.getLogin());
    }

    @Test
    public void sms_theCodeListsThePhonesContracts_aWrongCodeIsRefused_thenLogsIn() throws Exception {
        SplashViewModel viewModel = new SplashViewModel();
        SMSrequest request = (SMSrequest) response(w -> viewModel.authSMSRequest(PHONE, 1, w));
        assertEquals(request, viewModel.getSmsRequest());
        String code = server.seed("auth").getAsJsonObject("sms_outbox").get(PHONE).getAsString();

        assertEquals(400, response(w -> viewModel.authGetContracts(PHONE, code + "0", w)));
        AuthContracts contracts = (AuthContracts) response(w -> viewModel.authGetContracts(PHONE, code, w));
        assertEquals(2, contracts.getContracts().size());

        String requestId = viewModel.getSmsRequest().getData().getRequestId();
        UserModel user = (UserModel) response(w -> viewModel.authSmsApply(requestId, code, 101, w));
        assertEquals("100001", user.getLogin());
        assertEquals("100001", UserManager.get().getActiveUser().getLogin());
    }

    @Test
    public void storedAccount_pickedFromTheList_becomesTheActiveOne() throws Exception {
        SplashViewModel viewModel = new SplashViewModel();
        login(viewModel, "100001", "stubpass1");
        login(viewModel, "100002", "stubpass2");
        assertEquals(2, viewModel.getStoredAccounts().size());

        Object result = await(r -> viewModel.activateUser("100001", new Callback.CallbackU() {
            public void OnSuccess() { r.set(200); }
            public void OnFail(int code, String cause) { r.set(code); }
        }));
        assertEquals(200, result);
        assertEquals("100001", UserManager.get().getActiveUser().getLogin());
    }

    /** The telephony side of the stub: reports the user's call. */
    private void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
