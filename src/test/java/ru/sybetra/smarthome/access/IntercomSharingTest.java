/*
 * Exercises the intercom page's view models, the sharing flow and the temporary-key API against a
 * seeded StubServer, with one logged-in contract whose access token setUp keeps. create and list
 * wrap SkudManager's callback calls in CompletableFutures and block for up to ten seconds. answer
 * and await instead observe LiveData forever and pump the main looper until a value arrives,
 * because view-model results are posted there. Each test starts a new server from the seed, so
 * list only sees keys made in the same test.
 */
package ru.sybetra.smarthome.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Callback;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.TemporaryKey;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.adapters.TemporaryKeyAdapter;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.Header;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomChoiceItem;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.SkudWithPreviewURL;
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder.TemporaryKeyViewHolder;
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomChoiceViewModel;
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomSharingKeysViewModel;
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomListViewModel;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.helpers.Status;
import stubserver.StubServer;

/**
 * The access tab's intercom page (own intercoms, guests, applications), and sharing access to an
 * intercom: the contract's intercoms to choose from, then a temporary key made
 * for one, listed, and shown by TemporaryKeyAdapter's row.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercomSharingTest {
    private StubServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        UserManager.create(RuntimeEnvironment.getApplication(), server.url());
        SkudManager.create(RuntimeEnvironment.getApplication(), server.url());
        // The cast throws if authorize returns anything other than a UserModel, which fails setUp.
        token = ((UserModel) MainActivityTest.authorize("100001", "stubpass1")).getTokenAccess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Completes with the link on success and with "code cause" on failure, so callers can check a
     * status prefix with startsWith. Because hours is passed as text, a non-numeric value such as
     * "soon" reaches the server and comes back starting with "400".
     */
    private String create(String hours, int skudId) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        SkudManager.get().withTemporaryKey().createTemporaryKey(hours, skudId, token, new Callback.ResultTemporaryKey() {
            public void OnSuccess(String link) { done.complete(link); }
            public void OnFail(int code, String cause) { done.complete(code + " " + cause); }
        });
        // If neither callback fires within ten seconds, get throws a TimeoutException and the test
        // fails.
        return done.get(10, TimeUnit.SECONDS);
    }

    private List<TemporaryKey> list() throws Exception {
        CompletableFuture<List<TemporaryKey>> done = new CompletableFuture<>();
        SkudManager.get().withTemporaryKey().getAllTemporaryKeys(token, new Callback.ResultAllTemporaryKeys() {
            public void OnSuccess(List<TemporaryKey> keys) { done.complete(keys); }
            // A failure completes the future exceptionally, so get rethrows it wrapped in an
            // ExecutionException instead of returning a list.
            public void OnFail(int code, String cause) { done.completeExceptionally(new AssertionError(code + " " + cause)); }
        });
        return done.get(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the live data holds an answer other than LOADING. */
    private static <T> Event<T> answer(androidx.lifecycle.LiveData<Event<T>> live) throws Exception {
        AtomicReference<Event<T>> result = new AtomicReference<>();
        // The observer skips LOADING events and keeps the first later SUCCESS or ERROR.
        // observeForever needs no LifecycleOwner, which a bare view model in a unit test lacks.
        live.observeForever(event -> { if (event.getStatus() != Status.LOADING) result.set(event); });
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", result.get() != null);
        return result.get();
    }

    @Test
    public void intercomPageLoadsIntercomsGuestsAndApplications() throws Exception {
        IntercomListViewModel viewModel = new IntercomListViewModel();
        viewModel.load();
        List<SkudModel> intercoms = answer(viewModel.getIntercoms()).getData();
        // houseIds' flag splits the intercoms into two groups: false gives house 10 for three
        // intercoms and true gives house 20 for one.
        assertEquals(Arrays.asList(10, 10, 10), viewModel.houseIds(intercoms, false));
        assertEquals(Arrays.asList(20), viewModel.houseIds(intercoms, true));
        assertEquals("Guest of flat 12", answer(viewModel.getGuests()).getData().get(0).getTitle());
        assertEquals("Lenina 5, porch 1", answer(viewModel.getApplications()).getData().get(0).getAddress());
    }

    @Test
    public void choiceListsTheContractsIntercomsAfterTheHeader() throws Exception {
        IntercomChoiceViewModel viewModel = new IntercomChoiceViewModel();
        viewModel.loadIntercoms(101);
        List<IntercomChoiceItem> items = answer(viewModel.getIntercoms()).getData();
        // Header is a Kotlin object, so INSTANCE is its only value. The choice list puts it first,
        // and the contract's intercoms 1, 2 and 3 follow as SkudWithPreviewURL items.
        assertEquals(Header.INSTANCE, items.get(0));
        assertEquals(Arrays.asList(1, 2, 3), items.subList(1, items.size()).stream()
                .map(item -> ((SkudWithPreviewURL) item).getSkudID()).collect(Collectors.toList()));
    }

    @Test
    public void createdKeyIsListedAndShownWithItsTimeLeft() throws Exception {
        String link = create("3", 1);
        List<TemporaryKey> keys = list();
        assertEquals(1, keys.size());
        assertEquals(1, keys.get(0).getSkudId());
        assertEquals(link, keys.get(0).getLink());

        // Each adapter row is a pair of key and address text. The click lambda returns
        // Unit.INSTANCE because Java is implementing a Kotlin function type here.
        TemporaryKeyAdapter adapter = new TemporaryKeyAdapter(
                Collections.singletonList(new Pair<>(keys.get(0), "Lenina 5, porch 1")), key -> Unit.INSTANCE);
        // The parent is wrapped with AppTheme so the row layout is inflated with the app's theme.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        TemporaryKeyViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Lenina 5, porch 1", holder.getBinding().tvText.getText().toString());
        String left = holder.getBinding().tvDescription.getText().toString();
        // A key made for 3 hours and read back at once has a little under 3 hours left, so the
        // text begins "Valid for 2 h ". Only that prefix is checked, because the rest depends on
        // timing.
        assertTrue(left, left.startsWith("Valid for 2 h "));
    }

    @Test
    public void sharingScreenTakesAKeyAndAGuestAway() throws Exception {
        create("3", 1);
        create("3", 2);
        IntercomSharingKeysViewModel viewModel = new IntercomSharingKeysViewModel();
        // loadKeys(1) lists only the key for intercom 1, so the key made for intercom 2 is absent.
        viewModel.loadKeys(1);
        List<TemporaryKey> keys = await(viewModel.getKeys());
        assertEquals(1, keys.size());
        AtomicReference<String> deleted = new AtomicReference<>();
        // Both deletions start before the loop. Their callbacks must run key first: the key
        // callback sets "key" and the guest callback then makes "key,guest". In the other order
        // the text becomes "null,guest" and is then overwritten with "key", so the loop times out
        // and the assertion fails.
        viewModel.deleteKey(keys.get(0), () -> { deleted.set("key"); return Unit.INSTANCE; });
        viewModel.deleteGuest(1, () -> { deleted.set(deleted.get() + ",guest"); return Unit.INSTANCE; });
        long end = System.currentTimeMillis() + 10000;
        while (!"key,guest".equals(deleted.get()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("key,guest", deleted.get());
        // After the deletion the server still lists the key for intercom 2.
        assertEquals(Arrays.asList(2), list().stream().map(TemporaryKey::getSkudId).collect(Collectors.toList()));
        viewModel.loadGuests(1);
        // await accepts an empty list because it only waits for a non-null value.
        assertEquals(0, await(viewModel.getGuests()).size());
    }

    /** Runs the main looper until the live data holds a value. */
    private static <T> T await(androidx.lifecycle.LiveData<T> live) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        live.observeForever(result::set);
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", result.get() != null);
        return result.get();
    }

    @Test
    public void keysAreOnlyForOwnIntercomsAndWholeHours() throws Exception {
        // Intercom 4 is not among this contract's own, so the server answers 404, and an hours
        // value that is not a whole number gets 400. Neither call leaves a key behind.
        assertTrue(create("3", 4).startsWith("404"));
        assertTrue(create("soon", 1).startsWith("400"));
        assertEquals(0, list().size());
    }
}
