/*
 * Robolectric tests for the splash screen and the payslip form in MainActivity. The form is filled
 * by typing money as digit strings (for example "300000" reads as 3000.00) and clicking radio
 * buttons, after which the calculate button starts ResultadoActivity with the computed values as
 * extras. Relaunching the activity checks what is restored from SharedPreferences files "folha"
 * and "config", which also drive the rating prompt and the keep-fields setting. Other tests cover
 * the drawer, help dialogs, the once-only interstitial and several payroll rules.
 */
package com.telbetia.indi.folhadepagamento.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.indi.folhadepagamento.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import core.PreferenceKeys;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Always the most recently built activity; the type, click and calc helpers act on it, so
     * calling start() again silently moves them to the new instance.
     */
    private MainActivity main;

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Returns the Intent started by the calculate button, or null when validation blocked it or
     * the started Intent was already consumed.
     */
    private Intent calc() {
        click(R.id.btCal);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads the real SharedPreferences of the test application, so values written here are what
     * the activity sees on its next launch.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(MainActivity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void splashOpensMainAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1100 ms nothing has started yet; another 100 ms brings it to 1200 ms, when
        // MainActivity must have been started and the splash finishing.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void calculatesPayslipWithPericulosidade() {
        start();
        type(R.id.edSalario, "300000");
        click(R.id.rdPossuiAdicionaisSim);
        click(R.id.rdPericulosidadeSim);
        Intent res = calc();
        assertEquals(ResultadoActivity.class.getName(), res.getComponent().getClassName());
        // "300000" reads as 3000.00; periculosidade adds 30%, giving 900 and a gross of 3900, and
        // the net is 3900 minus INSS and IR (461.17 in all).
        assertEquals(3000, res.getDoubleExtra("salarioBase", 0), 0.01);
        assertEquals(900, res.getDoubleExtra("adicionalPI", 0), 0.01);
        assertEquals(3900, res.getDoubleExtra("salarioBruto", 0), 0.01);
        assertEquals("Periculosidade", res.getStringExtra("adc"));
        assertEquals(361.41, res.getDoubleExtra("INSS", 0), 0.01);
        assertEquals(99.76, res.getDoubleExtra("IR", 0), 0.01);
        assertEquals(461.17, res.getDoubleExtra("descontos", 0), 0.01);
        assertEquals(3438.83, res.getDoubleExtra("saliq", 0), 0.01);
    }

    @Test
    public void proportionalDaysAreRequiredAndCutToThirty() {
        start();
        type(R.id.edSalario, "300000");
        click(R.id.rdCalculoProporcinalSim);
        EditText days = main.findViewById(R.id.edCalculoProporcional);
        // With proportional calculation on, an empty days field blocks the calculation and flags
        // an error; the error is cleared so the check for "0" is not satisfied by the old one.
        assertNull(calc());
        assertNotNull(days.getError());
        days.setError(null);
        type(R.id.edCalculoProporcional, "0");
        assertNull(calc());
        assertNotNull(days.getError());

        // 45 days is capped to 30, so the gross stays the full 3000; 15 days gives 3000 × 15 / 30
        // = 1500 while the base salary stays 3000.
        type(R.id.edCalculoProporcional, "45");
        Intent res = calc();
        assertEquals(3000, res.getDoubleExtra("salarioBruto", 0), 0.01);
        assertEquals(30, res.getIntExtra("diasCalculoProporcional", 0));
        type(R.id.edCalculoProporcional, "15");
        res = calc();
        assertEquals(1500, res.getDoubleExtra("salarioBruto", 0), 0.01);
        assertEquals(3000, res.getDoubleExtra("salarioBase", 0), 0.01);
    }

    @Test
    public void keepsTheFormUntilCleaned() {
        start();
        type(R.id.edSalario, "300000");
        click(R.id.rdPossuiAdicionaisSim);
        click(R.id.rdPericulosidadeSim);
        type(R.id.edHoraExtra1, "5");
        type(R.id.edPorcentagemHoraExtra1, "50");
        type(R.id.edPlanoSaude, "10000");
        type(R.id.edDependentesIR, "1");
        calc();
        // Read back after calculating because the fields reformat what was typed, so the restored
        // text is compared with the shown form, not the typed digits.
        String health = text(main, R.id.edPlanoSaude);
        String salary = text(main, R.id.edSalario);
        // A new launch must restore every field and radio choice saved when the form was
        // calculated.
        MainActivity second = start();
        assertEquals(salary, text(second, R.id.edSalario));
        assertTrue(checked(second, R.id.rdPericulosidadeSim));
        assertEquals("5", text(second, R.id.edHoraExtra1));
        assertEquals("50", text(second, R.id.edPorcentagemHoraExtra1));
        assertEquals(health, text(second, R.id.edPlanoSaude));
        assertEquals("1", text(second, R.id.edDependentesIR));

        // Cleaning acts on the second instance, since start() moved main to it; it resets the
        // screen to a zero money value and also clears the saved state, as the third launch shows
        // empty fields.
        click(R.id.btClean);
        assertEquals("R$\u00a00,00", text(second, R.id.edSalario));
        assertFalse(checked(second, R.id.rdPericulosidadeSim));
        assertEquals("", text(second, R.id.edHoraExtra1));
        MainActivity third = start();
        assertEquals("", text(third, R.id.edSalario));
        assertFalse(checked(third, R.id.rdPericulosidadeSim));
        assertEquals("", text(third, R.id.edHoraExtra1));
        assertEquals("", text(third, R.id.edPlanoSaude));
    }

    @Test
    public void explainsFieldsAndWarnsOfDoubleMarking() {
        start();
        // Each info button opens an AlertDialog with that field's title and explanation.
        click(R.id.btDialogSalario);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.salario_base_title), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.salario_base_content), shadowOf(dialog).getMessage().toString());

        type(R.id.edSalario, "300000");
        click(R.id.rdPossuiAdicionaisSim);
        click(R.id.rdPericulosidadeSim);
        // Choosing both periculosidade and insalubridade makes calculation show a warning dialog
        // about the double choice.
        click(R.id.rdInsalubridade20);
        calc();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_dupla_marcacao_content), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void drawerAndMenuOpenEachScreen() {
        start();
        ViewGroup nav = main.findViewById(R.id.nav_view);
        // One entry per drawer child, in order; null marks the two items that start no screen
        // class: index 5 opens a chooser and index 8 opens the privacy-policy URL.
        Class<?>[] screens = {AjudaActivity.class, MaisCalculosActivity.class, ContrachequeListaActivity.class,
                RegistroHorasActivity.class, AplicativosActivity.class, null, EsteActivity.class,
                ConfiguracoesActivity.class, null};
        assertEquals(screens.length, nav.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            // The toolbar click opens the drawer before each item; every item must close it again
            // after starting its target.
            click(R.id.myToolBar);
            assertEquals(View.VISIBLE, nav.getVisibility());
            nav.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (i == 5) {
                assertEquals(Intent.ACTION_CHOOSER, next.getAction());
            } else if (i == 8) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(main.getString(R.string.politica_de_privacidade_url), next.getDataString());
            } else {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            }
            assertEquals(View.GONE, nav.getVisibility());
        }

        // With no active network, the privacy item starts nothing and shows the no-connection
        // message instead.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        nav.getChildAt(8).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.mensagem_sem_conexao),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(main).clickMenuItem(R.id.mais);
        assertEquals(AplicativosActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(R.id.myToolBar);
        // The first back press only closes the open drawer; the second one finishes the activity.
        main.onBackPressed();
        assertEquals(View.GONE, nav.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingPromptButtons() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Any day other than today makes the stored prompt day stale, which triggers the rating
        // dialog on launch.
        int otherDay = today == 1 ? 2 : 1;
        prefs("folha").edit().putInt(PreferenceKeys.promptDayKey, otherDay).commit();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btNotNow).performClick();
        assertFalse(dialog.isShowing());
        // "Not now" stores today's day, so the next launch shows no new dialog and the latest
        // dialog is still the closed one.
        assertEquals(today, prefs("folha").getInt(PreferenceKeys.promptDayKey, 0));
        start();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        prefs("folha").edit().putInt(PreferenceKeys.promptDayKey, otherDay).commit();
        start();
        dialog = ShadowDialog.getLatestDialog();
        // Rating opens the store page and also sets the dismissed flag.
        dialog.findViewById(R.id.btRating).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertTrue(prefs("folha").getBoolean(PreferenceKeys.ratingDismissedKey, false));

        // Resetting the flag (and the stale day still stored) brings the prompt back to test the
        // third button.
        prefs("folha").edit().putBoolean(PreferenceKeys.ratingDismissedKey, false).commit();
        start();
        dialog = ShadowDialog.getLatestDialog();
        // "Never ask again" sets the same dismissed flag, so the next launch shows no dialog.
        dialog.findViewById(R.id.btNeverAskAgain).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs("folha").getBoolean(PreferenceKeys.ratingDismissedKey, false));
        start();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingOffStopsRestoringFields() {
        ConfiguracoesActivity settings = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();
        // The switch writes "manter_campos" false to the "config" preferences, after which a
        // calculation is no longer restored on the next launch.
        settings.findViewById(R.id.swAlertaVencidas).performClick();
        assertFalse(prefs("config").getBoolean("manter_campos", true));
        start();
        type(R.id.edSalario, "300000");
        assertNotNull(calc());
        assertEquals("", text(start(), R.id.edSalario));
    }

    @Test
    public void interstitialShowsOnlyOnce() {
        start();
        type(R.id.edSalario, "300000");
        assertNotNull(calc());
        // Counted from log lines under the "MainActivity" tag: the first calculation shows and
        // dismisses the ad once, and a second calculation does not show it again.
        assertEquals(1, countLogs("The ad was shown."));
        assertEquals(1, countLogs("The ad was dismissed."));
        assertNotNull(calc());
        assertEquals(1, countLogs("The ad was shown."));
    }

    private static long countLogs(String msg) {
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void overtimeNightPayAndDsr() {
        start();
        type(R.id.edSalario, "220000");
        click(R.id.rdPossuiAdicionaisSim);
        type(R.id.edHoraNoturna, "2");
        type(R.id.edDiasNoturno, "10");
        type(R.id.edHoraExtra1, "10");
        type(R.id.edMinutoExtra1, "30");
        type(R.id.edPorcentagemHoraExtra1, "50");
        Intent res = calc();
        // night 2200 / 220 * 2 h * 10 days * 20 % = 40; overtime on 2240: 2240 / 220 * 10.5 * 1.5
        assertEquals(40, res.getDoubleExtra("adicionalN", 0), 0.01);
        assertEquals(160.36, res.getDoubleExtra("he1", 0), 0.01);
        assertEquals(50, res.getDoubleExtra("por1", 0), 0.01);
        // With no working-day fields filled the dsr is 30.83; the gross is 2200 + 40 + 160.36 +
        // 30.83 = 2431.19.
        assertEquals(30.83, res.getDoubleExtra("dsr", 0), 0.01);
        assertEquals(2431.19, res.getDoubleExtra("salarioBruto", 0), 0.01);
        type(R.id.edDiasUteis, "22");
        type(R.id.edDiasDF, "5");
        res = calc();
        // With 22 working days and 5 rest days the dsr becomes (160.36 + 40) / 22 × 5 ≈ 45.54.
        assertEquals(45.54, res.getDoubleExtra("dsr", 0), 0.01);
        click(R.id.rdRural);
        // Choosing rural alone leaves the night pay at 40, the same as before.
        assertEquals(40, calc().getDoubleExtra("adicionalN", 0), 0.01);
        click(R.id.rdNoturnoOutro);
        type(R.id.edNoturnoOutroPercentual, "25");
        click(R.id.rdRural);
        // rural branch: 2200 / 220 * 2 h * 10 days * 1.14 * 25 %
        assertEquals(57, calc().getDoubleExtra("adicionalN", 0), 0.01);
    }

    @Test
    public void restoresTheLatestInsalubridadeAndNightChoices() {
        start();
        type(R.id.edSalario, "300000");
        click(R.id.rdPossuiAdicionaisSim);
        click(R.id.rdInsalubridade10);
        click(R.id.rdInsalubridadeBaseSim);
        // Only the last calculated choices are saved: the second calculation replaces 10% with
        // 40%, the salary base and the rural choice.
        calc();
        click(R.id.rdInsalubridade40);
        click(R.id.rdInsalubridadeBaseNao);
        click(R.id.rdRural);
        calc();
        MainActivity second = start();
        assertTrue(checked(second, R.id.rdInsalubridade40));
        assertFalse(checked(second, R.id.rdInsalubridadeBaseSim));
        assertTrue(checked(second, R.id.rdRural));
        // 40% of the 3000 salary gives 1200, because the restored base choice is "Nao".
        assertEquals(1200, calc().getDoubleExtra("adicionalPI", 0), 0.01);
    }

    @Test
    public void salarioFamiliaOnlyBelowItsCeiling() {
        start();
        type(R.id.edSalario, "150000");
        click(R.id.rdSalarioFamiliaSim);
        type(R.id.edDependentesSalarioFamilia, "2");
        Intent res = calc();
        // Two dependents give 130 (65 each), added to the gross of 1500 for 1630; at a salary of
        // 2000 the benefit drops to 0.
        assertEquals(130, res.getDoubleExtra("sf", 0), 0.01);
        assertEquals(1630, res.getDoubleExtra("salarioBruto", 0), 0.01);
        assertEquals(112.50, res.getDoubleExtra("INSS", 0), 0.01);
        type(R.id.edSalario, "200000");
        res = calc();
        assertEquals(0, res.getDoubleExtra("sf", -1), 0.01);
        assertEquals(2000, res.getDoubleExtra("salarioBruto", 0), 0.01);
    }

    @Test
    public void transportCapAndAbsences() {
        start();
        type(R.id.edSalario, "300000");
        type(R.id.edValeTransporteDiario, "1000");
        type(R.id.edValeTransporteDiasMes, "22");
        click(R.id.rdFaltasSim);
        type(R.id.edFaltas, "2");
        Intent res = calc();
        // The daily transport total of 10.00 × 22 = 220 exceeds the cap of 6% of 3000, so 180 is
        // deducted; with 10 days the 100 stays below the cap.
        assertEquals(180, res.getDoubleExtra("valeDesconto", 0), 0.01);
        assertEquals(300, res.getDoubleExtra("faltaDesc", 0), 0.01);
        assertEquals(253.41 + 180 + 300, res.getDoubleExtra("descontos", 0), 0.01);
        assertEquals(3000 - 733.41, res.getDoubleExtra("saliq", 0), 0.01);
        type(R.id.edValeTransporteDiasMes, "10");
        assertEquals(100, calc().getDoubleExtra("valeDesconto", 0), 0.01);
        click(R.id.rdCalculoProporcinalSim);
        type(R.id.edCalculoProporcional, "15");
        type(R.id.edValeTransporteDiasMes, "22");
        res = calc();
        // Over 15 proportional days the cap becomes 6% of 1500 = 90, and the absence deduction
        // halves from 300 to 150.
        assertEquals(90, res.getDoubleExtra("valeDesconto", 0), 0.01);
        assertEquals(150, res.getDoubleExtra("faltaDesc", 0), 0.01);
    }

    @Test
    public void otherAdditionTaxedOrNot() {
        start();
        type(R.id.edSalario, "300000");
        click(R.id.rdPossuiAdicionaisSim);
        type(R.id.edOutroAdicional, "50000");
        click(R.id.ckAdiconalDescontos);
        Intent res = calc();
        // With the box checked, the extra 500 still adds to the gross of 3500 but is left out of
        // the INSS base, which stays 3000.
        assertEquals(3500, res.getDoubleExtra("salarioBruto", 0), 0.01);
        assertTrue(res.getBooleanExtra("possuiAdicionalNaoTributado", false));
        assertEquals(3000, res.getDoubleExtra("base_inss", 0), 0.01);
        assertEquals(253.41, res.getDoubleExtra("INSS", 0), 0.01);
        assertEquals(23.83, res.getDoubleExtra("IR", 0), 0.01);
        click(R.id.ckAdiconalDescontos);
        // Unchecking the box puts the 500 into the INSS base (3500), so INSS rises by 60 and IR
        // rises as well.
        res = calc();
        assertFalse(res.getBooleanExtra("possuiAdicionalNaoTributado", true));
        assertEquals(3500, res.getDoubleExtra("base_inss", 0), 0.01);
        assertEquals(313.41, res.getDoubleExtra("INSS", 0), 0.01);
        assertEquals(39.76, res.getDoubleExtra("IR", 0), 0.01);
    }

    @Test
    public void insalubridadeOnMinimumWageOrSalary() {
        start();
        type(R.id.edSalario, "300000");
        click(R.id.rdPossuiAdicionaisSim);
        click(R.id.rdInsalubridade20);
        click(R.id.rdInsalubridadeBaseSim);
        Intent res = calc();
        // With base "Sim", 20% is taken from a fixed base (303.60 is 20% of 1518) instead of the
        // salary; with base "Nao" it is 20% of 3000 = 600.
        assertEquals(303.60, res.getDoubleExtra("adicionalPI", 0), 0.01);
        assertEquals(3303.60, res.getDoubleExtra("salarioBruto", 0), 0.01);
        assertEquals("Insalubridade", res.getStringExtra("adc"));
        click(R.id.rdInsalubridadeBaseNao);
        assertEquals(600, calc().getDoubleExtra("adicionalPI", 0), 0.01);
    }
}
