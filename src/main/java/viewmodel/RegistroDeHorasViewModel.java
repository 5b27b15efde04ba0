package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telbetia.indi.folhadepagamento.room.FolhaDatabase;

import java.util.List;

import app.dao.RegistroDeHorasDao;
import app.flow.EmptyContinuation;
import payslip.RegistroDeHoras;

/**
 * The stored overtime records, for the record list and the add screen.
 */
public class RegistroDeHorasViewModel extends AndroidViewModel {

    private final FolhaDatabase database;
    private final RegistroDeHorasDao dao;
    private final LiveData<List<RegistroDeHoras>> registros;

    public RegistroDeHorasViewModel(Application application) {
        super(application);
        database = FolhaDatabase.provider.getDatabase(application);
        dao = database.getRegistroDeHorasDao();
        registros = dao.observeAll();
    }

    public LiveData<List<RegistroDeHoras>> getRegistros() {
        return registros;
    }

    public void insert(RegistroDeHoras registro) {
        dao.insert(registro, EmptyContinuation.INSTANCE);
    }

    // deleteById runs on the calling thread, and Room refuses the main thread.
    public void deleteRegistro(int id) {
        database.getQueryExecutor().execute(() -> dao.deleteById(id));
    }
}
