/*
 * Declares the Room database and its data-access contract; the abstract methods are supplied by a
 * subclass, while insertSkudList combines clearAll and _insertSkudList so that a new list takes
 * the place of the stored SkudModel rows.
 */
package ru.sybetra.skudmodule.Database;

import androidx.room.RoomDatabase;

import java.util.List;

import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ISkudDao iSkudDao();

    abstract static class ISkudDao {
        // Replaces the whole SkudModel table with the given list
        void insertSkudList(List<SkudModel> skuds) {
            // Deleting first means that rows missing from the new list do not survive, and the
            // implementing subclass runs both calls inside one outer transaction.
            clearAll();
            _insertSkudList(skuds);
        }

        abstract void insertSkud(SkudModel skuds);

        abstract void _insertSkudList(List<SkudModel> skuds);

        abstract SkudModel getSkudByCameraNumber(String cameraNumber);

        abstract SkudModel getSkudById(int id);

        abstract List<SkudModel> getAllSkud();


        abstract void insertSkudToBl(FlatModel flat);

                abstract FlatModel getBl(String login, int house, String flat);

        abstract void clearAll();

        abstract void removeBl(String login, int house, String flat);
    }
}
