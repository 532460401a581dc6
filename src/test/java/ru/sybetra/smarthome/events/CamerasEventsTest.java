/*
 * Loads one camera's analytics events for a time window through CamerasEventViewModel, then
 * renders one of them as a row with CamerasEventAdapter. Setup logs in through a callback that
 * completes a CompletableFuture. It then opens the camera server's session with the access token
 * by a blocking call, which the view model's request needs first. Every wait goes through waitFor,
 * which keeps Robolectric's main looper running so posted callbacks and LiveData updates are
 * delivered. waitFor never fails on its own; when it times out, the next get() or assertion
 * reports the failure.
 */
package ru.sybetra.smarthome.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.events.adapter.CamerasEventAdapter;
import ru.sybetra.smarthome.events.adapter.CamerasEventViewHolder;
import ru.sybetra.smarthome.events.viewModel.CamerasEventViewModel;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** A camera's analytics events through CamerasEventViewModel and their rows, as the seed user. */
@RunWith(RobolectricTestRunner.class)
public class CamerasEventsTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    /**
     * Polls for up to 20 s. Each round idles the paused main looper and then sleeps 10 ms. It
     * returns quietly on timeout, leaving the failure to the caller's next step.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        Application app = RuntimeEnvironment.getApplication();
        UserManager.create(app, server.url());
        UcamsManager.create(app, server.url());
        UcamsManager.get().setNeedAuth(app);
        CompletableFuture<UserModel> login = new CompletableFuture<>();
        // A failed login completes the future exceptionally with the code and cause, so
        // login.get() below rethrows it instead of continuing without a user.
        UserManager.get().authorizeByLoginPassword("100001", "stubpass1", new Callback.UserAuthResult() {
            public void OnSuccess(UserModel u) { login.complete(u); }
            public void OnFail(int code, String cause) { login.completeExceptionally(new AssertionError(code + " " + cause)); }
        });
        // The wait turns the main looper rather than blocking on get(), so a callback posted to
        // the main thread can still arrive.
        waitFor(login::isDone);
        // the camera server's session, as the splash screen makes it after a log-in
        UcamsManager.get().withUser().authByTokenBlockingNoResult(login.get().getTokenAccess());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCamerasEventsOfADay_theCarRowShowsPlateAndAccess() throws Exception {
        CamerasEventViewModel vm = new CamerasEventViewModel();
        // The window runs from 1765900000000 for one STEP_MILLS and holds the single camera
        // c-1001. The first argument is null.
        vm.loadUCamsEvents(null, 1765900000000L, 1765900000000L + CamerasEventViewModel.STEP_MILLS, List.of("c-1001"));
        waitFor(() -> vm.getEventList().getValue() != null);
        List<BaseEvent> events = vm.getEventList().getValue();
        // The events come back in this order, so position 1 in the adapter is the car_number
        // event.
        assertEquals(List.of("thermal_vision", "car_number"), events.stream().map(BaseEvent::getType).toList());

        CamerasEventAdapter adapter = new CamerasEventAdapter(event -> { });
        adapter.setList(events);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // View type 0 is passed to create the holder that is then bound to the car event.
        CamerasEventViewHolder car = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(car, 1);
        assertEquals("Number: A123BC77, Access allowed", car.getPostTitle().getText().toString());
    }
}
