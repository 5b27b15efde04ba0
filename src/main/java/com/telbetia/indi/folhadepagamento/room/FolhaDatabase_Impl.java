/*
 * Concrete Room database for FolhaDatabase. It supplies the open helper that creates, drops,
 * validates and opens the contracheque and registroDeHoras tables at schema version 2. It also
 * supplies an invalidation tracker over those two tables and DAO implementations that are built
 * lazily. RoomOpenHelper calls the delegate's hooks while opening the file: table creation for a
 * new file, migration hooks for an older one, schema validation, and onOpen once the connection is
 * ready. The two DAO fields are shared through their getters, which lock on this instance.
 * clearAllTables empties both tables in one transaction but keeps their structure.
 */
package com.telbetia.indi.folhadepagamento.room;

import app.dao.ContrachequeDao;
import app.dao.ContrachequeDaoImpl;
import app.dao.RegistroDeHorasDao;
import app.dao.RegistroDeHorasDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;

public final class FolhaDatabase_Impl extends FolhaDatabase {
  /**
   * Cached DAO, built on the first getContrachequeDao call. It is volatile so the unlocked check
   * in that getter sees a fully constructed object.
   */
  private volatile ContrachequeDao _contrachequeDao;

  private volatile RegistroDeHorasDao _registroDeHorasDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 2 is the schema version that MIGRATION_1_2 upgrades to. The first string
    // after the delegate is the same identity value that createAllTables writes into
    // room_master_table, and RoomOpenHelper compares the two when opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags must match the expected schema built in onValidateSchema
        // below, or opening the database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contracheque` (`_id` INTEGER, `description` TEXT NOT NULL, `salarioBruto` TEXT NOT NULL, `calculoProporcional` TEXT NOT NULL, `valorPericulosidade` TEXT NOT NULL, `valorInsalubridade` TEXT NOT NULL, `valorAicionalNoturno` TEXT NOT NULL, `valorHoraExtra1` TEXT NOT NULL, `valorHoraExtra2` TEXT NOT NULL, `valorHoraExtra3` TEXT NOT NULL, `valorHoraExtra4` TEXT NOT NULL, `valorHoraExtra5` TEXT NOT NULL, `valorDRS` TEXT NOT NULL, `valorSalarioFamilia` TEXT NOT NULL, `valorOutrosAdicionais` TEXT NOT NULL, `totalDeDescontos` TEXT NOT NULL, `descontoINSS` TEXT NOT NULL, `descontoIR` TEXT NOT NULL, `descontoFaltas` TEXT NOT NULL, `descontoAdiantamento` TEXT NOT NULL, `descontoValeTransporte` TEXT NOT NULL, `descontoTicket` TEXT NOT NULL, `descontoPlanoDeSaude` TEXT NOT NULL, `descontoOutrosDescontos` TEXT NOT NULL, `salarioLiquido` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // _id is a nullable INTEGER PRIMARY KEY, so a row inserted with a null id gets a value
        // assigned by SQLite. The date is stored as separate dia, mes and ano integers plus
        // formattedDate text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `registroDeHoras` (`_id` INTEGER, `dia` INTEGER NOT NULL, `mes` INTEGER NOT NULL, `ano` INTEGER NOT NULL, `horas` INTEGER NOT NULL, `minutos` INTEGER NOT NULL, `percentual` INTEGER NOT NULL, `observacao` TEXT NOT NULL, `formattedDate` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps exactly one identity row in
        // room_master_table, even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1553acc4792492bd7b604f613672b597')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped, so all stored paychecks and hour records are lost before the
        // entries of mCallbacks run.
        _db.execSQL("DROP TABLE IF EXISTS `contracheque`");
        _db.execSQL("DROP TABLE IF EXISTS `registroDeHoras`");
        // mCallbacks may be null, so every loop over it is guarded. The size is cached once before the
        // loop.
        if (FolhaDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FolhaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FolhaDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The tables created in createAllTables already exist when these callbacks run for a new
        // file.
        if (FolhaDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FolhaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FolhaDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in mDatabase before internalInitInvalidationTracker and the entries of mCallbacks run.
        FolhaDatabase_Impl.this.mDatabase = _db;
        // Lets the invalidation tracker set up its tracking on this connection, so later writes to
        // the two tables can notify observers.
        FolhaDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FolhaDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FolhaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FolhaDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs after migrations, including MIGRATION_1_2, before the database is handed out.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the tables on disk with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the type, the NOT NULL flag, the position in the primary key
        // (1 for _id, 0 for the rest), the default value and a created-from marker. Capacity 26
        // matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsContracheque = new HashMap<String, TableInfo.Column>(26);
        // _id is the only primary key column and the only column that may hold null, which matches
        // the CREATE statement.
        _columnsContracheque.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsContracheque.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("salarioBruto", new TableInfo.Column("salarioBruto", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("calculoProporcional", new TableInfo.Column("calculoProporcional", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorPericulosidade", new TableInfo.Column("valorPericulosidade", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorInsalubridade", new TableInfo.Column("valorInsalubridade", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorAicionalNoturno", new TableInfo.Column("valorAicionalNoturno", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra1", new TableInfo.Column("valorHoraExtra1", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra2", new TableInfo.Column("valorHoraExtra2", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra3", new TableInfo.Column("valorHoraExtra3", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra4", new TableInfo.Column("valorHoraExtra4", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra5", new TableInfo.Column("valorHoraExtra5", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorDRS", new TableInfo.Column("valorDRS", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorSalarioFamilia", new TableInfo.Column("valorSalarioFamilia", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorOutrosAdicionais", new TableInfo.Column("valorOutrosAdicionais", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("totalDeDescontos", new TableInfo.Column("totalDeDescontos", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoINSS", new TableInfo.Column("descontoINSS", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoIR", new TableInfo.Column("descontoIR", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoFaltas", new TableInfo.Column("descontoFaltas", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoAdiantamento", new TableInfo.Column("descontoAdiantamento", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoValeTransporte", new TableInfo.Column("descontoValeTransporte", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoTicket", new TableInfo.Column("descontoTicket", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoPlanoDeSaude", new TableInfo.Column("descontoPlanoDeSaude", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoOutrosDescontos", new TableInfo.Column("descontoOutrosDescontos", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("salarioLiquido", new TableInfo.Column("salarioLiquido", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContracheque = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContracheque = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContracheque = new TableInfo("contracheque", _columnsContracheque, _foreignKeysContracheque, _indicesContracheque);
        // Reads the real columns, foreign keys and indices from the open file. Any difference
        // fails validation and stops the open, for example an older file that lacks
        // calculoProporcional because MIGRATION_1_2 did not run.
        final TableInfo _existingContracheque = TableInfo.read(_db, "contracheque");
        if (!_infoContracheque.equals(_existingContracheque)) {
          // The message names the table and its model class and prints both layouts, so the
          // differing column can be found by comparing them.
          return new RoomOpenHelper.ValidationResult(false, "contracheque(com.telbetia.indi.folhadepagamento.model.Contracheque).\n"
                  + " Expected:\n" + _infoContracheque + "\n"
                  + " Found:\n" + _existingContracheque);
        }
        // Same check for the hour records: nine columns, all NOT NULL except _id, and no foreign
        // keys or indices.
        final HashMap<String, TableInfo.Column> _columnsRegistroDeHoras = new HashMap<String, TableInfo.Column>(9);
        _columnsRegistroDeHoras.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsRegistroDeHoras.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("mes", new TableInfo.Column("mes", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("ano", new TableInfo.Column("ano", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("horas", new TableInfo.Column("horas", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("minutos", new TableInfo.Column("minutos", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("percentual", new TableInfo.Column("percentual", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("observacao", new TableInfo.Column("observacao", "TEXT", true, 0, null, 1));
        _columnsRegistroDeHoras.put("formattedDate", new TableInfo.Column("formattedDate", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegistroDeHoras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegistroDeHoras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegistroDeHoras = new TableInfo("registroDeHoras", _columnsRegistroDeHoras, _foreignKeysRegistroDeHoras, _indicesRegistroDeHoras);
        final TableInfo _existingRegistroDeHoras = TableInfo.read(_db, "registroDeHoras");
        if (!_infoRegistroDeHoras.equals(_existingRegistroDeHoras)) {
          return new RoomOpenHelper.ValidationResult(false, "registroDeHoras(com.telbetia.indi.folhadepagamento.model.RegistroDeHoras).\n"
                  + " Expected:\n" + _infoRegistroDeHoras + "\n"
                  + " Found:\n" + _existingRegistroDeHoras);
        }
        // Both tables matched, so opening continues with no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1553acc4792492bd7b604f613672b597", "59306ef3b3c625a6114ce5a588e7324c");
    // The file name comes from config.name, which FolhaDatabase sets to contracheque_database
    // through the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration creates the helper, and _openCallback is attached to it,
    // so each delegate hook above runs through that helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views whose base tables
    // need tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table must be listed here. A new table also needs its CREATE statement, a drop in dropAllTables
    // and a check in onValidateSchema.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "contracheque","registroDeHoras");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so upgrades depend only on the manual MIGRATION_1_2 added in
    // FolhaDatabase.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec class.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation reports through
    // getDependencies.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContrachequeDao.class, ContrachequeDaoImpl.getDependencies());
    _typeConvertersMap.put(RegistroDeHorasDao.class, RegistroDeHorasDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread because the deletes below block until they finish.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If either delete throws, setTransactionSuccessful is
      // skipped and endTransaction in the finally block rolls back, so neither table is emptied.
      // Unlike dropAllTables, the tables and schema stay in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contracheque`");
      _db.execSQL("DELETE FROM `registroDeHoras`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ContrachequeDao getContrachequeDao() {
    // Double-checked lazy creation. The unlocked read is the fast path. The second check under the
    // lock on this database stops two threads from each building a ContrachequeDaoImpl.
    if (_contrachequeDao != null) {
      return _contrachequeDao;
    } else {
      synchronized(this) {
        if(_contrachequeDao == null) {
          _contrachequeDao = new ContrachequeDaoImpl(this);
        }
        return _contrachequeDao;
      }
    }
  }

  @Override
  public RegistroDeHorasDao getRegistroDeHorasDao() {
    // Same pattern as getContrachequeDao, and both use the same lock. First-time creation of one
    // DAO can therefore briefly hold up the other getter.
    if (_registroDeHorasDao != null) {
      return _registroDeHorasDao;
    } else {
      synchronized(this) {
        if(_registroDeHorasDao == null) {
          _registroDeHorasDao = new RegistroDeHorasDaoImpl(this);
        }
        return _registroDeHorasDao;
      }
    }
  }
}
