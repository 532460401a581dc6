package ru.sybetra.authmodule.Database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.List;

import ru.sybetra.authmodule.Models.Contact;
import ru.sybetra.authmodule.Models.ContractObject;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;

/**
 * Room database of the auth module: accounts (UserModel, StoredAccount), the provider of each
 * account (ProviderModel, Contact) and the contract's objects (ContractObject).
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract IProviderDao iProviderDao();

    public abstract IUserDao iUserDao();

    public abstract IContractObjectDao iContractObjectDao();

    abstract static class IProviderDao {
        abstract void insertProvider(ProviderModel provider);

        abstract void insertContacts(List<Contact> contacts);

        abstract void clearAll();

        abstract void clearAllContacts();

        abstract ProviderModel getProvider(int id);

        abstract LiveData<ProviderModel> getProviderLD(int id);

        abstract Contact getDefaultContact();

        abstract List<Contact> getAllContacts();
    }

    /** Accounts. The stored accounts are the ones offered for switching; at most one user is active. */
    public abstract static class IUserDao {
        /** Stores the user as the only active one and keeps it among the stored accounts. */
        public void insertUserWithReset(UserModel user) {
            resetActive();
            insertUser(user);
            insertStoredAccount(user.getLogin());
        }

        public void removeStoredAccount(String login, ru.sybetra.authmodule.Callback.CallbackU callback) {
            removeStoredAccount(login);
            if (callback != null) callback.OnSuccess();
        }

        public abstract void insertUser(UserModel user);

        abstract void resetActive();

        abstract void insertStoredAccount(String login);

        public abstract void removeStoredAccount(String login);

        public abstract void removeUser(String login);

        public abstract UserModel getUserByLogin(String login);

        public abstract UserModel getActiveUser();

        public abstract LiveData<UserModel> getActiveUserLD();

        public abstract String getTokenAccessForUser(String login);

        public abstract List<UserModel> getStoredAccounts();

        public abstract List<UserModel> getAllUsers();
    }

    public abstract static class IContractObjectDao {
        public abstract void insertCObjects(List<ContractObject> objects);

        public abstract void clearAllCObjects();

        /** The objects of the active user's contract. */
        public abstract List<ContractObject> getAllContractsByLogin();
    }
}
