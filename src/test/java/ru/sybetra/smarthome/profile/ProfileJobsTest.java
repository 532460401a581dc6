/*
 * Exercises the profile screens' view models and UserManager calls against a local StubServer that
 * is started fresh per test, logged in as 100001 in setUp. await turns a callback into a value
 * with a 30 s limit. awaitValue turns the main looper until a LiveData value passes a test, and
 * awaitDone waits for an Event whose status is not LOADING. Some tests edit the server's seed data
 * before acting, as with the extra notifications, or read it afterwards to check a server-side
 * effect, as with the payment record. Each test starts from the login made in setUp, so the order
 * of tests does not matter.
 */
package ru.sybetra.smarthome.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.NotificationModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse;
import ru.sybetra.authmodule.Models.balance.ContractBilling;
import ru.sybetra.authmodule.Models.balance.ContractSimple;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.helpers.Status;
import ru.sybetra.smarthome.profile.balance.presenter.viewModel.BalanceViewModel;
import ru.sybetra.smarthome.profile.notification.data.NotificationDataSource;
import ru.sybetra.smarthome.profile.passwordChange.presenter.viewModel.PasswordChangeViewModel;
import ru.sybetra.smarthome.profile.settings.presenter.SettingsActivity;
import ru.sybetra.skudmodule.SkudManager;
import androidx.fragment.app.Fragment;
import stubserver.StubServer;

/** The profile screens' jobs (balance and top-up, password, sessions, notifications) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private StubServer server;
    /**
     * The manager created in setUp, reused for logins, session calls and the notification source's
     * token.
     */
    private UserManager um;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        um = UserManager.get();
        assertTrue(login("100001", "stubpass1") instanceof UserModel);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Completes through whatever the call's callback passes on. After 30 s, get throws
     * TimeoutException.
     */
    private static <T> T await(Consumer<CompletableFuture<T>> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        call.accept(result);
        return result.get(30, TimeUnit.SECONDS);
    }

    /**
     * Returns the UserModel on success or the Integer error code on failure, so a test can assert
     * a code such as 400.
     */
    private Object login(String login, String password) throws Exception {
        return await(f -> um.authorizeByLoginPassword(login, password, new Callback.UserAuthResult() {
            public void OnSuccess(UserModel user) { f.complete(user); }
            public void OnFail(int code, String cause) { f.complete(code); }
        }));
    }

    /** Runs the main looper until the live data holds a value that passes. */
    private static <T> T awaitValue(LiveData<T> data, Predicate<T> done) throws Exception {
        // The observer is never removed and stays attached for the rest of the test. The loop
        // checks the value after each idle and gives up after 30 s, naming the last value.
        data.observeForever(v -> { });
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            if (value != null && done.test(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("no value in time, last: " + data.getValue());
    }

    /**
     * Returns the first finished Event, whether SUCCESS or ERROR.
     */
    private static <T> Event<T> awaitDone(LiveData<Event<T>> data) throws Exception {
        return awaitValue(data, e -> e.getStatus() != Status.LOADING);
    }

    @Test
    public void balance_loadsContractsAndBalance_topUpsPaymentPageLeavesItUnpaid() throws Exception {
        BalanceViewModel vm = new BalanceViewModel();
        // A single load fills both the balance and the contract list. The contracts are read with
        // getValue once the balance is done, without a wait of their own.
        vm.loadContractBillings();
        ContractSimple balance = awaitDone(vm.getBalanceResponse()).getData();
        List<ContractBilling> contracts = vm.getContractBillingsResponse().getValue();
        // own contract 100001, and 100002 added through the shared phone number
        assertEquals(2, contracts.size());
        // The two contracts yield four contract types between them.
        assertEquals(4, vm.getContractTypes(contracts).size());
        assertEquals("350.00", vm.getAmount(balance)); // services 300 + 200 less the saldo 150

        vm.getPaymentUrl(101, "B-100001", 77.12f, "user@mail.example");
        String url = awaitDone(vm.getPaymentUrlResponse()).getData();
        // The payment URL points at the local server and ends with "?isPaid=true".
        assertTrue(url, url.startsWith(server.url()) && url.endsWith("?isPaid=true"));
        try (InputStream page = new URL(url).openStream()) { // the page takes no card, whatever the query says
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("77.12 pending"));
        }
        // The server's first payment record stays unpaid after the page is opened.
        assertFalse(server.seed("auth").getAsJsonArray("payments").get(0).getAsJsonObject().get("paid").getAsBoolean());

        // A fresh load shows the same 350.00, so the top-up left the balance unchanged.
        BalanceViewModel again = new BalanceViewModel();
        again.loadContractBillings();
        assertEquals("350.00", again.getAmount(awaitDone(again.getBalanceResponse()).getData()));
    }

    @Test
    public void balance_serverUnreachable_givesAnError() throws Exception {
        BalanceViewModel vm = new BalanceViewModel();
        // Stopping the server before the load makes the request fail, which must end in ERROR
        // rather than stay LOADING.
        server.stop();
        vm.loadContractBillings();
        assertEquals(Status.ERROR, awaitDone(vm.getBalanceResponse()).getStatus());
    }

    @Test
    public void passwordChange_needsTheRightOldPassword() throws Exception {
        PasswordChangeViewModel vm = new PasswordChangeViewModel();
        vm.changePassword("wrongpass", "newpass1");
        assertEquals(Status.ERROR, awaitDone(vm.getChangePasswordResponse()).getStatus());

        vm.changePassword("stubpass1", "newpass1");
        // After the earlier ERROR the LiveData already holds a finished value, so awaitDone could
        // return that stale ERROR. Waiting for SUCCESS itself avoids this.
        assertEquals(Status.SUCCESS, awaitValue(vm.getChangePasswordResponse(), e -> e.getStatus() == Status.SUCCESS).getStatus());
        // The old password now gives code 400, and the new one logs in.
        assertEquals(400, login("100001", "stubpass1"));
        assertTrue(login("100001", "newpass1") instanceof UserModel);
    }

    /**
     * A failure completes the future exceptionally, so the test stops with the code and cause.
     */
    private AuthorizedDevicesResponse sessions(String token) throws Exception {
        return await(f -> um.getAuthorizedDevices(token, new Callback.AuthorizedDevicesResult() {
            public void onSuccess(AuthorizedDevicesResponse response) { f.complete(response); }
            public void onFail(int code, String cause) { f.completeExceptionally(new AssertionError(code + " " + cause)); }
        }));
    }

    @Test
    public void activeSessions_listTheOtherSession_andEndIt() throws Exception {
        login("100001", "stubpass1"); // a second session; the first becomes an "other" one
        // The token belongs to the newest session, which the server lists as the current device.
        String token = um.getActiveUser().getTokenAccess();
        AuthorizedDevicesResponse list = sessions(token);
        assertNotNull(list.getCurrentDevice());
        assertEquals(1, list.getOtherDevices().size());

        // The one other session is ended by its id.
        String ended = await(f -> um.unauthorizeDevice(token, list.getOtherDevices().get(0).getId(), new Callback.CallbackU() {
            public void OnSuccess() { f.complete("ok"); }
            public void OnFail(int code, String cause) { f.complete(code + " " + cause); }
        }));
        assertEquals("ok", ended);
        assertEquals(0, sessions(token).getOtherDevices().size());
    }

    @Test
    public void notifications_arePagedUntilTheLastPage() throws Exception {
        // Ten copies of the first stored notification, with ids 3 to 12, are appended under key
        // "101". Together with the seeded ones, the first page of 10 is full and the second holds
        // 2.
        JsonArray stored = server.seed("auth").getAsJsonObject("notifications").getAsJsonArray("101");
        for (int i = 3; i <= 12; i++) {
            JsonObject n = stored.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", i);
            stored.add(n);
        }
        NotificationDataSource source = new NotificationDataSource(um.getActiveUser().getTokenAccess());

        List<NotificationModel> first = new ArrayList<>();
        // The page size is 10 with no placeholders. Only the three-argument onResult is expected
        // from this source; the five-argument one does nothing.
        Integer next = await(f -> source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(10, false),
                new PageKeyedDataSource.LoadInitialCallback<Integer, NotificationModel>() {
                    public void onResult(List<? extends NotificationModel> data, int position, int total, Integer prev, Integer nextKey) { }
                    public void onResult(List<? extends NotificationModel> data, Integer prev, Integer nextKey) {
                        first.addAll(data);
                        f.complete(nextKey);
                    }
                }));
        assertEquals(10, first.size());
        // The key of the next page is 2.
        assertEquals(Integer.valueOf(2), next);

        List<NotificationModel> second = new ArrayList<>();
        // The next page is requested with key 2 and size 10.
        Integer after = await(f -> source.loadAfter(new PageKeyedDataSource.LoadParams<>(next, 10),
                new PageKeyedDataSource.LoadCallback<Integer, NotificationModel>() {
                    public void onResult(List<? extends NotificationModel> data, Integer adjacent) {
                        second.addAll(data);
                        f.complete(adjacent);
                    }
                }));
        assertEquals(2, second.size());
        // -1 as the adjacent key marks that no page follows.
        assertEquals(Integer.valueOf(-1), after);
        // The source's network state must settle to SUCCESS after the last page.
        assertEquals(Status.SUCCESS, awaitValue(source.getNetworkState(), s -> s != Status.LOADING));
    }

    @Test
    public void settings_stackOneSectionPerServiceOfTheUser() throws Exception {
        // SkudManager is created only here, because the settings screen builds a section for the
        // skud service.
        SkudManager.create(RuntimeEnvironment.getApplication(), server.url());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<Class<?>> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 30_000;
        // The fragment list is rebuilt after each idle and polled until four sections are shown or
        // 30 s pass; the assertion below then checks their order.
        while (shown.size() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown.clear();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown.add(f.getClass());
        }
        // a video-watch provider, and the contract's skud and smart_home services
        assertEquals(List.of(ru.sybetra.smarthome.SettingsAdditionalServicesFragment.class, ru.sybetra.smarthome.SettingsFragment.class, ru.sybetra.skudmodule.SettingsFragment.class,
                ru.sybetra.smarthomemodule.SettingsFragment.class), shown);
    }
}
