/*
 * Stores and reads Payslip rows in the contracheque table through Room. Writes use statement
 * holders that the constructor creates and keeps in fields. insert() runs the OR IGNORE adapter
 * inside a transaction through CoroutinesRoom. deleteById() runs a shared DELETE inside a
 * transaction on the caller's thread. observeAll() returns LiveData that reruns a SELECT of every
 * row and maps each cursor row, column by column, into a new Payslip. Every bind index and column
 * name here must follow the order and spelling of the 26-column list in the INSERT statements.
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
import payslip.Payslip;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements ContrachequeDao over one RoomDatabase and keeps no per-call state beyond its shared
 * statement holders.
 */
@SuppressWarnings("unchecked")
public final class ContrachequeDaoImpl implements ContrachequeDao {

    /**
     * Shared by every write and by the observeAll query. Each write calls beginTransaction() on it before running
     * and endTransaction() on it in a finally.
     */
    private final RoomDatabase database;

    /**
     * Writes one Payslip with INSERT OR IGNORE, so a row that clashes on a unique key such as _id
     * is skipped without an error; insert() uses this adapter.
     */
    private final EntityInsertionAdapter<Payslip> insertAdapter;

    /**
     * Has the same 26 columns and bindings as insertAdapter but uses INSERT OR REPLACE, which
     * deletes a clashing row and writes the new one in its place.
     */
    private final EntityInsertionAdapter<Payslip> replaceAdapter;

    /**
     * One statement object reused across calls. Each deleteById takes it with acquire() and hands it
     * back with release().
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Holds a DELETE with no parameters that removes every row of contracheque.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Ties four statement holders to the given database. Each holder's createQuery() supplies its
     * SQL only when a statement is first acquired, so no SQL is compiled here.
     */
    public ContrachequeDaoImpl(
        RoomDatabase _db) {
        this.database = _db;
        // The adapter's createQuery() gives the SQL, and bind() fills its 26 placeholders from one
        // Payslip each time the adapter inserts.
        this.insertAdapter = new EntityInsertionAdapter<Payslip>(_db) {
            @Override
            protected String createQuery() {
                // The column order here fixes the bind indexes below: _id is 1, description is 2,
                // and so on up to data at 26. Adding a column means adding it to this list, to the
                // VALUES placeholders, to both bind() methods and to the reader in observeAll().
                return "INSERT OR IGNORE INTO `contracheque` (`_id`,`description`,`salarioBruto`,`calculoProporcional`,`valorPericulosidade`,`valorInsalubridade`,`valorAicionalNoturno`,`valorHoraExtra1`,`valorHoraExtra2`,`valorHoraExtra3`,`valorHoraExtra4`,`valorHoraExtra5`,`valorDRS`,`valorSalarioFamilia`,`valorOutrosAdicionais`,`totalDeDescontos`,`descontoINSS`,`descontoIR`,`descontoFaltas`,`descontoAdiantamento`,`descontoValeTransporte`,`descontoTicket`,`descontoPlanoDeSaude`,`descontoOutrosDescontos`,`salarioLiquido`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The adapter calls this for each entity it inserts, passing a statement compiled from
            // createQuery(). All 26 placeholders are set on every call, so no value from an
            // earlier Payslip stays bound on the reused statement.
            @Override
            protected void bind(SupportSQLiteStatement stmt,
                      Payslip value) {
                // The id is the only field passed through bindLong; every other column goes through bindString. A
                // null id is still bound at index 1 like any other null field.
                if (value.getPayslipId() == null) {
                    // Sending NULL for a null id leaves the stored _id up to how the table defines
                    // that column.
                    stmt.bindNull(1);
                } else {
                    // The boxed id is unboxed and widened to long for bindLong; for example, an id
                    // of 7 is bound as 7L.
                    stmt.bindLong(1, value.getPayslipId()
                       );
                }
                // Each later field repeats this null check. A null String is bound as SQL NULL,
                // never as an empty string, and the Android statement rejects a null in
                // bindString, which is why the check comes first.
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                // Amounts are stored as text: salarioBruto goes in as the String it holds, so no
                // parsing or rounding happens on the way in.
                if (value.getSalarioBruto() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSalarioBruto());
                }
                // calculoProporcional is the fourth column in the list, so it is bound at index 4.
                if (value.getCalculoProporcional() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCalculoProporcional());
                }
                // Indexes 5 and 6 carry valorPericulosidade and valorInsalubridade, in the same
                // order as the column list.
                if (value.getValorPericulosidade() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getValorPericulosidade());
                }
                if (value.getValorInsalubridade() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getValorInsalubridade());
                }
                // The getter is getValorAdicionalNoturno, but the column it fills is listed as
                // valorAicionalNoturno at position 7. Only position links the two, so the name in
                // the SQL must stay exactly as written for observeAll() to find it.
                if (value.getValorAdicionalNoturno() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getValorAdicionalNoturno());
                }
                // The five hora extra fields fill indexes 8 to 12, each at its number plus 7;
                // valorHoraExtra3, for example, lands at 10.
                if (value.getValorHoraExtra1() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getValorHoraExtra1());
                }
                if (value.getValorHoraExtra2() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getValorHoraExtra2());
                }
                if (value.getValorHoraExtra3() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getValorHoraExtra3());
                }
                if (value.getValorHoraExtra4() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getValorHoraExtra4());
                }
                if (value.getValorHoraExtra5() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getValorHoraExtra5());
                }
                // valorDRS, valorSalarioFamilia and valorOutrosAdicionais take indexes 13, 14 and
                // 15.
                if (value.getValorDRS() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getValorDRS());
                }
                if (value.getValorSalarioFamilia() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getValorSalarioFamilia());
                }
                if (value.getValorOutrosAdicionais() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getValorOutrosAdicionais());
                }
                // totalDeDescontos at index 16 is stored as given; nothing here computes it from
                // the discount fields at 17 to 24 that follow.
                if (value.getTotalDeDescontos() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTotalDeDescontos());
                }
                // The eight desconto fields run from descontoINSS at 17 to descontoOutrosDescontos
                // at 24, in column-list order.
                if (value.getDescontoINSS() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getDescontoINSS());
                }
                if (value.getDescontoIR() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDescontoIR());
                }
                if (value.getDescontoFaltas() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDescontoFaltas());
                }
                if (value.getDescontoAdiantamento() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDescontoAdiantamento());
                }
                if (value.getDescontoValeTransporte() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDescontoValeTransporte());
                }
                if (value.getDescontoTicket() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getDescontoTicket());
                }
                if (value.getDescontoPlanoDeSaude() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDescontoPlanoDeSaude());
                }
                if (value.getDescontoOutrosDescontos() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDescontoOutrosDescontos());
                }
                // salarioLiquido at index 25 is also stored as given and is not derived from the
                // other amounts.
                if (value.getSalarioLiquido() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getSalarioLiquido());
                }
                // data fills the 26th and last placeholder, which closes the VALUES list.
                if (value.getData() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getData());
                }
            }
        };
        // This second adapter has identical bind() logic; only the conflict clause in its SQL
        // differs, so any change to one bind() must be made in the other as well.
        this.replaceAdapter = new EntityInsertionAdapter<Payslip>(_db) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, when the new row clashes with an existing one on a unique key,
                // SQLite deletes the old row and inserts this one, so every column is rewritten.
                return "INSERT OR REPLACE INTO `contracheque` (`_id`,`description`,`salarioBruto`,`calculoProporcional`,`valorPericulosidade`,`valorInsalubridade`,`valorAicionalNoturno`,`valorHoraExtra1`,`valorHoraExtra2`,`valorHoraExtra3`,`valorHoraExtra4`,`valorHoraExtra5`,`valorDRS`,`valorSalarioFamilia`,`valorOutrosAdicionais`,`totalDeDescontos`,`descontoINSS`,`descontoIR`,`descontoFaltas`,`descontoAdiantamento`,`descontoValeTransporte`,`descontoTicket`,`descontoPlanoDeSaude`,`descontoOutrosDescontos`,`salarioLiquido`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds positions 1 to 26 exactly as the insertAdapter's bind() does.
            @Override
            protected void bind(SupportSQLiteStatement stmt,
                      Payslip value) {
                // The id is handled the same way: a null id becomes NULL at index 1, and any other
                // id goes through bindLong.
                if (value.getPayslipId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPayslipId()
                       );
                }
                // description is at index 2 here too; the two adapters' column lists must stay
                // identical, column for column.
                if (value.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDescription());
                }
                if (value.getSalarioBruto() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSalarioBruto());
                }
                if (value.getCalculoProporcional() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCalculoProporcional());
                }
                if (value.getValorPericulosidade() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getValorPericulosidade());
                }
                if (value.getValorInsalubridade() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getValorInsalubridade());
                }
                if (value.getValorAdicionalNoturno() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getValorAdicionalNoturno());
                }
                // Here too the index for valorHoraExtraN is N + 7: valorHoraExtra1 is at 8 and
                // valorHoraExtra5 at 12.
                if (value.getValorHoraExtra1() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getValorHoraExtra1());
                }
                if (value.getValorHoraExtra2() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getValorHoraExtra2());
                }
                if (value.getValorHoraExtra3() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getValorHoraExtra3());
                }
                if (value.getValorHoraExtra4() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getValorHoraExtra4());
                }
                if (value.getValorHoraExtra5() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getValorHoraExtra5());
                }
                if (value.getValorDRS() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getValorDRS());
                }
                if (value.getValorSalarioFamilia() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getValorSalarioFamilia());
                }
                if (value.getValorOutrosAdicionais() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getValorOutrosAdicionais());
                }
                if (value.getTotalDeDescontos() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTotalDeDescontos());
                }
                // The discount fields at 17 to 24 keep the same order as in the first adapter.
                if (value.getDescontoINSS() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getDescontoINSS());
                }
                if (value.getDescontoIR() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDescontoIR());
                }
                if (value.getDescontoFaltas() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDescontoFaltas());
                }
                if (value.getDescontoAdiantamento() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDescontoAdiantamento());
                }
                if (value.getDescontoValeTransporte() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDescontoValeTransporte());
                }
                if (value.getDescontoTicket() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getDescontoTicket());
                }
                if (value.getDescontoPlanoDeSaude() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDescontoPlanoDeSaude());
                }
                if (value.getDescontoOutrosDescontos() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDescontoOutrosDescontos());
                }
                // Because REPLACE rewrites the whole row, a null salarioLiquido overwrites any
                // stored value with NULL.
                if (value.getSalarioLiquido() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getSalarioLiquido());
                }
                if (value.getData() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getData());
                }
            }
        };
        // Holds the one-parameter DELETE used by deleteById(); the id goes into its single
        // placeholder at index 1.
        this.deleteByIdStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                // Matching on _id removes only rows with that id. An id with no row deletes
                // nothing and raises no error.
                final String query = "DELETE FROM contracheque WHERE _id = ?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, running this empties the contracheque table.
                final String query = "DELETE FROM contracheque";
                return query;
            }
        };
    }

    /**
     * Deletes the row with the given id synchronously, on the calling thread, inside its own
     * transaction. Unlike insert(), it takes no Continuation and returns nothing, not even the
     * count of deleted rows.
     */
    @Override
    public void deleteById(final int id) {
        // Room's guard against running this blocking call inside a suspending transaction from
        // outside that transaction's thread; it runs before any statement is taken.
        database.assertNotSuspendingTransaction();
        // assertNotSuspendingTransaction() and acquire() sit outside both try blocks, so if either throws, release() is never reached.
        final SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        // The int id is widened to long and bound before the transaction starts, so the statement
        // is ready when executeUpdateDelete() runs.
        stmt.bindLong(1, id);
        try {
            database.beginTransaction();
            try {
                // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally. endTransaction() runs in the finally either
                // way, so a failed executeUpdateDelete() leaves setTransactionSuccessful() uncalled.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            }
            finally {
                // endTransaction() commits only if setTransactionSuccessful() ran before it;
                // otherwise the delete is rolled back.
                database.endTransaction();
            }
        }
        finally {
            // Handing the statement back in the outer finally returns it even when beginTransaction() or executeUpdateDelete()
            // throws.
            this.deleteByIdStatement.release(stmt);
        }
    }

    /**
     * Returns LiveData whose value is the whole table as a list ordered by _id. The query runs
     * while the LiveData has observers and runs again each time Room reports a write to
     * contracheque.
     */
    @Override
    public LiveData<List<Payslip>> observeAll() {
        // ORDER BY _id sorts the list by ascending id, so rows stored with ids 3, 1 and 2 come
        // back as 1, 2, 3.
        final String query = "SELECT * from contracheque ORDER BY _id";
        // The query has zero bind arguments, and this one RoomSQLiteQuery is reused by every rerun
        // of call() for this LiveData.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        // The table array names what to watch for changes; false means the query is not wrapped in
        // a transaction when it runs.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"contracheque"},
            false, new Callable<List<Payslip>>() {
                // Runs on Room's query executor each time the LiveData needs a fresh value. Each
                // run opens a new cursor on the reused statement and builds a new list.
                @Override
                @SuppressWarnings({"unchecked", "deprecation"})
                public List<Payslip> call() {
                    // false tells DBUtil not to copy the cursor, and null passes no cancellation
                    // signal.
                    final Cursor cursor = DBUtil.query(database, statement,
                            false, null);
                    try {
                        // Column indexes are resolved once per run, before the row loop.
                        // getColumnIndexOrThrow throws if the result lacks a named column rather
                        // than reading from a wrong index.
                        final int cursorIndexOfPayslipId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        final int cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int cursorIndexOfSalarioBruto = CursorUtil.getColumnIndexOrThrow(cursor, "salarioBruto");
                        final int cursorIndexOfCalculoProporcional = CursorUtil.getColumnIndexOrThrow(
                                cursor, "calculoProporcional");
                        final int cursorIndexOfValorPericulosidade = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorPericulosidade");
                        final int cursorIndexOfValorInsalubridade = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorInsalubridade");
                        // Looks up the column by its SQL name valorAicionalNoturno, the same name
                        // the INSERT writes at position 7.
                        final int cursorIndexOfValorAdicionalNoturno = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorAicionalNoturno");
                        final int cursorIndexOfValorHoraExtra1 = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorHoraExtra1");
                        final int cursorIndexOfValorHoraExtra2 = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorHoraExtra2");
                        final int cursorIndexOfValorHoraExtra3 = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorHoraExtra3");
                        final int cursorIndexOfValorHoraExtra4 = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorHoraExtra4");
                        final int cursorIndexOfValorHoraExtra5 = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorHoraExtra5");
                        final int cursorIndexOfValorDRS = CursorUtil.getColumnIndexOrThrow(cursor,
                                "valorDRS");
                        final int cursorIndexOfValorSalarioFamilia = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorSalarioFamilia");
                        final int cursorIndexOfValorOutrosAdicionais = CursorUtil.getColumnIndexOrThrow(
                                cursor, "valorOutrosAdicionais");
                        final int cursorIndexOfTotalDeDescontos = CursorUtil.getColumnIndexOrThrow(
                                cursor, "totalDeDescontos");
                        final int cursorIndexOfDescontoINSS = CursorUtil.getColumnIndexOrThrow(cursor,
                                "descontoINSS");
                        final int cursorIndexOfDescontoIR = CursorUtil.getColumnIndexOrThrow(cursor,
                                "descontoIR");
                        final int cursorIndexOfDescontoFaltas = CursorUtil.getColumnIndexOrThrow(cursor,
                                "descontoFaltas");
                        final int cursorIndexOfDescontoAdiantamento = CursorUtil.getColumnIndexOrThrow(
                                cursor, "descontoAdiantamento");
                        final int cursorIndexOfDescontoValeTransporte = CursorUtil.getColumnIndexOrThrow(
                                cursor, "descontoValeTransporte");
                        final int cursorIndexOfDescontoTicket = CursorUtil.getColumnIndexOrThrow(
                                cursor, "descontoTicket");
                        final int cursorIndexOfDescontoPlanoDeSaude = CursorUtil.getColumnIndexOrThrow(
                                cursor, "descontoPlanoDeSaude");
                        final int cursorIndexOfDescontoOutrosDescontos = CursorUtil.getColumnIndexOrThrow(
                                cursor, "descontoOutrosDescontos");
                        final int cursorIndexOfSalarioLiquido = CursorUtil.getColumnIndexOrThrow(
                                cursor, "salarioLiquido");
                        // data is the last of the 26 lookups. Any column that SELECT * returns but
                        // is not looked up here is ignored by this reader.
                        final int cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        // The list is sized from the row count up front; an empty table yields an
                        // empty list, never null.
                        final List<Payslip> result = new ArrayList<Payslip>(
                                cursor.getCount());
                        // The cursor starts before the first row, so each pass handles one row in
                        // _id order until moveToNext() returns false.
                        while (cursor.moveToNext()) {
                            // item is assigned once per row, after all 26 values are read.
                            final Payslip item;
                            final Integer payslipId;
                            // isNull is checked first so that a NULL id becomes a null Integer
                            // instead of whatever getInt returns for NULL.
                            if (cursor.isNull(cursorIndexOfPayslipId)) {
                                payslipId = null;
                            }
                            else {
                                // The int read here is autoboxed into the Integer payslipId.
                                payslipId = cursor.getInt(cursorIndexOfPayslipId
                                        );
                            }
                            final String description;
                            if (cursor.isNull(cursorIndexOfDescription)) {
                                description = null;
                            }
                            else {
                                // Text columns use the same isNull check, so SQL NULL maps back to
                                // a Java null, mirroring the bindNull calls on insert.
                                description = cursor.getString(cursorIndexOfDescription);
                            }
                            final String salarioBruto;
                            if (cursor.isNull(cursorIndexOfSalarioBruto)) {
                                salarioBruto = null;
                            }
                            else {
                                salarioBruto = cursor.getString(cursorIndexOfSalarioBruto);
                            }
                            final String calculoProporcional;
                            if (cursor.isNull(cursorIndexOfCalculoProporcional)) {
                                calculoProporcional = null;
                            }
                            else {
                                calculoProporcional = cursor.getString(cursorIndexOfCalculoProporcional);
                            }
                            final String valorPericulosidade;
                            if (cursor.isNull(cursorIndexOfValorPericulosidade)) {
                                valorPericulosidade = null;
                            }
                            else {
                                valorPericulosidade = cursor.getString(cursorIndexOfValorPericulosidade);
                            }
                            final String valorInsalubridade;
                            if (cursor.isNull(cursorIndexOfValorInsalubridade)) {
                                valorInsalubridade = null;
                            }
                            else {
                                valorInsalubridade = cursor.getString(cursorIndexOfValorInsalubridade);
                            }
                            final String valorAdicionalNoturno;
                            if (cursor.isNull(cursorIndexOfValorAdicionalNoturno)) {
                                valorAdicionalNoturno = null;
                            }
                            else {
                                valorAdicionalNoturno = cursor.getString(cursorIndexOfValorAdicionalNoturno);
                            }
                            final String valorHoraExtra1;
                            if (cursor.isNull(cursorIndexOfValorHoraExtra1)) {
                                valorHoraExtra1 = null;
                            }
                            else {
                                // Hora extra values come back as the same Strings that were bound,
                                // with no conversion.
                                valorHoraExtra1 = cursor.getString(cursorIndexOfValorHoraExtra1);
                            }
                            final String valorHoraExtra2;
                            if (cursor.isNull(cursorIndexOfValorHoraExtra2)) {
                                valorHoraExtra2 = null;
                            }
                            else {
                                valorHoraExtra2 = cursor.getString(cursorIndexOfValorHoraExtra2);
                            }
                            final String valorHoraExtra3;
                            if (cursor.isNull(cursorIndexOfValorHoraExtra3)) {
                                valorHoraExtra3 = null;
                            }
                            else {
                                valorHoraExtra3 = cursor.getString(cursorIndexOfValorHoraExtra3);
                            }
                            final String valorHoraExtra4;
                            if (cursor.isNull(cursorIndexOfValorHoraExtra4)) {
                                valorHoraExtra4 = null;
                            }
                            else {
                                valorHoraExtra4 = cursor.getString(cursorIndexOfValorHoraExtra4);
                            }
                            final String valorHoraExtra5;
                            if (cursor.isNull(cursorIndexOfValorHoraExtra5)) {
                                valorHoraExtra5 = null;
                            }
                            else {
                                valorHoraExtra5 = cursor.getString(cursorIndexOfValorHoraExtra5);
                            }
                            final String valorDRS;
                            if (cursor.isNull(cursorIndexOfValorDRS)) {
                                valorDRS = null;
                            }
                            else {
                                // valorDRS and the fields after it are read in the same null-safe
                                // way. The order of these reads does not matter, only the index
                                // each one uses.
                                valorDRS = cursor.getString(cursorIndexOfValorDRS);
                            }
                            final String valorSalarioFamilia;
                            if (cursor.isNull(cursorIndexOfValorSalarioFamilia)) {
                                valorSalarioFamilia = null;
                            }
                            else {
                                valorSalarioFamilia = cursor.getString(cursorIndexOfValorSalarioFamilia);
                            }
                            final String valorOutrosAdicionais;
                            if (cursor.isNull(cursorIndexOfValorOutrosAdicionais)) {
                                valorOutrosAdicionais = null;
                            }
                            else {
                                valorOutrosAdicionais = cursor.getString(cursorIndexOfValorOutrosAdicionais);
                            }
                            final String totalDeDescontos;
                            if (cursor.isNull(cursorIndexOfTotalDeDescontos)) {
                                totalDeDescontos = null;
                            }
                            else {
                                // totalDeDescontos is returned as stored; nothing here checks it
                                // against the individual discounts.
                                totalDeDescontos = cursor.getString(cursorIndexOfTotalDeDescontos);
                            }
                            final String descontoINSS;
                            if (cursor.isNull(cursorIndexOfDescontoINSS)) {
                                descontoINSS = null;
                            }
                            else {
                                descontoINSS = cursor.getString(cursorIndexOfDescontoINSS);
                            }
                            final String descontoIR;
                            if (cursor.isNull(cursorIndexOfDescontoIR)) {
                                descontoIR = null;
                            }
                            else {
                                descontoIR = cursor.getString(cursorIndexOfDescontoIR);
                            }
                            final String descontoFaltas;
                            if (cursor.isNull(cursorIndexOfDescontoFaltas)) {
                                descontoFaltas = null;
                            }
                            else {
                                descontoFaltas = cursor.getString(cursorIndexOfDescontoFaltas);
                            }
                            final String descontoAdiantamento;
                            if (cursor.isNull(cursorIndexOfDescontoAdiantamento)) {
                                descontoAdiantamento = null;
                            }
                            else {
                                descontoAdiantamento = cursor.getString(cursorIndexOfDescontoAdiantamento);
                            }
                            final String descontoValeTransporte;
                            if (cursor.isNull(cursorIndexOfDescontoValeTransporte)) {
                                descontoValeTransporte = null;
                            }
                            else {
                                descontoValeTransporte = cursor.getString(cursorIndexOfDescontoValeTransporte);
                            }
                            final String descontoTicket;
                            if (cursor.isNull(cursorIndexOfDescontoTicket)) {
                                descontoTicket = null;
                            }
                            else {
                                descontoTicket = cursor.getString(cursorIndexOfDescontoTicket);
                            }
                            final String descontoPlanoDeSaude;
                            if (cursor.isNull(cursorIndexOfDescontoPlanoDeSaude)) {
                                descontoPlanoDeSaude = null;
                            }
                            else {
                                descontoPlanoDeSaude = cursor.getString(cursorIndexOfDescontoPlanoDeSaude);
                            }
                            final String descontoOutrosDescontos;
                            if (cursor.isNull(cursorIndexOfDescontoOutrosDescontos)) {
                                descontoOutrosDescontos = null;
                            }
                            else {
                                descontoOutrosDescontos = cursor.getString(cursorIndexOfDescontoOutrosDescontos);
                            }
                            final String salarioLiquido;
                            if (cursor.isNull(cursorIndexOfSalarioLiquido)) {
                                salarioLiquido = null;
                            }
                            else {
                                // salarioLiquido is likewise returned as stored.
                                salarioLiquido = cursor.getString(cursorIndexOfSalarioLiquido);
                            }
                            final String data;
                            if (cursor.isNull(cursorIndexOfData)) {
                                data = null;
                            }
                            else {
                                data = cursor.getString(cursorIndexOfData);
                            }
                            // The arguments are positional and must follow the Payslip
                            // constructor's parameter order. Two swapped String fields would still
                            // compile and would land in each other's places.
                            item = new Payslip(payslipId,description,salarioBruto,calculoProporcional,valorPericulosidade,valorInsalubridade,valorAdicionalNoturno,valorHoraExtra1,valorHoraExtra2,valorHoraExtra3,valorHoraExtra4,valorHoraExtra5,valorDRS,valorSalarioFamilia,valorOutrosAdicionais,totalDeDescontos,descontoINSS,descontoIR,descontoFaltas,descontoAdiantamento,descontoValeTransporte,descontoTicket,descontoPlanoDeSaude,descontoOutrosDescontos,salarioLiquido,data);
                            // Rows are appended in cursor order, so the list keeps the ascending
                            // _id order from the query.
                            result.add(item);
                        }
                        // A new list is built on every run, so each LiveData update delivers a
                        // fresh list.
                        return result;
                    }
                    finally {
                        // Closing in finally frees the cursor whether mapping succeeds or
                        // getColumnIndexOrThrow throws.
                        cursor.close();
                    }
                }

                // release() runs on the prepared statement only when the garbage collector finalizes
                // this Callable. That has no set time and may never happen.
                @Override
                protected void finalize() {
                    statement.release();
                }
            });
    }

    /**
     * The write is packaged as a Callable and passed to CoroutinesRoom.execute with the continuation. The row is
     * written inside call(), not on entry to this method.
     */
    @Override
    public Object insert(final Payslip payslip, Continuation<? super Unit> continuation){
        // true makes CoroutinesRoom run the callable in a transaction context. The returned Object
        // follows the suspend-function convention: either the result or a suspension marker.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // call() also opens a transaction explicitly, so the row is committed only through
                // setTransactionSuccessful() below.
                database.beginTransaction();
                try {
                    // As in deleteById, setTransactionSuccessful() follows only a normal return from insert(), and endTransaction() always
                    // runs.
                    insertAdapter.insert(payslip);
                    database.setTransactionSuccessful();
                    // The coroutine resumes with Unit.INSTANCE. insert() reports neither a row id
                    // nor whether OR IGNORE skipped the row.
                    return Unit.INSTANCE;
                }
                finally {
                    // If insertAdapter.insert throws, setTransactionSuccessful() was never called,
                    // so ending here rolls back and the exception propagates out of call().
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Lists no extra classes this DAO needs; Collections.emptyList() returns an immutable empty
     * list.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
