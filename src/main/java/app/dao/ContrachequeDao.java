package app.dao;

import androidx.lifecycle.LiveData;

import c7.s_2;

import java.util.List;

import g7.d_2;
import payslip.Payslip;

public interface ContrachequeDao {

    LiveData<List<Payslip>> observeAll();

    Object insert(Payslip payslip, d_2<? super s_2> continuation);

    /**
     * The implementation runs the delete directly, while insert hands its work to a Callable.
     */
    void deleteById(int id);

}
