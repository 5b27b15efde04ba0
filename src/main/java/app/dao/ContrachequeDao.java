/*
 * Declares payslip storage: a LiveData list of all payslips, an insert that takes a Kotlin
 * Continuation, and a blocking delete by id.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;
import payslip.Payslip;

public interface ContrachequeDao {

    LiveData<List<Payslip>> observeAll();

    Object insert(Payslip payslip, Continuation<? super Unit> continuation);

    void deleteById(int id);

}
