/*
 * Declares hour-record storage: a LiveData list of all records, an insert taking a Continuation,
 * and a blocking delete by id.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;
import payslip.RegistroDeHoras;

public interface RegistroDeHorasDao {
    LiveData<List<RegistroDeHoras>> observeAll();

    Object insert(RegistroDeHoras registro, Continuation<? super Unit> continuation);

    void deleteById(int id);

}
