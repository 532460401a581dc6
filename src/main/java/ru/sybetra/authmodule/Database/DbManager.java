/*
 * Holds one process-wide Room database and the module's SharedPreferences, and gives access to the
 * user DAO, the contract-object DAO and the provider wrapper. create() must run before get()
 * returns anything; after the first call, later calls and their contexts are ignored.
 */
package ru.sybetra.authmodule.Database;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

/**
 * The module's database and preferences. Screens read accounts and providers on the main thread,
 * so main-thread queries are allowed.
 */
public class DbManager {
    /**
     * Volatile so that get() on another thread sees the instance once create() has set it.
     */
    private static volatile DbManager instance;

    public final SharedPreferences sp;
    private final AppDatabase db;
    private final ProviderClass providerClass;

    private DbManager(Context context) {
        // The application context is used when there is one, so that the database does not hold on
        // to an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sp = app.getSharedPreferences("authmodule_prefs", Context.MODE_PRIVATE);
        // A version change drops all data instead of migrating it.
        db = Room.databaseBuilder(app, AppDatabase.class, "authmodule.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        providerClass = new ProviderClass(db);
    }

    public static synchronized void create(Context context) {
        // synchronized, so two threads calling create at once still build only one manager.
        if (instance == null) instance = new DbManager(context);
    }

    /** Null until create() has run. */
    public static DbManager get() {
        return instance;
    }

    public AppDatabase.IUserDao getUserClass() {
        return db.iUserDao();
    }

    public ProviderClass getProviderClass() {
        return providerClass;
    }

    public AppDatabase.IContractObjectDao getContractObjectsClass() {
        return db.iContractObjectDao();
    }
}
