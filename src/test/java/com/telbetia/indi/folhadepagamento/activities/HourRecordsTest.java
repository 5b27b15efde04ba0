/*
 * Robolectric tests of the overtime feature: the add form, AddRegistroDeHoraActivity, and the
 * monthly list, RegistroHorasActivity. Both are checked through their views and the Room table
 * they share. Before each test, the cached FolhaDatabase is dropped and reopened. Rows are either
 * saved through the form or inserted with raw SQL by put, then read back through the DAO's
 * observed query. RoomWait waits for asynchronous writes and RecyclerView layout. The expected
 * month and year come from the clock, so the tests follow the current month.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.indi.folhadepagamento.R;
import com.telbetia.indi.folhadepagamento.room.FolhaDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import payslip.RegistroDeHoras;

import static com.telbetia.indi.folhadepagamento.activities.RoomWait.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HourRecordsTest {
    /**
     * Capitalised as the list header shows them, unlike DateHelper's lower-case names. Indexed by
     * month minus one.
     */
    private static final String[] MONTHS = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
            "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from 0, so one is added to match the mes column the form saves.
     */
    private final int mes = now.get(Calendar.MONTH) + 1, ano = now.get(Calendar.YEAR);

    @Before
    public void freshDatabase() {
        // Drops the cached instance, so the following getDatabase call builds a new database for
        // this test before any activity opens one.
        FolhaDatabase.setInstance(null);
        db();
    }

    /**
     * Uses the same provider as the activities, so the tests and the screens read and write one
     * database.
     */
    private static FolhaDatabase db() {
        return FolhaDatabase.provider.getDatabase(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Values fill the fields in this order: day, hours, minutes, percent, note. Passing fewer
     * leaves the rest at the form's defaults.
     */
    private static AddRegistroDeHoraActivity form(String... values) {
        AddRegistroDeHoraActivity a = Robolectric.buildActivity(AddRegistroDeHoraActivity.class).setup().get();
        int[] ids = {R.id.edDia, R.id.edHoras, R.id.edMinutos, R.id.edPercentual, R.id.edObservacoes};
        for (int i = 0; i < values.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
        return a;
    }

    private static void save(Activity a) {
        a.findViewById(R.id.btSave).performClick();
        // Lets main-thread work posted with a delay of up to 600 ms after the click run before the
        // test inspects started activities or stored rows.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static List<RegistroDeHoras> stored(int size) throws InterruptedException {
        // Waits until the observed query reports the given number of rows, then returns them.
        return RoomWait.stored(db().getRegistroDeHorasDao().observeAll(), size);
    }

    private static void put(int dia, int mes, int ano, int horas, int minutos, int percentual) {
        // Writes straight to the table with an empty note and date. This lets list tests set day,
        // month and year exactly, including months the form cannot target.
        db().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO registroDeHoras (dia, mes, ano, horas,"
                + " minutos, percentual, observacao, formattedDate) VALUES (?, ?, ?, ?, ?, ?, '', '')",
                new Object[]{dia, mes, ano, horas, minutos, percentual});
    }

    private static RegistroHorasActivity list(int rows) throws InterruptedException {
        RegistroHorasActivity a = Robolectric.buildActivity(RegistroHorasActivity.class).setup().get();
        ViewGroup rv = a.findViewById(R.id.recyclerView);
        // Rows exist only after the LiveData delivers and layout runs, so this waits until the
        // RecyclerView has that many children.
        waitFor(() -> rv.getChildCount() == rows);
        return a;
    }

    private static long adsShown() {
        // The interstitial is seen only through this exact log message under the activity's tag,
        // so shown ads are counted by log lines.
        return ShadowLog.getLogsForTag("AddRegistroDeHoraActivity").stream()
                .filter(l -> l.msg.equals("The ad was shown.")).count();
    }

    @Test
    public void saveStoresRecordForCurrentMonthAndOpensList() throws Exception {
        AddRegistroDeHoraActivity a = form("5", "2", "30", "50", "Plantão");
        save(a);
        // A valid save opens the list screen.
        assertEquals(RegistroHorasActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        List<RegistroDeHoras> rows = stored(1);
        assertEquals(1, rows.size());
        RegistroDeHoras r = rows.get(0);
        // Day 5 comes from the form; month and year come from the current date.
        assertEquals(List.of(5, mes, ano, 2, 30, 50),
                List.of(r.getDia(), r.getMes(), r.getAno(), r.getHoras(), r.getMinutos(), r.getPercentual()));
        assertEquals("Plantão", r.getObservacao());
        // The stored date is year-month-day with zero padding, so day 5 in month 3 is stored as
        // the year followed by "-03-05".
        assertEquals(String.format("%d-%02d-05", ano, mes), r.getFormattedDate());
        ((TextView) a.findViewById(R.id.edObservacoes)).setText("");
        save(a);
        // The second save reuses the same activity. An emptied note is stored as the string
        // resource's text, not as an empty string.
        assertEquals(a.getString(R.string.add_registro_sem_observacoes), stored(2).get(1).getObservacao());
    }

    @Test
    public void saveRefusesEmptyHoursOrPercentAndOffline() throws Exception {
        AddRegistroDeHoraActivity noHours = form("5", "", "10", "50");
        save(noHours);
        // Only the empty field gets an error message; percent, filled with 50, has none.
        assertEquals("Informe as horas", ((EditText) noHours.findViewById(R.id.edHoras)).getError().toString());
        assertNull(((EditText) noHours.findViewById(R.id.edPercentual)).getError());
        AddRegistroDeHoraActivity noPercent = form("5", "2", "10", "");
        save(noPercent);
        assertEquals("Informe o percentual", ((EditText) noPercent.findViewById(R.id.edPercentual)).getError().toString());
        AddRegistroDeHoraActivity offline = form("5", "2", "10", "50");
        // With no active network, saving shows the no-connection dialog and stores nothing.
        shadowOf(offline.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        save(offline);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(offline.getString(R.string.texto_sem_conexao), shadowOf(d).getMessage().toString());
        for (Activity a : new Activity[]{noHours, noPercent, offline}) {
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // None of the three refused attempts stored a row or opened another screen.
        assertEquals(0, stored(0).size());
    }

    @Test
    public void clearResetsFormAndHelpButtonsShowTheirDialogs() {
        AddRegistroDeHoraActivity a = form("7", "3", "15", "70", "x");
        a.findViewById(R.id.btDelete).performClick();
        // Clear restores today's day, empty hours, minutes "00", percent "100" and an empty note.
        assertEquals(List.of(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), "", "00", "100", ""),
                List.of(text(a, R.id.edDia), text(a, R.id.edHoras), text(a, R.id.edMinutos),
                        text(a, R.id.edPercentual), text(a, R.id.edObservacoes)));
        // Each help button is paired by index with the dialog title it must open.
        int[] buttons = {R.id.btData, R.id.btHoras, R.id.btPercentual, R.id.iv_help};
        int[] titles = {R.string.dialog_data_das_horas_title, R.string.dialog_quantidade_horas_title,
                R.string.dialog_percentual_title, R.string.dialog_registtro_horas_title};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(a.getString(titles[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }

    @Test
    public void interstitialShownOnFirstSaveOnly() throws Exception {
        AddRegistroDeHoraActivity a = form("5", "1", "0", "50");
        save(a);
        assertEquals(1, adsShown());
        save(a);
        assertEquals(1, adsShown());
        // Both saves stored a row, even though the ad was shown only once.
        assertEquals(2, stored(2).size());
    }

    @Test
    public void monthListTotalsNavigationDeleteAndRegister() throws Exception {
        // The previous month wraps, so January leads back to December of the year before.
        int prev = mes == 1 ? 12 : mes - 1, prevAno = mes == 1 ? ano - 1 : ano;
        put(10, mes, ano, 2, 30, 50);
        put(11, mes, ano, 1, 0, 100);
        put(3, prev, prevAno, 3, 0, 60);
        RegistroHorasActivity a = list(2);
        ViewGroup rv = a.findViewById(R.id.recyclerView);
        // Each total line shows summed hours:minutes and the percentage. The unit reads "Hora" for
        // 1:00 and 0:20 and "Horas" from 2:00 up, as these cases assert.
        assertEquals("2:30 Horas \u00e1 50%", text(a, R.id.tvPerc1));
        assertEquals("1:00 Hora \u00e1 100%", text(a, R.id.tvPerc2));
        a.findViewById(R.id.tvAnterior).performClick();
        assertEquals(MONTHS[prev - 1] + " " + prevAno, text(a, R.id.tvMes));
        assertEquals(1, rv.getChildCount());
        assertEquals("3:00 Horas \u00e1 60%", text(a, R.id.tvPerc1));
        // A month with a single percentage hides the total lines it does not use.
        assertEquals(View.GONE, a.findViewById(R.id.tvPerc2).getVisibility());
        a.findViewById(R.id.tvProximo).performClick();
        assertEquals(MONTHS[mes - 1] + " " + ano, text(a, R.id.tvMes));
        // Deletes the second row, which holds the 100% record; afterwards only the 50% row
        // remains.
        rv.getChildAt(1).findViewById(R.id.btItemExcluir).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.dialog_excluir_registro_title), shadowOf(d).getTitle().toString());
        // Confirming deletes asynchronously, so the list is awaited until it drops to one row.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals(1, rv.getChildCount());
        assertEquals("50%", ((TextView) rv.getChildAt(0).findViewById(R.id.tvItemPercentual)).getText().toString());
        // Two rows remain in the table: the other current-month record and the previous month's.
        assertEquals(2, stored(2).size());
        a.findViewById(R.id.btRegister).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The register button opens the add form after the same delayed step as a save.
        assertEquals(AddRegistroDeHoraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void totalsBucketByFirstAppearanceAndMonthsWrapAtYearEnds() throws Exception {
        // Five current-month records with 50, 100, 50, 70 and 60 percent. The list groups them by
        // percentage in order of first appearance.
        put(1, mes, ano, 1, 40, 50);
        put(2, mes, ano, 2, 0, 100);
        put(3, mes, ano, 1, 30, 50);
        put(4, mes, ano, 0, 20, 70);
        put(5, mes, ano, 3, 5, 60);
        put(31, 12, ano - 1, 4, 0, 50);
        RegistroHorasActivity a = list(5);
        // Percentages 50, 100 and 70 get their own lines; 50% sums 1:40 and 1:30, and the 70
        // minutes carry into 3:10. The fourth distinct percentage, 60 at 3:05, goes to the "outros
        // percentuais" line.
        assertEquals(List.of("3:10 Horas \u00e1 50%", "2:00 Horas \u00e1 100%", "0:20 Hora \u00e1 70%",
                        "3:05 Horas \u00e1 outros percentuais"),
                List.of(text(a, R.id.tvPerc1), text(a, R.id.tvPerc2), text(a, R.id.tvPerc3), text(a, R.id.tvPerc4)));
        // Stepping back mes minus one times reaches January of this year.
        for (int i = 1; i < mes; i++) {
            a.findViewById(R.id.tvAnterior).performClick();
        }
        assertEquals("Janeiro " + ano, text(a, R.id.tvMes));
        // One more step back wraps to December of the previous year, where the record put on day
        // 31 shows a 4:00 total at 50%.
        a.findViewById(R.id.tvAnterior).performClick();
        assertEquals("Dezembro " + (ano - 1), text(a, R.id.tvMes));
        assertEquals("4:00 Horas \u00e1 50%", text(a, R.id.tvPerc1));
        a.findViewById(R.id.tvProximo).performClick();
        assertEquals("Janeiro " + ano, text(a, R.id.tvMes));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.recyclerView)).getChildCount());
    }
}
