package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import b1.n_2;

import c7.s_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import g7.d_2;
import payslip.RegistroDeHoras;

import x0.f_2;
import x0.j_2;
import x0.r_2;
import x0.u_2;
import x0.z_2;

import z0.a_2;
import z0.b_2;

/**
 * Follows the same pattern as ContrachequeDaoImpl, for the registroDeHoras table and its nine
 * columns.
 */
@SuppressWarnings("unchecked")
public final class RegistroDeHorasDaoImpl implements RegistroDeHorasDao {

    private final r_2 database;

    private final j_2<RegistroDeHoras> insertAdapter;

    private final j_2<RegistroDeHoras> replaceAdapter;

    private final z_2 deleteByIdStatement;

    private final z_2 deleteAllStatement;

    public RegistroDeHorasDaoImpl(r_2 _db) {
        this.database = _db;
        this.insertAdapter = new j_2<RegistroDeHoras>(_db) {
            @Override
            protected String e() {
                // Nine names and nine placeholders. The indices below follow this order, from
                // `_id` at 1 to `formattedDate` at 9. OR IGNORE skips a conflicting row without an
                // error.
                return "INSERT OR IGNORE INTO `registroDeHoras` (`_id`,`dia`,`mes`,`ano`,`horas`,`minutos`,`percentual`,`observacao`,`formattedDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(n_2 stmt,
                      RegistroDeHoras value) {
                // Only the id, observacao and formattedDate can be bound as null.
                if (value.getId() == null) {
                    stmt.Q(1);
                } else {
                    stmt.A(1, value.getId());
                }
                // dia through percentual are bound at indices 2 to 7 with no null check, so rows
                // written here always hold values there.
                stmt.A(2, value.getDia());
                stmt.A(3, value.getMes());
                stmt.A(4, value.getAno());
                stmt.A(5, value.getHoras());
                stmt.A(6, value.getMinutos());
                stmt.A(7, value.getPercentual());
                if (value.getObservacao() == null) {
                    stmt.Q(8);
                } else {
                    stmt.o(8, value.getObservacao());
                }
                if (value.getFormattedDate() == null) {
                    stmt.Q(9);
                } else {
                    stmt.o(9, value.getFormattedDate());
                }
            }
        };
        this.replaceAdapter = new j_2<RegistroDeHoras>(_db) {
            @Override
            protected String e() {
                return "INSERT OR REPLACE INTO `registroDeHoras` (`_id`,`dia`,`mes`,`ano`,`horas`,`minutos`,`percentual`,`observacao`,`formattedDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(n_2 stmt,
                      RegistroDeHoras value) {
                if (value.getId() == null) {
                    stmt.Q(1);
                } else {
                    stmt.A(1, value.getId());
                }
                stmt.A(2, value.getDia());
                stmt.A(3, value.getMes());
                stmt.A(4, value.getAno());
                stmt.A(5, value.getHoras());
                stmt.A(6, value.getMinutos());
                stmt.A(7, value.getPercentual());
                if (value.getObservacao() == null) {
                    stmt.Q(8);
                } else {
                    stmt.o(8, value.getObservacao());
                }
                if (value.getFormattedDate() == null) {
                    stmt.Q(9);
                } else {
                    stmt.o(9, value.getFormattedDate());
                }
            }
        };
        this.deleteByIdStatement = new z_2(_db) {
            @Override
            public String e() {
                final String query = "DELETE FROM registroDeHoras WHERE _id = ?";
                return query;
            }
        };
        this.deleteAllStatement = new z_2(_db) {
            @Override
            public String e() {
                final String query = "DELETE FROM registroDeHoras";
                return query;
            }
        };
    }

    @Override
    public void deleteById(final int id) {
        database.d();
        final n_2 stmt = this.deleteByIdStatement.b();
        stmt.A(1, id);
        try {
            database.e();
            try {
                // B() follows only a normal return from q(), and i() always runs.
                stmt.q();
                database.B();
            } finally {
                database.i();
            }
        } finally {
            // Returning the statement in the outer finally keeps it handed back even when e() or
            // q() throws.
            this.deleteByIdStatement.h(stmt);
        }
    }

    @Override
    public LiveData<List<RegistroDeHoras>> observeAll() {
        final String query = "SELECT * from registroDeHoras ORDER BY _id";
        // The query has no placeholders, so nothing is bound per run.
        final u_2 statement = u_2.g(query, 0);
        // The table name here must match the table in the query.
        return this.database.m().e(new String[]{"registroDeHoras"},
                false, new Callable<List<RegistroDeHoras>>() {
            @Override
            @SuppressWarnings({"unchecked", "deprecation"})
            public List<RegistroDeHoras> call() {
                // A fresh cursor is opened per call and closed in the finally, even if a read
                // throws.
                final Cursor cursor = b_2.b(database, statement,
                        false, null);
                try {
                    final int cursorIndexOfId = a_2.e(cursor, "_id");
                    final int cursorIndexOfDia = a_2.e(cursor, "dia");
                    final int cursorIndexOfMes = a_2.e(cursor, "mes");
                    final int cursorIndexOfAno = a_2.e(cursor, "ano");
                    final int cursorIndexOfHoras = a_2.e(cursor, "horas");
                    final int cursorIndexOfMinutos = a_2.e(cursor, "minutos");
                    final int cursorIndexOfPercentual = a_2.e(
                            cursor, "percentual");
                    final int cursorIndexOfObservacao = a_2.e(
                            cursor, "observacao");
                    final int cursorIndexOfFormattedDate = a_2.e(
                            cursor, "formattedDate");
                    final List<RegistroDeHoras> result = new ArrayList<RegistroDeHoras>(
                            cursor.getCount());
                    while (cursor.moveToNext()) {
                        final RegistroDeHoras item;
                        final Integer id;
                        // The isNull check keeps a NULL `_id` as null instead of passing it
                        // through getInt.
                        if (cursor.isNull(cursorIndexOfId)) {
                            id = null;
                        } else {
                            id = cursor.getInt(cursorIndexOfId);
                        }
                        final int dia;
                        // The six int columns are read with no isNull check, matching the insert,
                        // which never binds them as null.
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
                        // The arguments follow the column order. Six adjacent ints mean that
                        // swapping two, say mes and dia, still compiles.
                        item = new RegistroDeHoras(id, dia, mes, ano,
                                horas, minutos, percentual, observacao,
                                formattedDate);
                        result.add(item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Runs only when the garbage collector finalizes this Callable, which has no set
                // time.
                statement.s();
            }
        });
    }

    @Override
    public Object insert(final RegistroDeHoras registroDeHoras,
                            d_2<? super s_2> continuation) {
        // The row is written inside call(), not on entry, and the continuation is passed along to
        // f_2.a.
        return f_2.a(database, true, new Callable<s_2>() {
            @Override
            public s_2 call() {
                database.e();
                try {
                    insertAdapter.j(registroDeHoras);
                    database.B();
                    // A conflicting row also reaches this return, because OR IGNORE raises no
                    // error.
                    return s_2.a;
                } finally {
                    database.i();
                }
            }
        }, continuation);
    }

    /**
     * Always returns the shared immutable empty list.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
