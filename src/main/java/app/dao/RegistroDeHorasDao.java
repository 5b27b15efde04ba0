package app.dao;

import androidx.lifecycle.LiveData;

import c7.s_2;

import java.util.List;

import g7.d_2;
import payslip.RegistroDeHoras;

public interface RegistroDeHorasDao {
    LiveData<List<RegistroDeHoras>> observeAll();

    Object insert(RegistroDeHoras registro, d_2<? super s_2> continuation);

    /**
     * The implementation runs the delete directly, while insert goes through a Callable.
     */
    void deleteById(int id);

}
