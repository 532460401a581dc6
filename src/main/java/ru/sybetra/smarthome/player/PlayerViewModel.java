package ru.sybetra.smarthome.player;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.player.TimeBar.RecordDataExistTimeSegment;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.ArchivePart;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * State of the live and archive players that outlives their views: the cameras shown, the stream
 * and the archive position, and the calls the players make to the camera and intercom servers.
 */
public class PlayerViewModel extends ViewModel {

    /** Answer of switchFavBarrier: an empty result is success, otherwise it is the error text. */
    public interface BarrierFavResult {
        void onResult(String result, int code, String cause);
    }

    public CameraModel camera;
    /** The cameras of the live pager; null until loaded. */
    public List<CameraModel> cameras;
    public int currentIndex = 0;
    /** Stream number, 1 = main. */
    public int currentStream = 1;
    public String lastUrl;
    public UserModel user = UserManager.get().getActiveUser();

    private final MutableLiveData<Event<String>> openBarrier = new MutableLiveData<>();
    public LiveData<Event<String>> openBarrierResponse = openBarrier;

    /** Archive position (wall time, ms) and playback speed. */
    public long currentPosition = 0;
    public float currentSpeed = 1f;
    public RecordDataExistTimeSegment currentSector;
    /** The camera's archive stretches; null while not loaded. */
    public List<ArchivePart> archList;
    /** The stretch the current archive URL plays: media time 0 is its start. */
    public ArchivePart accessablePart;
    public List<BaseEvent> eventsList;

    private String login() {
        return user != null ? user.getLogin() : null;
    }

    public void switchFavCamera(String number, Callback.CallbackIs callback) {
        UcamsManager.get().withCameras().switchFavourite(login(), number, callback);
    }

    public void switchFavSkud(int skudId, ru.sybetra.skudmodule.Callback.ResultFav callback) {
        SkudModel skud = SkudManager.get().withSkud().getSkudById(skudId);
        if (skud == null || user == null) {
            callback.OnFail(404, "unknown intercom " + skudId);
            return;
        }
        List<Integer> ids = new ArrayList<>();
        ids.add(skudId);
        SkudManager.get().withSkud().addRemoveFav(user.getTokenAccess(), ids, !skud.isFav(), callback);
    }

    public void switchFavBarrier(int barrierId, BarrierFavResult callback) {
        UcamsManager.get().withBarrier().switchFavourite(login(), barrierId, new Callback.CallbackIs() {
            @Override public void onSuccess(boolean value) {
                callback.onResult("", 0, null);
            }

            @Override public void onError(int code, String cause) {
                callback.onResult(cause == null || cause.isEmpty() ? String.valueOf(code) : cause, code, cause);
            }
        });
    }

    public void loadCamerasDetail(List<String> numbers, Callback.CameraListCallback callback) {
        UcamsManager.get().withCameras().loadCamerasDetails(login(), numbers, callback);
    }

    public void openBarrier(int barrierId) {
        UcamsManager.get().withBarrier().openBarrier(login(), barrierId, new Callback.Result() {
            @Override public void onSuccess(String data) {
                openBarrier.postValue(Event.Companion.success(data));
            }

            @Override public void onError(int code, String cause) {
                openBarrier.postValue(Event.Companion.error(cause, null));
            }
        });
    }

    /**
     * The archive URL that starts at ms, and the stretch it plays (ms up to the end of the stretch
     * holding ms), so that wall time = accessablePart start + player time.
     */
    public String getArchUrl(long ms) {
        long end = ms;
        if (archList != null) {
            for (ArchivePart part : archList) {
                if (part.getTimeStartMs() <= ms && part.getTimeEndMs() > ms) {
                    end = part.getTimeEndMs();
                    break;
                }
            }
        }
        accessablePart = new ArchivePart(ms, end);
        return UcamsManager.get().withMedia().getArchURL(camera, ms);
    }

    /** Start of the first stretch beginning after ms; 0 when there is none. */
    public long getNextArchFragment(long ms) {
        if (archList == null) return 0;
        long next = 0;
        for (ArchivePart part : archList) {
            if (part.getTimeStartMs() > ms && (next == 0 || part.getTimeStartMs() < next)) {
                next = part.getTimeStartMs();
            }
        }
        return next;
    }

    /** Time of the nearest event after (forward) or before the current position; 0 when none. */
    public long getNextEvent(boolean forward) {
        if (eventsList == null) return 0;
        long best = 0;
        for (BaseEvent event : eventsList) {
            long t = event.getTime();
            if (forward && t > currentPosition + 1000 && (best == 0 || t < best)) best = t;
            if (!forward && t < currentPosition - 1000 && (best == 0 || t > best)) best = t;
        }
        return best;
    }

    public void loadArchList(String number, Callback.ArchivePartsCallback callback) {
        UcamsManager.get().withCameras().loadArchiveParts(login(), number, new Callback.ArchivePartsCallback() {
            @Override public void onSuccess(List<ArchivePart> parts) {
                List<ArchivePart> sorted = new ArrayList<>(parts);
                Collections.sort(sorted, (a, b) -> Long.compare(a.getTimeStartMs(), b.getTimeStartMs()));
                archList = sorted;
                callback.onSuccess(sorted);
            }

            @Override public void onError(int code, String cause) {
                callback.onError(code, cause);
            }
        });
    }

    /** The current camera's analytics events between start and end (ms), oldest first, into eventsList. */
    public void loadEvents(long start, long end, Callback.CallbackU callback) {
        if (camera == null) {
            callback.OnFail(404, "no camera");
            return;
        }
        List<String> numbers = new ArrayList<>();
        numbers.add(camera.getNumber());
        UcamsManager.get().withEvents().loadCameraEvents(login(), numbers, null, start, end, true,
                new Callback.EventsCallback() {
                    @Override public void onSuccess(List<BaseEvent> events) {
                        eventsList = events;
                        callback.OnSuccess();
                    }

                    @Override public void onError(int code, String cause) {
                        callback.OnFail(code, cause);
                    }
                });
    }
}
