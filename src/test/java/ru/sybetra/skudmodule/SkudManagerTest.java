/*
 * Robolectric tests of SkudManager's intercom class against a fresh StubServer for each test:
 * loading the list into the local cache, opening doors, favourites and the flat blacklist. Every
 * call carries one fixed JWT-shaped token. The load and open helpers wait up to ten seconds on a
 * future completed by the callback. Door openings are checked in the server's state, and cached
 * objects through the manager's getters.
 */
package ru.sybetra.skudmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.sybetra.skudmodule.Database.DbManager;
import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;
import stubserver.StubServer;

/** The intercom jobs through SkudManager, as the app calls it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SkudManagerTest {
    /**
     * The token is "JWT " followed by a base64url header, a base64url payload naming user 100001,
     * and the literal signature "sig".
     */
    private static final String TOKEN = "JWT " + b64("{\"alg\":\"HS256\"}") + "." + b64("{\"username\":\"100001\"}") + ".sig";

    private StubServer server;
    private SkudManager.SkudClass skud;

    /**
     * This is URL-safe Base64 without '=' padding, the encoding JWT segments use.
     */
    private static String b64(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed()).start(0);
        SkudManager.create(ApplicationProvider.getApplicationContext(), server.url());
        // setUp calls SkudManager.create before get, so every test starts from a manager pointed
        // at the new server.
        skud = SkudManager.get().withSkud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * OnFail completes the future exceptionally, so a failed load fails the test with the code and
     * cause.
     */
    private List<SkudModel> load() throws Exception {
        CompletableFuture<List<SkudModel>> done = new CompletableFuture<>();
        skud.loadSkudObjects(TOKEN, new Callback.SkudListResult() {
            public void OnSuccess(List<SkudModel> list) { done.complete(list); }
            public void OnFail(int code, String cause) { done.completeExceptionally(new AssertionError(code + " " + cause)); }
        });
        return done.get(10, TimeUnit.SECONDS);
    }

    /**
     * Both outcomes complete the future with a String, so a test can assert failure text such as
     * "701 Error".
     */
    private String open(int id) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        skud.openSkudObject(id, TOKEN, new Callback.Result() {
            public void OnSuccess() { done.complete("ok"); }
            public void OnFail(int code, String cause) { done.complete(code + " " + cause); }
        });
        return done.get(10, TimeUnit.SECONDS);
    }

    private List<Integer> favIds() {
        // The ids are sorted, so the comparison against List.of(1, 2, 4) does not depend on the
        // order the cache returns.
        return skud.loadSkudFavs(TOKEN).stream().map(SkudModel::getId).sorted().collect(Collectors.toList());
    }

    @Test
    public void loadsOwnAndSharedIntercomsIntoTheCache() throws Exception {
        List<SkudModel> list = load();
        assertEquals(4, list.size());
        // The getters read the local cache that load() filled, not the server.
        SkudModel porch = skud.getSkudById(1);
        assertEquals(1, porch.getOpenType());
        assertEquals(2, porch.getOpenTypeInTalk());
        assertEquals("cam-101", porch.getCameraNumber());
        assertTrue(porch.isFav());
        assertFalse(porch.isShared());
        assertTrue(skud.getSkudById(4).isShared());
        assertEquals(2, skud.getSkudById(2).getOpenType());
        assertEquals(1, skud.getSkudByCameraNumber("cam-101").getId());
        assertEquals(4, skud.getAllSkud().size());
    }

    @Test
    public void opensTheDoorAndRecordsTheOpening() throws Exception {
        load();
        assertEquals("ok", open(1));
        // The same array is checked again after the failed opens below, so its size counts every
        // opening the stub has recorded so far.
        JsonArray openings = server.state.getAsJsonObject("skud").getAsJsonArray("openings");
        assertEquals(1, openings.size());
        assertEquals(1, openings.get(0).getAsJsonObject().get("object_id").getAsInt());
        // a disabled intercom answers result false; a DTMF-only one is not opened over HTTP
        assertTrue(open(3).startsWith("701"));
        assertTrue(open(2).startsWith("701"));
        // The count goes from 1 to 2, not 3: per the note above, only intercom 3's request reaches
        // the server.
        assertEquals(2, openings.size());
    }

    @Test
    public void opensAnIntercomNotCachedYet_afterLoadingTheList() throws Exception {
        // Clearing the local cache forces open(1) to load the list from the server before it can
        // find intercom 1. The next assertion shows all four cached again.
        DbManager.get().getSkudClass().removeAllSkud();
        assertEquals("ok", open(1));
        assertEquals(4, skud.getAllSkud().size());
    }

    @Test
    public void openingAnUnknownIntercomFails() throws Exception {
        load();
        // An id missing from the list fails with code 701 and the cause "Error", and nothing is
        // recorded on the server.
        assertEquals("701 Error", open(999));
        assertEquals(0, server.state.getAsJsonObject("skud").getAsJsonArray("openings").size());
    }

    @Test
    public void addsAndRemovesFavourites() throws Exception {
        load();
        CompletableFuture<Boolean> added = new CompletableFuture<>();
        Callback.ResultFav listener = new Callback.ResultFav() {
            public void OnSuccess(boolean isAdd) { added.complete(isAdd); }
            public void OnFail(int code, String cause) { added.completeExceptionally(new AssertionError(code + " " + cause)); }
        };
        // The true flag adds ids 2 and 4, and OnSuccess echoes it back as isAdd. The false call
        // below removes id 1 and reports false.
        skud.addRemoveFav(TOKEN, List.of(2, 4), true, listener);
        assertTrue(added.get(10, TimeUnit.SECONDS));
        assertTrue(skud.getSkudById(2).isFav());
        assertEquals(List.of(1, 2, 4), favIds());

        CompletableFuture<Boolean> removed = new CompletableFuture<>();
        skud.addRemoveFav(TOKEN, List.of(1), false, new Callback.ResultFav() {
            public void OnSuccess(boolean isAdd) { removed.complete(isAdd); }
            public void OnFail(int code, String cause) { removed.completeExceptionally(new AssertionError(code + " " + cause)); }
        });
        assertFalse(removed.get(10, TimeUnit.SECONDS));
        assertFalse(skud.getSkudById(1).isFav());
        assertEquals(List.of(2, 4), favIds());
    }

    @Test
    public void blacklistsAFlat() {
        FlatModel flat = new FlatModel("100001", 1, 10, "14", "Lenina 5, porch 1", "1014");
        // The entry is found by login, the third constructor value (10) and the flat number.
        // Changing 10 to 11 gives null.
        skud.addFlauToBl(flat);
        assertEquals(flat, skud.getSkudFromBl("100001", 10, "14"));
        assertNull(skud.getSkudFromBl("100001", 11, "14"));
        skud.removeSkudFromBl("100001", 10, "14");
        assertNull(skud.getSkudFromBl("100001", 10, "14"));
    }
}
