/*
 * Holds one Room database for the whole process and exposes its intercom cache and flat blacklist
 * through the inner SkudClass. Each SkudClass method forwards to the shared ISkudDao. create()
 * must run once, with any Context, before get() returns a value.
 */
package ru.sybetra.skudmodule.Database;

import android.content.Context;

import androidx.room.Room;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;

/**
 * The module's database: the cached intercom list and the flat blacklist. Widgets and screens
 * read it on the main thread, so main-thread queries are allowed.
 */
public class DbManager {
    private static final String DB_NAME = "skud_database";
    private static volatile DbManager instance;

    private final AppDatabase database;
    private final SkudClass skudClass;

    private DbManager(Context context) {
        // The application context keeps the singleton from holding on to an Activity. If the
        // schema version changes and no migration exists, Room drops and recreates the tables,
        // losing the cache and the blacklist.
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        skudClass = new SkudClass();
    }

    /** Null until create() has run. */
    public static DbManager get() {
        return instance;
    }

    /**
     * Synchronized together with the volatile instance, so concurrent first calls build only one
     * database; the context passed to any later call is ignored.
     */
    public static synchronized DbManager create(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public SkudClass getSkudClass() {
        return skudClass;
    }

    /**
     * An inner class, so it reads the enclosing manager's database; it fetches the DAO on every
     * call, which is cheap because AppDatabase_Impl caches it.
     */
    public class SkudClass {
        private AppDatabase.ISkudDao dao() {
            return database.iSkudDao();
        }

        public SkudModel getSkudByCameraNumber(String cameraNumber) {
            return dao().getSkudByCameraNumber(cameraNumber);
        }

        /** Replaces the whole cached list. */
        public void insertSkudList(List<SkudModel> list) {
            dao().insertSkudList(list);
        }

        public void insertSkud(SkudModel model) {
            dao().insertSkud(model);
        }

        public SkudModel getSkudById(int id) {
            return dao().getSkudById(id);
        }

        public List<SkudModel> getAllSkud() {
            List<SkudModel> list = dao().getAllSkud();
            // Callers get an empty list rather than null when the DAO returns none.
            return list == null ? new ArrayList<>() : list;
        }

        public void removeAllSkud() {
            dao().clearAll();
        }

        public void addFlauToBl(FlatModel flat) {
            dao().insertSkudToBl(flat);
        }

        public FlatModel getSkudFromBl(String login, int house, String flat) {
            return dao().getBl(login, house, flat);
        }

        public void removeSkudFromBl(String login, int house, String flat) {
            dao().removeBl(login, house, flat);
        }
    }
}
