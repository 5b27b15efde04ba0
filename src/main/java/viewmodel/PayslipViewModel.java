package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telbetia.indi.folhadepagamento.room.FolhaDatabase;

import java.util.List;

import app.dao.ContrachequeDao;
import app.flow.EmptyContinuation;
import payslip.Payslip;

/**
 * The stored payslips, for the result, list and detail screens.
 */
public class PayslipViewModel extends AndroidViewModel {

    private final FolhaDatabase database;
    private final ContrachequeDao dao;
    private final LiveData<List<Payslip>> all;

    public PayslipViewModel(Application application) {
        super(application);
        database = FolhaDatabase.provider.getDatabase(application);
        dao = database.getContrachequeDao();
        all = dao.observeAll();
    }

    public LiveData<List<Payslip>> getAll() {
        return all;
    }

    public void insert(Payslip payslip) {
        dao.insert(payslip, EmptyContinuation.INSTANCE);
    }

    // deleteById runs on the calling thread, and Room refuses the main thread.
    public void delete(int id) {
        database.getQueryExecutor().execute(() -> dao.deleteById(id));
    }
}
