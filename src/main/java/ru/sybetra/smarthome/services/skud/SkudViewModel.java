/*
 * Keeps the SkudModel list as LiveData and loads it through `SkudManager` with the user's token,
 * handing each result back on the app handler. It also sends open requests and keeps the row view
 * type and a permissions-asked flag in shared preferences.
 */
package ru.sybetra.smarthome.services.skud;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Callback;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.BaseApp;

public class SkudViewModel extends ViewModel {

    /**
     * Created lazily by `getSkudList`; `getSkudObjects` posts into it, so `getSkudList` must be
     * called first.
     */
    MutableLiveData<List<SkudModel>> skudList;

    /**
     * While null, `getSkudObjects` returns without ever invoking its callback.
     */
    UserModel user;

    /**
     * Replaced in the constructor by the saved "skud_last_view" value, with 2 as the fallback.
     */
    int viewType = 2;

    public SkudViewModel() {
        viewType = BaseApp.getSharedPreferences().getInt("skud_last_view", 2);
    }

    public MutableLiveData<List<SkudModel>> getSkudList() {

        if (skudList == null) {
            skudList = new MutableLiveData<>();
        }

        return skudList;
    }


    /**
     * Both outcomes are re-posted to the app handler; success updates the LiveData before calling
     * the caller's callback.
     */
    public void getSkudObjects(Callback.SkudListResult result) {

        if (user == null)
            return;

        SkudManager.get().withSkud().loadSkudObjects(user.getTokenAccess(), new Callback.SkudListResult() {
            @Override
            public void OnSuccess(List<SkudModel> list) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        skudList.postValue(list);
                        result.OnSuccess(list);
                    }
                });

            }

            @Override
            public void OnFail(int code, String error) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        result.OnFail(code, error);
                    }
                });

            }
        });
    }


    /**
     * Uses the active user's token rather than the `user` field.
     */
    public void openSkudObject(SkudModel skudObject, Callback.Result result) {

        SkudManager.get().withSkud().openSkudObject(skudObject.getId(), UserManager.get().getActiveUser().getTokenAccess(), result);

    }

    public int getViewType() {
        return viewType;
    }


    public void setViewType(int type) {
        viewType = type;
        BaseApp.getSharedPreferences().edit().putInt("skud_last_view", type).apply();

    }


    boolean getAlreadyAskedSkudPermissions() {
        return BaseApp.getSharedPreferences().getBoolean("perms_skud_asked_2", false);
    }

    void setAlreadyAskedSkudPermissions(boolean ask) {
        BaseApp.getSharedPreferences().edit().putBoolean("perms_skud_asked_2", ask).apply();
    }

    /**
     * Looks up the provider of the active user and reports whether it has sharing.
     */
    boolean isUserHasSharing() {
        return UserManager.get().getProviderById(UserManager.get().getActiveUser().getProviderId()).isHasSharing();
    }


}
