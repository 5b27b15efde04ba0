/*
 * Robolectric tests for the info screens: help topics, the other-apps screen, the "more
 * calculations" screen and the about screen. Each test builds a real activity, clicks its views
 * and checks the Intent it starts. The store-versus-launch cases register a fake launcher activity
 * in the shadow package manager between two clicks on the same view. The apps-info dialog test
 * relies on state kept between separate launches of the same activity.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.indi.folhadepagamento.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import util.AppLinks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, then pops the next queued started-activity Intent from the shadow, so it
     * returns null if the click started nothing; each call consumes one Intent.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Registers `pkg + ".Main"` with a MAIN/LAUNCHER filter, so a launch-intent lookup for that
     * package resolves and the screen opens the app instead of its store link.
     */
    private static void install(Activity a, String pkg) throws Exception {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * A store-link fallback is expected as ACTION_VIEW whose data string equals the link exactly.
     */
    private static void assertLink(String link, Intent it) {
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals(link, it.getDataString());
    }

    private static void assertLaunched(String pkg, Intent it) {
        assertEquals(pkg, it.getComponent().getPackageName());
    }

    @Test
    public void helpTopicsOpenWithTheirTitleTextAndPicture() {
        AjudaActivity a = Robolectric.buildActivity(AjudaActivity.class).setup().get();
        // The four arrays are parallel by index: entry i of each describes the topic behind
        // buttons[i].
        int[] buttons = {R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5};
        int[] titles = {R.string.info1_title, R.string.info_salvando_title, R.string.info_compartilhando_title,
                R.string.info_registro_horas_title, R.string.info_remover_title};
        int[] texts = {R.string.info1_content, R.string.info_salvando_content, R.string.info_compartilhando_content,
                R.string.info_registro_horas_content, R.string.info_remover_content};
        int[] pictures = {R.mipmap.ic_launcher, R.drawable.ic_ajuda_holerite, R.mipmap.ic_ajuda_extrair,
                R.drawable.ic_ajuda_hora_extra, R.mipmap.ic_ajuda_remover_anuncios};
        for (int i = 0; i < 5; i++) {
            Intent it = click(a, buttons[i]);
            assertEquals(ExibirAjudaActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(a.getString(titles[i]), it.getStringExtra("titulo"));
            assertEquals(a.getString(texts[i]), it.getStringExtra("texto"));
            // The topic is passed as a 1-based number (1 to 5), not as a resource id; the detail
            // screen maps it to the drawable checked below.
            assertEquals(i + 1, it.getIntExtra("imagem", 0));
            // Feeding the captured Intent into a new ExibirAjudaActivity checks the receiving side
            // of the same extras.
            ExibirAjudaActivity e = Robolectric.buildActivity(ExibirAjudaActivity.class, it).setup().get();
            assertEquals(a.getString(titles[i]), text(e, R.id.tvTitulo));
            assertEquals(a.getString(texts[i]), text(e, R.id.tvText));
            ImageView picture = e.findViewById(R.id.ivImage);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            // Only the fifth topic (index 4, the ad-removal one) shows the remove button; all
            // others hide it with GONE.
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, e.findViewById(R.id.btRemove).getVisibility());
        }
    }

    @Test
    public void appsInfoDialogReturnsUntilConfirmedWithBoxChecked() {
        AplicativosActivity a = Robolectric.buildActivity(AplicativosActivity.class).setup().get();
        // The dialog opens during setup, so the latest dialog right after launch belongs to this
        // activity.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(a.getString(R.string.ola_), ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        first.findViewById(R.id.btConfirm).performClick();
        assertFalse(first.isShowing());
        // Confirming without the checkbox keeps the dialog coming back: a fresh launch shows a
        // new, distinct dialog.
        Robolectric.buildActivity(AplicativosActivity.class).setup();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        ((CheckBox) second.findViewById(R.id.ckOption)).setChecked(true);
        second.findViewById(R.id.btConfirm).performClick();
        // After confirming with the box checked, a further launch opens no dialog, so the latest
        // dialog is still the closed second one.
        Robolectric.buildActivity(AplicativosActivity.class).setup();
        assertSame(second, ShadowDialog.getLatestDialog());
        assertFalse(second.isShowing());
    }

    @Test
    public void appsContainersOpenStoreLinkOrLaunchInstalledApp() throws Exception {
        AplicativosActivity a = Robolectric.buildActivity(AplicativosActivity.class).setup().get();
        int[] containers = {R.id.containerCalculator, R.id.containerContador, R.id.containerLista,
                R.id.containerListaFlex, R.id.containerConcursos, R.id.containerRescisao, R.id.containerTrabalhista};
        String[] links = {AppLinks.CALCULATOR_LINK, AppLinks.CONTADOR_LINK, AppLinks.LISTA_LINK,
                AppLinks.LISTA_FLEX_LINK, AppLinks.CONCURSOS_LINK, AppLinks.RESCISAO_LINK, AppLinks.TRABALHISTA_LINK};
        for (int i = 0; i < containers.length; i++) {
            assertLink(links[i], click(a, containers[i]));
            // The package name is the part of the link after "id="; for example a link ending in
            // "id=a.b" yields "a.b", which is then installed so the second click launches it.
            String pkg = links[i].substring(links[i].indexOf("id=") + 3);
            install(a, pkg);
            assertLaunched(pkg, click(a, containers[i]));
        }
    }

    @Test
    public void moreCalculationsOpensLabourAppOrItsLink() throws Exception {
        MaisCalculosActivity a = Robolectric.buildActivity(MaisCalculosActivity.class).setup().get();
        assertLink(AppLinks.TRABALHISTA_LINK, click(a, R.id.bt_trabalhista));
        // Same store-then-launch check as the apps screen, but for the single labour-calculator
        // button.
        install(a, AppLinks.TRABALHISTA_PACKAGE);
        assertLaunched(AppLinks.TRABALHISTA_PACKAGE, click(a, R.id.bt_trabalhista));
    }

    @Test
    public void aboutShowsVersionSharesRatesAndToggles() {
        EsteActivity a = Robolectric.buildActivity(EsteActivity.class).setup().get();
        assertTrue(text(a, R.id.tv_version).contains("3.7.2"));
        // Both the share button and the share icon must build the same chooser.
        for (int id : new int[]{R.id.btShare, R.id.ivShare}) {
            Intent chooser = click(a, id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real SEND Intent in EXTRA_INTENT, carrying the shared text.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(a.getString(R.string.texto_compartilhamento), share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The rate link is built from this app's own package name.
        assertLink("https://play.google.com/store/apps/details?id=" + a.getPackageName(), click(a, R.id.btRate));
        View container = a.findViewById(R.id.colapsedContainer), description = a.findViewById(R.id.tvTexto);
        // Clicking the collapsed container expands the description and hides the container;
        // clicking the description reverses both.
        container.performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        description.performClick();
        assertEquals(View.GONE, description.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
