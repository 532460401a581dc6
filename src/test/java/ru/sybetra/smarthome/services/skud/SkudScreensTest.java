package ru.sybetra.smarthome.services.skud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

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
import ru.sybetra.skudmodule.SkudManager;
import stubserver.StubServer;

/** The intercom screens' jobs through their view models, logged in as the seed user, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SkudScreensTest {
    private StubServer server;
    private UserModel user;

    /** Waits for a callback, running the main looper meanwhile: the view models post their answers there. */
    static <T> T await(Consumer<CompletableFuture<T>> call) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        call.accept(done);
        long end = System.currentTimeMillis() + 20_000;
        while (!done.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.get(1, TimeUnit.MILLISECONDS);
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        Application app = RuntimeEnvironment.getApplication();
        UserManager.create(app, server.url());
        SkudManager.create(app, server.url());
        user = await(f -> UserManager.get().authorizeByLoginPassword("100001", "stubpass1", new ru.sybetra.authmodule.Callback.UserAuthResult() {
            public void OnSuccess(UserModel u) { f.complete(u); }
            public void OnFail(int code, String cause) { f.completeExceptionally(new AssertionError(code + " " + cause)); }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void intercomListComesThroughTheViewModel() throws Exception {
        SkudViewModel vm = new SkudViewModel();
        vm.user = user;
        // as SkudFragment.initData: the LiveData first, then the load
        androidx.lifecycle.LiveData<List<SkudModel>> shown = vm.getSkudList();
        List<SkudModel> answered = await(f -> vm.getSkudObjects(new Callback.SkudListResult() {
            public void OnSuccess(List<SkudModel> list) { f.complete(list); }
            public void OnFail(int code, String cause) { f.completeExceptionally(new AssertionError(code + " " + cause)); }
        }));
        assertEquals(answered, shown.getValue());
        assertEquals(List.of("Lenina 5, gate", "Lenina 5, porch 1", "Lenina 5, porch 2", "Mira 12, porch 3"),
                shown.getValue().stream().map(SkudModel::getAddress).sorted().collect(Collectors.toList()));
    }
}
