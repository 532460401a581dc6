/*
 * Maps TelemetryDeviceModel objects to and from one TelemetryDeviceModel table through Room. The
 * nested Type, Model, CObj and Contract objects, and the IspOrg inside Contract, are flattened
 * into columns with prefixes. Writes go through two statement adapters and one shared DELETE
 * statement, all built once in the constructor; each write runs in its own transaction and binds
 * up to 58 values by position. Reads look up all 57 columns by name and rebuild the nested
 * objects, leaving one null when every one of its columns is NULL. Nullable Booleans are stored as
 * 1, 0 or NULL, and some fields pass through the two converter fields as strings in both
 * directions.
 */
package ru.sybetra.telemetrymodule.Database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import ru.sybetra.telemetrymodule.Models.CObj;
import ru.sybetra.telemetrymodule.Models.Contract;
import ru.sybetra.telemetrymodule.Models.Converters.ObjectConverter;
import ru.sybetra.telemetrymodule.Models.Converters.TelemetryReadOutModelConverter;
import ru.sybetra.telemetrymodule.Models.IspOrg;
import ru.sybetra.telemetrymodule.Models.Model;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.Models.Type;

/**
 * Implements the ITelemetersDao interface nested in TelemetryModuleDatabase. Every method works on
 * the RoomDatabase given to the constructor, so one instance serves one open database. All
 * statement holders and converters are created once and then shared by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelemetryModuleDatabase_ITelemetersDao_Impl implements TelemetryModuleDatabase.ITelemetersDao {
  // The database that every transaction, statement and query in this class runs against. The two
  // adapters and the shared DELETE statement are also bound to it in the constructor, so they all
  // share its connection and its transaction state.
  private final RoomDatabase __db;

  // Keeps the INSERT OR REPLACE statement and binds one TelemetryDeviceModel into it. It is reused
  // across calls instead of being rebuilt each time, and only insertCamera and insertAll use it.
  private final EntityInsertionAdapter<TelemetryDeviceModel> __insertionAdapterOfTelemetryDeviceModel;

  // Keeps the UPDATE statement, which binds the same 57 column values as the insertion adapter
  // plus the id a second time for its WHERE clause. Only updateTelemeterDevice uses it.
  private final EntityDeletionOrUpdateAdapter<TelemetryDeviceModel> __updateAdapterOfTelemetryDeviceModel;

  // One instance shared by every bind and every read. fromType turns dateNextColibration, note,
  // link, firmware, reportDay, the CObj floor and room, and the IspOrg camsServer into strings for
  // storage, and toType turns those strings back into field values.
  private final ObjectConverter __objectConverter = new ObjectConverter();

  // Used only for readOutModelList, column 26. The whole list is stored as one string column
  // through fromType and rebuilt from that string with toType when a row is read.
  private final TelemetryReadOutModelConverter __telemetryReadOutModelConverter = new TelemetryReadOutModelConverter();

  // Reusable DELETE statement. Every acquire must be paired with a release so that the same
  // statement is free for the next call. removeAllTelemetryDevices does both around its
  // transaction.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllTelemetryDevices;

  // Creates the three statement holders for the given database. The SQL text is only supplied
  // here; nothing runs against the database until one of the methods below acquires a statement
  // and executes it.
  public TelemetryModuleDatabase_ITelemetersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that pairs the insert SQL with a bind routine which fills every
    // placeholder from a TelemetryDeviceModel. The adapter runs the bind once for each object that
    // insertCamera or insertAll passes in.
    this.__insertionAdapterOfTelemetryDeviceModel = new EntityInsertionAdapter<TelemetryDeviceModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes every bind index below: 26 plain columns, then Type 27–31,
        // Model 32–34, CObj 35–46, Contract 47–51 and its IspOrg 52–57, 57 values in all. OR
        // REPLACE means that a new row clashing with an existing one on the table's key or a
        // unique index replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `TelemetryDeviceModel` (`id`,`uuid`,`number`,`dateInstallation`,`dateNextColibration`,`odn`,`externalId`,`lastUpdateUgin`,`ip`,`identifier`,`note`,`ping`,`zabbixPing`,`pingQuality`,`link`,`checkLinkDate`,`firmware`,`reportDay`,`needReload`,`inOperation`,`inOperationDate`,`initValue`,`factor`,`ispOrg`,`house`,`readOutModelList`,`type_id`,`type_verboseName`,`type_longName`,`type_type`,`type_order`,`model_id`,`model_uuid`,`model_name`,`c_obj_id`,`c_obj_stringView`,`c_obj_cityAlias`,`c_obj_porch`,`c_obj_floor`,`c_obj_flat`,`c_obj_room`,`c_obj_isActive`,`c_obj_security`,`c_obj_alarm`,`c_obj_contract`,`c_obj_house`,`contract_id`,`contract_isMc`,`contract_title`,`contract_erpId`,`contract_status`,`contract_ispOrg_id`,`contract_ispOrg_title`,`contract_ispOrg_phone`,`contract_ispOrg_address`,`contract_ispOrg_email`,`contract_ispOrg_camsServer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TelemetryDeviceModel value) {
        // id, externalId, pingQuality, ispOrg and house are bound with bindLong and no null check,
        // so they never take the NULL path that the nullable columns below have. Their values are
        // written as they are, even when they are 0.
        stmt.bindLong(1, value.getId());
        // Each nullable string follows one pattern: a null getter result binds SQL NULL, and
        // anything else, including an empty string, is bound as text. The readers undo this by
        // mapping NULL back to null.
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getDateInstallation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateInstallation());
        }
        final String _tmp;
        // The converter's output is what gets stored. Whatever the input was, a null result from
        // fromType becomes NULL in column 5, and the readers then pass that NULL to toType.
        _tmp = __objectConverter.fromType(value.getDateNextColibration());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final Integer _tmp_1;
        // A nullable Boolean has three stored states: true becomes 1, false becomes 0 and null
        // becomes NULL. For example, getOdn() returning Boolean.FALSE stores 0, which reads back
        // as false, not null.
        if (value.getOdn() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getOdn() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // externalId sits between odn and lastUpdateUgin in the SQL column list, so it must keep
        // index 7. Moving a bind without changing the SQL would shift every value after it into
        // the wrong column.
        stmt.bindLong(7, value.getExternalId());
        if (value.getLastUpdateUgin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastUpdateUgin());
        }
        if (value.getIp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIp());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdentifier());
        }
        final String _tmp_2;
        _tmp_2 = __objectConverter.fromType(value.getNote());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getPing() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getPing() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getZabbixPing() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getZabbixPing() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        // pingQuality is bound as a plain integer with no NULL path, unlike the Boolean ping
        // columns 12 and 13 that come just before it.
        stmt.bindLong(14, value.getPingQuality());
        final String _tmp_5;
        _tmp_5 = __objectConverter.fromType(value.getLink());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        if (value.getCheckLinkDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCheckLinkDate());
        }
        final String _tmp_6;
        _tmp_6 = __objectConverter.fromType(value.getFirmware());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __objectConverter.fromType(value.getReportDay());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getNeedReload() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getNeedReload() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getInOperation() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getInOperation() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_9);
        }
        if (value.getInOperationDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getInOperationDate());
        }
        // initValue and factor are nullable numbers bound with bindDouble. Null stays NULL and
        // reads back as null; any other value is stored as a floating-point number.
        if (value.getInitValue() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getInitValue());
        }
        if (value.getFactor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getFactor());
        }
        // These ispOrg and house values are the device's own integer columns 24 and 25. They are
        // separate from the contract_ispOrg_* and c_obj_house columns, which are filled from the
        // nested objects further down.
        stmt.bindLong(24, value.getIspOrg());
        stmt.bindLong(25, value.getHouse());
        final String _tmp_10;
        // The whole readOutModelList becomes one string through its converter. If fromType returns
        // null, column 26 is NULL, and the readers pass that NULL back to toType.
        _tmp_10 = __telemetryReadOutModelConverter.fromType(value.getReadOutModelList());
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_10);
        }
        // A Type that is present fills columns 27–31; a missing Type binds NULL to all five. This
        // is what lets the readers give back null. Example: a Type with id 4 always writes 4 into
        // type_id, so its columns are never all NULL and it comes back as an object.
        final Type _tmp_11 = value.getType();
        if (_tmp_11 != null) {
          stmt.bindLong(27, _tmp_11.getId());
          if (_tmp_11.getVerboseName() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_11.getVerboseName());
          }
          if (_tmp_11.getLongName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_11.getLongName());
          }
          // The type and order fields of Type are bound as plain integers without null checks.
          // Only the absence of the whole Type leads to NULL in these columns.
          stmt.bindLong(30, _tmp_11.getType());
          stmt.bindLong(31, _tmp_11.getOrder());
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // Model uses columns 32–34. Its id is always written when a Model is present, and all
        // three columns are NULL when it is missing, which is the signal the readers rely on.
        final Model _tmp_12 = value.getModel();
        if (_tmp_12 != null) {
          stmt.bindLong(32, _tmp_12.getId());
          if (_tmp_12.getUuid() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmp_12.getUuid());
          }
          if (_tmp_12.getName() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_12.getName());
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        // CObj takes the twelve columns 35–46. floor and room go through the shared object
        // converter, isActive, security and alarm use the 1/0/NULL Boolean encoding, and contract
        // and house are bound as plain integers.
        final CObj _tmp_13 = value.getCObj();
        if (_tmp_13 != null) {
          stmt.bindLong(35, _tmp_13.getId());
          if (_tmp_13.getStringView() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmp_13.getStringView());
          }
          if (_tmp_13.getCityAlias() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmp_13.getCityAlias());
          }
          if (_tmp_13.getPorch() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmp_13.getPorch());
          }
          final String _tmp_14;
          // floor is stored as the string that the converter returns, not as the field itself.
          // room, two steps below, follows the same route into column 41.
          _tmp_14 = __objectConverter.fromType(_tmp_13.getFloor());
          if (_tmp_14 == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmp_14);
          }
          if (_tmp_13.getFlat() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmp_13.getFlat());
          }
          final String _tmp_15;
          _tmp_15 = __objectConverter.fromType(_tmp_13.getRoom());
          if (_tmp_15 == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmp_15);
          }
          final Integer _tmp_16;
          if (_tmp_13.getIsActive() == null) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _tmp_13.getIsActive() ? 1 : 0;
          }
          if (_tmp_16 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _tmp_16);
          }
          final Integer _tmp_17;
          if (_tmp_13.getSecurity() == null) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _tmp_13.getSecurity() ? 1 : 0;
          }
          if (_tmp_17 == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindLong(43, _tmp_17);
          }
          final Integer _tmp_18;
          if (_tmp_13.getAlarm() == null) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _tmp_13.getAlarm() ? 1 : 0;
          }
          if (_tmp_18 == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindLong(44, _tmp_18);
          }
          // c_obj_contract and c_obj_house are bound without null checks, like the device's own
          // integer columns. They are separate from the nested Contract, which has its own columns
          // from 47 onward.
          stmt.bindLong(45, _tmp_13.getContract());
          stmt.bindLong(46, _tmp_13.getHouse());
        } else {
          // All twelve CObj columns are set to NULL here. If even one of them were left unbound,
          // the readers would see a non-NULL column and build an empty-looking CObj instead of
          // giving null.
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
        // A missing Contract sets all eleven columns 47–57 to NULL, including the IspOrg ones,
        // because the IspOrg can only be reached through a Contract. On read, such a row gives a
        // null Contract.
        final Contract _tmp_19 = value.getContract();
        if (_tmp_19 != null) {
          stmt.bindLong(47, _tmp_19.getId());
          final Integer _tmp_20;
          if (_tmp_19.getIsMc() == null) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _tmp_19.getIsMc() ? 1 : 0;
          }
          if (_tmp_20 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindLong(48, _tmp_20);
          }
          if (_tmp_19.getTitle() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_19.getTitle());
          }
          if (_tmp_19.getErpId() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmp_19.getErpId());
          }
          final Integer _tmp_21;
          if (_tmp_19.getStatus() == null) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _tmp_19.getStatus() ? 1 : 0;
          }
          if (_tmp_21 == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindLong(51, _tmp_21);
          }
          // A Contract with no IspOrg still fills 47–51 and sets 52–57 to NULL. When it is read
          // back, contract_id is not NULL but all six ispOrg columns are, so the Contract is
          // rebuilt with a null IspOrg.
          final IspOrg _tmp_22 = _tmp_19.getIspOrg();
          if (_tmp_22 != null) {
            stmt.bindLong(52, _tmp_22.getId());
            if (_tmp_22.getTitle() == null) {
              stmt.bindNull(53);
            } else {
              stmt.bindString(53, _tmp_22.getTitle());
            }
            if (_tmp_22.getPhone() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmp_22.getPhone());
            }
            if (_tmp_22.getAddress() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmp_22.getAddress());
            }
            if (_tmp_22.getEmail() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindString(56, _tmp_22.getEmail());
            }
            final String _tmp_23;
            // camsServer is the only IspOrg field that goes through the object converter. Its
            // string, or NULL, fills column 57, which is the last placeholder of the insert.
            _tmp_23 = __objectConverter.fromType(_tmp_22.getCamsServer());
            if (_tmp_23 == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmp_23);
            }
          } else {
            stmt.bindNull(52);
            stmt.bindNull(53);
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
          }
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
      }
    };
    // Anonymous update adapter. Its bind routine fills placeholders 1–57 in exactly the same order
    // as the insertion adapter, then fills index 58 for the row lookup.
    this.__updateAdapterOfTelemetryDeviceModel = new EntityDeletionOrUpdateAdapter<TelemetryDeviceModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw from this statement. The caller's transaction
        // then ends without being marked successful, so nothing from that call is kept. id appears
        // both in SET and in WHERE, and both get value.getId(), so the key of the matched row
        // never changes.
        return "UPDATE OR ABORT `TelemetryDeviceModel` SET `id` = ?,`uuid` = ?,`number` = ?,`dateInstallation` = ?,`dateNextColibration` = ?,`odn` = ?,`externalId` = ?,`lastUpdateUgin` = ?,`ip` = ?,`identifier` = ?,`note` = ?,`ping` = ?,`zabbixPing` = ?,`pingQuality` = ?,`link` = ?,`checkLinkDate` = ?,`firmware` = ?,`reportDay` = ?,`needReload` = ?,`inOperation` = ?,`inOperationDate` = ?,`initValue` = ?,`factor` = ?,`ispOrg` = ?,`house` = ?,`readOutModelList` = ?,`type_id` = ?,`type_verboseName` = ?,`type_longName` = ?,`type_type` = ?,`type_order` = ?,`model_id` = ?,`model_uuid` = ?,`model_name` = ?,`c_obj_id` = ?,`c_obj_stringView` = ?,`c_obj_cityAlias` = ?,`c_obj_porch` = ?,`c_obj_floor` = ?,`c_obj_flat` = ?,`c_obj_room` = ?,`c_obj_isActive` = ?,`c_obj_security` = ?,`c_obj_alarm` = ?,`c_obj_contract` = ?,`c_obj_house` = ?,`contract_id` = ?,`contract_isMc` = ?,`contract_title` = ?,`contract_erpId` = ?,`contract_status` = ?,`contract_ispOrg_id` = ?,`contract_ispOrg_title` = ?,`contract_ispOrg_phone` = ?,`contract_ispOrg_address` = ?,`contract_ispOrg_email` = ?,`contract_ispOrg_camsServer` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TelemetryDeviceModel value) {
        // From here to column 57 the body repeats the insertion adapter's bind. A column added to
        // one adapter must be added at the same position in the other and in both SQL strings, or
        // the later values shift into the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getDateInstallation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateInstallation());
        }
        final String _tmp;
        // As in the insert, dateNextColibration is stored as the converter's string. A null result
        // from fromType leaves column 5 NULL in the updated row.
        _tmp = __objectConverter.fromType(value.getDateNextColibration());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getOdn() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getOdn() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        stmt.bindLong(7, value.getExternalId());
        if (value.getLastUpdateUgin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastUpdateUgin());
        }
        if (value.getIp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIp());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdentifier());
        }
        final String _tmp_2;
        _tmp_2 = __objectConverter.fromType(value.getNote());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getPing() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getPing() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getZabbixPing() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getZabbixPing() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        stmt.bindLong(14, value.getPingQuality());
        final String _tmp_5;
        _tmp_5 = __objectConverter.fromType(value.getLink());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        if (value.getCheckLinkDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCheckLinkDate());
        }
        final String _tmp_6;
        _tmp_6 = __objectConverter.fromType(value.getFirmware());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __objectConverter.fromType(value.getReportDay());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getNeedReload() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getNeedReload() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getInOperation() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getInOperation() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_9);
        }
        if (value.getInOperationDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getInOperationDate());
        }
        if (value.getInitValue() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getInitValue());
        }
        if (value.getFactor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getFactor());
        }
        stmt.bindLong(24, value.getIspOrg());
        stmt.bindLong(25, value.getHouse());
        final String _tmp_10;
        _tmp_10 = __telemetryReadOutModelConverter.fromType(value.getReadOutModelList());
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_10);
        }
        // A Type removed from an existing device makes this update write NULL into type_id through
        // type_order. The next read then gives the device a null Type.
        final Type _tmp_11 = value.getType();
        if (_tmp_11 != null) {
          stmt.bindLong(27, _tmp_11.getId());
          if (_tmp_11.getVerboseName() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_11.getVerboseName());
          }
          if (_tmp_11.getLongName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_11.getLongName());
          }
          stmt.bindLong(30, _tmp_11.getType());
          stmt.bindLong(31, _tmp_11.getOrder());
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        final Model _tmp_12 = value.getModel();
        if (_tmp_12 != null) {
          stmt.bindLong(32, _tmp_12.getId());
          if (_tmp_12.getUuid() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmp_12.getUuid());
          }
          if (_tmp_12.getName() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_12.getName());
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        // Setting the CObj to null before an update clears all twelve c_obj_* columns of the
        // stored row in the same statement.
        final CObj _tmp_13 = value.getCObj();
        if (_tmp_13 != null) {
          stmt.bindLong(35, _tmp_13.getId());
          if (_tmp_13.getStringView() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmp_13.getStringView());
          }
          if (_tmp_13.getCityAlias() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmp_13.getCityAlias());
          }
          if (_tmp_13.getPorch() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmp_13.getPorch());
          }
          final String _tmp_14;
          _tmp_14 = __objectConverter.fromType(_tmp_13.getFloor());
          if (_tmp_14 == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmp_14);
          }
          if (_tmp_13.getFlat() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmp_13.getFlat());
          }
          final String _tmp_15;
          _tmp_15 = __objectConverter.fromType(_tmp_13.getRoom());
          if (_tmp_15 == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmp_15);
          }
          final Integer _tmp_16;
          if (_tmp_13.getIsActive() == null) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _tmp_13.getIsActive() ? 1 : 0;
          }
          if (_tmp_16 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _tmp_16);
          }
          final Integer _tmp_17;
          if (_tmp_13.getSecurity() == null) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _tmp_13.getSecurity() ? 1 : 0;
          }
          if (_tmp_17 == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindLong(43, _tmp_17);
          }
          final Integer _tmp_18;
          if (_tmp_13.getAlarm() == null) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _tmp_13.getAlarm() ? 1 : 0;
          }
          if (_tmp_18 == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindLong(44, _tmp_18);
          }
          stmt.bindLong(45, _tmp_13.getContract());
          stmt.bindLong(46, _tmp_13.getHouse());
        } else {
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
        // Contract and its IspOrg behave as in the insert. A Contract that keeps its IspOrg
        // rewrites 47–57, and one without it leaves 52–57 NULL.
        final Contract _tmp_19 = value.getContract();
        if (_tmp_19 != null) {
          stmt.bindLong(47, _tmp_19.getId());
          final Integer _tmp_20;
          if (_tmp_19.getIsMc() == null) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _tmp_19.getIsMc() ? 1 : 0;
          }
          if (_tmp_20 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindLong(48, _tmp_20);
          }
          if (_tmp_19.getTitle() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_19.getTitle());
          }
          if (_tmp_19.getErpId() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmp_19.getErpId());
          }
          final Integer _tmp_21;
          if (_tmp_19.getStatus() == null) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _tmp_19.getStatus() ? 1 : 0;
          }
          if (_tmp_21 == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindLong(51, _tmp_21);
          }
          final IspOrg _tmp_22 = _tmp_19.getIspOrg();
          if (_tmp_22 != null) {
            stmt.bindLong(52, _tmp_22.getId());
            if (_tmp_22.getTitle() == null) {
              stmt.bindNull(53);
            } else {
              stmt.bindString(53, _tmp_22.getTitle());
            }
            if (_tmp_22.getPhone() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmp_22.getPhone());
            }
            if (_tmp_22.getAddress() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmp_22.getAddress());
            }
            if (_tmp_22.getEmail() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindString(56, _tmp_22.getEmail());
            }
            final String _tmp_23;
            _tmp_23 = __objectConverter.fromType(_tmp_22.getCamsServer());
            if (_tmp_23 == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmp_23);
            }
          } else {
            stmt.bindNull(52);
            stmt.bindNull(53);
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
          }
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
        // The WHERE id value. A device whose id matches no row updates nothing and raises no
        // error; the count of changed rows is dropped by the caller.
        stmt.bindLong(58, value.getId());
      }
    };
    // The DELETE has no WHERE clause, so every execution empties the whole table.
    this.__preparedStmtOfRemoveAllTelemetryDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TelemetryDeviceModel";
        return _query;
      }
    };
  }

  // Writes one device with the insertion adapter inside its own transaction. The order is begin,
  // insert, mark successful, then end in finally. If the insert throws, endTransaction runs
  // without the success mark and the insert is rolled back. The first call is Room's check that
  // this is not running inside a suspending transaction.
  @Override
  public void insertCamera(final TelemetryDeviceModel telemetryDeviceModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTelemetryDeviceModel.insert(telemetryDeviceModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so either every row is written or, if any bind or
  // insert throws, none is kept. An empty list commits and changes nothing. Two list items with
  // the same key are written in list order, so the later one replaces the earlier one.
  @Override
  public void insertAll(final List<TelemetryDeviceModel> telemetrDeviceModelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTelemetryDeviceModel.insert(telemetrDeviceModelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the UPDATE for one device inside a transaction, so a conflict that aborts it leaves the
  // stored row unchanged. handle returns how many rows changed, but that count is dropped here, so
  // callers cannot tell a real update from an id that matches no row.
  @Override
  public void updateTelemeterDevice(final TelemetryDeviceModel telemetrDeviceModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTelemetryDeviceModel.handle(telemetrDeviceModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every device. The shared statement is acquired before the transaction begins and
  // released in finally after endTransaction, so it is returned for reuse even when the delete
  // throws. The number of removed rows from executeUpdateDelete is not passed back.
  @Override
  public void removeAllTelemetryDevices() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllTelemetryDevices.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllTelemetryDevices.release(_stmt);
    }
  }

  // Reads at most one device by id and rebuilds it with all its nested objects. It returns null
  // when no row matches.
  @Override
  public TelemetryDeviceModel getDeviceById(final int id) {
    final String _sql = "SELECT * FROM TelemetryDeviceModel WHERE id =? ";
    // Borrows a pooled query object that holds one argument; the id is then bound at position 1.
    // The finally block releases it after the cursor is closed, on success and on exception.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a transaction of its own. The false and null arguments mean the
    // cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * returns the table's own column
      // order. getColumnIndexOrThrow throws if any of the 57 expected columns is missing, before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDateInstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateInstallation");
      final int _cursorIndexOfDateNextColibration = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNextColibration");
      final int _cursorIndexOfOdn = CursorUtil.getColumnIndexOrThrow(_cursor, "odn");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfLastUpdateUgin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUgin");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
      final int _cursorIndexOfZabbixPing = CursorUtil.getColumnIndexOrThrow(_cursor, "zabbixPing");
      final int _cursorIndexOfPingQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "pingQuality");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCheckLinkDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkLinkDate");
      final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
      final int _cursorIndexOfReportDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reportDay");
      final int _cursorIndexOfNeedReload = CursorUtil.getColumnIndexOrThrow(_cursor, "needReload");
      final int _cursorIndexOfInOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperation");
      final int _cursorIndexOfInOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperationDate");
      final int _cursorIndexOfInitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initValue");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfIspOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "ispOrg");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfReadOutModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "readOutModelList");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfTypeVerboseName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_verboseName");
      final int _cursorIndexOfTypeLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_longName");
      final int _cursorIndexOfTypeType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_type");
      final int _cursorIndexOfTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "type_order");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "model_uuid");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfCObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_id");
      final int _cursorIndexOfCObjStringView = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_stringView");
      final int _cursorIndexOfCObjCityAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_cityAlias");
      final int _cursorIndexOfCObjPorch = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_porch");
      final int _cursorIndexOfCObjFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_floor");
      final int _cursorIndexOfCObjFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_flat");
      final int _cursorIndexOfCObjRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_room");
      final int _cursorIndexOfCObjIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_isActive");
      final int _cursorIndexOfCObjSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_security");
      final int _cursorIndexOfCObjAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_alarm");
      final int _cursorIndexOfCObjContract = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_contract");
      final int _cursorIndexOfCObjHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_house");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
      final int _cursorIndexOfContractIsMc = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_isMc");
      final int _cursorIndexOfContractTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_title");
      final int _cursorIndexOfContractErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_erpId");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_status");
      final int _cursorIndexOfContractIspOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_id");
      final int _cursorIndexOfContractIspOrgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_title");
      final int _cursorIndexOfContractIspOrgPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_phone");
      final int _cursorIndexOfContractIspOrgAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_address");
      final int _cursorIndexOfContractIspOrgEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_email");
      final int _cursorIndexOfContractIspOrgCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_camsServer");
      final TelemetryDeviceModel _result;
      // Only the first matching row is turned into an object. If moveToFirst finds no row, the
      // result is null and the nested objects are never built.
      if(_cursor.moveToFirst()) {
        final Type _tmpType;
        // A Type is built only if at least one of its five columns is not NULL. Because a stored
        // Type always writes its id, a device saved with a Type gets one back, and a device saved
        // without one gets null.
        if (! (_cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfTypeVerboseName) && _cursor.isNull(_cursorIndexOfTypeLongName) && _cursor.isNull(_cursorIndexOfTypeType) && _cursor.isNull(_cursorIndexOfTypeOrder))) {
          _tmpType = new Type();
          _tmpType.setId(_cursor.getInt(_cursorIndexOfTypeId));
          if (_cursor.isNull(_cursorIndexOfTypeVerboseName)) {
            _tmpType.setVerboseName(null);
          } else {
            _tmpType.setVerboseName(_cursor.getString(_cursorIndexOfTypeVerboseName));
          }
          if (_cursor.isNull(_cursorIndexOfTypeLongName)) {
            _tmpType.setLongName(null);
          } else {
            _tmpType.setLongName(_cursor.getString(_cursorIndexOfTypeLongName));
          }
          // type and order are read with getInt and no null check. Once the Type object exists,
          // these columns are treated as present.
          _tmpType.setType(_cursor.getInt(_cursorIndexOfTypeType));
          _tmpType.setOrder(_cursor.getInt(_cursorIndexOfTypeOrder));
        } else {
          _tmpType = null;
        }
        final Model _tmpModel;
        // A Model is built when model_id, model_uuid or model_name holds a value. A Model saved
        // with null uuid and null name still comes back, because its id column was written.
        if (! (_cursor.isNull(_cursorIndexOfModelId) && _cursor.isNull(_cursorIndexOfModelUuid) && _cursor.isNull(_cursorIndexOfModelName))) {
          _tmpModel = new Model();
          _tmpModel.setId(_cursor.getInt(_cursorIndexOfModelId));
          if (_cursor.isNull(_cursorIndexOfModelUuid)) {
            _tmpModel.setUuid(null);
          } else {
            _tmpModel.setUuid(_cursor.getString(_cursorIndexOfModelUuid));
          }
          if (_cursor.isNull(_cursorIndexOfModelName)) {
            _tmpModel.setName(null);
          } else {
            _tmpModel.setName(_cursor.getString(_cursorIndexOfModelName));
          }
        } else {
          _tmpModel = null;
        }
        final CObj _tmpCObj;
        // The CObj check covers all twelve c_obj_* columns, matching the twelve NULLs that the
        // binders write for a missing CObj.
        if (! (_cursor.isNull(_cursorIndexOfCObjId) && _cursor.isNull(_cursorIndexOfCObjStringView) && _cursor.isNull(_cursorIndexOfCObjCityAlias) && _cursor.isNull(_cursorIndexOfCObjPorch) && _cursor.isNull(_cursorIndexOfCObjFloor) && _cursor.isNull(_cursorIndexOfCObjFlat) && _cursor.isNull(_cursorIndexOfCObjRoom) && _cursor.isNull(_cursorIndexOfCObjIsActive) && _cursor.isNull(_cursorIndexOfCObjSecurity) && _cursor.isNull(_cursorIndexOfCObjAlarm) && _cursor.isNull(_cursorIndexOfCObjContract) && _cursor.isNull(_cursorIndexOfCObjHouse))) {
          _tmpCObj = new CObj();
          _tmpCObj.setId(_cursor.getInt(_cursorIndexOfCObjId));
          if (_cursor.isNull(_cursorIndexOfCObjStringView)) {
            _tmpCObj.setStringView(null);
          } else {
            _tmpCObj.setStringView(_cursor.getString(_cursorIndexOfCObjStringView));
          }
          if (_cursor.isNull(_cursorIndexOfCObjCityAlias)) {
            _tmpCObj.setCityAlias(null);
          } else {
            _tmpCObj.setCityAlias(_cursor.getString(_cursorIndexOfCObjCityAlias));
          }
          if (_cursor.isNull(_cursorIndexOfCObjPorch)) {
            _tmpCObj.setPorch(null);
          } else {
            _tmpCObj.setPorch(_cursor.getString(_cursorIndexOfCObjPorch));
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfCObjFloor)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCObjFloor);
          }
          // The null from a NULL column is still passed to toType, so the converter decides what a
          // missing floor becomes. room below is handled the same way.
          _tmpCObj.setFloor(__objectConverter.toType(_tmp));
          if (_cursor.isNull(_cursorIndexOfCObjFlat)) {
            _tmpCObj.setFlat(null);
          } else {
            _tmpCObj.setFlat(_cursor.getString(_cursorIndexOfCObjFlat));
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCObjRoom)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfCObjRoom);
          }
          _tmpCObj.setRoom(__objectConverter.toType(_tmp_1));
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCObjIsActive)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCObjIsActive);
          }
          // Stored integer to Boolean: NULL gives null, 0 gives false, and any other value gives
          // true, so a stored 2 would read as true.
          _tmpCObj.setIsActive(_tmp_2 == null ? null : _tmp_2 != 0);
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCObjSecurity)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfCObjSecurity);
          }
          _tmpCObj.setSecurity(_tmp_3 == null ? null : _tmp_3 != 0);
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfCObjAlarm)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfCObjAlarm);
          }
          _tmpCObj.setAlarm(_tmp_4 == null ? null : _tmp_4 != 0);
          _tmpCObj.setContract(_cursor.getInt(_cursorIndexOfCObjContract));
          _tmpCObj.setHouse(_cursor.getInt(_cursorIndexOfCObjHouse));
        } else {
          _tmpCObj = null;
        }
        final Contract _tmpContract;
        // The Contract check covers all eleven columns, including the six IspOrg ones. A row with
        // only ispOrg data therefore still gets a Contract object around that IspOrg.
        if (! (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfContractIsMc) && _cursor.isNull(_cursorIndexOfContractTitle) && _cursor.isNull(_cursorIndexOfContractErpId) && _cursor.isNull(_cursorIndexOfContractStatus) && _cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer))) {
          final IspOrg _tmpIspOrg;
          // The IspOrg is built first so that it can be attached to the Contract with setIspOrg at
          // the end. It is null when all six of its columns are NULL.
          if (! (_cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer))) {
            _tmpIspOrg = new IspOrg();
            _tmpIspOrg.setId(_cursor.getInt(_cursorIndexOfContractIspOrgId));
            if (_cursor.isNull(_cursorIndexOfContractIspOrgTitle)) {
              _tmpIspOrg.setTitle(null);
            } else {
              _tmpIspOrg.setTitle(_cursor.getString(_cursorIndexOfContractIspOrgTitle));
            }
            if (_cursor.isNull(_cursorIndexOfContractIspOrgPhone)) {
              _tmpIspOrg.setPhone(null);
            } else {
              _tmpIspOrg.setPhone(_cursor.getString(_cursorIndexOfContractIspOrgPhone));
            }
            if (_cursor.isNull(_cursorIndexOfContractIspOrgAddress)) {
              _tmpIspOrg.setAddress(null);
            } else {
              _tmpIspOrg.setAddress(_cursor.getString(_cursorIndexOfContractIspOrgAddress));
            }
            if (_cursor.isNull(_cursorIndexOfContractIspOrgEmail)) {
              _tmpIspOrg.setEmail(null);
            } else {
              _tmpIspOrg.setEmail(_cursor.getString(_cursorIndexOfContractIspOrgEmail));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfContractIspOrgCamsServer);
            }
            _tmpIspOrg.setCamsServer(__objectConverter.toType(_tmp_5));
          } else {
            _tmpIspOrg = null;
          }
          _tmpContract = new Contract();
          _tmpContract.setId(_cursor.getInt(_cursorIndexOfContractId));
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfContractIsMc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfContractIsMc);
          }
          _tmpContract.setIsMc(_tmp_6 == null ? null : _tmp_6 != 0);
          if (_cursor.isNull(_cursorIndexOfContractTitle)) {
            _tmpContract.setTitle(null);
          } else {
            _tmpContract.setTitle(_cursor.getString(_cursorIndexOfContractTitle));
          }
          if (_cursor.isNull(_cursorIndexOfContractErpId)) {
            _tmpContract.setErpId(null);
          } else {
            _tmpContract.setErpId(_cursor.getString(_cursorIndexOfContractErpId));
          }
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfContractStatus)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfContractStatus);
          }
          _tmpContract.setStatus(_tmp_7 == null ? null : _tmp_7 != 0);
          _tmpContract.setIspOrg(_tmpIspOrg);
        } else {
          _tmpContract = null;
        }
        // The device itself is built after its nested parts, which are attached at the end through
        // the four setters below.
        _result = new TelemetryDeviceModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.setUuid(null);
        } else {
          _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _result.setNumber(null);
        } else {
          _result.setNumber(_cursor.getString(_cursorIndexOfNumber));
        }
        if (_cursor.isNull(_cursorIndexOfDateInstallation)) {
          _result.setDateInstallation(null);
        } else {
          _result.setDateInstallation(_cursor.getString(_cursorIndexOfDateInstallation));
        }
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDateNextColibration)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDateNextColibration);
        }
        // dateNextColibration is rebuilt from its stored string by toType, mirroring fromType in
        // the binders. note, link, firmware and reportDay below follow the same route.
        _result.setDateNextColibration(__objectConverter.toType(_tmp_8));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOdn)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfOdn);
        }
        // odn uses the same three-state decoding as the CObj Booleans, so a NULL column leaves the
        // field null, not false.
        _result.setOdn(_tmp_9 == null ? null : _tmp_9 != 0);
        _result.setExternalId(_cursor.getInt(_cursorIndexOfExternalId));
        if (_cursor.isNull(_cursorIndexOfLastUpdateUgin)) {
          _result.setLastUpdateUgin(null);
        } else {
          _result.setLastUpdateUgin(_cursor.getString(_cursorIndexOfLastUpdateUgin));
        }
        if (_cursor.isNull(_cursorIndexOfIp)) {
          _result.setIp(null);
        } else {
          _result.setIp(_cursor.getString(_cursorIndexOfIp));
        }
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _result.setIdentifier(null);
        } else {
          _result.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(__objectConverter.toType(_tmp_10));
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfPing)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfPing);
        }
        _result.setPing(_tmp_11 == null ? null : _tmp_11 != 0);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfZabbixPing)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfZabbixPing);
        }
        _result.setZabbixPing(_tmp_12 == null ? null : _tmp_12 != 0);
        _result.setPingQuality(_cursor.getInt(_cursorIndexOfPingQuality));
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(__objectConverter.toType(_tmp_13));
        if (_cursor.isNull(_cursorIndexOfCheckLinkDate)) {
          _result.setCheckLinkDate(null);
        } else {
          _result.setCheckLinkDate(_cursor.getString(_cursorIndexOfCheckLinkDate));
        }
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfFirmware)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfFirmware);
        }
        _result.setFirmware(__objectConverter.toType(_tmp_14));
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfReportDay)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfReportDay);
        }
        _result.setReportDay(__objectConverter.toType(_tmp_15));
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfNeedReload)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfNeedReload);
        }
        _result.setNeedReload(_tmp_16 == null ? null : _tmp_16 != 0);
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfInOperation)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfInOperation);
        }
        _result.setInOperation(_tmp_17 == null ? null : _tmp_17 != 0);
        if (_cursor.isNull(_cursorIndexOfInOperationDate)) {
          _result.setInOperationDate(null);
        } else {
          _result.setInOperationDate(_cursor.getString(_cursorIndexOfInOperationDate));
        }
        if (_cursor.isNull(_cursorIndexOfInitValue)) {
          _result.setInitValue(null);
        } else {
          _result.setInitValue(_cursor.getDouble(_cursorIndexOfInitValue));
        }
        if (_cursor.isNull(_cursorIndexOfFactor)) {
          _result.setFactor(null);
        } else {
          _result.setFactor(_cursor.getDouble(_cursorIndexOfFactor));
        }
        // ispOrg and house are read as plain integers into the device's own fields, apart from the
        // Contract and CObj objects already built.
        _result.setIspOrg(_cursor.getInt(_cursorIndexOfIspOrg));
        _result.setHouse(_cursor.getInt(_cursorIndexOfHouse));
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfReadOutModelList)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfReadOutModelList);
        }
        // readOutModelList is rebuilt from one string column; a NULL column passes null into
        // toType.
        _result.setReadOutModelList(__telemetryReadOutModelConverter.toType(_tmp_18));
        _result.setType(_tmpType);
        _result.setModel(_tmpModel);
        _result.setCObj(_tmpCObj);
        _result.setContract(_tmpContract);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, and both happen even if
      // the mapping above throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every device, mapping each row the same way getDeviceById maps its single row. An empty
  // table gives an empty list, never null. The whole list is built before the method returns, so
  // the memory it uses grows with the number of rows.
  @Override
  public List<TelemetryDeviceModel> getDevicesAll() {
    final String _sql = "SELECT * FROM TelemetryDeviceModel";
    // This query has no arguments, so the pooled object is acquired for zero bindings and nothing
    // is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDateInstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateInstallation");
      final int _cursorIndexOfDateNextColibration = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNextColibration");
      final int _cursorIndexOfOdn = CursorUtil.getColumnIndexOrThrow(_cursor, "odn");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfLastUpdateUgin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUgin");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
      final int _cursorIndexOfZabbixPing = CursorUtil.getColumnIndexOrThrow(_cursor, "zabbixPing");
      final int _cursorIndexOfPingQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "pingQuality");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCheckLinkDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkLinkDate");
      final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
      final int _cursorIndexOfReportDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reportDay");
      final int _cursorIndexOfNeedReload = CursorUtil.getColumnIndexOrThrow(_cursor, "needReload");
      final int _cursorIndexOfInOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperation");
      final int _cursorIndexOfInOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperationDate");
      final int _cursorIndexOfInitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initValue");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfIspOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "ispOrg");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfReadOutModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "readOutModelList");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfTypeVerboseName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_verboseName");
      final int _cursorIndexOfTypeLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_longName");
      final int _cursorIndexOfTypeType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_type");
      final int _cursorIndexOfTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "type_order");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "model_uuid");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfCObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_id");
      final int _cursorIndexOfCObjStringView = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_stringView");
      final int _cursorIndexOfCObjCityAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_cityAlias");
      final int _cursorIndexOfCObjPorch = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_porch");
      final int _cursorIndexOfCObjFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_floor");
      final int _cursorIndexOfCObjFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_flat");
      final int _cursorIndexOfCObjRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_room");
      final int _cursorIndexOfCObjIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_isActive");
      final int _cursorIndexOfCObjSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_security");
      final int _cursorIndexOfCObjAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_alarm");
      final int _cursorIndexOfCObjContract = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_contract");
      final int _cursorIndexOfCObjHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_house");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
      final int _cursorIndexOfContractIsMc = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_isMc");
      final int _cursorIndexOfContractTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_title");
      final int _cursorIndexOfContractErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_erpId");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_status");
      final int _cursorIndexOfContractIspOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_id");
      final int _cursorIndexOfContractIspOrgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_title");
      final int _cursorIndexOfContractIspOrgPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_phone");
      final int _cursorIndexOfContractIspOrgAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_address");
      final int _cursorIndexOfContractIspOrgEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_email");
      final int _cursorIndexOfContractIspOrgCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_camsServer");
      // The list is given the cursor's row count as its capacity, so it does not need to grow
      // while the loop adds rows.
      final List<TelemetryDeviceModel> _result = new ArrayList<TelemetryDeviceModel>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once. The SQL has no ORDER BY,
      // so the list follows whatever order SQLite returns, and callers should not rely on one.
      while(_cursor.moveToNext()) {
        final TelemetryDeviceModel _item;
        final Type _tmpType;
        // Each row gets fresh nested objects; Type, Model, CObj and Contract instances are never
        // shared between devices in the list.
        if (! (_cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfTypeVerboseName) && _cursor.isNull(_cursorIndexOfTypeLongName) && _cursor.isNull(_cursorIndexOfTypeType) && _cursor.isNull(_cursorIndexOfTypeOrder))) {
          _tmpType = new Type();
          _tmpType.setId(_cursor.getInt(_cursorIndexOfTypeId));
          if (_cursor.isNull(_cursorIndexOfTypeVerboseName)) {
            _tmpType.setVerboseName(null);
          } else {
            _tmpType.setVerboseName(_cursor.getString(_cursorIndexOfTypeVerboseName));
          }
          if (_cursor.isNull(_cursorIndexOfTypeLongName)) {
            _tmpType.setLongName(null);
          } else {
            _tmpType.setLongName(_cursor.getString(_cursorIndexOfTypeLongName));
          }
          _tmpType.setType(_cursor.getInt(_cursorIndexOfTypeType));
          _tmpType.setOrder(_cursor.getInt(_cursorIndexOfTypeOrder));
        } else {
          _tmpType = null;
        }
        final Model _tmpModel;
        if (! (_cursor.isNull(_cursorIndexOfModelId) && _cursor.isNull(_cursorIndexOfModelUuid) && _cursor.isNull(_cursorIndexOfModelName))) {
          _tmpModel = new Model();
          _tmpModel.setId(_cursor.getInt(_cursorIndexOfModelId));
          if (_cursor.isNull(_cursorIndexOfModelUuid)) {
            _tmpModel.setUuid(null);
          } else {
            _tmpModel.setUuid(_cursor.getString(_cursorIndexOfModelUuid));
          }
          if (_cursor.isNull(_cursorIndexOfModelName)) {
            _tmpModel.setName(null);
          } else {
            _tmpModel.setName(_cursor.getString(_cursorIndexOfModelName));
          }
        } else {
          _tmpModel = null;
        }
        final CObj _tmpCObj;
        if (! (_cursor.isNull(_cursorIndexOfCObjId) && _cursor.isNull(_cursorIndexOfCObjStringView) && _cursor.isNull(_cursorIndexOfCObjCityAlias) && _cursor.isNull(_cursorIndexOfCObjPorch) && _cursor.isNull(_cursorIndexOfCObjFloor) && _cursor.isNull(_cursorIndexOfCObjFlat) && _cursor.isNull(_cursorIndexOfCObjRoom) && _cursor.isNull(_cursorIndexOfCObjIsActive) && _cursor.isNull(_cursorIndexOfCObjSecurity) && _cursor.isNull(_cursorIndexOfCObjAlarm) && _cursor.isNull(_cursorIndexOfCObjContract) && _cursor.isNull(_cursorIndexOfCObjHouse))) {
          _tmpCObj = new CObj();
          _tmpCObj.setId(_cursor.getInt(_cursorIndexOfCObjId));
          if (_cursor.isNull(_cursorIndexOfCObjStringView)) {
            _tmpCObj.setStringView(null);
          } else {
            _tmpCObj.setStringView(_cursor.getString(_cursorIndexOfCObjStringView));
          }
          if (_cursor.isNull(_cursorIndexOfCObjCityAlias)) {
            _tmpCObj.setCityAlias(null);
          } else {
            _tmpCObj.setCityAlias(_cursor.getString(_cursorIndexOfCObjCityAlias));
          }
          if (_cursor.isNull(_cursorIndexOfCObjPorch)) {
            _tmpCObj.setPorch(null);
          } else {
            _tmpCObj.setPorch(_cursor.getString(_cursorIndexOfCObjPorch));
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfCObjFloor)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCObjFloor);
          }
          _tmpCObj.setFloor(__objectConverter.toType(_tmp));
          if (_cursor.isNull(_cursorIndexOfCObjFlat)) {
            _tmpCObj.setFlat(null);
          } else {
            _tmpCObj.setFlat(_cursor.getString(_cursorIndexOfCObjFlat));
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCObjRoom)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfCObjRoom);
          }
          _tmpCObj.setRoom(__objectConverter.toType(_tmp_1));
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCObjIsActive)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCObjIsActive);
          }
          _tmpCObj.setIsActive(_tmp_2 == null ? null : _tmp_2 != 0);
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCObjSecurity)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfCObjSecurity);
          }
          _tmpCObj.setSecurity(_tmp_3 == null ? null : _tmp_3 != 0);
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfCObjAlarm)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfCObjAlarm);
          }
          _tmpCObj.setAlarm(_tmp_4 == null ? null : _tmp_4 != 0);
          _tmpCObj.setContract(_cursor.getInt(_cursorIndexOfCObjContract));
          _tmpCObj.setHouse(_cursor.getInt(_cursorIndexOfCObjHouse));
        } else {
          _tmpCObj = null;
        }
        final Contract _tmpContract;
        // As in the single-row reader, a Contract with NULL in all six ispOrg columns comes back
        // with a null IspOrg, not an empty one.
        if (! (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfContractIsMc) && _cursor.isNull(_cursorIndexOfContractTitle) && _cursor.isNull(_cursorIndexOfContractErpId) && _cursor.isNull(_cursorIndexOfContractStatus) && _cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer))) {
          final IspOrg _tmpIspOrg;
          if (! (_cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer))) {
            _tmpIspOrg = new IspOrg();
            _tmpIspOrg.setId(_cursor.getInt(_cursorIndexOfContractIspOrgId));
            if (_cursor.isNull(_cursorIndexOfContractIspOrgTitle)) {
              _tmpIspOrg.setTitle(null);
            } else {
              _tmpIspOrg.setTitle(_cursor.getString(_cursorIndexOfContractIspOrgTitle));
            }
            if (_cursor.isNull(_cursorIndexOfContractIspOrgPhone)) {
              _tmpIspOrg.setPhone(null);
            } else {
              _tmpIspOrg.setPhone(_cursor.getString(_cursorIndexOfContractIspOrgPhone));
            }
            if (_cursor.isNull(_cursorIndexOfContractIspOrgAddress)) {
              _tmpIspOrg.setAddress(null);
            } else {
              _tmpIspOrg.setAddress(_cursor.getString(_cursorIndexOfContractIspOrgAddress));
            }
            if (_cursor.isNull(_cursorIndexOfContractIspOrgEmail)) {
              _tmpIspOrg.setEmail(null);
            } else {
              _tmpIspOrg.setEmail(_cursor.getString(_cursorIndexOfContractIspOrgEmail));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfContractIspOrgCamsServer);
            }
            _tmpIspOrg.setCamsServer(__objectConverter.toType(_tmp_5));
          } else {
            _tmpIspOrg = null;
          }
          _tmpContract = new Contract();
          _tmpContract.setId(_cursor.getInt(_cursorIndexOfContractId));
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfContractIsMc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfContractIsMc);
          }
          _tmpContract.setIsMc(_tmp_6 == null ? null : _tmp_6 != 0);
          if (_cursor.isNull(_cursorIndexOfContractTitle)) {
            _tmpContract.setTitle(null);
          } else {
            _tmpContract.setTitle(_cursor.getString(_cursorIndexOfContractTitle));
          }
          if (_cursor.isNull(_cursorIndexOfContractErpId)) {
            _tmpContract.setErpId(null);
          } else {
            _tmpContract.setErpId(_cursor.getString(_cursorIndexOfContractErpId));
          }
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfContractStatus)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfContractStatus);
          }
          _tmpContract.setStatus(_tmp_7 == null ? null : _tmp_7 != 0);
          _tmpContract.setIspOrg(_tmpIspOrg);
        } else {
          _tmpContract = null;
        }
        _item = new TelemetryDeviceModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.setUuid(null);
        } else {
          _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.setNumber(null);
        } else {
          _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
        }
        if (_cursor.isNull(_cursorIndexOfDateInstallation)) {
          _item.setDateInstallation(null);
        } else {
          _item.setDateInstallation(_cursor.getString(_cursorIndexOfDateInstallation));
        }
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDateNextColibration)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDateNextColibration);
        }
        _item.setDateNextColibration(__objectConverter.toType(_tmp_8));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOdn)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfOdn);
        }
        _item.setOdn(_tmp_9 == null ? null : _tmp_9 != 0);
        _item.setExternalId(_cursor.getInt(_cursorIndexOfExternalId));
        if (_cursor.isNull(_cursorIndexOfLastUpdateUgin)) {
          _item.setLastUpdateUgin(null);
        } else {
          _item.setLastUpdateUgin(_cursor.getString(_cursorIndexOfLastUpdateUgin));
        }
        if (_cursor.isNull(_cursorIndexOfIp)) {
          _item.setIp(null);
        } else {
          _item.setIp(_cursor.getString(_cursorIndexOfIp));
        }
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _item.setIdentifier(null);
        } else {
          _item.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(__objectConverter.toType(_tmp_10));
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfPing)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfPing);
        }
        _item.setPing(_tmp_11 == null ? null : _tmp_11 != 0);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfZabbixPing)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfZabbixPing);
        }
        _item.setZabbixPing(_tmp_12 == null ? null : _tmp_12 != 0);
        _item.setPingQuality(_cursor.getInt(_cursorIndexOfPingQuality));
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(__objectConverter.toType(_tmp_13));
        if (_cursor.isNull(_cursorIndexOfCheckLinkDate)) {
          _item.setCheckLinkDate(null);
        } else {
          _item.setCheckLinkDate(_cursor.getString(_cursorIndexOfCheckLinkDate));
        }
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfFirmware)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfFirmware);
        }
        _item.setFirmware(__objectConverter.toType(_tmp_14));
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfReportDay)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfReportDay);
        }
        _item.setReportDay(__objectConverter.toType(_tmp_15));
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfNeedReload)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfNeedReload);
        }
        _item.setNeedReload(_tmp_16 == null ? null : _tmp_16 != 0);
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfInOperation)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfInOperation);
        }
        _item.setInOperation(_tmp_17 == null ? null : _tmp_17 != 0);
        if (_cursor.isNull(_cursorIndexOfInOperationDate)) {
          _item.setInOperationDate(null);
        } else {
          _item.setInOperationDate(_cursor.getString(_cursorIndexOfInOperationDate));
        }
        if (_cursor.isNull(_cursorIndexOfInitValue)) {
          _item.setInitValue(null);
        } else {
          _item.setInitValue(_cursor.getDouble(_cursorIndexOfInitValue));
        }
        if (_cursor.isNull(_cursorIndexOfFactor)) {
          _item.setFactor(null);
        } else {
          _item.setFactor(_cursor.getDouble(_cursorIndexOfFactor));
        }
        _item.setIspOrg(_cursor.getInt(_cursorIndexOfIspOrg));
        _item.setHouse(_cursor.getInt(_cursorIndexOfHouse));
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfReadOutModelList)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfReadOutModelList);
        }
        _item.setReadOutModelList(__telemetryReadOutModelConverter.toType(_tmp_18));
        _item.setType(_tmpType);
        _item.setModel(_tmpModel);
        _item.setCObj(_tmpCObj);
        _item.setContract(_tmpContract);
        // A device is added only after all its nested objects are attached, so the list never
        // holds a half-built item.
        _result.add(_item);
      }
      // The list is returned from inside try, so the finally block still closes the cursor and
      // releases the pooled query before the caller receives it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that re-runs the SELECT when it becomes active and again whenever Room's
  // invalidation tracker reports a change to TelemetryDeviceModel, including the writes in this
  // class. The query runs on Room's query executor, not on the caller's thread, and its results
  // reach callers only through observers.
  @Override
  public LiveData<List<TelemetryDeviceModel>> getDevicesAllLD() {
    final String _sql = "SELECT * FROM TelemetryDeviceModel";
    // Acquired once here and reused by every run of call(). Unlike the other readers, it is not
    // released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name is the one the tracker watches. false means each run of the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TelemetryDeviceModel"}, false, new Callable<List<TelemetryDeviceModel>>() {
      @Override
      public List<TelemetryDeviceModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDateInstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateInstallation");
          final int _cursorIndexOfDateNextColibration = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNextColibration");
          final int _cursorIndexOfOdn = CursorUtil.getColumnIndexOrThrow(_cursor, "odn");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfLastUpdateUgin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUgin");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
          final int _cursorIndexOfZabbixPing = CursorUtil.getColumnIndexOrThrow(_cursor, "zabbixPing");
          final int _cursorIndexOfPingQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "pingQuality");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfCheckLinkDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkLinkDate");
          final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
          final int _cursorIndexOfReportDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reportDay");
          final int _cursorIndexOfNeedReload = CursorUtil.getColumnIndexOrThrow(_cursor, "needReload");
          final int _cursorIndexOfInOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperation");
          final int _cursorIndexOfInOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperationDate");
          final int _cursorIndexOfInitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initValue");
          final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
          final int _cursorIndexOfIspOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "ispOrg");
          final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
          final int _cursorIndexOfReadOutModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "readOutModelList");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfTypeVerboseName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_verboseName");
          final int _cursorIndexOfTypeLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_longName");
          final int _cursorIndexOfTypeType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_type");
          final int _cursorIndexOfTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "type_order");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
          final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "model_uuid");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfCObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_id");
          final int _cursorIndexOfCObjStringView = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_stringView");
          final int _cursorIndexOfCObjCityAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_cityAlias");
          final int _cursorIndexOfCObjPorch = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_porch");
          final int _cursorIndexOfCObjFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_floor");
          final int _cursorIndexOfCObjFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_flat");
          final int _cursorIndexOfCObjRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_room");
          final int _cursorIndexOfCObjIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_isActive");
          final int _cursorIndexOfCObjSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_security");
          final int _cursorIndexOfCObjAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_alarm");
          final int _cursorIndexOfCObjContract = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_contract");
          final int _cursorIndexOfCObjHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_house");
          final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
          final int _cursorIndexOfContractIsMc = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_isMc");
          final int _cursorIndexOfContractTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_title");
          final int _cursorIndexOfContractErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_erpId");
          final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_status");
          final int _cursorIndexOfContractIspOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_id");
          final int _cursorIndexOfContractIspOrgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_title");
          final int _cursorIndexOfContractIspOrgPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_phone");
          final int _cursorIndexOfContractIspOrgAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_address");
          final int _cursorIndexOfContractIspOrgEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_email");
          final int _cursorIndexOfContractIspOrgCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_camsServer");
          // A table emptied by removeAllTelemetryDevices makes the next run deliver an empty list
          // rather than null.
          final List<TelemetryDeviceModel> _result = new ArrayList<TelemetryDeviceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TelemetryDeviceModel _item;
            final Type _tmpType;
            if (! (_cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfTypeVerboseName) && _cursor.isNull(_cursorIndexOfTypeLongName) && _cursor.isNull(_cursorIndexOfTypeType) && _cursor.isNull(_cursorIndexOfTypeOrder))) {
              _tmpType = new Type();
              _tmpType.setId(_cursor.getInt(_cursorIndexOfTypeId));
              if (_cursor.isNull(_cursorIndexOfTypeVerboseName)) {
                _tmpType.setVerboseName(null);
              } else {
                _tmpType.setVerboseName(_cursor.getString(_cursorIndexOfTypeVerboseName));
              }
              if (_cursor.isNull(_cursorIndexOfTypeLongName)) {
                _tmpType.setLongName(null);
              } else {
                _tmpType.setLongName(_cursor.getString(_cursorIndexOfTypeLongName));
              }
              _tmpType.setType(_cursor.getInt(_cursorIndexOfTypeType));
              _tmpType.setOrder(_cursor.getInt(_cursorIndexOfTypeOrder));
            } else {
              _tmpType = null;
            }
            final Model _tmpModel;
            if (! (_cursor.isNull(_cursorIndexOfModelId) && _cursor.isNull(_cursorIndexOfModelUuid) && _cursor.isNull(_cursorIndexOfModelName))) {
              _tmpModel = new Model();
              _tmpModel.setId(_cursor.getInt(_cursorIndexOfModelId));
              if (_cursor.isNull(_cursorIndexOfModelUuid)) {
                _tmpModel.setUuid(null);
              } else {
                _tmpModel.setUuid(_cursor.getString(_cursorIndexOfModelUuid));
              }
              if (_cursor.isNull(_cursorIndexOfModelName)) {
                _tmpModel.setName(null);
              } else {
                _tmpModel.setName(_cursor.getString(_cursorIndexOfModelName));
              }
            } else {
              _tmpModel = null;
            }
            final CObj _tmpCObj;
            if (! (_cursor.isNull(_cursorIndexOfCObjId) && _cursor.isNull(_cursorIndexOfCObjStringView) && _cursor.isNull(_cursorIndexOfCObjCityAlias) && _cursor.isNull(_cursorIndexOfCObjPorch) && _cursor.isNull(_cursorIndexOfCObjFloor) && _cursor.isNull(_cursorIndexOfCObjFlat) && _cursor.isNull(_cursorIndexOfCObjRoom) && _cursor.isNull(_cursorIndexOfCObjIsActive) && _cursor.isNull(_cursorIndexOfCObjSecurity) && _cursor.isNull(_cursorIndexOfCObjAlarm) && _cursor.isNull(_cursorIndexOfCObjContract) && _cursor.isNull(_cursorIndexOfCObjHouse))) {
              _tmpCObj = new CObj();
              _tmpCObj.setId(_cursor.getInt(_cursorIndexOfCObjId));
              if (_cursor.isNull(_cursorIndexOfCObjStringView)) {
                _tmpCObj.setStringView(null);
              } else {
                _tmpCObj.setStringView(_cursor.getString(_cursorIndexOfCObjStringView));
              }
              if (_cursor.isNull(_cursorIndexOfCObjCityAlias)) {
                _tmpCObj.setCityAlias(null);
              } else {
                _tmpCObj.setCityAlias(_cursor.getString(_cursorIndexOfCObjCityAlias));
              }
              if (_cursor.isNull(_cursorIndexOfCObjPorch)) {
                _tmpCObj.setPorch(null);
              } else {
                _tmpCObj.setPorch(_cursor.getString(_cursorIndexOfCObjPorch));
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCObjFloor)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCObjFloor);
              }
              _tmpCObj.setFloor(__objectConverter.toType(_tmp));
              if (_cursor.isNull(_cursorIndexOfCObjFlat)) {
                _tmpCObj.setFlat(null);
              } else {
                _tmpCObj.setFlat(_cursor.getString(_cursorIndexOfCObjFlat));
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCObjRoom)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCObjRoom);
              }
              _tmpCObj.setRoom(__objectConverter.toType(_tmp_1));
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCObjIsActive)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfCObjIsActive);
              }
              _tmpCObj.setIsActive(_tmp_2 == null ? null : _tmp_2 != 0);
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCObjSecurity)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfCObjSecurity);
              }
              _tmpCObj.setSecurity(_tmp_3 == null ? null : _tmp_3 != 0);
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfCObjAlarm)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfCObjAlarm);
              }
              _tmpCObj.setAlarm(_tmp_4 == null ? null : _tmp_4 != 0);
              _tmpCObj.setContract(_cursor.getInt(_cursorIndexOfCObjContract));
              _tmpCObj.setHouse(_cursor.getInt(_cursorIndexOfCObjHouse));
            } else {
              _tmpCObj = null;
            }
            final Contract _tmpContract;
            // The same eleven-column Contract check as in the other readers keeps the objects this
            // LiveData emits identical in shape to those from getDevicesAll.
            if (! (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfContractIsMc) && _cursor.isNull(_cursorIndexOfContractTitle) && _cursor.isNull(_cursorIndexOfContractErpId) && _cursor.isNull(_cursorIndexOfContractStatus) && _cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer))) {
              final IspOrg _tmpIspOrg;
              if (! (_cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer))) {
                _tmpIspOrg = new IspOrg();
                _tmpIspOrg.setId(_cursor.getInt(_cursorIndexOfContractIspOrgId));
                if (_cursor.isNull(_cursorIndexOfContractIspOrgTitle)) {
                  _tmpIspOrg.setTitle(null);
                } else {
                  _tmpIspOrg.setTitle(_cursor.getString(_cursorIndexOfContractIspOrgTitle));
                }
                if (_cursor.isNull(_cursorIndexOfContractIspOrgPhone)) {
                  _tmpIspOrg.setPhone(null);
                } else {
                  _tmpIspOrg.setPhone(_cursor.getString(_cursorIndexOfContractIspOrgPhone));
                }
                if (_cursor.isNull(_cursorIndexOfContractIspOrgAddress)) {
                  _tmpIspOrg.setAddress(null);
                } else {
                  _tmpIspOrg.setAddress(_cursor.getString(_cursorIndexOfContractIspOrgAddress));
                }
                if (_cursor.isNull(_cursorIndexOfContractIspOrgEmail)) {
                  _tmpIspOrg.setEmail(null);
                } else {
                  _tmpIspOrg.setEmail(_cursor.getString(_cursorIndexOfContractIspOrgEmail));
                }
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfContractIspOrgCamsServer);
                }
                _tmpIspOrg.setCamsServer(__objectConverter.toType(_tmp_5));
              } else {
                _tmpIspOrg = null;
              }
              _tmpContract = new Contract();
              _tmpContract.setId(_cursor.getInt(_cursorIndexOfContractId));
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfContractIsMc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfContractIsMc);
              }
              _tmpContract.setIsMc(_tmp_6 == null ? null : _tmp_6 != 0);
              if (_cursor.isNull(_cursorIndexOfContractTitle)) {
                _tmpContract.setTitle(null);
              } else {
                _tmpContract.setTitle(_cursor.getString(_cursorIndexOfContractTitle));
              }
              if (_cursor.isNull(_cursorIndexOfContractErpId)) {
                _tmpContract.setErpId(null);
              } else {
                _tmpContract.setErpId(_cursor.getString(_cursorIndexOfContractErpId));
              }
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfContractStatus)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfContractStatus);
              }
              _tmpContract.setStatus(_tmp_7 == null ? null : _tmp_7 != 0);
              _tmpContract.setIspOrg(_tmpIspOrg);
            } else {
              _tmpContract = null;
            }
            _item = new TelemetryDeviceModel();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _item.setUuid(null);
            } else {
              _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.setNumber(null);
            } else {
              _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
            }
            if (_cursor.isNull(_cursorIndexOfDateInstallation)) {
              _item.setDateInstallation(null);
            } else {
              _item.setDateInstallation(_cursor.getString(_cursorIndexOfDateInstallation));
            }
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDateNextColibration)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDateNextColibration);
            }
            _item.setDateNextColibration(__objectConverter.toType(_tmp_8));
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfOdn)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfOdn);
            }
            _item.setOdn(_tmp_9 == null ? null : _tmp_9 != 0);
            _item.setExternalId(_cursor.getInt(_cursorIndexOfExternalId));
            if (_cursor.isNull(_cursorIndexOfLastUpdateUgin)) {
              _item.setLastUpdateUgin(null);
            } else {
              _item.setLastUpdateUgin(_cursor.getString(_cursorIndexOfLastUpdateUgin));
            }
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _item.setIp(null);
            } else {
              _item.setIp(_cursor.getString(_cursorIndexOfIp));
            }
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _item.setIdentifier(null);
            } else {
              _item.setIdentifier(_cursor.getString(_cursorIndexOfIdentifier));
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(__objectConverter.toType(_tmp_10));
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPing)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfPing);
            }
            _item.setPing(_tmp_11 == null ? null : _tmp_11 != 0);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfZabbixPing)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfZabbixPing);
            }
            _item.setZabbixPing(_tmp_12 == null ? null : _tmp_12 != 0);
            _item.setPingQuality(_cursor.getInt(_cursorIndexOfPingQuality));
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfLink);
            }
            _item.setLink(__objectConverter.toType(_tmp_13));
            if (_cursor.isNull(_cursorIndexOfCheckLinkDate)) {
              _item.setCheckLinkDate(null);
            } else {
              _item.setCheckLinkDate(_cursor.getString(_cursorIndexOfCheckLinkDate));
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfFirmware)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfFirmware);
            }
            _item.setFirmware(__objectConverter.toType(_tmp_14));
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfReportDay)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfReportDay);
            }
            _item.setReportDay(__objectConverter.toType(_tmp_15));
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfNeedReload)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfNeedReload);
            }
            _item.setNeedReload(_tmp_16 == null ? null : _tmp_16 != 0);
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfInOperation)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfInOperation);
            }
            _item.setInOperation(_tmp_17 == null ? null : _tmp_17 != 0);
            if (_cursor.isNull(_cursorIndexOfInOperationDate)) {
              _item.setInOperationDate(null);
            } else {
              _item.setInOperationDate(_cursor.getString(_cursorIndexOfInOperationDate));
            }
            if (_cursor.isNull(_cursorIndexOfInitValue)) {
              _item.setInitValue(null);
            } else {
              _item.setInitValue(_cursor.getDouble(_cursorIndexOfInitValue));
            }
            if (_cursor.isNull(_cursorIndexOfFactor)) {
              _item.setFactor(null);
            } else {
              _item.setFactor(_cursor.getDouble(_cursorIndexOfFactor));
            }
            _item.setIspOrg(_cursor.getInt(_cursorIndexOfIspOrg));
            _item.setHouse(_cursor.getInt(_cursorIndexOfHouse));
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfReadOutModelList)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfReadOutModelList);
            }
            _item.setReadOutModelList(__telemetryReadOutModelConverter.toType(_tmp_18));
            _item.setType(_tmpType);
            _item.setModel(_tmpModel);
            _item.setCObj(_tmpCObj);
            _item.setContract(_tmpContract);
            _result.add(_item);
          }
          // Returning from call() hands the list to the LiveData, which delivers it to active
          // observers.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement has to stay acquired for later runs
          // after further invalidations.
          _cursor.close();
        }
      }

      // Releases the shared query object when the garbage collector finalizes this callable, since
      // call() never releases it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts devices whose nested Type has the given id by matching the type_id column. COUNT(*)
  // returns exactly one row, so an id with no devices gives 0. Devices without a Type have NULL
  // type_id, and NULL never equals a number, so they are not counted even for typeId 0.
  @Override
  public Integer getTypeCount(final int typeId) {
    final String _sql = "SELECT COUNT(*) FROM TelemetryDeviceModel WHERE type_id=?";
    // One argument is acquired, and typeId is bound at position 1 to the type_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // Column 0 is the only column, the COUNT(*) value. The null branches here and below are
        // reached only if there is no row or that value is NULL.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Both converters are created by this class's own fields, so no converter instances have to be
  // supplied from outside, and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
