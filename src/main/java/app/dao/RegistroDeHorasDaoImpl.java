/*
 * Stores and reads RegistroDeHoras rows in the registroDeHoras table through Room, using the same
 * pattern as the payslip DAO. The table has nine columns: _id, six integer fields from dia to
 * percentual, and two nullable text fields. insert() writes one row with INSERT OR IGNORE through
 * CoroutinesRoom, and deleteById() deletes synchronously in its own transaction. observeAll()
 * returns LiveData that rereads all rows ordered by _id whenever the table is written.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import payslip.RegistroDeHoras;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements RegistroDeHorasDao over one RoomDatabase and keeps no per-call state beyond its
 * shared statement holders.
 */
@SuppressWarnings("unchecked")
public final class RegistroDeHorasDaoImpl implements RegistroDeHorasDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<RegistroDeHoras> insertAdapter;

    /**
     * Has the same nine columns and bindings as insertAdapter but uses INSERT OR REPLACE, so a row
     * that clashes on a unique key is deleted and rewritten.
     */
    private final EntityInsertionAdapter<RegistroDeHoras> replaceAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Holds a DELETE with no parameters that empties registroDeHoras.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Ties four statement holders to the given database; each compiles its SQL from createQuery()
     * only when first acquired.
     */
    public RegistroDeHorasDaoImpl(RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new EntityInsertionAdapter<RegistroDeHoras>(_db) {
            @Override
            protected String createQuery() {
                // The column order fixes the bind indexes: _id 1, dia 2, mes 3, ano 4, horas 5,
                // minutos 6, percentual 7, observacao 8, formattedDate 9.
                return "INSERT OR IGNORE INTO `registroDeHoras` (`_id`,`dia`,`mes`,`ano`,`horas`,`minutos`,`percentual`,`observacao`,`formattedDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt,
                      RegistroDeHoras value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // The six int fields have no null check and are always bound with bindLong at
                // indexes 2 to 7; for example, a dia of 15 is bound as 15L.
                stmt.bindLong(2, value.getDia());
                stmt.bindLong(3, value.getMes());
                stmt.bindLong(4, value.getAno());
                stmt.bindLong(5, value.getHoras());
                stmt.bindLong(6, value.getMinutos());
                stmt.bindLong(7, value.getPercentual());
                // observacao and formattedDate may be null and are then bound as SQL NULL at
                // indexes 8 and 9.
                if (value.getObservacao() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getObservacao());
                }
                if (value.getFormattedDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFormattedDate());
                }
            }
        };
        this.replaceAdapter = new EntityInsertionAdapter<RegistroDeHoras>(_db) {
            @Override
            protected String createQuery() {
                // REPLACE rewrites every column of a clashing row, including setting observacao to
                // NULL when the new value is null.
                return "INSERT OR REPLACE INTO `registroDeHoras` (`_id`,`dia`,`mes`,`ano`,`horas`,`minutos`,`percentual`,`observacao`,`formattedDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt,
                      RegistroDeHoras value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // These bindings must stay identical to the insertAdapter's, index for index.
                stmt.bindLong(2, value.getDia());
                stmt.bindLong(3, value.getMes());
                stmt.bindLong(4, value.getAno());
                stmt.bindLong(5, value.getHoras());
                stmt.bindLong(6, value.getMinutos());
                stmt.bindLong(7, value.getPercentual());
                if (value.getObservacao() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getObservacao());
                }
                if (value.getFormattedDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFormattedDate());
                }
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                // Removes only rows whose _id matches; an unknown id deletes nothing and raises no
                // error.
                final String query = "DELETE FROM registroDeHoras WHERE _id = ?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM registroDeHoras";
                return query;
            }
        };
    }

    @Override
    public void deleteById(final int id) {
        // Room's guard for blocking calls made near a suspending transaction; it runs before the
        // statement is acquired.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        // The int id is widened to long before the transaction begins.
        stmt.bindLong(1, id);
        try {
            database.beginTransaction();
            try {
                // setTransactionSuccessful() follows only a normal return from executeUpdateDelete(), and endTransaction() always runs.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                // endTransaction() commits only if setTransactionSuccessful() ran; otherwise the
                // delete is rolled back.
                database.endTransaction();
            }
        } finally {
            // Returning the statement in the outer finally keeps it handed back even when beginTransaction() or
            // executeUpdateDelete() throws.
            this.deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public LiveData<List<RegistroDeHoras>> observeAll() {
        // Rows come back in ascending _id order; an empty table yields an empty list.
        final String query = "SELECT * from registroDeHoras ORDER BY _id";
        // The query has zero bind arguments, and this statement is reused on every rerun triggered
        // by a write to registroDeHoras.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"registroDeHoras"},
                false, new Callable<List<RegistroDeHoras>>() {
            @Override
            @SuppressWarnings({"unchecked", "deprecation"})
            public List<RegistroDeHoras> call() {
                // false skips copying the cursor, and null passes no cancellation signal.
                final Cursor cursor = DBUtil.query(database, statement,
                        false, null);
                try {
                    // The nine indexes are resolved once per run; getColumnIndexOrThrow throws if
                    // any named column is absent.
                    final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    final int cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(cursor, "dia");
                    final int cursorIndexOfMes = CursorUtil.getColumnIndexOrThrow(cursor, "mes");
                    final int cursorIndexOfAno = CursorUtil.getColumnIndexOrThrow(cursor, "ano");
                    final int cursorIndexOfHoras = CursorUtil.getColumnIndexOrThrow(cursor, "horas");
                    final int cursorIndexOfMinutos = CursorUtil.getColumnIndexOrThrow(cursor, "minutos");
                    final int cursorIndexOfPercentual = CursorUtil.getColumnIndexOrThrow(
                            cursor, "percentual");
                    final int cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(
                            cursor, "observacao");
                    final int cursorIndexOfFormattedDate = CursorUtil.getColumnIndexOrThrow(
                            cursor, "formattedDate");
                    final List<RegistroDeHoras> result = new ArrayList<RegistroDeHoras>(
                            cursor.getCount());
                    while (cursor.moveToNext()) {
                        final RegistroDeHoras item;
                        final Integer id;
                        // isNull is checked first so that a NULL id maps to a null Integer.
                        if (cursor.isNull(cursorIndexOfId)) {
                            id = null;
                        } else {
                            id = cursor.getInt(cursorIndexOfId);
                        }
                        final int dia;
                        // dia through percentual are read with getInt and no isNull check,
                        // matching the primitive fields bound on insert.
                        dia = cursor.getInt(cursorIndexOfDia);
                        final int mes;
                        mes = cursor.getInt(cursorIndexOfMes);
                        final int ano;
                        ano = cursor.getInt(cursorIndexOfAno);
                        final int horas;
                        horas = cursor.getInt(cursorIndexOfHoras);
                        final int minutos;
                        minutos = cursor.getInt(cursorIndexOfMinutos);
                        final int percentual;
                        percentual = cursor.getInt(cursorIndexOfPercentual);
                        final String observacao;
                        // The two text columns map SQL NULL back to Java null.
                        if (cursor.isNull(cursorIndexOfObservacao)) {
                            observacao = null;
                        } else {
                            observacao = cursor.getString(cursorIndexOfObservacao);
                        }
                        final String formattedDate;
                        if (cursor.isNull(cursorIndexOfFormattedDate)) {
                            formattedDate = null;
                        } else {
                            formattedDate = cursor.getString(cursorIndexOfFormattedDate);
                        }
                        // The arguments are positional and must follow the RegistroDeHoras
                        // constructor order, from id through formattedDate.
                        item = new RegistroDeHoras(id, dia, mes, ano,
                                horas, minutos, percentual, observacao,
                                formattedDate);
                        result.add(item);
                    }
                    return result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object insert(final RegistroDeHoras registroDeHoras,
                            Continuation<? super Unit> continuation) {
        // The row is written inside call(), not on entry, and the continuation is passed along to
        // CoroutinesRoom.execute.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // OR IGNORE leaves an existing row untouched when the id clashes, and Unit is
                    // returned either way.
                    insertAdapter.insert(registroDeHoras);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Lists no extra classes this DAO needs; the list is empty and immutable.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
