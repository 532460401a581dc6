/*
 * Robolectric tests of the intercom view model and its list adapter against a stub server, logged
 * in as seed user 100001. setUp starts a fresh server, creates the user, skud and ucams managers
 * on its URL and then authorizes, so every test starts from the seed's state. loadList fills a
 * SkudViewModel and waits for its callback through await, which runs the main looper while it
 * waits. The second test lays the rows out in a real RecyclerView and clicks a row's open button.
 * It then checks both the row's countdown and the opening the server recorded.
 */
package ru.sybetra.smarthome.services.skud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Callback;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.MainActivityTest;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.UcamsManager;
import stubserver.StubServer;

/** The intercom screens' jobs through their view models, logged in as the seed user, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SkudScreensTest {
    private StubServer server;
    private UserModel user;

    /** Waits for a callback, running the main looper meanwhile: the view models post their answers there. */
    static <T> T await(Consumer<CompletableFuture<T>> call) throws Exception {
        // call hands the future to the code under test, which completes it from its callback.
        // Completing it exceptionally makes get below throw.
        CompletableFuture<T> done = new CompletableFuture<>();
        call.accept(done);
        // Polls for at most 20 s, idling the main looper every 10 ms so that posted answers run.
        // Running out of time does not throw here.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted after the future completed. get with a 1 ms timeout
        // throws TimeoutException if the future never completed. It throws ExecutionException
        // wrapping the AssertionError if the callback failed.
        shadowOf(Looper.getMainLooper()).idle();
        return done.get(1, TimeUnit.MILLISECONDS);
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so the openings recorded by one test are not seen by
        // another.
        server = new StubServer(StubServer.loadSeed()).start(0);
        Application app = RuntimeEnvironment.getApplication();
        UserManager.create(app, server.url());
        SkudManager.create(app, server.url());
        UcamsManager.create(app, server.url());
        // A non-UserModel result fails the cast in setUp. The user is kept so loadList can put it
        // on each view model.
        user = (UserModel) MainActivityTest.authorize("100001", "stubpass1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void intercomListComesThroughTheViewModel() throws Exception {
        SkudViewModel vm = new SkudViewModel();
        // as SkudFragment.initData: the LiveData first, then the load
        List<SkudModel> answered = loadList(vm);
        androidx.lifecycle.LiveData<List<SkudModel>> shown = vm.getSkudList();
        // The list handed to the callback must equal what the LiveData holds once the looper has
        // run.
        assertEquals(answered, shown.getValue());
        // Addresses are sorted before comparing, so the assertion does not depend on the order the
        // server returns the four intercoms.
        assertEquals(List.of("Lenina 5, gate", "Lenina 5, porch 1", "Lenina 5, porch 2", "Mira 12, porch 3"),
                shown.getValue().stream().map(SkudModel::getAddress).sorted().collect(Collectors.toList()));
    }

    private List<SkudModel> loadList(SkudViewModel vm) throws Exception {
        // The user is assigned straight to the view model's field before the request is made.
        vm.user = user;
        vm.getSkudList();
        // OnFail turns the code and cause into an AssertionError, so await's get rethrows it and
        // the test fails with that reason.
        return await(f -> vm.getSkudObjects(new Callback.SkudListResult() {
            public void OnSuccess(List<SkudModel> list) { f.complete(list); }
            public void OnFail(int code, String cause) { f.completeExceptionally(new AssertionError(code + " " + cause)); }
        }));
    }

    /** The rows as SkudFragment shows them, with its open path: a tap on a row's button opens through the view model. */
    @Test
    public void openingADoorFromItsRowStartsTheCountdown_anInactiveRowHasNoButton() throws Exception {
        SkudViewModel vm = new SkudViewModel();
        List<SkudModel> list = loadList(vm);
        // Completed with either "opened <id>" or "<code> <cause>", so a failed open shows its
        // reason in the assertion message.
        CompletableFuture<String> result = new CompletableFuture<>();
        SkudRVAdapter adapter = new SkudRVAdapter(new SkudViewHolder.ISkudClick() {
            public void OnPlay(SkudModel skud) { }
            public void OnOpen(SkudModel skud) {
                vm.openSkudObject(skud, new Callback.Result() {
                    public void OnSuccess() { result.complete("opened " + skud.getId()); }
                    public void OnFail(int code, String cause) { result.complete(code + " " + cause); }
                });
            }
        }, SkudViewHolder.VIEW_BIG);
        // The width matches the 1080 px the list is measured at below.
        adapter.setWidth(1080);
        adapter.setSkudList(list);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Measuring and laying out at 1080 by 20000 px binds every row at once.
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);

        // Rows are found by intercom id rather than by position, since the list order comes from
        // the server.
        SkudViewHolder porch1 = row(rv, list, 1);
        porch1.getOpenBtn().performClick();
        // thenAccept chains the open result into await's future, so the main looper keeps running
        // while the open request is answered.
        assertEquals("opened 1", SkudScreensTest.<String>await(f -> result.thenAccept(f::complete)));
        // the row counts the 10 s of the opened door down
        assertTrue(porch1.isOpening);
        // The label shows the remaining seconds followed by three dots, for example 10...
        assertTrue(porch1.label.getText().toString().matches("\\d+\\.\\.\\."));
        // The server's state records the opening, and the first one must be for object 1.
        assertEquals(1, server.state.getAsJsonObject("skud").getAsJsonArray("openings").get(0).getAsJsonObject().get("object_id").getAsInt());

        SkudViewHolder porch2 = row(rv, list, 3);
        // Intercom 3 is the inactive row: its disabled marker is visible and its open button is
        // gone.
        assertEquals(View.VISIBLE, porch2.itemView.findViewById(R.id.isDisabled).getVisibility());
        assertEquals(View.GONE, porch2.getOpenBtn().getVisibility());
    }

    /**
     * Throws when no intercom has the id. The cast can still yield null if that row was not laid
     * out.
     */
    private static SkudViewHolder row(RecyclerView rv, List<SkudModel> list, int id) {
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getId() == id) return (SkudViewHolder) rv.findViewHolderForAdapterPosition(i);
        throw new AssertionError("no intercom " + id);
    }
}
