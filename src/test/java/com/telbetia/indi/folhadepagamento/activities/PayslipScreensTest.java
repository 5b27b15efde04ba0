/*
 * Robolectric tests of the payslip screens: ResultadoActivity built from a fixed set of intent
 * extras, the list activity fed by PayslipViewModel inserts, and the detail activity opened with a
 * Payslip parcelable. Each test first clears the shared FolhaDatabase instance so no test reuses a
 * database object opened by an earlier one. Room writes and LiveData updates arrive
 * asynchronously, so checks on stored rows or list contents go through RoomWait, which polls while
 * idling the main looper. sharedText clicks a button and unwraps the chooser it starts into the
 * plain-text send intent, whose text the tests search for expected lines.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.indi.folhadepagamento.R;
import com.telbetia.indi.folhadepagamento.room.FolhaDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import payslip.Payslip;
import viewmodel.PayslipViewModel;

import static com.telbetia.indi.folhadepagamento.activities.RoomWait.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayslipScreensTest {
    /**
     * Expected amounts put a no-break space between the currency sign and the digits; an ordinary
     * space would make every exact-text comparison below fail.
     */
    private static final String R$ = "R$\u00A0";
    private static final String HAZARD = R$ + "900,00 Adicional de Periculosidade";
    private static final String NET = "Salário Líquido " + R$ + "3.200,00";
    private static final String OVERTIME4 = R$ + "40,00 Horas Extra a 70.0%";

    @Before
    public void resetDatabase() {
        FolhaDatabase.setInstance(null);
    }

    @Test
    public void resultShowsLinesSharesExtractsAndSaves() throws Exception {
        // Hazard pay over 15 proportional days with the non-taxable flag on; amounts come from
        // result(), e.g. bruto 3900.0 is shown as 3.900,00, with dot thousands and comma decimals.
        ResultadoActivity r = result("Periculosidade", 15, true);
        assertEquals("Salário Bruto " + R$ + "3.900,00", text(r, R.id.tvSalarioBruto));
        assertEquals(HAZARD, text(r, R.id.tvPericulosidade));
        // The asterisk on INSS appears with possuiAdicionalNaoTributado true and is absent in the
        // next test, where the flag is false.
        assertEquals(R$ + "380,00 INSS*", text(r, R.id.tvINSS));
        // 3.000,00 is the value given as both salarioBase and base_inss in result(), so this check
        // doesn't tell which one feeds the line.
        assertTrue(text(r, R.id.tvAdicionalNaoTributado).contains(R$ + "3.000,00"));
        assertTrue(text(r, R.id.tvCalculoProporcional).contains("15 dias"));
        assertShown(r, true, R.id.tvAdicionalNaoTributado, R.id.tvCalculoProporcional);
        assertShown(r, false, R.id.tvInsalubridade);
        // Share and extract are checked alike: each must start a chooser whose text holds the
        // month, the 15-day note and the net pay.
        for (int button : new int[] {R.id.btShare, R.id.btExtrair}) {
            String shared = sharedText(r, button);
            assertTrue(shared.contains("Contracheque - 03/2024"));
            assertTrue(shared.contains("Cálculo proporcional: 15 dias"));
            assertTrue(shared.contains(NET));
        }
        r.findViewById(R.id.btSave).performClick();
        // Advances main-looper time by 600 ms so work the save click posts with a delay runs
        // before the started activity is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(ContrachequeListaActivity.class.getName(),
                shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        // Waits until the Room query reports exactly one row; the stored fields are the formatted
        // text lines, not raw numbers.
        List<Payslip> saved = stored(1);
        assertEquals(1, saved.size());
        assertEquals("03/2024", saved.get(0).getData());
        assertEquals(HAZARD, saved.get(0).getValorPericulosidade());
        assertEquals(NET, saved.get(0).getSalarioLiquido());
        // Shown after the first action only, though share, extract and save each ask for it.
        assertEquals(1, ShadowLog.getLogsForTag("ResultadoActivity").stream()
                .filter(l -> l.msg.equals("The ad was shown.")).count());
    }

    @Test
    public void resultWithoutProportionOrNonTaxableAdditional() {
        // Unhealthy-conditions pay over a full 30 days without the non-taxable flag, so the
        // proportional and non-taxable lines stay hidden.
        ResultadoActivity r = result("Insalubridade", 30, false);
        assertEquals(R$ + "900,00 Adicional de Insalubridade", text(r, R.id.tvInsalubridade));
        assertEquals(R$ + "380,00 INSS", text(r, R.id.tvINSS));
        assertShown(r, false, R.id.tvPericulosidade, R.id.tvAdicionalNaoTributado, R.id.tvCalculoProporcional);
        assertFalse(sharedText(r, R.id.btShare).contains("Cálculo proporcional"));
    }

    @Test
    public void listShowsOneRowPerPayslipAndOpensDetail() throws Exception {
        ContrachequeListaActivity l = Robolectric.buildActivity(ContrachequeListaActivity.class).setup().get();
        RecyclerView rows = l.findViewById(R.id.recyclerView);
        // The list's query completes asynchronously, so the empty message is awaited rather than
        // read straight after setup.
        waitFor(() -> shown(l, R.id.tvEmpity));
        assertShown(l, true, R.id.tvEmpity);
        assertEquals(0, rows.getChildCount());
        // A separate view model writes the rows; the activity sees them only through its own
        // observed query.
        PayslipViewModel model = new PayslipViewModel(RuntimeEnvironment.getApplication());
        model.insert(sample("", "01/2024", HAZARD, ""));
        model.insert(sample("", "02/2024", HAZARD, ""));
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
        // Rows sit in adapter order, so index 1 is the second insert, 02/2024.
        View row = rows.getChildAt(1);
        assertEquals("02/2024", ((TextView) row.findViewById(R.id.tvItemData)).getText().toString());
        assertEquals(NET, ((TextView) row.findViewById(R.id.tvItemSalarioLiquido)).getText().toString());
        // Clicking a row starts the detail activity with the Payslip under the "contracheque"
        // extra, the same key detail() uses.
        row.performClick();
        Intent next = shadowOf(l).getNextStartedActivity();
        assertEquals(ContrachequeDetalheActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("02/2024", next.<Payslip>getParcelableExtra("contracheque").getData());
        assertShown(l, false, R.id.tvEmpity);
    }

    @Test
    public void detailHidesZeroLinesSharesAndDeletes() throws Exception {
        // Inserted first so the detail gets the stored row, with its generated id, as stored(1)
        // returns it.
        new PayslipViewModel(RuntimeEnvironment.getApplication())
                .insert(sample("", "03/2024", HAZARD, R$ + "0,00 Adicional de Insalubridade"));
        ContrachequeDetalheActivity d = detail(stored(1).get(0));
        assertEquals("03/2024", text(d, R.id.tvData));
        assertEquals(HAZARD, text(d, R.id.tvPericulosidade));
        // The shown set is exactly the lines the sample fills with a nonzero amount; the hidden
        // set is those it leaves empty or at 0,00, e.g. tvAdicionalNoturno is "" and
        // tvInsalubridade is 0,00.
        assertShown(d, true, R.id.tvCalculoProporcional, R.id.tvSalarioBruto, R.id.tvPericulosidade,
                R.id.tvHoraExtra1, R.id.tvHoraExtra4, R.id.tvDSR, R.id.tvTotalDescontos, R.id.tvINSS, R.id.tvIR,
                R.id.tvPlanoDeSaude, R.id.tvSalarioLiquido);
        assertShown(d, false, R.id.tvInsalubridade, R.id.tvAdicionalNoturno, R.id.tvHoraExtra2,
                R.id.tvHoraExtra3, R.id.tvHoraExtra5, R.id.tvSalarioFamilia,
                R.id.tvOutrosAdicionais, R.id.tvFaltas, R.id.tvAdiantamento, R.id.tvValeTransporte,
                R.id.tvTicket, R.id.tvOutrosDescontos);
        for (int button : new int[] {R.id.btShare, R.id.btExtrair}) {
            String shared = sharedText(d, button);
            assertTrue(shared.contains("Cálculo proporcional: 15 dias"));
            assertTrue(shared.contains(OVERTIME4));
            assertTrue(shared.contains(NET));
        }
        // Delete both finishes the activity and removes the row, so the query then reports zero.
        d.findViewById(R.id.btExcluir).performClick();
        assertTrue(d.isFinishing());
        assertEquals(0, stored(0).size());
    }

    @Test
    public void oldRecordShowsOnlyTheHazardValue() {
        String unhealthy = R$ + "400,00 Adicional de Insalubridade";
        // With description banco_antigo the unhealthy line stays hidden even at 400,00 and the
        // hazard line shows only while nonzero; with an empty description both show.
        ContrachequeDetalheActivity d = detail(sample("banco_antigo", "01/2020", HAZARD, unhealthy));
        assertEquals(HAZARD, text(d, R.id.tvPericulosidade));
        assertShown(d, true, R.id.tvPericulosidade);
        assertShown(d, false, R.id.tvInsalubridade);
        d = detail(sample("banco_antigo", "01/2020", R$ + "0,00 Adicional de Periculosidade", unhealthy));
        assertShown(d, false, R.id.tvPericulosidade, R.id.tvInsalubridade);
        d = detail(sample("", "01/2020", HAZARD, unhealthy));
        assertShown(d, true, R.id.tvPericulosidade, R.id.tvInsalubridade);
    }

    /**
     * The fixed amounts add up: descontos 700 = INSS 380 + IR 120 + pSaude 200, and saliq 3200 =
     * 3900 - 700; only adc, the day count and the non-taxable flag vary.
     */
    private static ResultadoActivity result(String adc, int days, boolean nonTaxable) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ResultadoActivity.class)
                .putExtra("salarioBruto", 3900.0).putExtra("salarioBase", 3000.0)
                .putExtra("diasCalculoProporcional", days).putExtra("adicionalPI", 900.0).putExtra("adc", adc)
                .putExtra("descontos", 700.0).putExtra("INSS", 380.0).putExtra("IR", 120.0)
                .putExtra("pSaude", 200.0).putExtra("saliq", 3200.0).putExtra("data", "03/2024")
                .putExtra("possuiAdicionalNaoTributado", nonTaxable).putExtra("base_inss", 3000.0);
        return Robolectric.buildActivity(ResultadoActivity.class, i).setup().get();
    }

    private static ContrachequeDetalheActivity detail(Payslip p) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContrachequeDetalheActivity.class)
                .putExtra("contracheque", p);
        return Robolectric.buildActivity(ContrachequeDetalheActivity.class, i).setup().get();
    }

    /**
     * Payslip's constructor is positional; a null id lets SQLite assign one on insert, and the
     * empty strings for night additional, fifth overtime and other discounts exercise the
     * hidden-when-empty path.
     */
    private static Payslip sample(String description, String data, String hazard, String unhealthy) {
        String zero = R$ + "0,00 ";
        return new Payslip(null, description, "Salário Bruto " + R$ + "3.900,00",
                "Cálculo proporcional: 15 dias de um salário de " + R$ + "3.000,00", hazard, unhealthy, "",
                R$ + "150,00 Horas Extra a 50.0%", zero + "Horas Extra Opção 2", zero + "Horas Extra Opção 3", OVERTIME4, "",
                R$ + "30,00 DSR", zero + "Salário Família", zero + "Outros Adicionais",
                R$ + "700,00 Total de Descontos", R$ + "380,00 INSS", R$ + "120,00 IR", zero + "Faltas",
                zero + "Adiantamento", zero + "Vale Transporte", zero + "Ticket Refeição",
                R$ + "200,00 Plano de Saúde", "", NET, data);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only what
     * its own click started.
     */
    private static String sharedText(Activity a, int button) {
        a.findViewById(button).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * If no emission arrives within about two seconds, RoomWait.stored fails with an index error;
     * if the latest one has another count, it is returned as it is.
     */
    private static List<Payslip> stored(int count) throws InterruptedException {
        return RoomWait.stored(FolhaDatabase.provider.getDatabase(RuntimeEnvironment.getApplication())
                .getContrachequeDao().observeAll(), count);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The view's resource entry name is the failure message, so a failing assertion names the
     * view.
     */
    private static void assertShown(Activity a, boolean expected, int... ids) {
        for (int id : ids) {
            assertEquals(a.getResources().getResourceEntryName(id), expected, shown(a, id));
        }
    }
}
