/*
 * Tests the camera client through UcamsManager against a stub server started fresh for each test.
 * startServer creates the manager for the server's URL and calls setNeedAuth. Each test then signs
 * in with a token from token() before working with cameras, stream URLs, favourites or barriers.
 * Every callback completes a CompletableFuture on both success and error, turning an error into
 * "code cause" text. One await() with a 10-second limit therefore reads either outcome, and the
 * assertions compare that text.
 */
package ru.sybetra.ucamsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import stubserver.StubServer;

/** The camera server client as the app drives it, against the stub camera server. */
@RunWith(RobolectricTestRunner.class)
public class UcamsManagerTest {
    /**
     * The same id serves as the token's username and as the user argument of each manager call.
     */
    private static final String USER = "100001";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        UcamsManager.create(RuntimeEnvironment.getApplication(), server.url());
        UcamsManager.get().setNeedAuth(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** An auth-server token: base64url JSON claims between the dots, "JWT " in front. */
    private static String token(String username) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // exp is in epoch seconds, 600 ahead of now, so the token stays unexpired through the
        // test. For example, a time of 1,000,000 s gives an exp of 1,000,600.
        String claims = "{\"username\":\"" + username + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 600) + "}";
        return "JWT " + b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    private static <T> T await(CompletableFuture<T> f) throws Exception {
        // The futures here only ever complete normally, so get either returns a value or throws a
        // TimeoutException after 10 seconds.
        return f.get(10, TimeUnit.SECONDS);
    }

    /**
     * The future holds either a CameraModel or an error string. Callers cast it or compare it as
     * text.
     */
    private static CompletableFuture<Object> details(String number) {
        CompletableFuture<Object> f = new CompletableFuture<>();
        UcamsManager.get().withCameras().loadCameraDetails(USER, number, true, new Callback.CameraCallback() {
            @Override public void onSuccess(CameraModel camera) { f.complete(camera); }
            @Override public void onError(int code, String cause) { f.complete(code + " " + cause); }
        });
        return f;
    }

    @Test
    public void signsInWithTheAuthTokenThenListsTheUsersCameras() throws Exception {
        assertTrue(UcamsManager.get().withUser().authByTokenBlocking(token(USER)));
        assertTrue(UcamsManager.get().withUser().authServerCheck(USER));

        CompletableFuture<List<String>> list = new CompletableFuture<>();
        UcamsManager.get().withCameras().loadCameras(USER, CameraSorting.CAM_ORDER_TITLE_ASC, 1, null, new Callback.CameraListCallback() {
            @Override public void onSuccess(List<CameraModel> cameras, int pages) {
                List<String> titles = new ArrayList<>();
                for (CameraModel c : cameras) titles.add(c.getTitle());
                list.complete(titles);
            }
            @Override public void onError(int code, String cause) { list.complete(List.of(code + " " + cause)); }
        });
        // The four titles in ascending order include cameras shared with the user as well as the
        // user's own.
        assertEquals("own and shared with us, by title", List.of("Entrance 1", "Gate", "Parking", "Porch"), await(list));
    }

    @Test
    public void cameraDetailsGiveAStreamUrlOfEachType() throws Exception {
        UcamsManager.get().withUser().authByTokenBlockingNoResult(token(USER));
        CameraModel camera = (CameraModel) await(details("c-1001"));
        assertTrue(camera.isTokenValid());
        assertTrue(camera.isOwner());
        // Once the details are loaded, the manager returns an equal model when looked up by
        // number.
        assertEquals(camera, UcamsManager.get().withCameras().getCameraByNumber("c-1001"));

        String host = server.url().substring("http://".length(), server.url().length() - 1);
        String hls = UcamsManager.get().withMedia().getStreamURL(camera, UcamsManager.StreamType.STREAM_TYPE_HLS, 1);
        String llhls = UcamsManager.get().withMedia().getStreamURL(camera, UcamsManager.StreamType.STREAM_TYPE_LLHLS, 2);
        // The last argument picks a stream. Indexes 1 and 2 give URLs, and 3 gives null for this
        // two-stream camera.
        String rtsp = UcamsManager.get().withMedia().getStreamURL(camera, UcamsManager.StreamType.STREAM_TYPE_RTSP, 1);
        // The HLS URL carries the camera's live token as a query parameter.
        assertTrue(hls, hls.startsWith("http://" + host + "/") && hls.contains(".m3u8?token=" + camera.getTokenLive()));
        assertTrue(llhls, llhls.contains(".ll.") && llhls.contains(".m3u8"));
        assertTrue(rtsp, rtsp.startsWith("rtsp://" + host + "/"));
        assertNull("camera has 2 streams", UcamsManager.get().withMedia().getStreamURL(camera, UcamsManager.StreamType.STREAM_TYPE_HLS, 3));
    }

    @Test
    public void favouriteToggleGoesToTheServerAndTheListeners() throws Exception {
        UcamsManager.get().withUser().authByTokenBlockingNoResult(token(USER));
        // Loads c-1002's details first, so the manager holds the camera before the toggle.
        await(details("c-1002"));
        CompletableFuture<String> heard = new CompletableFuture<>();
        UcamsManager.CamerasChangeListener listener = new UcamsManager.CamerasChangeListener() {
            @Override public void onRenamed(String serial, String name) { }
            @Override public void onFavoriteChanged(List<String> serials, boolean favorite) { heard.complete(serials + " " + favorite); }
        };
        UcamsManager.get().addFavoriteCamerasChangeListener(listener);
        CompletableFuture<Object> fav = new CompletableFuture<>();
        UcamsManager.get().withCameras().switchFavourite(USER, "c-1002", new Callback.CallbackIs() {
            @Override public void onSuccess(boolean value) { fav.complete(value); }
            @Override public void onError(int code, String cause) { fav.complete(code + " " + cause); }
        });
        // A successful toggle returns the new state, which here is true.
        assertEquals(true, await(fav));
        assertEquals("[c-1002] true", await(heard));
        UcamsManager.get().removeCamerasChangeListener(listener);
        // Fetching the details again shows the server stored the favourite.
        assertTrue(((CameraModel) await(details("c-1002"))).isFav());
    }

    @Test
    public void opensABarrierButNotADisabledOne() throws Exception {
        UcamsManager.get().withUser().authByTokenBlockingNoResult(token(USER));
        assertEquals("ACTIONED", await(open(1)));
        // A disabled barrier is refused with 409, and the cause names the barrier.
        assertEquals("409 barrier 3 is disabled", await(open(3)));
    }

    private static CompletableFuture<String> open(int id) {
        CompletableFuture<String> f = new CompletableFuture<>();
        // This callback returns the barrier's state as text on success.
        UcamsManager.get().withBarrier().openBarrier(USER, id, new Callback.Result() {
            @Override public void onSuccess(String state) { f.complete(state); }
            @Override public void onError(int code, String cause) { f.complete(code + " " + cause); }
        });
        return f;
    }

    @Test
    public void refusesUnknownCamerasOtherUsersCamerasAndUnknownUsers() throws Exception {
        UcamsManager.get().withUser().authByTokenBlockingNoResult(token(USER));
        // An unknown camera gives 404, and another user's camera gives 403.
        assertEquals("404 unknown camera c-9999", await(details("c-9999")));
        assertEquals("403 camera c-2001 is not yours", await(details("c-2001")));

        UcamsManager.get().setNeedAuth(RuntimeEnvironment.getApplication());
        assertFalse(UcamsManager.get().withUser().authByTokenBlocking(token("999999")));
        assertFalse(UcamsManager.get().withUser().authByTokenBlocking("not-a-token"));
        // After setNeedAuth and the failed sign-ins with an unknown user and a malformed token,
        // the client counts as signed out. The server check is false, and details give 401.
        assertFalse(UcamsManager.get().withUser().authServerCheck(USER));
        assertEquals("401 not authorised", await(details("c-1001")));
    }
}
