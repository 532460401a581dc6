/*
 * Acts as the single entry point for an access-control (СКУД) client. create stores the server
 * URL, builds the network service and opens the local database, and get then hands out the shared
 * instance and builds its NetworkHelper. Feature groups are reached through lazily built inner
 * classes: withSkud, withSkudKeys, withTemporaryKey, withShare, withApplications and withSip. All
 * of them read the manager's context, networkHelper and listeners. Most operations post a job to
 * networkHelper.networkQueue, turn the server's Echo reply into models, sometimes store them
 * through DbManager, and report through Callback listeners on that background thread. Push data
 * reaches either putMessage, which can broadcast a photo refresh, or SipClass.OnSipMessage, which
 * makes sure the door object is cached, starts a SIP call on the main thread and sets up door
 * opening during the talk. create must run before get, and get must run before any network-backed
 * method, because networkHelper is only built in get.
 */
package ru.sybetra.skudmodule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.LinphoneApplication;
import org.linphone.core.Call;

import ru.sybetra.skudmodule.Database.DbManager;
import ru.sybetra.skudmodule.Helpers.Utils;
import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.PhotoModel;
import ru.sybetra.skudmodule.Models.SkudHistory;
import ru.sybetra.skudmodule.Models.SkudKey;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.skudmodule.Models.SkudShareGuestModel;
import ru.sybetra.skudmodule.Models.StatModel;
import ru.sybetra.skudmodule.Models.TemporaryKey;
import ru.sybetra.skudmodule.Network.Echo;
import ru.sybetra.skudmodule.Network.Network;
import ru.sybetra.skudmodule.Network.NetworkHelper;

/**
 * The feature classes below are non-static inner classes and have no fields of their own, so every
 * piece of state they use lives on this one manager object.
 */
public class SkudManager {

    /**
     * The shared manager. It is built on the first create or get call and reused after that;
     * volatile makes a write from one thread visible to later reads from another.
     */
    private static volatile SkudManager instance;

    /**
     * Replaced on every create call. It is used for broadcasts, string resources, waking the
     * device and starting SIP, so those paths need create to have run first.
     */
    private Context context;
    /**
     * Static server URL. get returns null while it is null, so it doubles as the marker that
     * create has succeeded at least once.
     */
    private static volatile String connectUrl;

    public StatModel stat;

    private Callback.OnNewSkudKeyListener onNewSkudKeyListener;

    /**
     * Writes the catcher into a static field of Utils. It therefore applies to all logging done
     * through Utils whatever manager instance exists, and a later call replaces the earlier
     * catcher.
     */
    public static void addLogCatcher(final SkudManager.LogCatcher catcher){
        Utils.catcher = catcher;
    }

    /**
     * Receives log text from Utils. The second variant also carries the exception that came with
     * an error.
     */
    public interface LogCatcher{

        void onLog(String log);

        void onLog(String log, Exception e);
    }

    private Settings settings;

    /**
     * Goes through Settings.getInstance with the context stored by create, not through the private
     * settings field, so create must have supplied a context first.
     */
    public Settings getSettings(){
        return Settings.getInstance(context);
    }

    public void setNeedNewTokenListener(NeedNewToken needNewTokenListener){
        this.needNewTokenListener = needNewTokenListener;
    }

    public NeedNewToken needNewTokenListener;

    public interface NeedNewToken{
        /**
         * Implemented by the host to hand back a token string when asked. The boolean is whatever
         * the caller of needNewToken passes.
         */
        String needNewToken(boolean isComplete);
    }

    protected NetworkHelper networkHelper;
    private PushProcessor pushProcessor;

    /**
     * A CopyOnWriteArrayList, so addRemoveFav can iterate on the network thread while listeners
     * are added or removed elsewhere; each loop sees a snapshot. Adding the same listener twice
     * makes it fire twice, and remove drops one occurrence.
     */
    private List<FavoriteChangeListener> favoriteChangeListener = new CopyOnWriteArrayList<>();

    public void addFavoriteChangeListener(FavoriteChangeListener favoriteChangeListener) {
        this.favoriteChangeListener.add(favoriteChangeListener);
    }

    public void removeFavoriteChangeListener(FavoriteChangeListener favoriteChangeListener) {
        this.favoriteChangeListener.remove(favoriteChangeListener);
    }

    private Intent targetIntent;

    public void setTargetIntent(Intent targetIntent){
        this.targetIntent = targetIntent;
    }

    /**
     * A null URL logs an error and returns null, and the previous URL stays in place. Otherwise
     * the URL overwrites the static one and Network.createService is rebuilt on every call. An
     * existing instance is reused, with only its context replaced. The database is created only
     * when DbManager has none yet.
     */
    public static SkudManager create(final Context context, String connectUrl){
        if(connectUrl == null){
            Utils.printError(":: create ::  Ошибка создания СКУД менеджера");
            return null;
        }else{
            SkudManager.connectUrl = connectUrl;
        }
        Network.createService(SkudManager.connectUrl);
        if(instance == null){
            instance = new SkudManager();
        }
        instance.context = context;

        if(DbManager.get() == null){
            DbManager.create(context);
        }
        return instance;
    }

    /**
     * Returns null until create has stored a URL. Unlike create, it builds the NetworkHelper on
     * first use, so queued network methods reached through the with* accessors depend on get
     * having run at least once.
     */
    public static SkudManager get(){
        if(connectUrl == null){
            return null;
        }
        if(instance == null){
            instance = new SkudManager();
        }
        if(instance.networkHelper == null){
            instance.networkHelper = new NetworkHelper();
        }
        return instance;
    }

    /**
     * Each with* accessor builds its helper on the first call and returns that same object
     * afterwards. The helpers hold no state of their own, so it does not matter which caller
     * created one.
     */
    public SkudClass withSkud(){
        if(skudClass == null){
            skudClass = new SkudClass();
        }
        return skudClass;
    }


    public SkudKeyClass withSkudKeys(){
        if(skudKeyClass == null){
            skudKeyClass = new SkudKeyClass();
        }
        return skudKeyClass;
    }

    public TemporaryKeyClass withTemporaryKey(){
        if(temporaryKeyClass == null){
            temporaryKeyClass = new TemporaryKeyClass();
        }
        return temporaryKeyClass;
    }

    public ShareClass withShare(){
        if(shareClass == null){
            shareClass = new ShareClass();
        }
        return shareClass;
    }

    public ApplicationsByAddressClass withApplications(){
        if(applicationsClass == null){
            applicationsClass = new ApplicationsByAddressClass();
        }
        return applicationsClass;
    }

    // Обработчики push-сообщений

    public void putMessage(final Map<String, String> msg, final String token){
        // Builds the processor on the first push. The token is handed along, but procMessage reads
        // only the reason key of the message.
        if (pushProcessor == null) {
            pushProcessor = new PushProcessor();
        }
        pushProcessor.procMessage(msg, token);
    }

    class PushProcessor{

        public PushProcessor() {
        }

        public void procMessage(final Map<String, String> message, final String token){
            // Messages without a reason key are dropped. Of the reasons, only "frsi" sends the
            // "update_photos" broadcast through the stored context; any other reason builds the
            // intent but sends nothing.
            if(!message.containsKey("reason")){
                return;
            }
            Intent intent = new Intent();
            intent.setAction("update_photos");

            switch (message.get("reason")){
                case "frsi":
                    context.sendBroadcast(intent);
                    break;
            }
        }
    }

    private SkudClass skudClass;

    public class SkudClass {

        public SkudModel getSkudByCameraNumber(String cameraNumber){
            // Reads only the local database, so it returns null for a camera number whose object
            // has not been loaded yet.
            return DbManager.get().getSkudClass().getSkudByCameraNumber(cameraNumber);
        }

        public void loadSkudObjects(final String token, final Callback.SkudListResult call){
            // Runs on the network queue and asks the server twice, one request after the other:
            // first for shared objects (true), then for own objects (false). The results go into
            // one list, shared first, and that list is written to the database even when it is
            // empty. Replies without a payload add nothing.
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Echo answerShared = networkHelper.loadSkudObjects(token, true);
                    Echo answerOwn = networkHelper.loadSkudObjects(token, false);
                    List<SkudModel> modelList = new ArrayList<>();
                    if(answerShared.getPayload() != null){
                        // The role type comes from role.id. For shared objects, open_type and
                        // open_in_talk map "http" to 1 and every other value to 2, so "dtmf" and
                        // an unknown value both become 2. A missing key makes get return null and
                        // the chained call throw.
                        for(JsonElement element: answerShared.getPayload().getAsJsonArray()){
                            SkudModel model = new Gson().fromJson(element, SkudModel.class);
                            model.setShared(true);
                            model.setRoleType(element.getAsJsonObject().get("role")
                                    .getAsJsonObject().get("id").getAsInt());
                            model.setOpenType(
                                    element.getAsJsonObject().get("open_type")
                                            .getAsString().equals("http")  ?
                                    1 : 2
                            );

                            model.setOpenTypeInTalk(
                                    element.getAsJsonObject().get("open_in_talk")
                                            .getAsString().equals("http")  ?
                                            1 : 2
                            );
                            modelList.add(model);
                        }
                    }
                    if(answerOwn.getPayload() != null){
                        // Own objects are mapped more finely: "http" gives 1, "dtmf" gives 2 and
                        // anything else gives 0. An unknown type here therefore leaves the object
                        // unopenable by openSkudObject, which acts only on 1.
                        for(JsonElement element: answerOwn.getPayload().getAsJsonArray()){
                            SkudModel model = new Gson().fromJson(element, SkudModel.class);
                            model.setShared(false);
                            model.setRoleType(element.getAsJsonObject().get("role")
                                    .getAsJsonObject().get("id").getAsInt());
                            String openType = element.getAsJsonObject().get("open_type").getAsString();
                            switch(openType){
                                case "http":
                                    model.setOpenType(1);
                                    break;
                                case "dtmf":
                                    model.setOpenType(2);
                                    break;
                                default:
                                    model.setOpenType(0);
                            }

                            openType = element.getAsJsonObject().get("open_in_talk").getAsString();
                            switch(openType){
                                case "http":
                                    model.setOpenTypeInTalk(1);
                                    break;
                                case "dtmf":
                                    model.setOpenTypeInTalk(2);
                                    break;
                                default:
                                    model.setOpenTypeInTalk(0);
                            }
                            modelList.add(model);
                        }
                    }
                    // The list is stored before the callback runs, so callers such as
                    // openSkudObject and the SIP code can look objects up by id inside OnSuccess.
                    DbManager.get().getSkudClass().insertSkudList(modelList);
                    if(call != null){
                        // The single | evaluates both isSuccess calls. Any one success is reported
                        // as success: three shared objects plus a failed own request still hands
                        // the three objects to OnSuccess. When both requests fail, the code and
                        // cause come from the own-objects request.
                        if(answerOwn.isSuccess() | answerShared.isSuccess()){
                            call.OnSuccess(modelList);
                        }else if(!answerOwn.isSuccess()){
                            call.OnFail(answerOwn.getCode(), answerOwn.getCause());
                        }else if(!answerShared.isSuccess()){
                            call.OnFail(answerShared.getCode(), answerShared.getCause());
                        }
                    }
                }
            });
        }

        public void openSkudObject(final int skudId,
                                   final String token,
                                   final Callback.Result call){
            // Looks the object up in the database on the network queue. If it is missing, one
            // reload is queued. The method calls itself again only if the id exists after that
            // reload, so an unknown id costs at most one extra load before the local error is
            // reported.
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    SkudModel model = DbManager.get().getSkudClass().getSkudById(skudId);
                    if(model == null){
                        // Posts a reload to the network queue and retries the open once the
                        // reload has finished.
                        loadSkudObjects(token, new Callback.SkudListResult() {
                            @Override
                            public void OnSuccess(List<SkudModel> list) {
                                // This runs on the network queue after the reload has finished.
                                // Calling openSkudObject posts a fresh job instead of opening
                                // inline, so the retry waits behind anything already queued.
                                if(DbManager.get().getSkudClass().getSkudById(skudId) != null){
                                    openSkudObject(skudId, token, call);
                                }else if(call != null){
                                    call.OnFail(Echo.LOCAL_ERROR, context.getString(R.string.error));
                                }
                            }

                            @Override
                            public void OnFail(int code, String cause) {
                                if(call != null){
                                    call.OnFail(code, cause);
                                }
                            }
                        });
                        return;
                    }
                    if(model == null){
                        if(call != null){
                            call.OnFail(Echo.LOCAL_ERROR,
                                    context.getString(R.string.error)
                            );
                        }
                        return;
                    }
                    // Only open type 1 reaches networkHelper.openDoor. Types 0 and 2 end in the
                    // local "Не верный параметр открытия" failure, so DTMF-only objects are never
                    // opened by this method.
                    if(model.getOpenType() == 1){
                        Echo answer = networkHelper.openDoor(model, token);
                        if(call != null){
                            // Success needs both a successful Echo and a true "result" field in
                            // the payload. A successful reply with result false becomes a local
                            // "Не удалось" failure. Server or transport errors pass on their own
                            // code and cause.
                            if(answer.isSuccess() && answer.getPayload().getAsJsonObject().get("result").getAsBoolean()){
                                call.OnSuccess();
                            }else if(answer.isSuccess() && !answer.getPayload().getAsJsonObject().get("result").getAsBoolean()){
                                call.OnFail(Echo.LOCAL_ERROR, "Не удалось");
                            }else if(!answer.isSuccess()){
                                call.OnFail(answer.getCode(), answer.getCause());
                            }
                        }
                    }else{
                        if(call != null){
                            call.OnFail(Echo.LOCAL_ERROR,"Не верный параметр открытия");
                        }
                    }
                }
            });
        }

        //Получаем историю объектов
        public void loadSkudHistory(final String token, final int skip, final Callback.SkudHistoryListResult call){
            // Runs on a new thread rather than the network queue, so it can overlap queued
            // requests. skip is passed to networkHelper unchanged. Parsing makes one preview
            // request per entry, so the callback arrives only after every one of those requests
            // has returned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Echo answer = networkHelper.loadSkudHistory(token, skip);
                    if(answer.isSuccess()){
                        // Only the payload's "results" array is parsed; any other fields of the
                        // reply are ignored.
                        List<SkudHistory> skudHistories =
                                parseScudHistory(
                                        token,
                                        answer.getPayload().getAsJsonObject().get("results").getAsJsonArray()
                                );
                        if(call != null){
                            call.OnSuccess(skudHistories);
                        }
                    }else{
                        if(call != null){
                            call.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            }).start();
        }

        //Получения url для preview и ссылку на видео
        public void loadSkudHistoryPreview(final String token, final SkudHistory skudHistory, final Callback.SkudHistoryResult skudHistoryResult){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Fills preview and url on the SkudHistory object it was given, on the
                    // background thread. A key that is absent or JSON null leaves the earlier
                    // value in place, and a payload that is not an object changes nothing.
                    Echo answer = networkHelper.loadPreview(token, skudHistory.getUuid());
                    if(answer.getPayload() != null && answer.getPayload().isJsonObject()){
                        if(answer.getPayload().getAsJsonObject().has("preview") && !answer.getPayload().getAsJsonObject().get("preview").isJsonNull()){
                            skudHistory.setPreview(answer.getPayload().getAsJsonObject().get("preview").getAsString());
                        }

                        if(answer.getPayload().getAsJsonObject().has("url") && !answer.getPayload().getAsJsonObject().get("url").isJsonNull()){
                            skudHistory.setUrl(answer.getPayload().getAsJsonObject().get("url").getAsString());
                        }
                    }
                }
            }).start();
        }

        /**
         * Builds the address, id, time and camera number of each entry, then makes a blocking
         * preview request for it. A page of n entries therefore costs n extra network calls on the
         * calling thread, and this must never run on the main thread.
         */
        protected List<SkudHistory> parseScudHistory(final String token, JsonArray jsonArray){
            List<SkudHistory> skudHistories = new ArrayList<>();
            for(JsonElement element: jsonArray){
                SkudHistory history = new SkudHistory();
                // One StringBuffer is reused for the address, the id and the time. It is emptied
                // with delete between them so that no text leaks from one field into the next.
                StringBuffer stringBufferAddress = new StringBuffer();
                // Parts are joined with no separators and JSON-null parts are skipped. For
                // example, address "Main St 5", porch "2" and flat "14" give "Main St 5п.2кв.14".
                // A key that is missing entirely, rather than null, makes get return null and the
                // isJsonNull call throw.
                if(!element.getAsJsonObject().get("address").isJsonNull()){
                    stringBufferAddress.append(element.getAsJsonObject().get("address").getAsString());
                }
                if(!element.getAsJsonObject().get("porch").isJsonNull()) {
                    stringBufferAddress.append("п." + element.getAsJsonObject().get("porch").getAsString());
                }
                if(!element.getAsJsonObject().get("flat").isJsonNull()){
                    stringBufferAddress.append("кв." + element.getAsJsonObject().get("flat").getAsString());
                }
                history.setAddress(stringBufferAddress.toString());
                // timezone is read without a null check, so a JSON-null timezone makes getAsString
                // throw and aborts parsing of the whole page.
                history.setTimeZone(element.getAsJsonObject().get("timezone").getAsString());
                stringBufferAddress.delete(0, stringBufferAddress.length());
                String uuid = null;
                // When uuid is JSON null, the local uuid stays null, setUuid is not called and the
                // id is taken from the emptied buffer.
                if(!element.getAsJsonObject().get("uuid").isJsonNull()){
                    stringBufferAddress.append(element.getAsJsonObject().get("uuid").getAsString());
                    uuid = element.getAsJsonObject().get("uuid").getAsString();
                    history.setUuid(uuid);
                }
                history.setId(stringBufferAddress.toString());
                stringBufferAddress.delete(0, stringBufferAddress.length());
                if(!element.getAsJsonObject().get("called_at").isJsonNull()){
                    stringBufferAddress.append(element.getAsJsonObject().get("called_at").getAsString());
                }
                // The time is set only when called_at held text; otherwise the model keeps
                // whatever it had by default.
                if(stringBufferAddress.length()>0){
                    history.setTime(stringBufferAddress.toString());
                }

                if(!element.getAsJsonObject().get("camera_number").isJsonNull()){
                    history.setCameraNum(element.getAsJsonObject().get("camera_number").getAsString());
                }
                //Получения url для preview и ссылку на видео
                Echo answer = networkHelper.loadPreview(token, uuid);
                if(answer.getPayload() != null && answer.getPayload().isJsonObject()){
                    if(answer.getPayload().getAsJsonObject().has("preview") && !answer.getPayload().getAsJsonObject().get("preview").isJsonNull()){
                        history.setPreview(answer.getPayload().getAsJsonObject().get("preview").getAsString());
                    }

                    if(answer.getPayload().getAsJsonObject().has("url") && !answer.getPayload().getAsJsonObject().get("url").isJsonNull()){
                        history.setUrl(answer.getPayload().getAsJsonObject().get("url").getAsString());
                    }
                }

                skudHistories.add(history);
            }
            return skudHistories;
        }

        public void clearAllSkud(){
            DbManager.get().getSkudClass().removeAllSkud();
        }

        public List<SkudModel> getAllSkud(){
            // Never returns null: a null result from the database is replaced by a new empty list.
            List<SkudModel> skudList = DbManager.get().getSkudClass().getAllSkud();
            if(skudList == null){
                skudList = new ArrayList<>();
            }
            return skudList;
        }

        public SkudModel getSkudById(int id){
            return DbManager.get().getSkudClass().getSkudById(id);
        }

        public void addFlauToBl(FlatModel flatModel){
            // These three calls go straight to the database. Entries are added as a FlatModel and
            // later found or removed by the login, house and flat triple.
            DbManager.get().getSkudClass().addFlauToBl(flatModel);
        }
        public FlatModel getSkudFromBl(String login, int house, String flat){
           return DbManager.get().getSkudClass().getSkudFromBl(login, house, flat);
        }
        public void removeSkudFromBl(String login, int house, String flat){
            DbManager.get().getSkudClass().removeSkudFromBl(login, house, flat);
        }

        /**
         * Unlike the other network methods, this one runs synchronously on the caller's thread and
         * returns the list directly. A failed or empty reply gives an empty list instead of an
         * error, and the models are not stored in the database.
         */
        public List<SkudModel> loadSkudFavs(final String token){
            Echo answer = networkHelper.loadFavs(token);
            List<SkudModel> models = new ArrayList<>();
            if(answer.getPayload() != null){
                for (JsonElement item: answer.getPayload().getAsJsonArray()) {
                    SkudModel model = new Gson().fromJson(item, SkudModel.class);
                    model.setRoleType(item.getAsJsonObject().get("role").getAsJsonObject().get("id").getAsInt());
                    models.add(model);
                }
            }
            return models;
        }

        public void addRemoveFav(final String token, final List<Integer> skudId, final boolean isAdd, final Callback.ResultFav listenerFav){
            // On success, each id still in the database gets its fav flag set to isAdd and is
            // saved again; ids that are not cached are skipped. The favorite listeners run before
            // listenerFav, and only on success, so anything they refresh from the database already
            // sees the new flags.
            networkHelper.networkQueue.postRunnable(() -> {
                Echo answer = networkHelper.addAndRemoveFav(token, skudId, isAdd);
                if(answer.isSuccess()){
                    for (Integer id: skudId) {
                        SkudModel model = DbManager.get().getSkudClass().getSkudById(id);
                        if(model != null) {
                            model.setFav(isAdd);
                            DbManager.get().getSkudClass().insertSkud(model);
                        }
                    }
                    for (FavoriteChangeListener listener: favoriteChangeListener) {
                        listener.onChanged();
                    }
                }
                if(listenerFav != null){
                    if(answer.isSuccess()){
                        listenerFav.OnSuccess(isAdd);
                    }else{
                        listenerFav.OnFail(answer.getCode(), answer.getCause());
                    }
                }
            });
        }

    }

    private TemporaryKeyClass temporaryKeyClass;

    public class TemporaryKeyClass{

        public void createTemporaryKey(final String time, final Integer skudId, final String token, final Callback.ResultTemporaryKey result){
            // time and skudId are sent as given. On success, the payload's "link" string goes to
            // the callback. result may be null, in which case the outcome is silently dropped.
            networkHelper.networkQueue.postRunnable(() -> {
                Echo answer = networkHelper.createTemporaryKey(time, skudId, token);
                if(answer.isSuccess()){
                    String link = answer.getPayload().getAsJsonObject().get("link").getAsString();
                    if(result != null){
                        result.OnSuccess(link);
                    }
                }else{
                    if(result != null){
                        result.OnFail(answer.getCode(), answer.getCause());
                    }
                }
            });
        }

        public void deleteTemporaryKey(final String uuid, final Integer skudId, final String token, final Callback.Result result){
            networkHelper.networkQueue.postRunnable(() -> {
                // networkHelper.deleteTemporaryKey takes token, uuid and skudId in that order,
                // unlike this method's own signature, so keep the argument order in mind when
                // changing either one.
                Echo answer = networkHelper.deleteTemporaryKey(token, uuid, skudId);
                if(answer.isSuccess()){
                   if(result != null){
                        result.OnSuccess();
                    }
                }else{
                    if(result != null){
                        result.OnFail(answer.getCode(), answer.getCause());
                    }
                }
            });
        }

        public void getAllTemporaryKeys(final String token, final Callback.ResultAllTemporaryKeys result){
            networkHelper.networkQueue.postRunnable(() -> {
                Echo answer = networkHelper.getAllTemporaryKeys(token);
                if(answer.isSuccess()){
                    // The keys are read from the payload's "result" array and converted by
                    // parseTemporaryKey on the network thread before the callback runs.
                    JsonArray jsonKeys = answer.getPayload().getAsJsonObject().get("result").getAsJsonArray();
                    List<TemporaryKey> listTemporaryKeys = parseTemporaryKey(jsonKeys);
                    if(result != null){
                        result.OnSuccess(listTemporaryKeys);
                    }
                }else{
                    if(result != null){
                        result.OnFail(answer.getCode(), answer.getCause());
                    }
                }
            });
        }

        protected List<TemporaryKey> parseTemporaryKey(JsonArray jsonArray){
            List<TemporaryKey> temporaryKeys = new ArrayList<>();
            // Each element gives a TemporaryKey built from skud_id parsed as an int, time_end and
            // link. For example, {"skud_id":12,...} gives the id 12, because getAsString turns the
            // number into "12". JSON-null fields keep their local defaults.
            for(JsonElement element: jsonArray){
                String uuid = "";
                String timeEnd = "";
                String link = "";
                if(!element.getAsJsonObject().get("skud_id").isJsonNull()){
                    uuid = element.getAsJsonObject().get("skud_id").getAsString();
                }
                if(!element.getAsJsonObject().get("time_end").isJsonNull()){
                    timeEnd = element.getAsJsonObject().get("time_end").getAsString();
                }
                if(!element.getAsJsonObject().get("link").isJsonNull()){
                    link = element.getAsJsonObject().get("link").getAsString();
                }
                temporaryKeys.add(new TemporaryKey(Integer.parseInt(uuid), timeEnd, link));
            }
            return temporaryKeys;
        }
    }

    private ShareClass shareClass;

    public class ShareClass {

        public void enableUploadPhotoFromBeward(final int objectId, final boolean enable, final String token, final Callback.AccessShareResult result){
            networkHelper.networkQueue.postRunnable(new Runnable() {

                @Override
                public void run() {
                    // Sends the requested flag, then passes the callback the
                    // is_beward_photo_allowed value from the server's reply, not the enable
                    // argument. The network call is made even when result is null.
                    Echo answer = networkHelper.setUploadPhotoEnable(objectId, enable, token);
                    if(result != null){
                        if(answer.isSuccess()){
                            boolean isUpload = answer.getPayload().getAsJsonObject().get("is_beward_photo_allowed").getAsBoolean();
                            result.OnSuccess(isUpload);
                        }else{
                            if(!answer.isSuccess()){
                                result.OnFail(answer.getCode(), answer.getCause());
                            }
                        }
                    }
                }
            });
        }

        public void createGuestShareToken(final String token, final int objectId, Callback.InviteCallback call){
            networkHelper.networkQueue.postRunnable(new Runnable() {

                @Override
                public void run() {
                    // The invite string handed to onSuccess is data.url from the payload. call is
                    // captured as effectively final, so it can be used inside the runnable without
                    // the final keyword.
                    Echo answer = networkHelper.createGuestShareToken(token, objectId);
                    if(call != null){
                        if(answer.isSuccess() && answer.getPayload().getAsJsonObject() != null){
                            String inviteCode = answer.getPayload().getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
                            call.onSuccess(inviteCode);
                        }else{
                            if(!answer.isSuccess()){
                                call.onError(answer.getCode(), answer.getCause());
                            }
                        }
                    }
                }
            });
        }

        public void loadSharedGuests(final String token, final Callback.GuestsResult result){
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Each element of the payload's data array is mapped by Gson straight into
                    // SkudShareGuestModel, with no extra fields set by hand.
                    Echo answer = networkHelper.loadSharedGuests(token);
                    if(result != null){
                        if(answer.isSuccess()){
                            List<SkudShareGuestModel> skudModels = new ArrayList<>();
                            JsonArray arrayData = answer.getPayload().getAsJsonObject().getAsJsonArray("data");
                            for(JsonElement element: arrayData){
                                SkudShareGuestModel guest = new Gson().fromJson(element, SkudShareGuestModel.class);
                                skudModels.add(guest);
                            }
                            result.OnSuccess(skudModels);
                        }else if(answer.isSuccess() && !answer.getPayload().getAsJsonObject().get("result").getAsBoolean()){
                            result.OnFail(Echo.LOCAL_ERROR, "Не удалось");
                        }else if(!answer.isSuccess()){
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

        public void skudAccessGetting(final String token, final String shareToken, final Callback.SkudQRListResult result){
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Exchanges a share token for access. From data.tokens it takes the access and
                    // refresh tokens, and from data.devices a list of objects marked shared, with
                    // role types set. Without data, the callback gets an empty list and null
                    // tokens; without tokens, only the tokens are null. The devices are not
                    // written to the database here.
                    Echo answer = networkHelper.getAccessShareGuest(token, shareToken);
                    if(result != null){
                        if(answer.isSuccess() && answer.getPayload() != null){
                            List<SkudModel> skudModels = new ArrayList<>();
                            JsonElement element = answer.getPayload();
                            String acsessToken = null;
                            String refreshToken = null;
                            if(element != null && answer.getPayload().getAsJsonObject().has("data")){
                                JsonObject jsonObject = answer.getPayload().getAsJsonObject().getAsJsonObject("data");
                                if(jsonObject.has("tokens")){
                                    acsessToken = jsonObject.getAsJsonObject("tokens").get("access").getAsString();
                                    refreshToken = jsonObject.getAsJsonObject("tokens").get("refresh").getAsString();
                                }

                                JsonArray deviceJsonArray = jsonObject.getAsJsonArray("devices");
                                for(JsonElement elem: deviceJsonArray){
                                    SkudModel model = new Gson().fromJson(elem, SkudModel.class);
                                    model.setShared(true);
                                    model.setRoleType(elem.getAsJsonObject().get("role").getAsJsonObject().get("id").getAsInt());
                                    skudModels.add(model);
                                }
                            }
                            result.OnSuccess(skudModels, acsessToken, refreshToken);
                        }else{
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

        public void loadAllPhotos(final String token, final Callback.PhotosResult result){
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // A successful array payload becomes a list of PhotoModel, and the raw array
                    // is logged first. A successful object payload with result false becomes the
                    // local "Не удалось" failure. A successful object with result true or no
                    // result key triggers no callback at all.
                    Echo answer = networkHelper.loadPhotos(token);
                    if(result != null){
                        if(answer.isSuccess() && answer.getPayload().isJsonArray() && answer.getPayload().getAsJsonArray() != null){
                            Log.d("parsePhoto", answer.getPayload().getAsJsonArray().toString());
                            List<PhotoModel> photoModels = new ArrayList<>();
                            for(JsonElement element: answer.getPayload().getAsJsonArray()){
                                PhotoModel model = parsePhoto(element);
                                photoModels.add(model);
                            }
                            result.OnSuccess(photoModels);
                        }else if(answer.isSuccess() &&
                                answer.getPayload().getAsJsonObject().has("result") &&
                                !answer.getPayload().getAsJsonObject().get("result").getAsBoolean()){
                            result.OnFail(Echo.LOCAL_ERROR, "Не удалось");
                        }else if(!answer.isSuccess()){
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

        public void uploadPhoto(final String name, final File file, final String token, final Callback.Result result){
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Logs the size in KiB by integer division: a file of 2,560,000 bytes logs
                    // 2500.
                    Log.d("file_size", "" + Integer.parseInt(String.valueOf(file.length()/1024)));
                    Echo answer = networkHelper.uploadPhoto(name, file, token);
                    if(result != null){
                        if(answer.isSuccess()){
                            result.OnSuccess();
                        }else if(!answer.isSuccess()){
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

        public void deletePhoto(final int id, final String token, Callback.Result result){
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // deletePhoto, confirmPhoto and deleteGuest share one shape: only the Echo
                    // status decides between OnSuccess and OnFail, and the payload is ignored.
                    Echo answer = networkHelper.deletePhoto(id, token);
                    if(result != null){
                        if(answer.isSuccess()){
                            result.OnSuccess();
                        }else if(!answer.isSuccess()){
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

        public void confirmPhoto(final int id, final String token, Callback.Result result){
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Echo answer = networkHelper.confirmPhoto(id, token);
                    if(result != null){
                        if(answer.isSuccess()){
                            result.OnSuccess();
                        }else if(!answer.isSuccess()){
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

        public void deleteGuest(final String token, final int guestId, Callback.Result result){
            networkHelper.networkQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // The helper takes guestId before token, the reverse of this method's
                    // parameter order.
                    Echo answer = networkHelper.deleteGuest(guestId, token);
                    if(result != null){
                        if(answer.isSuccess()){
                            result.OnSuccess();
                        }else if(!answer.isSuccess()){
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

        private PhotoModel parsePhoto(JsonElement element){
            // Gson fills the fields it can match, then status and id are set by hand from "status"
            // and "pk". The model id therefore always comes from the pk key.
            PhotoModel model = new Gson().fromJson(element, PhotoModel.class);
            model.setStatus(element.getAsJsonObject().get("status").getAsString());
            model.setId(element.getAsJsonObject().get("pk").getAsInt());
            return model;
        }

    }

    private ApplicationsByAddressClass applicationsClass;

    public class ApplicationsByAddressClass {

        public void loadApplicationsByAddress(final String token, final Callback.ApplicationsResult result){
            networkHelper.networkQueue.postRunnable(new Runnable() {

                @Override
                public void run() {
                    // The request list is read from data.tickets in the payload, and each ticket
                    // is mapped by Gson into SkudRequestModel.
                    Echo answer = networkHelper.loadApplicationsByAddress(token);
                    if(result != null){
                        if(answer.isSuccess()){
                            List<SkudRequestModel> requestModels = new ArrayList<>();
                            JsonArray arrayData = answer.getPayload().getAsJsonObject().getAsJsonObject("data").getAsJsonArray("tickets");
                            for(JsonElement element: arrayData){
                                SkudRequestModel model = new Gson().fromJson(element, SkudRequestModel.class);
                                requestModels.add(model);
                            }
                            result.OnSuccess(requestModels);
                        }else if(answer.isSuccess() && !Objects.equals(answer.getPayload().getAsJsonObject().get("status").getAsString(), "ok")){
                            result.OnFail(Echo.LOCAL_ERROR, "Не удалось");
                        }else if(!answer.isSuccess()){
                            result.OnFail(answer.getCode(), answer.getCause());
                        }
                    }
                }
            });
        }

    }

    private SkudKeyClass skudKeyClass;

    public class SkudKeyClass{

        /**
         * True once setOnNewSkudKeyListener has stored a non-null listener; passing null clears it
         * again. The listener is kept on the manager, so it is shared by everything that uses this
         * helper.
         */
        public boolean hasSkudKeyListener() {
            return onNewSkudKeyListener != null;
        }

        public void setOnNewSkudKeyListener(Callback.OnNewSkudKeyListener onNewSkudKeyListener) {
            SkudManager.this.onNewSkudKeyListener = onNewSkudKeyListener;
        }

        /**
         * Forwards the push fields unchanged on the calling thread. If no listener is set, the
         * push is dropped.
         */
        public void handleReceivedKeyPush(int status, Integer keyID, String title, String body) {
            if (onNewSkudKeyListener != null) {
                onNewSkudKeyListener.onNewKeyReceived(status, keyID, title, body);
            }
        }

        public void getSkudIDsByContract(final String token, final int contractID, final boolean isMobileKey, final Callback.ResultListInt result){
            networkHelper.networkQueue.postRunnable(() -> {
                // The payload's "results" array is read as a list of ints. result is invoked
                // without a null check, here and in the key methods below, so callers must pass a
                // non-null callback.
                Echo answer = networkHelper.getSkudIDsByContract(token, contractID, isMobileKey);
                if (answer.isSuccess()){
                    List<Integer> IDsList = new ArrayList<>();
                    JsonArray arrayData = answer.getPayload().getAsJsonObject().getAsJsonArray("results");
                    for(JsonElement element: arrayData){
                        IDsList.add(element.getAsInt());
                    }
                    result.onSuccess(IDsList);
                }else {
                    result.onFail(answer.getCode(), answer.getCause());
                }
            });
        }


        //Сбор ключей
        public void enableKeysAutoCollection(final String token, final Integer id, final Callback.Result result){
            networkHelper.networkQueue.postRunnable(() -> {
                Echo answer = networkHelper.enableKeysAutoCollection(token, id);
                if(answer.isSuccess()){
                    result.OnSuccess();
                }else{
                    result.OnFail(answer.getCode(), answer.getCause());
                }
            });
        }

        //Все ключи СКУД
        public void getAllKeys(final String token, final Callback.ResultAllKeys result){
            networkHelper.networkQueue.postRunnable(() -> {
                Echo answer = networkHelper.getAllKeys(token);
                if(answer.isSuccess()){
                    // The TypeToken keeps the generic element type, so Gson builds a List of
                    // SkudKey from data.keys instead of untyped maps.
                    Type listOfObjects = new TypeToken<ArrayList<SkudKey>>(){}.getType();
                    List<SkudKey> keys = new Gson().fromJson(answer.getPayload().getAsJsonObject().getAsJsonObject("data").getAsJsonArray("keys"), listOfObjects);
                    result.onSuccess(keys);
                }else{
                    result.onFail(answer.getCode(), answer.getCause());
                }
            });
        }

        //Удаление ключа
        public void deleteKey(final String token, final int keyID, final Callback.Result result){
            networkHelper.networkQueue.postRunnable(() -> {
                Echo answer = networkHelper.deleteKey(token, keyID);
                if(answer.isSuccess()){
                    result.OnSuccess();
                }else{
                    result.OnFail(answer.getCode(), answer.getCause());
                }
            });
        }

        //Переименование ключа СКУД
        public void renameKey(final String token, final int keyID, final String newName, final Callback.Result result){
            networkHelper.networkQueue.postRunnable(() -> {
                Echo answer = networkHelper.renameKey(token, keyID, newName);
                if(answer.isSuccess()){
                    result.OnSuccess();
                }else{
                    result.OnFail(answer.getCode(), answer.getCause());

                }
            });
        }

    }

    private SipClass sipClass;

    public SipClass withSip(){
        if(sipClass == null){
            sipClass = new SipClass();
        }
        return sipClass;
    }

    public class SipClass implements SipManager.CallState {

        public void OnSipMessage(final Map<String, String> message, final String token,
                                 Callback.SkudResult dataLoaded,
                                 final Callback.Result openCallback,
                                 final ComponentName activity,
                                 ComponentName missedCallDest) {

            // All four of username, skud_id, server and password must be present. Otherwise the
            // method logs and returns before waking the device or registering the open listener.
            // skud_id must be numeric, or parseInt throws.
            if (!message.containsKey("username")
                    || !message.containsKey("skud_id")
                    || !message.containsKey("server")
                    || !message.containsKey("password")) {
                Utils.printError(":: generateMessage :: Учетные данные не обнаружены");
                return;
            }
            Utils.wakeDevice(SkudManager.this.context);

            final int skudId = Integer.parseInt(message.get("skud_id"));

            // Reloads when the cache is empty or lacks this id. In that case dataLoaded and the
            // call start run only inside the reload callback, so a failed reload just logs and no
            // call starts.
            if(DbManager.get().getSkudClass().getAllSkud().isEmpty() ||
                    DbManager.get().getSkudClass().getSkudById(skudId) == null){
                SkudManager.this.withSkud()
                        .loadSkudObjects(token, new Callback.SkudListResult() {
                            @Override
                            public void OnSuccess(List<SkudModel> list) {
                                // dataLoaded is called only for a matching id. If the reloaded
                                // list still lacks the object, dataLoaded is skipped but the call
                                // is still started. dataLoaded is used without a null check.
                                for (SkudModel model: list) {
                                    if(model.getId() == skudId){
                                        dataLoaded.OnSuccess(model);
                                    }
                                }
                                SipManager.Companion.setComponentNameForPIntent(activity);
                                // The reload callback runs on the network queue, so SIP start is
                                // posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        createCall(message, token, missedCallDest);
                                    }
                                });
                            }

                            @Override
                            public void OnFail(int i, String s) {
                                Utils.printError(" :: OnSipMessage :: Unable to get SKUD list: " + s);
                            }
                        });
            } else {
                dataLoaded.OnSuccess(DbManager.get().getSkudClass().getSkudById(skudId));
                SipManager.Companion.setComponentNameForPIntent(activity);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        createCall(message, token, missedCallDest);
                    }
                });
            }

            // Registered on every push, replacing the previous listener, even while the reload is
            // still running. The object is read from the database only when the door action fires,
            // so data stored by the reload is seen.
            SipManager.Companion.setOpenListener(new SipManager.IOpen() {
                @Override
                public void OnOpenDoor() {
                    SkudModel model = DbManager.get().getSkudClass().getSkudById(skudId);
                    if (model == null) {
                        return;
                    }
                    // In-talk type 2 sends DTMF over the current call once its media streams are
                    // running, using the object's code or "#0" when none is stored. With no
                    // current call, another call state, or an exception from the Linphone core, it
                    // falls back to openSkudObject, which opens only objects whose openType is 1.
                    // Type 1 goes straight to openSkudObject, and any other value does nothing.
                    if (model.getOpenTypeInTalk() == 2 && LinphoneApplication.Companion.isInited()) {
                        try {
                            Call call = LinphoneApplication.Companion.getCoreContext().getCore().getCurrentCall();
                            if (call != null) {
                                if (call.getState().toInt() == Call.State.StreamsRunning.toInt()) {
                                    call.sendDtmfs(model.getDtmfCode() == null ? "#0" : model.getDtmfCode());
                                } else {
                                    SkudManager.this.withSkud().openSkudObject(skudId, token, openCallback);
                                }
                            } else {
                                SkudManager.this.withSkud().openSkudObject(skudId, token, openCallback);
                            }
                        }catch (Exception e){
                            SkudManager.this.withSkud().openSkudObject(skudId, token, openCallback);
                        }
                    }else if(model.getOpenTypeInTalk() == 1){
                        SkudManager.this.withSkud().openSkudObject(skudId, token, openCallback);
                    }
                }
            });
        }

        /**
         * The address shown for the call comes from the cached object and is empty when the object
         * is not cached. The transport is passed only when the push has that key, otherwise null.
         */
        private void createCall(Map<String, String> msg, String token, ComponentName missedDest){
            SkudModel model;
            String address = "";
            if(SkudManager.this.withSkud() != null){
                model =  SkudManager.this.withSkud().getSkudById(Integer.parseInt(msg.get("skud_id")));
                if(model != null){
                    address = model.getAddress();
                }
            }
            SipManager.Companion.startSip(
                    SkudManager.this.context,
                    msg.get("username"),
                    msg.get("password"),
                    msg.get("server"),
                    address,
                    (msg.containsKey("transport")) ? msg.get("transport") : null,
                    missedDest
            );
        }

        @Override
        public void CallStateChanged(SipManager.SipState state) {
        }
    }

    public interface FavoriteChangeListener{
        /**
         * Called on the network thread after a successful favorite change, once the database has
         * been updated.
         */
        void onChanged();
    }
}
