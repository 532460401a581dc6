package ru.sybetra.authmodule.Database;

import androidx.lifecycle.LiveData;

import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;

/** The provider cache as the module uses it (DbManager.getProviderClass()). */
public class ProviderClass {
    private final AppDatabase db;

    ProviderClass(AppDatabase db) {
        this.db = db;
    }

    /** Stores the provider and makes its contacts the Contact table's rows. */
    public void insertProvider(ProviderModel provider) {
        db.runInTransaction(() -> {
            db.iProviderDao().insertProvider(provider);
            db.iProviderDao().clearAllContacts();
            if (provider.getContacts() != null) db.iProviderDao().insertContacts(provider.getContacts());
        });
    }

    public ProviderModel getProvider(int id) {
        return db.iProviderDao().getProvider(id);
    }

    /** The provider of the stored user with this login; null if either is unknown. */
    public ProviderModel getProvider(String login) {
        UserModel user = login == null ? null : db.iUserDao().getUserByLogin(login);
        return user == null ? null : db.iProviderDao().getProvider(user.getProviderId());
    }

    public LiveData<ProviderModel> getProviderLD(int id) {
        return db.iProviderDao().getProviderLD(id);
    }
}
