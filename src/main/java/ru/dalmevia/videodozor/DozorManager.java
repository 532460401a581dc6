/*
 * Loads stories and contact details from the server on a background DispatchQueue and reports them
 * through an IStoryCallback. The constructor configures Network's shared static service, so the
 * last DozorManager built decides the URL used by every caller. getStoriesList drops pending work
 * and posts two tasks in order: one loads stories and one loads contacts. Each task runs a
 * blocking Retrofit call and sends either a success or an OnFail to the callback. Loading stories
 * also caches the tutorial and info stories, which the getters return.
 */
package ru.dalmevia.videodozor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import ru.dalmevia.videodozor.Helpers.DispatchQueue;
import ru.dalmevia.videodozor.Helpers.IStoryCallback;
import ru.dalmevia.videodozor.Helpers.Utils;
import ru.dalmevia.videodozor.Models.Contacts;
import ru.dalmevia.videodozor.Models.Story;
import ru.dalmevia.videodozor.Models.StoryFile;
import ru.dalmevia.videodozor.Network.Network;

public class DozorManager {
    private DispatchQueue queue = new DispatchQueue("stories");
    private Story infoStory;
    private Story tutorStory;

    private DozorView dozorView;

    public DozorManager(String url){
        Network.createService(url);
    }

    public void setDozorView(DozorView dozorView){
        this.dozorView = dozorView;
    }

    public void getStoriesList(IStoryCallback callback, boolean showAddStories){

        // Clearing first means repeated calls discard queued loads that have not started yet.
        queue.cleanupQueue();

        //получаем сторисы

        queue.postRunnable(()->{
            loadStories(callback,showAddStories);
        });

        queue.postRunnable(()->{
            loadContacts(callback);
        });

    }

    /**
     * Expects a body shaped as detail.tutorial, detail.info and detail.stories. Each of these
     * stories holds a pages array whose entries are parsed as StoryFile and appended to that
     * story's videos. Any parse error reports OnFail and returns the stories collected so far. A
     * failed request reports the error body text, or an empty string when no response arrived.
     */
    private List<Story> loadStories(IStoryCallback callback, boolean showAddStories){

        Utils.printInfo(":: getStoriesList :: Загрузка сторис");

        List<Story> newList = new ArrayList<>();
        Response<JsonElement> response=null;
        try {
            // execute() blocks, which is why this runs on the queue thread rather than the
            // caller's.
            response = Network.getDataAPI().getStories().execute();
        }catch (Exception e){
            Utils.printError(":: getStoriesList :: Ошибка запроса",e);
        }

        if(response!=null && response.isSuccessful()){
            JsonElement result = response.body();

            try {
                //список обучалки и информашки
                //обучалка
                JsonElement tutorial = result.getAsJsonObject().get("detail").getAsJsonObject().getAsJsonObject("tutorial");
                // tutorStory and infoStory are assigned before the stories array is read, so they
                // can stay set even when a later step throws.
                tutorStory = new Gson().fromJson( tutorial, Story.class );

                //видео в обучалке
                JsonArray tutorialVideos = tutorial.getAsJsonObject().getAsJsonArray("pages");
                // Pages are parsed separately and added to the Story's own videos list.
                for(JsonElement el : tutorialVideos){
                    StoryFile sf = new Gson().fromJson(el, StoryFile.class);
                    tutorStory.getVideos().add(sf);
                }

                //инфографика
                JsonElement info = result.getAsJsonObject().get("detail").getAsJsonObject().getAsJsonObject("info");
                infoStory = new Gson().fromJson( info, Story.class );

                //видео в инфографике
                JsonArray infoVideos = info.getAsJsonObject().getAsJsonArray("pages");
                for(JsonElement el : infoVideos){
                    StoryFile sf = new Gson().fromJson(el, StoryFile.class);
                    infoStory.getVideos().add(sf);
                }

                JsonArray storiesList = result.getAsJsonObject().get("detail").getAsJsonObject().getAsJsonArray("stories");

                for(JsonElement el : storiesList){
                    Story story = new Gson().fromJson( el, Story.class );

                    // Ad stories are skipped when showAddStories is false; for example, with three
                    // stories where the second is an ad, the callback receives two.
                    if(!showAddStories && story.isAdd()){
                        continue;
                    }

                    JsonArray videos = el.getAsJsonObject().getAsJsonArray("pages");
                    for(JsonElement fl : videos){
                        StoryFile sf = new Gson().fromJson(fl, StoryFile.class);

                        story.getVideos().add(sf);
                    }

                    newList.add(story);
                }

            }catch (Exception e){
                if(callback!=null) callback.OnFail(e.getMessage());
                return newList;
            }

            // Reached only when the whole body was parsed, and hands over the same list that is
            // returned.
            if(callback!=null) callback.OnGetStories(newList);
            return newList;
        }else {
            // A null response means the request threw, and that error was only logged.
            if(callback!=null) callback.OnFail( response!=null ? errorText(response) : "");
        }

        return newList;
    }

    /**
     * Maps the detail object of the body onto Contacts. On a parse error it reports OnFail and
     * returns an empty Contacts, and on a failed request it returns the empty one built below.
     */
    private Contacts loadContacts(IStoryCallback callback){

        Utils.printInfo(":: getDozorContactsList :: Загрузка контактов");

        Contacts newList = new Contacts();
        Response<JsonElement> response=null;
        try {
            response = Network.getDataAPI().getContacts().execute();
        }catch (Exception e){
            Utils.printError(":: getDozorContactsList :: Ошибка запроса",e);
        }

        if(response!=null && response.isSuccessful()){
            try {
                JsonObject result = response.body().getAsJsonObject().get("detail").getAsJsonObject();
                newList = new Gson().fromJson( result, Contacts.class );
            }catch (Exception e){
                if(callback!=null) callback.OnFail(e.getMessage());
                return new Contacts();
            }
            if(callback!=null) callback.OnGetContacts(newList);
            return newList;
        }else {
            if(callback!=null) callback.OnFail( response!=null ? errorText(response) : "");
        }

        return newList;
    }


    /**
     * Reads the OkHttp error body once as text; any exception, including a missing error body,
     * turns into an empty string.
     */
    private static String errorText(Response<?> response){
        try { return response.errorBody().string(); } catch (Exception e) { return ""; }
    }

    public Story getInfoStory() {
        return infoStory;
    }

    public Story getTutorStory() {
        return tutorStory;
    }
}
