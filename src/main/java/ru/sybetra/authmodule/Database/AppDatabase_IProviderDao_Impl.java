/*
 * Stores one provider's settings and its contact entries in a Room database and reads them back as
 * ProviderModel and Contact objects. The constructor builds two insert adapters and two delete
 * statements once. Each adapter binds a model's getters to the numbered placeholders of an INSERT
 * OR REPLACE, with list fields turned into strings by Converters. The read methods run SELECT
 * queries and map cursor columns, looked up by name, into new model objects, using the reverse
 * converters for the list columns. All four writes run inside a transaction on the shared
 * RoomDatabase, and getProviderLD wraps the provider mapping in a LiveData that re-runs when the
 * ProviderModel table changes.
 */
package ru.sybetra.authmodule.Database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.sybetra.authmodule.Models.Contact;
import ru.sybetra.authmodule.Models.ProviderModel;

/**
 * Implements the abstract DAO declared in AppDatabase. Every method here works through the one
 * RoomDatabase passed to the constructor, so the reads and the transactional writes act on the
 * same connection pool and invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_IProviderDao_Impl extends AppDatabase.IProviderDao {
  // Database that every adapter, shared statement and query in this class runs against. Its
  // beginTransaction and endTransaction calls bracket each write method.
  private final RoomDatabase __db;

  // Writer for ProviderModel rows. It is built once so its compiled INSERT can be reused by every
  // insertProvider call instead of being prepared again each time.
  private final EntityInsertionAdapter<ProviderModel> __insertionAdapterOfProviderModel;

  // Writer for Contact rows, used by insertContacts for whole lists at once.
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  // DELETE for the ProviderModel table. clearAll must hand it back with release after each
  // acquire, or other callers cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // DELETE for the Contact table, acquired and released the same way by clearAllContacts.
  private final SharedSQLiteStatement __preparedStmtOfClearAllContacts;

  // Only stores the database and creates the four statement holders. The SQL text is supplied
  // later through each createQuery, when a statement is first needed.
  public AppDatabase_IProviderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProviderModel = new EntityInsertionAdapter<ProviderModel>(__db) {
      @Override
      public String createQuery() {
        // The 28 column names and the 28 placeholders must stay in the same order as the bind
        // indexes below: index 1 is id and index 28 is chatBotUrl. OR REPLACE means a row that
        // clashes on a key replaces the stored row instead of failing the insert. A new column
        // needs the list, the placeholders and bind changed together.
        return "INSERT OR REPLACE INTO `ProviderModel` (`id`,`title`,`phone`,`phoneSupport`,`emailSupport`,`address`,`email`,`site`,`hasDozor`,`isUserCanChangePassword`,`contractId`,`mobileContent`,`hasAdds`,`colorTheme`,`hasSharing`,`splashUrl`,`logoUrl`,`logoWhiteUrl`,`soc_vk`,`soc_fb`,`soc_inst`,`soc_ok`,`soc_ldin`,`cams_server`,`services`,`contacts`,`soc_telegram`,`chatBotUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProviderModel value) {
        // id, contractId and colorTheme are bound as plain numbers with no null check. Each String
        // field below follows one pattern: a null getter binds SQL NULL, and anything else binds
        // the text.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getPhoneSupport() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneSupport());
        }
        if (value.getEmailSupport() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmailSupport());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getSite() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSite());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers below turn
        // any nonzero value back into true, so these two sides stay consistent.
        _tmp = value.isHasDozor() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserCanChangePassword() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // contractId goes at position 11, between the two flags and mobileContent, matching its
        // place in the column list.
        stmt.bindLong(11, value.getContractId());
        if (value.getMobileContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobileContent());
        }
        final int _tmp_2;
        _tmp_2 = value.isHasAdds() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // colorTheme is bound as its raw int at position 14.
        stmt.bindLong(14, value.getColorTheme());
        final int _tmp_3;
        _tmp_3 = value.isHasSharing() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        if (value.getSplashUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSplashUrl());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLogoUrl());
        }
        if (value.getLogoWhiteUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLogoWhiteUrl());
        }
        if (value.getSoc_vk() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSoc_vk());
        }
        if (value.getSoc_fb() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSoc_fb());
        }
        if (value.getSoc_inst() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSoc_inst());
        }
        if (value.getSoc_ok() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSoc_ok());
        }
        if (value.getSoc_ldin() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSoc_ldin());
        }
        if (value.getCams_server() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCams_server());
        }
        // The services list is flattened into a single text column by Converters.fromArrayList.
        // When that returns null the column is stored as NULL. The readers turn it back into a
        // list with Converters.fromString.
        final String _tmp_4 = Converters.fromArrayList(value.getServices());
        if (_tmp_4 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_4);
        }
        // The contacts list is stored as text inside the provider row itself, apart from the
        // Contact table that insertContacts fills. The readers decode it with
        // Converters.contactsFromString.
        final String _tmp_5 = Converters.contactFromArrayList(value.getContacts());
        if (_tmp_5 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_5);
        }
        // soc_telegram and chatBotUrl take the last two positions, 27 and 28, in the same order as
        // in the column list.
        if (value.getSoc_telegram() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSoc_telegram());
        }
        if (value.getChatBotUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getChatBotUrl());
        }
      }
    };
    // Writer for Contact rows: 11 columns and 11 placeholders, with the same INSERT OR REPLACE
    // handling of key clashes as the provider writer.
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Contact` (`id`,`offices`,`title`,`tel`,`eMail`,`vk`,`facebook`,`od`,`instagram`,`site`,`_default`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // Unlike ProviderModel's int id, the Contact id is an Integer, so a null id is bound as
        // SQL NULL instead of a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The offices list becomes one text column through Converters.officesFromArrayList. A null
        // result is stored as NULL and read back through officesFromString.
        final String _tmp = Converters.officesFromArrayList(value.getOffices());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getTel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTel());
        }
        if (value.getEMail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEMail());
        }
        if (value.getVk() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVk());
        }
        if (value.getFacebook() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFacebook());
        }
        if (value.getOd() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOd());
        }
        if (value.getInstagram() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInstagram());
        }
        if (value.getSite() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSite());
        }
        // _default has three states: null binds NULL, true binds 1 and false binds 0. Only rows
        // stored with 1 are returned by getDefaultContact.
        final Integer _tmp_1;
        if (value.getDefault() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDefault() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
      }
    };
    // Neither DELETE takes an argument, so the same compiled statement can be handed out again on
    // every call with nothing to rebind.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProviderModel";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Contact";
        return _query;
      }
    };
  }

  // Writes or replaces one provider row in its own transaction. assertNotSuspendingTransaction
  // makes Room refuse the call while a suspending transaction is open. setTransactionSuccessful is
  // reached only if insert returns normally. If insert throws, endTransaction in finally rolls the
  // write back and the exception propagates to the caller.
  @Override
  void insertProvider(final ProviderModel provider) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProviderModel.insert(provider);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction. If any contact fails, the ones before it in the
  // list are rolled back too, so the table never holds half a list from one call. An empty list
  // commits without writing anything.
  @Override
  void insertContacts(final List<Contact> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every ProviderModel row and leaves the Contact table untouched. The statement is
  // acquired before the transaction starts and released in finally after endTransaction, so it is
  // given back even when the delete throws.
  @Override
  void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Empties the Contact table with the same acquire, transaction and release order as clearAll.
  // The contacts text stored inside provider rows is not affected.
  @Override
  void clearAllContacts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllContacts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllContacts.release(_stmt);
    }
  }

  // Loads the provider with the given id on the calling thread, or returns null when no row
  // matches. The query object comes from Room's pool with one argument slot and is returned to the
  // pool in finally.
  @Override
  ProviderModel getProvider(final int id) {
    final String _sql = "SELECT * FROM ProviderModel WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholder indexes start at 1, so the id fills the single ? in the WHERE clause.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for the cursor as it is, without copying it and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks one of these columns, so a schema without, for example,
      // chatBotUrl fails here rather than yielding a model with that field silently unset.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhoneSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneSupport");
      final int _cursorIndexOfEmailSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSupport");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      final int _cursorIndexOfHasDozor = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDozor");
      final int _cursorIndexOfIsUserCanChangePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserCanChangePassword");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractId");
      final int _cursorIndexOfMobileContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileContent");
      final int _cursorIndexOfHasAdds = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAdds");
      final int _cursorIndexOfColorTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTheme");
      final int _cursorIndexOfHasSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSharing");
      final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splashUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfLogoWhiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoWhiteUrl");
      final int _cursorIndexOfSocVk = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_vk");
      final int _cursorIndexOfSocFb = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_fb");
      final int _cursorIndexOfSocInst = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_inst");
      final int _cursorIndexOfSocOk = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_ok");
      final int _cursorIndexOfSocLdin = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_ldin");
      final int _cursorIndexOfCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "cams_server");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
      final int _cursorIndexOfSocTelegram = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_telegram");
      final int _cursorIndexOfChatBotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chatBotUrl");
      final ProviderModel _result;
      // Only the first row is read. An id with no row gives null rather than an exception, so
      // callers of getProvider must check for it.
      if(_cursor.moveToFirst()) {
        _result = new ProviderModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpPhoneSupport;
        if (_cursor.isNull(_cursorIndexOfPhoneSupport)) {
          _tmpPhoneSupport = null;
        } else {
          _tmpPhoneSupport = _cursor.getString(_cursorIndexOfPhoneSupport);
        }
        _result.setPhoneSupport(_tmpPhoneSupport);
        final String _tmpEmailSupport;
        if (_cursor.isNull(_cursorIndexOfEmailSupport)) {
          _tmpEmailSupport = null;
        } else {
          _tmpEmailSupport = _cursor.getString(_cursorIndexOfEmailSupport);
        }
        _result.setEmailSupport(_tmpEmailSupport);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.setAddress(_tmpAddress);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpSite;
        if (_cursor.isNull(_cursorIndexOfSite)) {
          _tmpSite = null;
        } else {
          _tmpSite = _cursor.getString(_cursorIndexOfSite);
        }
        _result.setSite(_tmpSite);
        final boolean _tmpHasDozor;
        final int _tmp;
        // The stored flag is turned back into a boolean by testing for nonzero: 1 gives true and 0
        // gives false, the reverse of the write mapping.
        _tmp = _cursor.getInt(_cursorIndexOfHasDozor);
        _tmpHasDozor = _tmp != 0;
        _result.setHasDozor(_tmpHasDozor);
        final boolean _tmpUserCanChangePassword;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserCanChangePassword);
        _tmpUserCanChangePassword = _tmp_1 != 0;
        _result.setUserCanChangePassword(_tmpUserCanChangePassword);
        // contractId and colorTheme are read as plain ints, like id, with no null check.
        _result.setContractId(_cursor.getInt(_cursorIndexOfContractId));
        final String _tmpMobileContent;
        if (_cursor.isNull(_cursorIndexOfMobileContent)) {
          _tmpMobileContent = null;
        } else {
          _tmpMobileContent = _cursor.getString(_cursorIndexOfMobileContent);
        }
        _result.setMobileContent(_tmpMobileContent);
        final boolean _tmpHasAdds;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasAdds);
        _tmpHasAdds = _tmp_2 != 0;
        _result.setHasAdds(_tmpHasAdds);
        _result.setColorTheme(_cursor.getInt(_cursorIndexOfColorTheme));
        final boolean _tmpHasSharing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSharing);
        _tmpHasSharing = _tmp_3 != 0;
        _result.setSharing(_tmpHasSharing);
        final String _tmpSplashUrl;
        if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
          _tmpSplashUrl = null;
        } else {
          _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
        }
        _result.setSplashUrl(_tmpSplashUrl);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        _result.setLogoUrl(_tmpLogoUrl);
        final String _tmpLogoWhiteUrl;
        if (_cursor.isNull(_cursorIndexOfLogoWhiteUrl)) {
          _tmpLogoWhiteUrl = null;
        } else {
          _tmpLogoWhiteUrl = _cursor.getString(_cursorIndexOfLogoWhiteUrl);
        }
        _result.setLogoWhiteUrl(_tmpLogoWhiteUrl);
        final String _tmpSoc_vk;
        if (_cursor.isNull(_cursorIndexOfSocVk)) {
          _tmpSoc_vk = null;
        } else {
          _tmpSoc_vk = _cursor.getString(_cursorIndexOfSocVk);
        }
        _result.setSoc_vk(_tmpSoc_vk);
        final String _tmpSoc_fb;
        if (_cursor.isNull(_cursorIndexOfSocFb)) {
          _tmpSoc_fb = null;
        } else {
          _tmpSoc_fb = _cursor.getString(_cursorIndexOfSocFb);
        }
        _result.setSoc_fb(_tmpSoc_fb);
        final String _tmpSoc_inst;
        if (_cursor.isNull(_cursorIndexOfSocInst)) {
          _tmpSoc_inst = null;
        } else {
          _tmpSoc_inst = _cursor.getString(_cursorIndexOfSocInst);
        }
        _result.setSoc_inst(_tmpSoc_inst);
        final String _tmpSoc_ok;
        if (_cursor.isNull(_cursorIndexOfSocOk)) {
          _tmpSoc_ok = null;
        } else {
          _tmpSoc_ok = _cursor.getString(_cursorIndexOfSocOk);
        }
        _result.setSoc_ok(_tmpSoc_ok);
        final String _tmpSoc_ldin;
        if (_cursor.isNull(_cursorIndexOfSocLdin)) {
          _tmpSoc_ldin = null;
        } else {
          _tmpSoc_ldin = _cursor.getString(_cursorIndexOfSocLdin);
        }
        _result.setSoc_ldin(_tmpSoc_ldin);
        final String _tmpCams_server;
        if (_cursor.isNull(_cursorIndexOfCamsServer)) {
          _tmpCams_server = null;
        } else {
          _tmpCams_server = _cursor.getString(_cursorIndexOfCamsServer);
        }
        _result.setCams_server(_tmpCams_server);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfServices);
        }
        // A NULL services column passes null to Converters.fromString. The value the model then
        // receives depends on that converter.
        _result.setServices(Converters.fromString(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfContacts)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfContacts);
        }
        // The contacts text decoded here is the copy stored in the provider row, not the rows of
        // the Contact table.
        _result.setContacts(Converters.contactsFromString(_tmp_5));
        final String _tmpSoc_telegram;
        if (_cursor.isNull(_cursorIndexOfSocTelegram)) {
          _tmpSoc_telegram = null;
        } else {
          _tmpSoc_telegram = _cursor.getString(_cursorIndexOfSocTelegram);
        }
        _result.setSoc_telegram(_tmpSoc_telegram);
        final String _tmpChatBotUrl;
        if (_cursor.isNull(_cursorIndexOfChatBotUrl)) {
          _tmpChatBotUrl = null;
        } else {
          _tmpChatBotUrl = _cursor.getString(_cursorIndexOfChatBotUrl);
        }
        _result.setChatBotUrl(_tmpChatBotUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, including when a
      // column lookup above throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an observable copy of the provider row with the given id, which emits null while no
  // such row exists. Unlike getProvider, the query is acquired and bound once here rather than on
  // each run, because Room's invalidation tracker calls the Callable again each time the table
  // changes while the LiveData is active.
  @Override
  LiveData<ProviderModel> getProviderLD(final int id) {
    final String _sql = "SELECT * FROM ProviderModel WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list decides which writes trigger a re-query. Only ProviderModel writes do, so
    // insertContacts or clearAllContacts never refresh this LiveData. The false means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ProviderModel"}, false, new Callable<ProviderModel>() {
      @Override
      public ProviderModel call() throws Exception {
        // There is no assertNotSuspendingTransaction here, because call runs when the LiveData
        // refreshes and not on the thread that called getProviderLD.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPhoneSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneSupport");
          final int _cursorIndexOfEmailSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSupport");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
          final int _cursorIndexOfHasDozor = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDozor");
          final int _cursorIndexOfIsUserCanChangePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserCanChangePassword");
          final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractId");
          final int _cursorIndexOfMobileContent = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileContent");
          final int _cursorIndexOfHasAdds = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAdds");
          final int _cursorIndexOfColorTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTheme");
          final int _cursorIndexOfHasSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSharing");
          final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splashUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfLogoWhiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoWhiteUrl");
          final int _cursorIndexOfSocVk = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_vk");
          final int _cursorIndexOfSocFb = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_fb");
          final int _cursorIndexOfSocInst = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_inst");
          final int _cursorIndexOfSocOk = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_ok");
          final int _cursorIndexOfSocLdin = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_ldin");
          final int _cursorIndexOfCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "cams_server");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
          final int _cursorIndexOfSocTelegram = CursorUtil.getColumnIndexOrThrow(_cursor, "soc_telegram");
          final int _cursorIndexOfChatBotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chatBotUrl");
          final ProviderModel _result;
          // The mapping repeats getProvider field by field. A column change made in one method
          // must be made in the other too, or the two paths will return different models.
          if(_cursor.moveToFirst()) {
            _result = new ProviderModel();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _result.setPhone(_tmpPhone);
            final String _tmpPhoneSupport;
            if (_cursor.isNull(_cursorIndexOfPhoneSupport)) {
              _tmpPhoneSupport = null;
            } else {
              _tmpPhoneSupport = _cursor.getString(_cursorIndexOfPhoneSupport);
            }
            _result.setPhoneSupport(_tmpPhoneSupport);
            final String _tmpEmailSupport;
            if (_cursor.isNull(_cursorIndexOfEmailSupport)) {
              _tmpEmailSupport = null;
            } else {
              _tmpEmailSupport = _cursor.getString(_cursorIndexOfEmailSupport);
            }
            _result.setEmailSupport(_tmpEmailSupport);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.setAddress(_tmpAddress);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final String _tmpSite;
            if (_cursor.isNull(_cursorIndexOfSite)) {
              _tmpSite = null;
            } else {
              _tmpSite = _cursor.getString(_cursorIndexOfSite);
            }
            _result.setSite(_tmpSite);
            final boolean _tmpHasDozor;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasDozor);
            _tmpHasDozor = _tmp != 0;
            _result.setHasDozor(_tmpHasDozor);
            final boolean _tmpUserCanChangePassword;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserCanChangePassword);
            _tmpUserCanChangePassword = _tmp_1 != 0;
            _result.setUserCanChangePassword(_tmpUserCanChangePassword);
            _result.setContractId(_cursor.getInt(_cursorIndexOfContractId));
            final String _tmpMobileContent;
            if (_cursor.isNull(_cursorIndexOfMobileContent)) {
              _tmpMobileContent = null;
            } else {
              _tmpMobileContent = _cursor.getString(_cursorIndexOfMobileContent);
            }
            _result.setMobileContent(_tmpMobileContent);
            final boolean _tmpHasAdds;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasAdds);
            _tmpHasAdds = _tmp_2 != 0;
            _result.setHasAdds(_tmpHasAdds);
            _result.setColorTheme(_cursor.getInt(_cursorIndexOfColorTheme));
            final boolean _tmpHasSharing;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasSharing);
            _tmpHasSharing = _tmp_3 != 0;
            _result.setSharing(_tmpHasSharing);
            final String _tmpSplashUrl;
            if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
              _tmpSplashUrl = null;
            } else {
              _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
            }
            _result.setSplashUrl(_tmpSplashUrl);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            _result.setLogoUrl(_tmpLogoUrl);
            final String _tmpLogoWhiteUrl;
            if (_cursor.isNull(_cursorIndexOfLogoWhiteUrl)) {
              _tmpLogoWhiteUrl = null;
            } else {
              _tmpLogoWhiteUrl = _cursor.getString(_cursorIndexOfLogoWhiteUrl);
            }
            _result.setLogoWhiteUrl(_tmpLogoWhiteUrl);
            final String _tmpSoc_vk;
            if (_cursor.isNull(_cursorIndexOfSocVk)) {
              _tmpSoc_vk = null;
            } else {
              _tmpSoc_vk = _cursor.getString(_cursorIndexOfSocVk);
            }
            _result.setSoc_vk(_tmpSoc_vk);
            final String _tmpSoc_fb;
            if (_cursor.isNull(_cursorIndexOfSocFb)) {
              _tmpSoc_fb = null;
            } else {
              _tmpSoc_fb = _cursor.getString(_cursorIndexOfSocFb);
            }
            _result.setSoc_fb(_tmpSoc_fb);
            final String _tmpSoc_inst;
            if (_cursor.isNull(_cursorIndexOfSocInst)) {
              _tmpSoc_inst = null;
            } else {
              _tmpSoc_inst = _cursor.getString(_cursorIndexOfSocInst);
            }
            _result.setSoc_inst(_tmpSoc_inst);
            final String _tmpSoc_ok;
            if (_cursor.isNull(_cursorIndexOfSocOk)) {
              _tmpSoc_ok = null;
            } else {
              _tmpSoc_ok = _cursor.getString(_cursorIndexOfSocOk);
            }
            _result.setSoc_ok(_tmpSoc_ok);
            final String _tmpSoc_ldin;
            if (_cursor.isNull(_cursorIndexOfSocLdin)) {
              _tmpSoc_ldin = null;
            } else {
              _tmpSoc_ldin = _cursor.getString(_cursorIndexOfSocLdin);
            }
            _result.setSoc_ldin(_tmpSoc_ldin);
            final String _tmpCams_server;
            if (_cursor.isNull(_cursorIndexOfCamsServer)) {
              _tmpCams_server = null;
            } else {
              _tmpCams_server = _cursor.getString(_cursorIndexOfCamsServer);
            }
            _result.setCams_server(_tmpCams_server);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfServices)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfServices);
            }
            _result.setServices(Converters.fromString(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContacts)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfContacts);
            }
            _result.setContacts(Converters.contactsFromString(_tmp_5));
            final String _tmpSoc_telegram;
            if (_cursor.isNull(_cursorIndexOfSocTelegram)) {
              _tmpSoc_telegram = null;
            } else {
              _tmpSoc_telegram = _cursor.getString(_cursorIndexOfSocTelegram);
            }
            _result.setSoc_telegram(_tmpSoc_telegram);
            final String _tmpChatBotUrl;
            if (_cursor.isNull(_cursorIndexOfChatBotUrl)) {
              _tmpChatBotUrl = null;
            } else {
              _tmpChatBotUrl = _cursor.getString(_cursorIndexOfChatBotUrl);
            }
            _result.setChatBotUrl(_tmpChatBotUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The bound statement must outlive this call
          // because later invalidations run the same query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the contact whose _default column is 1, or null when there is none. The SQL filter
  // leaves out rows with NULL, 0 or any other value such as 2. If several rows hold 1, only the
  // first one the cursor yields is returned, and with no ORDER BY this query does not fix which
  // row that is.
  @Override
  Contact getDefaultContact() {
    final String _sql = "SELECT * FROM Contact WHERE _default=1";
    // This query has no placeholders, so it is acquired with zero argument slots and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOffices = CursorUtil.getColumnIndexOrThrow(_cursor, "offices");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfEMail = CursorUtil.getColumnIndexOrThrow(_cursor, "eMail");
      final int _cursorIndexOfVk = CursorUtil.getColumnIndexOrThrow(_cursor, "vk");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfOd = CursorUtil.getColumnIndexOrThrow(_cursor, "od");
      final int _cursorIndexOfInstagram = CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "_default");
      final Contact _result;
      if(_cursor.moveToFirst()) {
        _result = new Contact();
        // The id is read through an isNull check because the model field is an Integer, mirroring
        // the write side, which can store NULL.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOffices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOffices);
        }
        // The offices text goes back to a list through Converters.officesFromString, which
        // receives null when the column is NULL.
        _result.setOffices(Converters.officesFromString(_tmp));
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpTel;
        if (_cursor.isNull(_cursorIndexOfTel)) {
          _tmpTel = null;
        } else {
          _tmpTel = _cursor.getString(_cursorIndexOfTel);
        }
        _result.setTel(_tmpTel);
        final String _tmpEMail;
        if (_cursor.isNull(_cursorIndexOfEMail)) {
          _tmpEMail = null;
        } else {
          _tmpEMail = _cursor.getString(_cursorIndexOfEMail);
        }
        _result.setEMail(_tmpEMail);
        final String _tmpVk;
        if (_cursor.isNull(_cursorIndexOfVk)) {
          _tmpVk = null;
        } else {
          _tmpVk = _cursor.getString(_cursorIndexOfVk);
        }
        _result.setVk(_tmpVk);
        final String _tmpFacebook;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _tmpFacebook = null;
        } else {
          _tmpFacebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        _result.setFacebook(_tmpFacebook);
        final String _tmpOd;
        if (_cursor.isNull(_cursorIndexOfOd)) {
          _tmpOd = null;
        } else {
          _tmpOd = _cursor.getString(_cursorIndexOfOd);
        }
        _result.setOd(_tmpOd);
        final String _tmpInstagram;
        if (_cursor.isNull(_cursorIndexOfInstagram)) {
          _tmpInstagram = null;
        } else {
          _tmpInstagram = _cursor.getString(_cursorIndexOfInstagram);
        }
        _result.setInstagram(_tmpInstagram);
        final String _tmpSite;
        if (_cursor.isNull(_cursorIndexOfSite)) {
          _tmpSite = null;
        } else {
          _tmpSite = _cursor.getString(_cursorIndexOfSite);
        }
        _result.setSite(_tmpSite);
        // This reverses the write-side mapping for _default: NULL gives null, 0 gives false and
        // anything else gives true. The WHERE clause only lets rows holding 1 through, so here the
        // result is true. The same code in getAllContacts can produce all three values.
        final Boolean _tmpDefault;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDefault)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDefault);
        }
        if (_tmp_1 == null) {
          _tmpDefault = null;
        } else {
          _tmpDefault = _tmp_1 != 0;
        }
        _result.setDefault(_tmpDefault);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every Contact row on the calling thread. An empty table gives an empty list, never
  // null, and with no ORDER BY the order is whatever the database returns.
  @Override
  List<Contact> getAllContacts() {
    final String _sql = "SELECT * FROM Contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOffices = CursorUtil.getColumnIndexOrThrow(_cursor, "offices");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfEMail = CursorUtil.getColumnIndexOrThrow(_cursor, "eMail");
      final int _cursorIndexOfVk = CursorUtil.getColumnIndexOrThrow(_cursor, "vk");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfOd = CursorUtil.getColumnIndexOrThrow(_cursor, "od");
      final int _cursorIndexOfInstagram = CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
      final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
      final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "_default");
      // The list is pre-sized to the row count. The cursor starts before the first row, so
      // moveToNext visits each row exactly once and stops after the last.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        // Each row gets a fresh Contact, so changing one item in the returned list never affects
        // another.
        _item = new Contact();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOffices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOffices);
        }
        _item.setOffices(Converters.officesFromString(_tmp));
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpTel;
        if (_cursor.isNull(_cursorIndexOfTel)) {
          _tmpTel = null;
        } else {
          _tmpTel = _cursor.getString(_cursorIndexOfTel);
        }
        _item.setTel(_tmpTel);
        final String _tmpEMail;
        if (_cursor.isNull(_cursorIndexOfEMail)) {
          _tmpEMail = null;
        } else {
          _tmpEMail = _cursor.getString(_cursorIndexOfEMail);
        }
        _item.setEMail(_tmpEMail);
        final String _tmpVk;
        if (_cursor.isNull(_cursorIndexOfVk)) {
          _tmpVk = null;
        } else {
          _tmpVk = _cursor.getString(_cursorIndexOfVk);
        }
        _item.setVk(_tmpVk);
        final String _tmpFacebook;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _tmpFacebook = null;
        } else {
          _tmpFacebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        _item.setFacebook(_tmpFacebook);
        final String _tmpOd;
        if (_cursor.isNull(_cursorIndexOfOd)) {
          _tmpOd = null;
        } else {
          _tmpOd = _cursor.getString(_cursorIndexOfOd);
        }
        _item.setOd(_tmpOd);
        final String _tmpInstagram;
        if (_cursor.isNull(_cursorIndexOfInstagram)) {
          _tmpInstagram = null;
        } else {
          _tmpInstagram = _cursor.getString(_cursorIndexOfInstagram);
        }
        _item.setInstagram(_tmpInstagram);
        final String _tmpSite;
        if (_cursor.isNull(_cursorIndexOfSite)) {
          _tmpSite = null;
        } else {
          _tmpSite = _cursor.getString(_cursorIndexOfSite);
        }
        _item.setSite(_tmpSite);
        final Boolean _tmpDefault;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDefault)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDefault);
        }
        if (_tmp_1 == null) {
          _tmpDefault = null;
        } else {
          _tmpDefault = _tmp_1 != 0;
        }
        _item.setDefault(_tmpDefault);
        // Items are added in cursor order, so the list index follows the order in which SQLite
        // returned the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws
      // partway through the list.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. This DAO declares no converter classes that must be supplied as
  // instances, and the Converters methods used above are all called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
