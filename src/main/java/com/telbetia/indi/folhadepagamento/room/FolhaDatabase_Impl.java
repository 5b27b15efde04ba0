package com.telbetia.indi.folhadepagamento.room;

import app.dao.ContrachequeDao;
import app.dao.ContrachequeDaoImpl;
import app.dao.RegistroDeHorasDao;
import app.dao.RegistroDeHorasDaoImpl;

import b1.j_2;
import b1.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import x0.h_2;
import x0.t_2;

import y0.a_2;

import z0.e_2;

public final class FolhaDatabase_Impl extends FolhaDatabase {
  private volatile ContrachequeDao _contrachequeDao;

  private volatile RegistroDeHorasDao _registroDeHorasDao;

  @Override
  protected k_2 h(h_2 config) {
    // Version 2 must equal the target version of MIGRATION_1_2, or upgraded databases will not
    // line up with this schema.
    final t_2 _openCallback = new t_2(config, new t_2.b_2(2) {
      @Override
      public void a(j_2 _db) {
        // The column names, types and NOT NULL flags must match the expected schema built in g
        // below, or opening the database fails validation.
        _db.n("CREATE TABLE IF NOT EXISTS `contracheque` (`_id` INTEGER, `description` TEXT NOT NULL, `salarioBruto` TEXT NOT NULL, `calculoProporcional` TEXT NOT NULL, `valorPericulosidade` TEXT NOT NULL, `valorInsalubridade` TEXT NOT NULL, `valorAicionalNoturno` TEXT NOT NULL, `valorHoraExtra1` TEXT NOT NULL, `valorHoraExtra2` TEXT NOT NULL, `valorHoraExtra3` TEXT NOT NULL, `valorHoraExtra4` TEXT NOT NULL, `valorHoraExtra5` TEXT NOT NULL, `valorDRS` TEXT NOT NULL, `valorSalarioFamilia` TEXT NOT NULL, `valorOutrosAdicionais` TEXT NOT NULL, `totalDeDescontos` TEXT NOT NULL, `descontoINSS` TEXT NOT NULL, `descontoIR` TEXT NOT NULL, `descontoFaltas` TEXT NOT NULL, `descontoAdiantamento` TEXT NOT NULL, `descontoValeTransporte` TEXT NOT NULL, `descontoTicket` TEXT NOT NULL, `descontoPlanoDeSaude` TEXT NOT NULL, `descontoOutrosDescontos` TEXT NOT NULL, `salarioLiquido` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.n("CREATE TABLE IF NOT EXISTS `registroDeHoras` (`_id` INTEGER, `dia` INTEGER NOT NULL, `mes` INTEGER NOT NULL, `ano` INTEGER NOT NULL, `horas` INTEGER NOT NULL, `minutos` INTEGER NOT NULL, `percentual` INTEGER NOT NULL, `observacao` TEXT NOT NULL, `formattedDate` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to the constructor below. Change both
        // whenever the schema changes.
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1553acc4792492bd7b604f613672b597')");
      }

      @Override
      public void b(j_2 _db) {
        // Both tables are dropped, so all stored paychecks and hour records are lost before the
        // entries of h run.
        _db.n("DROP TABLE IF EXISTS `contracheque`");
        _db.n("DROP TABLE IF EXISTS `registroDeHoras`");
        // h may be null, so every loop over it is guarded. The size is cached once before the
        // loop.
        if (FolhaDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = FolhaDatabase_Impl.this.h.size(); _i < _size; _i++) {
            FolhaDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(j_2 _db) {
        if (FolhaDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = FolhaDatabase_Impl.this.h.size(); _i < _size; _i++) {
            FolhaDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j_2 _db) {
        // The connection is stored in a before w and the entries of h run.
        FolhaDatabase_Impl.this.a = _db;
        FolhaDatabase_Impl.this.w(_db);
        if (FolhaDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = FolhaDatabase_Impl.this.h.size(); _i < _size; _i++) {
            FolhaDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j_2 _db) {
      }

      @Override
      public void f(j_2 _db) {
        z0.b_2.a(_db);
      }

      // Compares the tables on disk with the expected schema.
      @Override
      public t_2.c_2 g(j_2 _db) {
        // Capacity 26 equals the number of contracheque columns.
        final HashMap<String, e_2.a_2> _columnsContracheque = new HashMap<String, e_2.a_2>(26);
        // These flags follow the CREATE TABLE: _id is the only nullable column and the only key
        // column (position 1). Every other column is non-null with key position 0.
        _columnsContracheque.put("_id", new e_2.a_2("_id", "INTEGER", false, 1, null, 1));
        _columnsContracheque.put("description", new e_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("salarioBruto", new e_2.a_2("salarioBruto", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("calculoProporcional", new e_2.a_2("calculoProporcional", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorPericulosidade", new e_2.a_2("valorPericulosidade", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorInsalubridade", new e_2.a_2("valorInsalubridade", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorAicionalNoturno", new e_2.a_2("valorAicionalNoturno", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra1", new e_2.a_2("valorHoraExtra1", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra2", new e_2.a_2("valorHoraExtra2", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra3", new e_2.a_2("valorHoraExtra3", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra4", new e_2.a_2("valorHoraExtra4", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorHoraExtra5", new e_2.a_2("valorHoraExtra5", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorDRS", new e_2.a_2("valorDRS", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorSalarioFamilia", new e_2.a_2("valorSalarioFamilia", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("valorOutrosAdicionais", new e_2.a_2("valorOutrosAdicionais", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("totalDeDescontos", new e_2.a_2("totalDeDescontos", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoINSS", new e_2.a_2("descontoINSS", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoIR", new e_2.a_2("descontoIR", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoFaltas", new e_2.a_2("descontoFaltas", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoAdiantamento", new e_2.a_2("descontoAdiantamento", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoValeTransporte", new e_2.a_2("descontoValeTransporte", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoTicket", new e_2.a_2("descontoTicket", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoPlanoDeSaude", new e_2.a_2("descontoPlanoDeSaude", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("descontoOutrosDescontos", new e_2.a_2("descontoOutrosDescontos", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("salarioLiquido", new e_2.a_2("salarioLiquido", "TEXT", true, 0, null, 1));
        _columnsContracheque.put("data", new e_2.a_2("data", "TEXT", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysContracheque = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesContracheque = new HashSet<e_2.e_3>(0);
        final e_2 _infoContracheque = new e_2("contracheque", _columnsContracheque, _foreignKeysContracheque, _indicesContracheque);
        // The on-disk table is read back, and any difference in columns, foreign keys or indices
        // counts as a mismatch.
        final e_2 _existingContracheque = e_2.a(_db, "contracheque");
        if (!_infoContracheque.equals(_existingContracheque)) {
          // The check stops at the first table that differs, so registroDeHoras is not checked in
          // that case. The message shows both the expected and the found layout.
          return new t_2.c_2(false, "contracheque(com.telbetia.indi.folhadepagamento.model.Contracheque).\n"
                  + " Expected:\n" + _infoContracheque + "\n"
                  + " Found:\n" + _existingContracheque);
        }
        // Capacity 9 equals the number of registroDeHoras columns.
        final HashMap<String, e_2.a_2> _columnsRegistroDeHoras = new HashMap<String, e_2.a_2>(9);
        _columnsRegistroDeHoras.put("_id", new e_2.a_2("_id", "INTEGER", false, 1, null, 1));
        _columnsRegistroDeHoras.put("dia", new e_2.a_2("dia", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("mes", new e_2.a_2("mes", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("ano", new e_2.a_2("ano", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("horas", new e_2.a_2("horas", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("minutos", new e_2.a_2("minutos", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("percentual", new e_2.a_2("percentual", "INTEGER", true, 0, null, 1));
        _columnsRegistroDeHoras.put("observacao", new e_2.a_2("observacao", "TEXT", true, 0, null, 1));
        _columnsRegistroDeHoras.put("formattedDate", new e_2.a_2("formattedDate", "TEXT", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysRegistroDeHoras = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesRegistroDeHoras = new HashSet<e_2.e_3>(0);
        final e_2 _infoRegistroDeHoras = new e_2("registroDeHoras", _columnsRegistroDeHoras, _foreignKeysRegistroDeHoras, _indicesRegistroDeHoras);
        final e_2 _existingRegistroDeHoras = e_2.a(_db, "registroDeHoras");
        if (!_infoRegistroDeHoras.equals(_existingRegistroDeHoras)) {
          return new t_2.c_2(false, "registroDeHoras(com.telbetia.indi.folhadepagamento.model.RegistroDeHoras).\n"
                  + " Expected:\n" + _infoRegistroDeHoras + "\n"
                  + " Found:\n" + _existingRegistroDeHoras);
        }
        // Reached only when both tables match exactly.
        return new t_2.c_2(true, null);
      }
    }, "1553acc4792492bd7b604f613672b597", "59306ef3b3c625a6114ce5a588e7324c");
    // The open callback is attached here, so the create, drop, open and check steps above apply to
    // this helper.
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final k_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.c_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table must be listed here. A new table also needs its CREATE statement, a drop in b
    // and a check in g.
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "contracheque","registroDeHoras");
  }

  @Override
  public List<a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    // There are no automatic migrations. Version 1 to 2 relies on MIGRATION_1_2 being registered
    // on the builder.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<Object>> p() {
    final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface maps to the class list reported by its implementation.
    _typeConvertersMap.put(ContrachequeDao.class, ContrachequeDaoImpl.getDependencies());
    _typeConvertersMap.put(RegistroDeHorasDao.class, RegistroDeHorasDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public ContrachequeDao getContrachequeDao() {
    // Double-checked creation. The volatile field makes the unlocked read see a fully built DAO,
    // and the second check under the lock keeps a second instance from being made.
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
