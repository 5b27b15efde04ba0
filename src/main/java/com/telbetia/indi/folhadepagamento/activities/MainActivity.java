/*
 * Collects one monthly payroll entry on a single screen, computes gross pay, each addition and
 * each deduction, and hands the figures to ResultadoActivity as Intent extras. onCreate binds the
 * views, wires the touch, click and text listeners, restores the last entry from the "folha"
 * preferences when the "manter_campos" setting is on, and may show the rating prompt. Show/hide
 * handlers and reset helpers keep dependent inputs hidden or emptied as radios change, and the
 * Clean button clears both the screen and the stored entry. calculate reads every field in a fixed
 * order, each stage adding to a running salary that later stages use as their base, then saves the
 * fields, shows a loaded interstitial and opens the result screen.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telbetia.indi.folhadepagamento.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Locale;

import core.PreferenceKeys;
import core.TaxCalculator;
import util.CalculationConstants;
import util.CurrencyUtils;
import util.EditTextHelper;
import util.MoneyTextWatcher;
import util.PreferencesHelper;

/**
 * Besides the form, this activity is the NavigationView listener registered in onCreate, so drawer
 * taps arrive in onNavigationItemSelected. Apart from the bound views, its state is the loaded
 * interstitial, the date parts captured at construction, the current rating dialog and the
 * manterCampos flag.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private final String TAG = "MainActivity";
    /**
     * Set by loadInterstitialAd when loading succeeds; null before that and again after the ad is
     * dismissed, fails to show or fails to load, which is why showInterstitialAd checks it before
     * showing.
     */
    private InterstitialAd interstitialAd;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Passed to every MoneyTextWatcher as its formatting locale, so all currency fields share the
     * pt-BR format that CurrencyUtils later parses.
     */
    Locale locale = new Locale("pt", "BR");
    /**
     * Not bound in bindViews; calculate looks it up each time it runs, just before moving focus to
     * it.
     */
    LinearLayout adsLayout;

    /**
     * Every view field below stays null until bindViews runs in onCreate, and every handler in
     * this class assumes that call has already happened.
     */
    Button calcButton, cleanButton;
    ImageButton salarioDialogButton, periculosidadeDialogButton, insalubridadeDialogButton,
            noturnoDialogButton, horaExtraDialogButton, horaExtra2DialogButton, horaExtra3DialogButton,
            salarioFamiliaDialogButton, outrosAdicionaisDialogButton, faltasDialogButton, adiantamentoDialogButton,
            valeDialogButton, ticketDialogButton, planoSaudeDialogButton, outrosDescontosDialogButton,
            dependentesDialogButton, dsrDialogButton, calculoProporcionalDialogButton, noturnoOptionsDialogButton;
    EditText salarioEdit, horaNoturnaEdit,
            minutoNoturnoEdit, diasNoturnoEdit,noturnoOutroPercentEdit ,horaExtra1Edit, horaExtra2Edit,
            horaExtra3Edit, minutoExtra2Edit, minutoExtra1Edit, minutoExtra3Edit, percentualExtra1Edit,
            percentualExtra2Edit, percentualExtra3Edit,diasUteisEdit,diasDFEdit, dependentesSalarioFamiliaEdit,
            outroAdicionalEdit, outroAdicionalDescricaoEdit, faltasEdit, adiantamentoEdit,
            valeTransporteDiarioEdit, valeTransporteDiasMesEdit, ticketRefeicaoEdit,
            planoSaudeEdit, outroDescontoEdit, outroDescontoDescricaoEdit, dependentesIREdit,
            calculoProporcionalEdit;
    RadioButton periculosidadeSimRadio, periculosidadeNaoRadio,
            insalubridade10Radio, insalubridade20Radio, insalubridade40Radio, noturnoUrbanoRadio,
            noturnoRuralRadio, salarioFamiliaSimRadio,salarioFamiliaNaoRadio,noturnoOutroRadio,
            faltasSimRadio, faltasNaoRadio, calculoProporcionalSimRadio, calculoProporcionalNaoRadio,
            possuiAdicionaisSimRadio,possuiAdicionaisNaoRadio,insalubridadeBaseSimRadio, insalubridadeBaseNaoRadio, insalubridadeNaoRadio;
    ViewGroup adicionaisContainer,openHr2Container, openHr3Container, closeHr2Container, closeHr3Container,hr2Container, hr3Container;
    TextView dependentesSalarioFamiliaText,faltasQtdText,calculoProporcionalQtdText, percentNoturnoText, baseInsalubridadeText;
    CheckBox descontosCheckBox, dsrCheckBox;
    RadioGroup insalubridadeBaseGroup;

    /**
     * These are read once, when the activity object is created, not on each use; checkRatingPrompt
     * and the rating handlers store and compare this day of the month, so an activity left open
     * past midnight keeps the earlier day.
     */
    Calendar calendar = Calendar.getInstance();
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int month = calendar.get(Calendar.MONTH);
    int year = calendar.get(Calendar.YEAR);

    /**
     * Holds the rating dialog currently shown so its custom buttons can dismiss it; those buttons
     * are views in the inflated layout, not dialog buttons, so nothing dismisses it for them.
     */
    AlertDialog ratingDialog;
    AlertDialog.Builder ratingDialogBuilder;

    /**
     * Read from the "config" preferences file with a default of true; onCreate restores the saved
     * entry only when it is true.
     */
    boolean manterCampos;

    /**
     * The steps below depend on their order: setContentView and bindViews must come before any use
     * of a view field, listeners are attached before the saved values are restored, and the rating
     * check runs last on a fully set-up screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every listener, restore and reset call further down dereferences fields set here, so
        // this call must stay right after setContentView.
        bindViews();

        MobileAds.initialize(this);
        AdView mAdView = findViewById(R.id.adView);

        MobileAds.initialize(this, initializationStatus -> { });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Read before loadSavedValues below, which runs only when this flag is true.
        manterCampos = PreferencesHelper.getBoolean(MainActivity.this, "config", "manter_campos", true);

        // Loading starts at creation so an ad can be ready by the first calculation; within this
        // class this is the only load call, so once an ad has been dismissed, later calculations
        // show none until the activity is created again.
        loadInterstitialAd();

        // Currency fields get a MoneyTextWatcher with the pt-BR locale and are later read through
        // CurrencyUtils.parseCurrencyValue; the count fields instead get the clear-on-touch
        // listeners below.
        salarioEdit.addTextChangedListener(new MoneyTextWatcher(salarioEdit, locale));
        // On each touch-down the field is emptied so a new number replaces the old one; returning
        // false leaves the event unconsumed, so the EditText still takes focus, places the cursor
        // and shows the keyboard. The same listener is repeated for each numeric field below, and
        // it clears the value on every tap, not only the first.
        horaNoturnaEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                horaNoturnaEdit.setText("");
            }
            return false;
        });
        minutoNoturnoEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                minutoNoturnoEdit.setText("");
            }
            return false;
        });
        diasNoturnoEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                diasNoturnoEdit.setText("");
            }
            return false;
        });
        noturnoOutroPercentEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                noturnoOutroPercentEdit.setText("");
            }
            return false;
        });
        horaExtra1Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                horaExtra1Edit.setText("");
            }
            return false;
        });

        minutoExtra1Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                minutoExtra1Edit.setText("");
            }
            return false;
        });
        percentualExtra1Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                percentualExtra1Edit.setText("");
            }
            return false;
        });
        horaExtra2Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                horaExtra2Edit.setText("");
            }
            return false;
        });
        minutoExtra2Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                minutoExtra2Edit.setText("");
            }
            return false;
        });
        percentualExtra2Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                percentualExtra2Edit.setText("");
            }
            return false;
        });
        horaExtra3Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                horaExtra3Edit.setText("");
            }
            return false;
        });
        minutoExtra3Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                minutoExtra3Edit.setText("");
            }
            return false;
        });
        percentualExtra3Edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                percentualExtra3Edit.setText("");
            }
            return false;
        });
        dependentesSalarioFamiliaEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                dependentesSalarioFamiliaEdit.setText("");
            }
            return false;
        });
        // The other-addition amount is a currency field, so it gets a watcher instead of the
        // clear-on-touch listener used for counts.
        outroAdicionalEdit.addTextChangedListener(new MoneyTextWatcher(outroAdicionalEdit, locale));
        faltasEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                faltasEdit.setText("");
            }
            return false;
        });
        adiantamentoEdit.addTextChangedListener(new MoneyTextWatcher(adiantamentoEdit, locale));
        valeTransporteDiarioEdit.addTextChangedListener(new MoneyTextWatcher(valeTransporteDiarioEdit, locale));
        valeTransporteDiasMesEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                valeTransporteDiasMesEdit.setText("");
            }
            return false;
        });
        ticketRefeicaoEdit.addTextChangedListener(new MoneyTextWatcher(ticketRefeicaoEdit, locale));
        planoSaudeEdit.addTextChangedListener(new MoneyTextWatcher(planoSaudeEdit, locale));
        outroDescontoEdit.addTextChangedListener(new MoneyTextWatcher(outroDescontoEdit, locale));
        dependentesIREdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                dependentesIREdit.setText("");
            }
            return false;
        });
        diasUteisEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                diasUteisEdit.setText("");
            }
            return false;
        });
        diasDFEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                diasDFEdit.setText("");
            }
            return false;
        });

        // These radios react through OnClickListener, which fires only on user clicks; setChecked
        // calls made by loadSavedValues, calculate or the reset helpers never run these handlers.
        possuiAdicionaisSimRadio.setOnClickListener(view -> onShowAdicionaisClick(view));
        possuiAdicionaisNaoRadio.setOnClickListener(view -> onHideAdicionaisClick(view));

        // The open containers only reveal overtime rows 2 and 3, while the close containers also
        // empty those rows and zero their stored preferences.
        openHr2Container.setOnClickListener(view -> onShowHr2Click(view));
        openHr3Container.setOnClickListener(view -> onShowHr3Click(view));
        closeHr2Container.setOnClickListener(view -> onClearHr2Click(view));
        closeHr3Container.setOnClickListener(view -> onClearHr3Click(view));

        insalubridade10Radio.setOnClickListener(view -> onInsalubridade10Click(view));
        insalubridade20Radio.setOnClickListener(view -> onInsalubridade20Click(view));
        insalubridade40Radio.setOnClickListener(view -> onInsalubridade40Click(view));
        insalubridadeNaoRadio.setOnClickListener(view -> onInsalubridadeNaoClick(view));

        salarioFamiliaSimRadio.setOnClickListener(view -> onSalarioFamiliaSimClick(view));
        salarioFamiliaNaoRadio.setOnClickListener(view -> onSalarioFamiliaNaoClick(view));
        faltasSimRadio.setOnClickListener(view -> onFaltasSimClick(view));
        faltasNaoRadio.setOnClickListener(view -> onFaltasNaoClick(view));
        calculoProporcionalSimRadio.setOnClickListener(view -> onCalculoProporcionalSimClick(view));
        calculoProporcionalNaoRadio.setOnClickListener(view -> onCalculoProporcionalNaoClick(view));
        noturnoUrbanoRadio.setOnClickListener(view -> onNoturnoUrbanoClick(view));
        noturnoRuralRadio.setOnClickListener(view -> onNoturnoRuralClick(view));
        noturnoOutroRadio.setOnClickListener(view -> onNoturnoOutroClick(view));

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView =  findViewById(R.id.nav_view);
        // Drawer item taps are delivered to onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(this);

        ImageView myToolBar = findViewById(R.id.myToolBar);
        myToolBar.setOnClickListener(v -> onMenuClick(v));

        ImageView iv_save =  findViewById(R.id.iv_save);
        // The save icon only opens ContrachequeListaActivity; the current fields are not written
        // to preferences by this click.
        iv_save.setOnClickListener(view -> onSaveClick(view));

        // Restoring runs after the click listeners are attached, but since setChecked does not
        // fire OnClickListener, restored radios do not show or hide their dependent views, which
        // keep the visibility given by the layout.
        if(manterCampos) {
            loadSavedValues();
        }

        calcButton.setOnClickListener(view -> onCalcClick(view));
        cleanButton.setOnClickListener(view -> onCleanClick(view));

        salarioDialogButton.setOnClickListener(view -> onSalarioDialogClick(view));
        periculosidadeDialogButton.setOnClickListener(view -> onPericulosidadeDialogClick(view));
        insalubridadeDialogButton.setOnClickListener(view -> onInsalubridadeDialogClick(view));
        noturnoDialogButton.setOnClickListener(view -> onNoturnoDialogClick(view));
        noturnoOptionsDialogButton.setOnClickListener(view -> onNoturnoOptionsClick(view));
        horaExtraDialogButton.setOnClickListener(view -> onHoraExtraDialogClick(view));
        horaExtra2DialogButton.setOnClickListener(view -> onHoraExtra2DialogClick(view));
        horaExtra3DialogButton.setOnClickListener(view -> onHoraExtra3DialogClick(view));
        salarioFamiliaDialogButton.setOnClickListener(view -> onSalarioFamiliaDialogClick(view));
        outrosAdicionaisDialogButton.setOnClickListener(view -> onOutrosAdicionaisDialogClick(view));
        faltasDialogButton.setOnClickListener(view -> onFaltasDialogClick(view));
        adiantamentoDialogButton.setOnClickListener(view -> onAdiantamentoDialogClick(view));
        valeDialogButton.setOnClickListener(view -> onValeDialogClick(view));
        ticketDialogButton.setOnClickListener(view -> onTicketDialogClick(view));
        planoSaudeDialogButton.setOnClickListener(view -> onPlanoSaudeDialogClick(view));
        outrosDescontosDialogButton.setOnClickListener(view -> onOutrosDescontosDialogClick(view));
        dependentesDialogButton.setOnClickListener(view -> onDependentesDialogClick(view));
        dsrDialogButton.setOnClickListener(view -> onDsrDialogClick(view));
        calculoProporcionalDialogButton.setOnClickListener(view -> onCalculoProporcionalDialogClick(view));

        // Called last, after the form is built and possibly restored, so the prompt opens over a
        // complete screen.
        checkRatingPrompt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Only the mais item acts here, opening AplicativosActivity; the other listed ids are consumed
     * with no action and so never reach the superclass, while any other id falls through to it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.extra) {
            return true;
        }
        if (id == R.id.mais) {
            Intent intent = new Intent(MainActivity.this, AplicativosActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.share) {
            return true;
        }
        if (id == R.id.save) {
            return true;
        }
        if (id == R.id.ajuda) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps each drawer item to an Intent, starts it and closes the drawer, always returning true
     * so the item is treated as handled. Items without an activity, including nav_politica, close
     * the drawer and return early without starting anything.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        Intent intent;

        if (id == R.id.ajuda) {
            intent = new Intent(this, AjudaActivity.class);
        } else if (id == R.id.mais) {
            intent = new Intent(this, MaisCalculosActivity.class);
        } else if (id == R.id.contracheque) {
            intent = new Intent(this, ContrachequeListaActivity.class);
        } else if (id == R.id.registro_horas) {
            intent = new Intent(this, RegistroHorasActivity.class);
        } else if (id == R.id.aplicativos) {
            intent = new Intent(this, AplicativosActivity.class);
        } else if (id == R.id.nav_share) {
            // Sharing builds a plain-text ACTION_SEND with subject and body from string resources
            // and wraps it in a chooser, so the user picks the target app each time; the flag is
            // set on the inner send intent.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.compartilhar_));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.texto_compartilhamento));
            intent = Intent.createChooser(sendIntent, getString(R.string.compartilhar_amigo));
        } else if (id == R.id.nav_send) {
            intent = new Intent(this, EsteActivity.class);
        } else if (id == R.id.config) {
            intent = new Intent(this, ConfiguracoesActivity.class);
        } else {
            // The policy opens in a Custom Tab or an offline dialog, and intent is never assigned
            // in this branch, so the branch must return before the startActivity call below.
            if (id == R.id.nav_politica) {
                openPrivacyPolicy();
            }
            DrawerLayout navDrawer = findViewById(R.id.drawer_layout);
            // Fecha o menu lateral
            navDrawer.closeDrawer(GravityCompat.START);
            return true;
        }

        startActivity(intent);

        DrawerLayout navDrawer = findViewById(R.id.drawer_layout);
        // Fecha o menu lateral
        navDrawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Back first closes an open drawer; otherwise it lets the default handling run and then calls
     * finishAffinity, which also finishes the activities below this one in the task that share its
     * affinity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finishAffinity();
        }
    }

    /**
     * Hides overtime row 2, empties its three fields and writes 0 to their keys at once, so
     * loadSavedValues, which restores only values above 0, will not bring the row back on the next
     * launch; resetHr2Fields does the same through resetHoraExtra2Prefs.
     */
    @SuppressLint("WrongConstant")
    private void onClearHr2Click(View view) {
        hr2Container.setVisibility(View.GONE);
        horaExtra2Edit.setText("");
        minutoExtra2Edit.setText("");
        percentualExtra2Edit.setText("");
        PreferencesHelper.putInt(MainActivity.this, "folha", "hora_extra2", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "minuto_extra2", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "percentual_extra2", 0);
    }

    /**
     * Same steps as onClearHr2Click, applied to overtime row 3 and its three keys.
     */
    @SuppressLint("WrongConstant")
    private void onClearHr3Click(View view) {
        hr3Container.setVisibility(View.GONE);
        horaExtra3Edit.setText("");
        minutoExtra3Edit.setText("");
        percentualExtra3Edit.setText("");
        PreferencesHelper.putInt(MainActivity.this, "folha", "hora_extra3", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "minuto_extra3", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "percentual_extra3", 0);
    }

    /**
     * Reveals row 2 without touching its fields, so values that were typed or restored earlier
     * show again.
     */
    private void onShowHr2Click(View view) {
        hr2Container.setVisibility(View.VISIBLE);
    }

    private void onShowHr3Click(View view) {
        hr3Container.setVisibility(View.VISIBLE);
    }

    /**
     * Each of the three levels shows the same base choice, which calculate reads through
     * insalubridadeBaseSimRadio to pick the fixed base or the salary.
     */
    private void onInsalubridade40Click(View view) {
        baseInsalubridadeText.setVisibility(View.VISIBLE);
        insalubridadeBaseGroup.setVisibility(View.VISIBLE);
    }

    private void onInsalubridade20Click(View view) {
        baseInsalubridadeText.setVisibility(View.VISIBLE);
        insalubridadeBaseGroup.setVisibility(View.VISIBLE);
    }

    private void onInsalubridade10Click(View view) {
        baseInsalubridadeText.setVisibility(View.VISIBLE);
        insalubridadeBaseGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the base choice and checks its Não radio, so a hidden Sim cannot be stored by
     * saveFields as insalubridade_minimo.
     */
    private void onInsalubridadeNaoClick(View view) {
        baseInsalubridadeText.setVisibility(View.GONE);
        insalubridadeBaseGroup.setVisibility(View.GONE);
        insalubridadeBaseNaoRadio.setChecked(true);
    }

    private void onSalarioFamiliaSimClick(View view) {
        dependentesSalarioFamiliaText.setVisibility(View.VISIBLE);
        dependentesSalarioFamiliaEdit.setVisibility(View.VISIBLE);
    }

    private void onSalarioFamiliaNaoClick(View view) {
        resetSalarioFamilia();
    }

    /**
     * Shared by the Não click and clearAllFields: checks Não, then hides and empties the
     * dependents field; calculate reads that field whether or not it is shown, but adds nothing
     * unless the Sim radio is checked.
     */
    private void resetSalarioFamilia() {
        salarioFamiliaNaoRadio.setChecked(true);
        dependentesSalarioFamiliaText.setVisibility(View.GONE);
        dependentesSalarioFamiliaEdit.setVisibility(View.GONE);
        dependentesSalarioFamiliaEdit.setText("");
    }

    private void onFaltasSimClick(View view) {
        faltasQtdText.setVisibility(View.VISIBLE);
        faltasEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Emptying the field matters because calculate reads faltasEdit even when Não is checked and
     * deducts for any count above 0.
     */
    private void onFaltasNaoClick(View view) {
        faltasNaoRadio.setChecked(true);
        faltasQtdText.setVisibility(View.GONE);
        faltasEdit.setVisibility(View.GONE);
        faltasEdit.setText("");
    }

    private void onCalculoProporcionalSimClick(View view) {
        calculoProporcionalQtdText.setVisibility(View.VISIBLE);
        calculoProporcionalEdit.setVisibility(View.VISIBLE);
    }

    /**
     * calculate checks only the Sim radio for proportional days, so once Não is checked the
     * emptied field is ignored there.
     */
    private void onCalculoProporcionalNaoClick(View view) {
        calculoProporcionalNaoRadio.setChecked(true);
        calculoProporcionalQtdText.setVisibility(View.GONE);
        calculoProporcionalEdit.setVisibility(View.GONE);
        calculoProporcionalEdit.setText("");
    }

    /**
     * Hiding the custom percent does not clear it; calculate still reads noturnoOutroPercentEdit
     * with urbano or rural checked, and a percent above 0 there replaces the standard night rate.
     */
    private void onNoturnoUrbanoClick(View view) {
        percentNoturnoText.setVisibility(View.GONE);
        noturnoOutroPercentEdit.setVisibility(View.GONE);
    }

    private void onNoturnoRuralClick(View view) {
        percentNoturnoText.setVisibility(View.GONE);
        noturnoOutroPercentEdit.setVisibility(View.GONE);
    }

    /**
     * Shows the percent field that the custom night option relies on; calculate reads it for all
     * three options.
     */
    private void onNoturnoOutroClick(View view) {
        percentNoturnoText.setVisibility(View.VISIBLE);
        noturnoOutroPercentEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the policy URL from string resources in a Custom Tab when a network is reported as
     * connected or connecting, and otherwise shows an informational dialog instead of trying to
     * load it.
     */
    public void openPrivacyPolicy() {
        if (isNetworkAvailable()) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(this, Uri.parse(getString(R.string.politica_de_privacidade_url)));
        } else {
            showInfoDialog(getString(R.string.ola_), getString(R.string.mensagem_sem_conexao));
        }
    }

    /**
     * Shared by every info button; the OK listener is empty because an AlertDialog button
     * dismisses its dialog by itself after the click.
     */
    private void showInfoDialog(String title, String content) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setPositiveButton(getString(R.string.ok), MainActivity::onInfoDialogOkClick).show();
    }

    private static void onInfoDialogOkClick(DialogInterface dlg, int which) { }

    /**
     * Writes the current entry to the "folha" preferences and is called by calculate once the
     * result is computed. Empty text fields are skipped, so a field left blank keeps whatever
     * value was stored before; counts are stored as ints and money fields as their formatted text.
     * Working days, rest days, night days, voucher days, absences, proportional days, the
     * checkboxes and the custom night radio are not written.
     */
    private void saveFields() {
        if (salarioEdit.getText().toString().length() > 0 && salarioEdit.getText().toString() != "R$0,00") {
            PreferencesHelper.putString(this, "folha", "salario", salarioEdit.getText().toString());
        }
        // Sim and Não are stored under separate keys, so loadSavedValues can tell "neither chosen"
        // apart from an explicit Não.
        PreferencesHelper.putBoolean(this, "folha", "periculosidade_sim", periculosidadeSimRadio.isChecked());
        PreferencesHelper.putBoolean(this, "folha", "periculosidade_nao", periculosidadeNaoRadio.isChecked());
        // Each level's key is written with its radio's state, so a level chosen earlier is not
        // restored over the current one.
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_10", insalubridade10Radio.isChecked());
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_20", insalubridade20Radio.isChecked());
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_40", insalubridade40Radio.isChecked());
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_minimo", insalubridadeBaseSimRadio.isChecked());

        if (horaNoturnaEdit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "hora_noturna", Integer.parseInt(horaNoturnaEdit.getText().toString()));
        }
        if (minutoNoturnoEdit.getText().toString().length() > 0) {
            // The key spelling minuto_noturn02 is shared with loadSavedValues, saveDefaults and
            // resetAdicionaisDefaults, so all four must keep it exactly as written.
            PreferencesHelper.putInt(this, "folha", "minuto_noturn02", Integer.parseInt(minutoNoturnoEdit.getText().toString()));
        }
        if (noturnoOutroPercentEdit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "percentual_noturno_outro", Integer.parseInt(noturnoOutroPercentEdit.getText().toString()));
        }
        PreferencesHelper.putBoolean(this, "folha", "noturno_urbano", noturnoUrbanoRadio.isChecked());
        PreferencesHelper.putBoolean(this, "folha", "noturno_rural", noturnoRuralRadio.isChecked());

        // Each overtime row is saved as three ints; rows 2 and 3 are saved whether or not their
        // containers are visible.
        if (horaExtra1Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "hora_extra1", Integer.parseInt(horaExtra1Edit.getText().toString()));
        }
        if (minutoExtra1Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "minuto_extra1", Integer.parseInt(minutoExtra1Edit.getText().toString()));
        }
        if (percentualExtra1Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "percentual_extra1", Integer.parseInt(percentualExtra1Edit.getText().toString()));
        }
        if (horaExtra2Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "hora_extra2", Integer.parseInt(horaExtra2Edit.getText().toString()));
        }
        if (minutoExtra2Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "minuto_extra2", Integer.parseInt(minutoExtra2Edit.getText().toString()));
        }
        if (percentualExtra2Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "percentual_extra2", Integer.parseInt(percentualExtra2Edit.getText().toString()));
        }
        if (horaExtra3Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "hora_extra3", Integer.parseInt(horaExtra3Edit.getText().toString()));
        }
        if (minutoExtra3Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "minuto_extra3", Integer.parseInt(minutoExtra3Edit.getText().toString()));
        }
        if (percentualExtra3Edit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "percentual_extra3", Integer.parseInt(percentualExtra3Edit.getText().toString()));
        }

        // Both salário-família radios are stored like periculosidade, while the dependents count
        // is written only when the field is not empty.
        PreferencesHelper.putBoolean(this, "folha", "salario_familia_sim", salarioFamiliaSimRadio.isChecked());
        PreferencesHelper.putBoolean(this, "folha", "salario_familia_nao", salarioFamiliaNaoRadio.isChecked());
        if (dependentesSalarioFamiliaEdit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "dependentes_sf", Integer.parseInt(dependentesSalarioFamiliaEdit.getText().toString()));
        }

        // A description is stored only together with its amount, and loadSavedValues likewise
        // restores it only inside the amount's branch.
        if (outroAdicionalEdit.getText().toString().length() > 0 && outroAdicionalEdit.getText().toString() != "R$0,00") {
            PreferencesHelper.putString(this, "folha", "outros_adicionais", outroAdicionalEdit.getText().toString());
            if(outroAdicionalDescricaoEdit.getText().toString().length() > 0) {
                PreferencesHelper.putString(this, "folha", "outros_adicionais_desc", outroAdicionalDescricaoEdit.getText().toString());
            }
        }
        if (adiantamentoEdit.getText().toString().length() > 0 && adiantamentoEdit.getText().toString() != "R$0,00") {
            PreferencesHelper.putString(this, "folha", "adiantamento", adiantamentoEdit.getText().toString());
        }
        if (valeTransporteDiarioEdit.getText().toString().length() > 0 && valeTransporteDiarioEdit.getText().toString() != "R$0,00") {
            PreferencesHelper.putString(this, "folha", "vale_transporte", valeTransporteDiarioEdit.getText().toString());
        }
        if (ticketRefeicaoEdit.getText().toString().length() > 0 && ticketRefeicaoEdit.getText().toString() != "R$0,00") {
            PreferencesHelper.putString(this, "folha", "ticket_refeicao", ticketRefeicaoEdit.getText().toString());
        }
        if (planoSaudeEdit.getText().toString().length() > 0 && planoSaudeEdit.getText().toString() != "R$0,00") {
            PreferencesHelper.putString(this, "folha", "plano_saude", planoSaudeEdit.getText().toString());
        }
        if (outroDescontoEdit.getText().toString().length() > 0 && outroDescontoEdit.getText().toString() != "R$0,00") {
            PreferencesHelper.putString(this, "folha", "outros_descontos", outroDescontoEdit.getText().toString());
            if(outroDescontoDescricaoEdit.getText().toString().length() > 0) {
                PreferencesHelper.putString(this, "folha", "outros_descontos_desc", outroDescontoDescricaoEdit.getText().toString());
            }
        }

        if (dependentesIREdit.getText().toString().length() > 0) {
            PreferencesHelper.putInt(this, "folha", "dependentes_ir", Integer.parseInt(dependentesIREdit.getText().toString()));
        }
    }

    /**
     * Restores the last entry written by saveFields; onCreate calls it only when manterCampos is
     * true. Integer keys are applied only when above 0, so a stored 0, as written by the reset
     * helpers, leaves the field as the layout has it. Each radio group is restored through an
     * if/else chain, so only the first key found true is applied, and if none is true nothing in
     * that group is checked here.
     */
    private void loadSavedValues() {
        if (PreferencesHelper.getString(this, "folha", "salario", "R$0,00") != "R$0,00" && PreferencesHelper.getString(this, "folha", "salario", "R$0,00") != "") {
            salarioEdit.setText(PreferencesHelper.getString(this, "folha", "salario", "R$0,00"));
        }
        if (PreferencesHelper.getBoolean(this, "folha", "periculosidade_sim", false)) {
            periculosidadeSimRadio.setChecked(true);
        } else if (PreferencesHelper.getBoolean(this, "folha", "periculosidade_nao", false)) {
            periculosidadeNaoRadio.setChecked(true);
        }
        // If more than one level key were true, insalubridade_10 would win over 20 and 40, because
        // the chain stops at the first match.
        if (PreferencesHelper.getBoolean(this, "folha", "insalubridade_10", false)) {
            insalubridade10Radio.setChecked(true);
        } else if (PreferencesHelper.getBoolean(this, "folha", "insalubridade_20", false)) {
            insalubridade20Radio.setChecked(true);
        } else if (PreferencesHelper.getBoolean(this, "folha", "insalubridade_40", false)) {
            insalubridade40Radio.setChecked(true);
        }
        // Only the Sim base is restored; Não is left as the layout has it.
        if (PreferencesHelper.getBoolean(this, "folha", "insalubridade_minimo", false)) {
            insalubridadeBaseSimRadio.setChecked(true);
        }
        if (PreferencesHelper.getInt(this, "folha", "hora_noturna", 0) > 0) {
            horaNoturnaEdit.setText(String.valueOf(PreferencesHelper.getInt(this, "folha", "hora_noturna", 0)));
        }
        if (PreferencesHelper.getInt(this, "folha", "minuto_noturn02", 0) > 0) {
            minutoNoturnoEdit.setText(String.valueOf(PreferencesHelper.getInt(this, "folha", "minuto_noturn02", 0)));
        }
        if (PreferencesHelper.getInt(this, "folha", "percentual_noturno_outro", 0) > 0 ) {
            noturnoOutroPercentEdit.setText(String.valueOf(PreferencesHelper.getInt(this, "folha", "percentual_noturno_outro", 0)));
        }
        // There is no key for the custom night radio, so a stored custom percent comes back with
        // urbano or rural checked only if one of their keys was saved as true.
        if (PreferencesHelper.getBoolean(this, "folha", "noturno_urbano", false)) {
            noturnoUrbanoRadio.setChecked(true);
        } else if (PreferencesHelper.getBoolean(this, "folha", "noturno_rural", false)) {
            noturnoRuralRadio.setChecked(true);
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "hora_extra1", 0) > 0) {
            horaExtra1Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "hora_extra1", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "minuto_extra1", 0) > 0) {
            minutoExtra1Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "minuto_extra1", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "percentual_extra1", 0) > 0) {
            percentualExtra1Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "percentual_extra1", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "hora_extra2", 0) > 0) {
            horaExtra2Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "hora_extra2", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "minuto_extra2", 0) > 0) {
            minutoExtra2Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "minuto_extra2", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "percentual_extra2", 0) > 0) {
            percentualExtra2Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "percentual_extra2", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "hora_extra3", 0) > 0) {
            horaExtra3Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "hora_extra3", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "minuto_extra3", 0) > 0) {
            minutoExtra3Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "minuto_extra3", 0)));
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "percentual_extra3", 0) > 0) {
            percentualExtra3Edit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "percentual_extra3", 0)));
        }

        // The dependents count is restored separately below, so it can come back even while Não is
        // checked.
        if (PreferencesHelper.getBoolean(this, "folha", "salario_familia_sim", false)) {
            salarioFamiliaSimRadio.setChecked(true);
        } else if (PreferencesHelper.getBoolean(this, "folha", "salario_familia_nao", false)) {
            salarioFamiliaNaoRadio.setChecked(true);
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "dependentes_sf", 0) > 0) {
            dependentesSalarioFamiliaEdit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "dependentes_sf", 0)));
        }

        // Currency text is written back through setText, so it passes through the field's
        // MoneyTextWatcher like typed input.
        if (PreferencesHelper.getString(this, "folha", "outros_adicionais", "") != "R$0,00" && PreferencesHelper.getString(this, "folha", "outros_adicionais", "") != "") {
            outroAdicionalEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "outros_adicionais", ""));
            if(PreferencesHelper.getString(this, "folha", "outros_adicionais_desc", "") != "") {
                outroAdicionalDescricaoEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "outros_adicionais_desc", ""));
            }
        }
        if (PreferencesHelper.getString(this, "folha", "adiantamento", "") != "R$0,00" && PreferencesHelper.getString(MainActivity.this, "folha", "adiantamento", "") != "") {
            adiantamentoEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "adiantamento", ""));
        }
        if (PreferencesHelper.getString(this, "folha", "vale_transporte", "") != "R$0,00" && PreferencesHelper.getString(MainActivity.this, "folha", "vale_transporte", "") != "") {
            valeTransporteDiarioEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "vale_transporte", "R$0,00"));
        }
        if (PreferencesHelper.getString(this, "folha", "ticket_refeicao", "") != "R$0,00" && PreferencesHelper.getString(MainActivity.this, "folha", "ticket_refeicao", "") != "") {
            ticketRefeicaoEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "ticket_refeicao", "R$0,00"));
        }
        if (PreferencesHelper.getString(this, "folha", "plano_saude", "") != "R$0,00" && PreferencesHelper.getString(MainActivity.this, "folha", "plano_saude", "") != "") {
            planoSaudeEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "plano_saude", "R$0,00"));
        }
        if (PreferencesHelper.getString(this, "folha", "outros_descontos", "") != "R$0,00" && PreferencesHelper.getString(MainActivity.this, "folha", "outros_descontos", "") != "") {
            outroDescontoEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "outros_descontos", ""));
            if(PreferencesHelper.getString(this, "folha", "outros_descontos_desc", "") != "") {
                outroDescontoDescricaoEdit.setText(PreferencesHelper.getString(MainActivity.this, "folha", "outros_descontos_desc", ""));
            }
        }
        if (PreferencesHelper.getInt(MainActivity.this, "folha", "dependentes_ir", 0) > 0) {
            dependentesIREdit.setText(String.valueOf(PreferencesHelper.getInt(MainActivity.this, "folha", "dependentes_ir", 0)));
        }
    }

    /**
     * Clears the stored keys of the additions section (periculosidade, insalubridade, night and
     * other addition) when the user answers Não to having additions; overtime, salário-família and
     * deduction keys keep their stored values.
     */
    private void resetAdicionaisDefaults() {
        PreferencesHelper.putBoolean(this, "folha", "periculosidade_sim", false);
        PreferencesHelper.putBoolean(this, "folha", "periculosidade_nao", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_10", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_20", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_40", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_minimo", false);
        PreferencesHelper.putInt(this, "folha", "hora_noturna", 0);
        PreferencesHelper.putInt(this, "folha", "minuto_noturn02", 0);
        PreferencesHelper.putInt(this, "folha", "percentual_noturno_outro", 0);
        PreferencesHelper.putBoolean(this, "folha", "noturno_urbano", false);
        PreferencesHelper.putBoolean(this, "folha", "noturno_rural", false);
        PreferencesHelper.putString(this, "folha", "outros_adicionais", "");
        PreferencesHelper.putString(this, "folha", "outros_adicionais_desc", "");
    }

    private void onShowAdicionaisClick(View view){
        adicionaisContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the section, then resets its views and its stored keys, so neither the screen nor a
     * later restore keeps additions the user turned off; overtime fields are not touched by either
     * call.
     */
    private void onHideAdicionaisClick(View view){
        adicionaisContainer.setVisibility(View.GONE);
        resetNoturnoFields();
        resetAdicionaisDefaults();
    }

    private void onMenuClick(View view) {
        drawerLayout.openDrawer(navigationView);
    }

    private void onSaveClick(View view) {
        Intent intent = new Intent(MainActivity.this, ContrachequeListaActivity.class);
        startActivity(intent);
    }

    private void onCalcClick(View view) {
        calculate();
    }

    private void onCleanClick(View view) {
        clearAllFields();
    }

    /**
     * Returns the form to a blank state and then calls saveDefaults so the stored entry is emptied
     * as well; without that call the next launch with manterCampos on would bring the old values
     * back. Money fields get "000", which passes through their MoneyTextWatcher, while count
     * fields get an empty string.
     */
    private void clearAllFields() {
        salarioEdit.setText("000");
        // Focus goes to the salary field so the user can start a new entry there, and the keyboard
        // is hidden at the end.
        salarioEdit.requestFocus();
        periculosidadeSimRadio.setChecked(false);
        periculosidadeNaoRadio.setChecked(false);
        insalubridade10Radio.setChecked(false);
        insalubridade20Radio.setChecked(false);
        insalubridade40Radio.setChecked(false);
        horaNoturnaEdit.setText("");
        minutoNoturnoEdit.setText("");
        diasNoturnoEdit.setText("");
        noturnoUrbanoRadio.setChecked(false);
        noturnoRuralRadio.setChecked(false);
        noturnoOutroRadio.setChecked(false);
        noturnoOutroPercentEdit.setText("");
        horaExtra1Edit.setText("");
        minutoExtra1Edit.setText("");
        percentualExtra1Edit.setText("");
        // The row 2 and 3 helpers also zero their overtime keys, which saveDefaults below writes
        // again; the repeated writes store the same 0.
        resetHr2Fields();
        resetHr3Fields();
        resetCalculoProporcional();
        resetSalarioFamilia();
        resetFaltas();
        outroAdicionalEdit.setText("000");
        outroAdicionalDescricaoEdit.setText("");
        adiantamentoEdit.setText("000");
        valeTransporteDiarioEdit.setText("000");
        valeTransporteDiasMesEdit.setText("");
        ticketRefeicaoEdit.setText("000");
        planoSaudeEdit.setText("000");
        outroDescontoEdit.setText("000");
        outroDescontoDescricaoEdit.setText("");
        dependentesIREdit.setText("");
        diasDFEdit.setText("");
        diasUteisEdit.setText("");
        calculoProporcionalEdit.setText("");
        // Checking this radio with setChecked does not run onHideAdicionaisClick, so
        // adicionaisContainer keeps its current visibility here.
        possuiAdicionaisNaoRadio.setChecked(true);
        insalubridadeBaseSimRadio.setChecked(false);
        insalubridadeBaseNaoRadio.setChecked(false);
        // Defaults restored here: other additions enter the tax bases (descontos box checked) and
        // the DSR share of other additions is off.
        descontosCheckBox.setChecked(true);
        dsrCheckBox.setChecked(false);

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(salarioEdit.getWindowToken(), 0);

        saveDefaults();
    }

    /**
     * Writes empty strings, false and 0 to every key saveFields uses, so that loadSavedValues
     * finds nothing to restore on the next launch.
     */
    private void saveDefaults() {
        PreferencesHelper.putString(this, "folha", "salario", "");
        PreferencesHelper.putBoolean(this, "folha", "periculosidade_sim", false);
        PreferencesHelper.putBoolean(this, "folha", "periculosidade_nao", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_10", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_20", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_40", false);
        PreferencesHelper.putBoolean(this, "folha", "insalubridade_minimo", false);
        PreferencesHelper.putInt(this, "folha", "hora_noturna", 0);
        PreferencesHelper.putInt(this, "folha", "minuto_noturn02", 0);
        PreferencesHelper.putInt(this, "folha", "percentual_noturno_outro", 0);
        PreferencesHelper.putBoolean(this, "folha", "noturno_urbano", false);
        PreferencesHelper.putBoolean(this, "folha", "noturno_rural", false);

        // Overtime rows go through the shared helpers, which zero the hour, minute and percent
        // keys of each row.
        resetHoraExtra1Prefs();
        resetHoraExtra2Prefs();
        resetHoraExtra3Prefs();

        PreferencesHelper.putBoolean(this, "folha", "salario_familia_sim", false);
        PreferencesHelper.putBoolean(this, "folha", "salario_familia_nao", false);
        PreferencesHelper.putInt(this, "folha", "dependentes_sf", 0);
        PreferencesHelper.putString(this, "folha", "outros_adicionais", "");
        PreferencesHelper.putString(this, "folha", "outros_adicionais_desc", "");
        PreferencesHelper.putString(this, "folha", "adiantamento", "");
        PreferencesHelper.putString(this, "folha", "vale_transporte", "");
        PreferencesHelper.putString(this, "folha", "ticket_refeicao", "");
        PreferencesHelper.putString(this, "folha", "plano_saude", "");
        PreferencesHelper.putString(this, "folha", "outros_descontos", "");
        PreferencesHelper.putString(this, "folha", "outros_descontos_desc", "");
        PreferencesHelper.putInt(this, "folha", "dependentes_ir", 0);
    }

    /**
     * Resets the views of the additions section: periculosidade and insalubridade to Não, both
     * base radios unchecked, night and other-addition fields empty, urbano checked with the custom
     * percent hidden, and the checkboxes to descontos on and DSR off. Only views change here; the
     * matching preferences are cleared by resetAdicionaisDefaults.
     */
    @SuppressLint("WrongConstant")
    private void resetNoturnoFields() {
        periculosidadeNaoRadio.setChecked(true);
        insalubridadeNaoRadio.setChecked(true);

        insalubridadeBaseSimRadio.setChecked(false);
        insalubridadeBaseNaoRadio.setChecked(false);
        insalubridadeNaoRadio.setChecked(true);

        horaNoturnaEdit.setText("");
        minutoNoturnoEdit.setText("");
        diasNoturnoEdit.setText("");
        noturnoOutroPercentEdit.setText("");
        // Here the other-addition amount is emptied with "", while clearAllFields sets "000" on
        // the same field.
        outroAdicionalEdit.setText("");
        outroAdicionalDescricaoEdit.setText("");
        descontosCheckBox.setChecked(true);
        dsrCheckBox.setChecked(false);

        baseInsalubridadeText.setVisibility(View.GONE);
        insalubridadeBaseGroup.setVisibility(View.GONE);
        noturnoUrbanoRadio.setChecked(true);
        percentNoturnoText.setVisibility(View.GONE);
        noturnoOutroPercentEdit.setVisibility(View.GONE);
    }

    /**
     * Same result as the faltas Não click; clearAllFields calls this version.
     */
    @SuppressLint("WrongConstant")
    private void resetFaltas() {
        faltasNaoRadio.setChecked(true);
        faltasQtdText.setVisibility(View.GONE);
        faltasEdit.setVisibility(View.GONE);
        faltasEdit.setText("");
    }

    /**
     * Same result as the proportional Não click; clearAllFields calls this version.
     */
    @SuppressLint("WrongConstant")
    private void resetCalculoProporcional() {
        calculoProporcionalNaoRadio.setChecked(true);
        calculoProporcionalQtdText.setVisibility(View.GONE);
        calculoProporcionalEdit.setVisibility(View.GONE);
        calculoProporcionalEdit.setText("");
    }

    /**
     * Same steps as onClearHr2Click: hide the row, empty its fields and zero its stored keys.
     */
    private void resetHr2Fields() {
        hr2Container.setVisibility(View.GONE);
        horaExtra2Edit.setText("");
        minutoExtra2Edit.setText("");
        percentualExtra2Edit.setText("");
        resetHoraExtra2Prefs();
    }

    private void resetHr3Fields() {
        hr3Container.setVisibility(View.GONE);
        horaExtra3Edit.setText("");
        minutoExtra3Edit.setText("");
        percentualExtra3Edit.setText("");
        resetHoraExtra3Prefs();
    }

    /**
     * Zeroing is enough to clear a row, because loadSavedValues skips every int that is not above
     * 0.
     */
    private void resetHoraExtra1Prefs() {
        PreferencesHelper.putInt(MainActivity.this, "folha", "hora_extra1", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "minuto_extra1", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "percentual_extra1", 0);
    }

    private void resetHoraExtra2Prefs() {
        PreferencesHelper.putInt(MainActivity.this, "folha", "hora_extra2", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "minuto_extra2", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "percentual_extra2", 0);
    }

    private void resetHoraExtra3Prefs() {
        PreferencesHelper.putInt(MainActivity.this, "folha", "hora_extra3", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "minuto_extra3", 0);
        PreferencesHelper.putInt(MainActivity.this, "folha", "percentual_extra3", 0);
    }

    /**
     * Each info button follows the same two steps: its click handler calls a show*Info method,
     * which passes a title and a body string resource to showInfoDialog.
     */
    private void onSalarioDialogClick(View view) {
        showSalarioBaseInfo();
    }

    private void showSalarioBaseInfo() {
        showInfoDialog(getString(R.string.salario_base_title), getString(R.string.salario_base_content));
    }

    private void onPericulosidadeDialogClick(View view) {
        showPericulosidadeInfo();
    }

    private void showPericulosidadeInfo() {
        showInfoDialog(getString(R.string.adicional_periculosidade_title), getString(R.string.adicional_periculosidade_content));
    }

    private void onInsalubridadeDialogClick(View view) {
        showInsalubridadeInfo();
    }

    private void showInsalubridadeInfo() {
        showInfoDialog(getString(R.string.adicional_insalubridade_title), getString(R.string.adicional_insalubridade_content));
    }

    private void onNoturnoDialogClick(View view) {
        showNoturnoInfo();
    }

    private void showNoturnoInfo() {
        showInfoDialog(getString(R.string.noturno_title), getString(R.string.noturno_content));
    }

    /**
     * The options button next to the night-shift type shows the noturno_urbano title and content
     * strings.
     */
    private void onNoturnoOptionsClick(View view) {
        showNoturnoUrbanoInfo();
    }

    private void showNoturnoUrbanoInfo() {
        showInfoDialog(getString(R.string.noturno_urbano_title), getString(R.string.noturno_urbano_content));
    }

    /**
     * All three overtime info buttons lead to the same showHoraExtraInfo text.
     */
    private void onHoraExtraDialogClick(View view) {
        showHoraExtraInfo();
    }

    private void onHoraExtra2DialogClick(View view) {
        showHoraExtraInfo();
    }

    private void onHoraExtra3DialogClick(View view) {
        showHoraExtraInfo();
    }

    private void showHoraExtraInfo() {
        showInfoDialog(getString(R.string.hora_extra_title), getString(R.string.hora_extra_content));
    }

    private void onSalarioFamiliaDialogClick(View view) {
        showSalarioFamiliaInfo();
    }

    private void showSalarioFamiliaInfo() {
        showInfoDialog(getString(R.string.salario_familia_title), getString(R.string.salario_familia_content));
    }

    private void onOutrosAdicionaisDialogClick(View view) {
        showOutrosAdicionaisInfo();
    }

    private void showOutrosAdicionaisInfo() {
        showInfoDialog(getString(R.string.outros_adicionais_title), getString(R.string.outros_adicionais_content));
    }

    private void onFaltasDialogClick(View view) {
        showFaltasInfo();
    }

    private void showFaltasInfo() {
        showInfoDialog(getString(R.string.faltas_injustificadas_title), getString(R.string.faltas_injustificadas_content));
    }

    private void onAdiantamentoDialogClick(View view) {
        showAdiantamentoInfo();
    }

    private void showAdiantamentoInfo() {
        showInfoDialog(getString(R.string.adiantamento_title), getString(R.string.adiantamento_content));
    }

    private void onValeDialogClick(View view) {
        showValeTransporteInfo();
    }

    private void showValeTransporteInfo() {
        showInfoDialog(getString(R.string.vale_transporte_title), getString(R.string.vale_transporte_content));
    }

    private void onTicketDialogClick(View view) {
        showTicketInfo();
    }

    private void showTicketInfo() {
        showInfoDialog(getString(R.string.ticket_refeicao_title), getString(R.string.ticket_refeicao_content));
    }

    private void onPlanoSaudeDialogClick(View view) {
        showPlanoSaudeInfo();
    }

    private void showPlanoSaudeInfo() {
        showInfoDialog(getString(R.string.plano_saude_title), getString(R.string.plano_saude_content));
    }

    private void onOutrosDescontosDialogClick(View view) {
        showOutrosDescontosInfo();
    }

    private void showOutrosDescontosInfo() {
        showInfoDialog(getString(R.string.outros_descontos_title), getString(R.string.outros_descontos_content));
    }

    private void onDependentesDialogClick(View view) {
        showDependentesInfo();
    }

    private void showDependentesInfo() {
        showInfoDialog(getString(R.string.dependentes_title), getString(R.string.dependentes_content));
    }

    private void onDsrDialogClick(View view) {
        showDsrInfo();
    }

    private void showDsrInfo() {
        showInfoDialog(getString(R.string.titulo_dsr), getString(R.string.texto_dsr));
    }

    private void onCalculoProporcionalDialogClick(View view) {
        showCalculoProporcionalInfo();
    }

    private void showCalculoProporcionalInfo() {
        showInfoDialog(getString(R.string.title_calculo_proporcional), getString(R.string.content_calculo_proporcional));
    }

    /**
     * Computes the payslip in stages on one running value, salary: proportional days,
     * periculosidade or insalubridade, night premium, three overtime rows, salário-família, DSR
     * and other additions give gross pay; INSS and IR come from bases derived from it, the other
     * deductions are summed, and net is gross minus deductions. Each stage reads salary as left by
     * earlier ones, so moving a stage changes every later figure. It may set errors and check or
     * clear radios, and returns early, without saving or navigating, only when proportional days
     * are missing or not above 0.
     */
    public void calculate() {
        double initialSalary, salary, salarioProporcional, adicionalPI, adicionalNot, adicionalHoraEx, adicionalHoraEx2,
                adicionalHoraEx3, por1, por2, por3, dsrValue, sfValue, inss, irrf, baseInss, faltas, faltaMulta,
                desValeTransporte, descontos, salariolq;
        int calculoProporcional;
        boolean possuiAdicionaisNaoTributado;

        // initialSalary keeps the salary as typed for the salarioBase extra, while salary is
        // scaled by the proportional days and then grows through the stages.
        salary = CurrencyUtils.parseCurrencyValue(salarioEdit);
        initialSalary = CurrencyUtils.parseCurrencyValue(salarioEdit);

        // Days are capped at 30 and the salary is divided by 30 whatever the month: 3000 with 15
        // days gives (3000 / 30) * 15 = 1500, and 40 days counts as 30, giving the full 3000. An
        // empty or non-positive count sets an error and stops the whole calculation.
        if(calculoProporcionalSimRadio.isChecked()){
            String dias = calculoProporcionalEdit.getText().toString();
            if (dias.isEmpty()) {
                calculoProporcionalEdit.setError("Por favor preencha o campo com os dias trabalhados no mês.");
                return;
            } else {
                calculoProporcional = Integer.parseInt(calculoProporcionalEdit.getText().toString());
                if (calculoProporcional <= 0) {
                    calculoProporcionalEdit.setError("Por favor preencha o campo com os dias trabalhados no mês.");
                    return;
                }
                if(calculoProporcional > 30) {
                    calculoProporcional = 30;
                }
                salary = (salary / 30) * calculoProporcional;
            }
        } else {
            // 0 is what reaches the diasCalculoProporcional extra when the proportional option is
            // off.
            calculoProporcional = 0;
        }

        // The prorated salary with no additions; absences, the transport-voucher cap and the
        // adicionalPI total below are all taken from it.
        salarioProporcional = salary;

        // The Double.parseDouble and Integer.parseInt reads further down use these same fields, so
        // these calls run before any of those reads.
        EditTextHelper.ensureNumber(horaNoturnaEdit);
        EditTextHelper.ensureMinutes(minutoNoturnoEdit);
        EditTextHelper.ensureNumber(diasNoturnoEdit);
        EditTextHelper.ensureNumber(noturnoOutroPercentEdit);
        EditTextHelper.ensureNumber(horaExtra1Edit);
        EditTextHelper.ensureMinutes(minutoExtra1Edit);
        EditTextHelper.ensureNumber(percentualExtra1Edit);
        EditTextHelper.ensureNumber(horaExtra2Edit);
        EditTextHelper.ensureMinutes(minutoExtra2Edit);
        EditTextHelper.ensureNumber(percentualExtra2Edit);
        EditTextHelper.ensureNumber(horaExtra3Edit);
        EditTextHelper.ensureMinutes(minutoExtra3Edit);
        EditTextHelper.ensureNumber(percentualExtra3Edit);
        EditTextHelper.ensureNumber(dependentesSalarioFamiliaEdit);
        EditTextHelper.ensureNumber(faltasEdit);
        EditTextHelper.ensureNumber(adiantamentoEdit);
        EditTextHelper.ensureNumber(valeTransporteDiasMesEdit);
        EditTextHelper.ensureNumber(dependentesIREdit);

        double adicionalInsalubridadeMulti, sfMaxValue, insalubridadeBase;

        // Fixed inputs from CalculationConstants: minimumWage is the insalubridade base when the
        // base Sim radio is checked, familyAllowanceCeiling limits salário-família, and sfValue
        // starts as the per-dependent amount before being replaced by the total paid.
        insalubridadeBase = CalculationConstants.minimumWage;
        sfMaxValue = CalculationConstants.familyAllowanceCeiling;
        sfValue = CalculationConstants.familyAllowanceValue;

        // Label for the adicionalPI line; both insalubridade branches set it the same way, from
        // periculosidadeSimRadio alone, so it is set even when no addition applies.
        String adicionaisLabel;

        // Periculosidade together with any insalubridade level is not computed: a notice is shown
        // without waiting for the user, periculosidade Não is checked and all three insalubridade
        // radios are cleared before any addition is calculated, so no insalubridade applies in
        // this run.
        if (periculosidadeSimRadio.isChecked() && insalubridade10Radio.isChecked()){
            dupla_marcacao();
            periculosidadeNaoRadio.setChecked(true);
            insalubridade10Radio.setChecked(false);
            insalubridade20Radio.setChecked(false);
            insalubridade40Radio.setChecked(false);
        } else if (periculosidadeSimRadio.isChecked() && insalubridade20Radio.isChecked()) {
            dupla_marcacao();
            periculosidadeNaoRadio.setChecked(true);
            insalubridade10Radio.setChecked(false);
            insalubridade20Radio.setChecked(false);
            insalubridade40Radio.setChecked(false);
        } else if (periculosidadeSimRadio.isChecked() && insalubridade40Radio.isChecked()) {
            dupla_marcacao();
            periculosidadeNaoRadio.setChecked(true);
            insalubridade10Radio.setChecked(false);
            insalubridade20Radio.setChecked(false);
            insalubridade40Radio.setChecked(false);
        }

        // PERICULOSIDADE
        if (periculosidadeSimRadio.isChecked()) {
            // The rate applies to the prorated salary; clearing the insalubridade radios right
            // after keeps the block below from adding insalubridade on top of periculosidade.
            adicionalPI = CalculationConstants.dangerPayRate * salary;
            salary = salary + adicionalPI;
            insalubridade10Radio.setChecked(false);
            insalubridade20Radio.setChecked(false);
            insalubridade40Radio.setChecked(false);
        }

        // INSALUBRIDADE
        if (insalubridadeBaseSimRadio.isChecked()) {
            // With the base Sim radio, each rate multiplies the fixed
            // CalculationConstants.minimumWage, so the addition does not depend on the salary
            // typed or the proportional days.
            adicionaisLabel =  getString(periculosidadeSimRadio.isChecked() ? R.string.calculo_label_periculosidade : R.string.calculo_label_insalubridade);
            if (insalubridade10Radio.isChecked()) {
                adicionalInsalubridadeMulti = CalculationConstants.unhealthyRate10 * insalubridadeBase;
                salary = salary + adicionalInsalubridadeMulti;
            } else if (insalubridade20Radio.isChecked()) {
                adicionalInsalubridadeMulti = CalculationConstants.unhealthyRate20 * insalubridadeBase;
                salary = salary + adicionalInsalubridadeMulti;
            } else if (insalubridade40Radio.isChecked()) {
                adicionalInsalubridadeMulti = CalculationConstants.unhealthyRate40 * insalubridadeBase;
                salary = salary + adicionalInsalubridadeMulti;
            }
        } else {
            // Here the rate multiplies salary as it stands, which is always the prorated salary,
            // because when periculosidade applies the insalubridade radios are already cleared.
            adicionaisLabel = getString(periculosidadeSimRadio.isChecked() ? R.string.calculo_label_periculosidade : R.string.calculo_label_insalubridade);
            if (insalubridade10Radio.isChecked()) {
                adicionalInsalubridadeMulti = CalculationConstants.unhealthyRate10 * salary;
                salary = salary + adicionalInsalubridadeMulti;
            } else if (insalubridade20Radio.isChecked()) {
                adicionalInsalubridadeMulti = CalculationConstants.unhealthyRate20 * salary;
                salary = salary + adicionalInsalubridadeMulti;
            } else if (insalubridade40Radio.isChecked()) {
                adicionalInsalubridadeMulti = CalculationConstants.unhealthyRate40 * salary;
                salary = salary + adicionalInsalubridadeMulti;
            }
        }

        // Recomputed as everything added since salarioProporcional, so it holds whichever of
        // periculosidade or insalubridade applied, or 0 when neither did; a prorated 2000 grown to
        // 2300 gives 300.
        adicionalPI = salary - salarioProporcional;

        // The night values are read even when the additions section is hidden; minutes become
        // fractions of an hour, so 2 h 30 min gives 2 + 30 / 60 = 2.5.
        double hn = Double.parseDouble(horaNoturnaEdit.getText().toString());
        double mn = Double.parseDouble(minutoNoturnoEdit.getText().toString());
        double dn = Double.parseDouble(diasNoturnoEdit.getText().toString());
        double noturnoOutroPercent = Double.parseDouble(noturnoOutroPercentEdit.getText().toString());
        double horasNoturnas = hn + (mn / 60);
        double vnoturno;

        // Only the whole-hour field decides whether night hours were given, so 0 h 30 min with
        // days filled raises the hours error; each error sets the premium to 0 and the calculation
        // goes on.
        if (hn > 0 && dn <= 0) {
            diasNoturnoEdit.setError("Preencha os dias que você trabalhou com horas noturnas!");
            adicionalNot = 0;
        } else if (hn <= 0 && dn > 0) {
            horaNoturnaEdit.setError("Preencha as horas noturnas!");
            adicionalNot = 0;
        } else if (hn > 0 && dn > 0){
            if (!noturnoOutroRadio.isChecked() && !noturnoRuralRadio.isChecked()) {
                // Unless rural or the custom option is chosen, urbano is forced on.
                noturnoUrbanoRadio.setChecked(true);
            }
            // The custom percent is read whichever type is checked and, above 0, replaces the
            // standard rate: salary 2000, 2.5 h, 10 days, 20 gives (2000 / 220) * 2.5 * 10 =
            // 227.27, times 0.20 = 45.45. With rural checked and a percent above 0, that base is
            // first multiplied by 1.14.
            noturnoOutroPercent = noturnoOutroPercent / 100;
            if (noturnoOutroPercent > 0 && noturnoRuralRadio.isChecked()) {
                vnoturno = ((salary / 220.00) * horasNoturnas * dn) * 1.14;
            } else {
                vnoturno = (salary / 220.00) * horasNoturnas * dn;
            }
            adicionalNot = vnoturno * noturnoOutroPercent;
            // Sem percentual informado, aplica o adicional noturno padrão
            if (noturnoOutroPercent <= 0) {
                // Both ifs compute the same value with CalculationConstants.nightShiftRate, so
                // with no percent the rural case ends up paid exactly like urbano.
                if (noturnoUrbanoRadio.isChecked()) {
                    adicionalNot = (salary / 220.00) * horasNoturnas * dn * CalculationConstants.nightShiftRate;
                }
                if (noturnoUrbanoRadio.isChecked() || noturnoRuralRadio.isChecked()) {
                    adicionalNot = (salary / 220.00) * horasNoturnas * dn * CalculationConstants.nightShiftRate;
                    // Urbano is checked here, which unchecks rural, so the screen matches the urbano
                    // rate just applied.
                    noturnoUrbanoRadio.setChecked(true);
                }
            }
        } else {
            adicionalNot = 0;
        }

        // The overtime rows below are valued on salary including the night premium and
        // periculosidade or insalubridade.
        salary = salary + adicionalNot;

        double he;
        double pe;

        // hn and mn are reused for overtime row 1; por1 to por3 carry the raw percentages to the
        // result screen, even for rows whose value ends up 0.
        hn = Double.parseDouble(horaExtra1Edit.getText().toString());
        mn = Double.parseDouble(minutoExtra1Edit.getText().toString());
        pe = Double.parseDouble(percentualExtra1Edit.getText().toString());
        por1 = pe;

        he = hn + (mn / 60);

        // Hours without a percentage, or a percentage without hours, set an error on the missing
        // field and value the row at 0; like the night check, only the whole-hour field counts as
        // hours.
        if(hn > 0 && pe <= 0) {
            percentualExtra1Edit.setError("Preencha com o percentual de hora extra!");
            adicionalHoraEx = 0;
        } else if (hn <= 0 && pe > 0) {
            horaExtra1Edit.setError("Preencha com a quatidade de hora extra!");
            adicionalHoraEx = 0;
        } else if (hn > 0 && pe > 0){
            // The row is worth the full paid hours plus their percentage, not the percentage
            // alone: salary 2200, 10 h at 50 gives (2200 / 220) * 10 = 100, plus 100 * 0.5 = 150.
            vnoturno = (salary / 220.00) * he;
            adicionalHoraEx = vnoturno + (vnoturno * (pe / 100));
        } else {
            adicionalHoraEx = 0;
        }

        // Rows 2 and 3 repeat row 1 on their own fields; a hidden, emptied row values to 0.
        hn = Double.parseDouble(horaExtra2Edit.getText().toString());
        mn = Double.parseDouble(minutoExtra2Edit.getText().toString());
        pe = Double.parseDouble(percentualExtra2Edit.getText().toString());
        por2 = pe;

        he = hn + (mn / 60);

        if(hn > 0 && pe <= 0) {
        percentualExtra2Edit.setError("Preencha com o percentual de hora extra!");
        adicionalHoraEx2 = 0;
        } else if (hn <= 0 && pe > 0) {
            horaExtra2Edit.setError("Preencha com a quatidade de hora extra!");
            adicionalHoraEx2 = 0;
        } else if (hn > 0 && pe > 0){
            vnoturno = (salary / 220.00) * he;
            adicionalHoraEx2 = vnoturno + (vnoturno * (pe / 100));
        } else {
        adicionalHoraEx2 = 0;
        }

        hn = Double.parseDouble(horaExtra3Edit.getText().toString());
        mn = Double.parseDouble(minutoExtra3Edit.getText().toString());
        pe = Double.parseDouble(percentualExtra3Edit.getText().toString());
        por3 = pe;

        he = hn + (mn / 60);

        if(hn > 0 && pe <= 0) {
        percentualExtra3Edit.setError("Preencha com o percentual de hora extra!");
        adicionalHoraEx3 = 0;
        } else if (hn <= 0 && pe > 0) {
            horaExtra3Edit.setError("Preencha com a quatidade de hora extra!");
            adicionalHoraEx3 = 0;
        } else if (hn > 0 && pe > 0){
            vnoturno = (salary / 220.00) * he;
            adicionalHoraEx3 = vnoturno + (vnoturno * (pe / 100));
        } else {
        adicionalHoraEx3 = 0;
        }

        // All three rows join the running salary only here, so each was valued on the same salary
        // from before any overtime.
        salary = salary + adicionalHoraEx + adicionalHoraEx2 + adicionalHoraEx3;

        // DSR divides by working days and multiplies by rest days; the typed pair is used only
        // when both fields are filled, working days are 21 to 25 and rest days 4 to 9, otherwise
        // 26 and 4 are used. So 22 and 8 are accepted, while a typed 26 and 4 fall back to the
        // same defaults.
        int dias, df;
        int diasPadrao = 26, diasFDPadrao = 4;

        if(diasUteisEdit.getText().toString().length() > 0 && diasDFEdit.getText().toString().length() > 0) {
            int compareDiasUteis = Integer.parseInt(diasUteisEdit.getText().toString());
            int compareDiasDF = Integer.parseInt(diasDFEdit.getText().toString());

            if(compareDiasUteis > 20 && compareDiasUteis < 26) {
                if(compareDiasDF > 3 && compareDiasDF < 10) {
                    dias = Integer.parseInt(diasUteisEdit.getText().toString());
                    df   = Integer.parseInt(diasDFEdit.getText().toString());
                } else {
                    dias = diasPadrao;
                    df   = diasFDPadrao;
                }
            } else {
                dias = diasPadrao;
                df   = diasFDPadrao;
            }
        } else {
            dias = diasPadrao;
            df   = diasFDPadrao;
        }

        // DSR on overtime and night premium: 150 of overtime with the default 26 and 4 gives (150
        // / 26) * 4 = 23.08. This part reaches gross even with the DSR checkbox off; the checkbox
        // only adds the share for other additions below.
        dsrValue = ((adicionalHoraEx + adicionalHoraEx2 + adicionalHoraEx3) / dias) * df
                + (adicionalNot / dias) * df;

        // Salário-família is paid only when salary, as it stands before DSR and other additions,
        // is below the ceiling; then 2 dependents add 2 * familyAllowanceValue, and sfValue
        // becomes that total so it can be left out of the INSS base.
        double dependentesSF = Double.parseDouble(dependentesSalarioFamiliaEdit.getText().toString());

        if (salarioFamiliaSimRadio.isChecked()) {
            if (salary < sfMaxValue) {
                salary = salary + (dependentesSF * sfValue);
                sfValue = dependentesSF * sfValue;
            } else {
                sfValue = 0;
            }
        } else {
            sfValue = 0;
        }

        // Other additions are parsed once here and reused for the DSR share, gross pay and both
        // tax bases.
        double outros = CurrencyUtils.parseCurrencyValue(outroAdicionalEdit);
        final String descricaoAdicional = outroAdicionalDescricaoEdit.getText().toString();

        // With the box on, other additions get a DSR share on the same days ratio: 260 with the
        // default 26 and 4 adds (260 / 26) * 4 = 40.
        if (dsrCheckBox.isChecked()) {
        if(salary > 0) {
            dsrValue =  dsrValue + ((outros / dias) * df);
            }
        }

        // Gross pay: from here on salary is final, and every deduction below is taken from it or
        // from a base derived from it.
        salary = salary + dsrValue + outros;

        // The descontos checkbox decides whether other additions are taxed: checked, the INSS base
        // is gross minus salário-família; unchecked with other additions above 0, those are left
        // out too and possuiAdicionalNaoTributado tells the result screen. With the box off and no
        // other additions, INSS uses the same gross minus salário-família, but base_inss is sent
        // as 0.
        if(descontosCheckBox.isChecked()) {
            baseInss = salary - sfValue;
            inss = TaxCalculator.calculateInss(baseInss);
            possuiAdicionaisNaoTributado = false;
        } else if (outros > 0) {
            baseInss = salary - sfValue - outros;
            inss = TaxCalculator.calculateInss(baseInss);
            possuiAdicionaisNaoTributado = true;
        } else {
            inss = TaxCalculator.calculateInss(salary - sfValue - outros);
            baseInss = 0;
            possuiAdicionaisNaoTributado = false;
        }

        int dependentesIR = Integer.parseInt(dependentesIREdit.getText().toString());

        // The IR reference is gross minus INSS, also minus other additions when the box is off;
        // calculateIr additionally receives the full gross and the dependents count.
        double referenciaImposto;
        if (descontosCheckBox.isChecked()) {
            referenciaImposto = salary - inss;
        } else {
            referenciaImposto = salary - outros - inss;
        }

        irrf = TaxCalculator.calculateIr(referenciaImposto, dependentesIR, salary);

        // Absences cost one thirtieth of the prorated salary per day, plus one extra day whenever
        // any absence is entered: 3000 with 2 absences gives 2 * 100 + 100 = 300; the field is
        // read even when Não is checked.
        faltaMulta = 0;
        faltas = Double.parseDouble(faltasEdit.getText().toString());

        if (faltas > 0) {
            faltaMulta = faltas * (salarioProporcional / 30);
            faltaMulta = faltaMulta + (salarioProporcional / 30);
        }

        double adiant = CurrencyUtils.parseCurrencyValue(adiantamentoEdit);

        // The voucher cost is the daily value times the days typed, and the deduction is the
        // smaller of that and 6% of the prorated salary: 10 a day for 22 days is 220, but 6% of
        // 3000 is 180, so 180 is deducted.
        double vt = CurrencyUtils.parseCurrencyValue(valeTransporteDiarioEdit);
        double vDiasMes = Double.parseDouble(valeTransporteDiasMesEdit.getText().toString());
        vt = vt * vDiasMes;

        double compareSalario = salarioProporcional * 0.06;

        if (vt < compareSalario) {
            desValeTransporte = vt;
        } else {
            desValeTransporte = compareSalario;
        }

        double valorRefeicao = CurrencyUtils.parseCurrencyValue(ticketRefeicaoEdit);
        double planoSaude = CurrencyUtils.parseCurrencyValue(planoSaudeEdit);
        double descontoOutros = CurrencyUtils.parseCurrencyValue(outroDescontoEdit);

        // Every deduction is summed as a positive amount, so net pay drops below 0 whenever
        // deductions exceed gross.
        descontos = inss + irrf + faltaMulta + adiant + desValeTransporte + valorRefeicao + planoSaude + descontoOutros;
        final String descricaoDesconto = outroDescontoDescricaoEdit.getText().toString();

        salariolq = salary - descontos;

        // Each figure goes to ResultadoActivity under its own string key; "data" carries today's
        // date as day/month/year text from getTodayDate.
        final Intent intent = new Intent(MainActivity.this, ResultadoActivity.class);

        intent.putExtra("salarioBruto", salary);
        intent.putExtra("salarioBase", initialSalary);
        intent.putExtra("diasCalculoProporcional", calculoProporcional);
        intent.putExtra("adicionalPI", adicionalPI);
        intent.putExtra("adc", adicionaisLabel);
        intent.putExtra("adicionalN", adicionalNot);
        intent.putExtra("he1", adicionalHoraEx);
        intent.putExtra("por1", por1);
        intent.putExtra("he2", adicionalHoraEx2);
        intent.putExtra("por2", por2);
        intent.putExtra("he3", adicionalHoraEx3);
        intent.putExtra("por3", por3);
        intent.putExtra("dsr", dsrValue);
        intent.putExtra("sf", sfValue);
        intent.putExtra("outrosAdicionais", outros);
        // matches("") is true only for empty text, so a blank description is sent as the default
        // label, while one made only of spaces is sent as typed.
        intent.putExtra("descricaoOutrosAdicionais", descricaoAdicional.matches("") ? "Outros Adicionais" : descricaoAdicional);
        intent.putExtra("descontos", descontos);
        intent.putExtra("INSS",  inss);
        intent.putExtra("IR",  irrf);
        intent.putExtra("faltaDesc", faltaMulta);
        intent.putExtra("adiant", adiant);
        intent.putExtra("valeDesconto", desValeTransporte);
        intent.putExtra("tick", valorRefeicao);
        intent.putExtra("pSaude", planoSaude);
        if (descricaoDesconto.matches("")) {
            intent.putExtra("descricaoOutrosDescontos", "Outros Descontos");
        } else {
            intent.putExtra("descricaoOutrosDescontos", descricaoDesconto);
        }
        intent.putExtra("outrosD", descontoOutros);
        intent.putExtra("saliq", salariolq);
        intent.putExtra("data", getTodayDate());
        intent.putExtra("possuiAdicionalNaoTributado", possuiAdicionaisNaoTributado);
        intent.putExtra("base_inss", baseInss);

        // Focus moves to the ads container, made focusable for this, so no input keeps focus when
        // the user comes back, and the keyboard is then hidden explicitly.
        adsLayout = findViewById(R.id.llAds);
        adsLayout.setFocusableInTouchMode(true);
        adsLayout.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(salarioEdit.getWindowToken(), 0);
        // Saving after the calculation stores the fields as calculate left them, including radios
        // it checked or cleared along the way.
        saveFields();
        // The interstitial is shown before the result activity starts; when none is loaded, the
        // result screen opens directly.
        showInterstitialAd();
        startActivity(intent);
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Requests one interstitial for the ad unit id from string resources; the callbacks set
     * interstitialAd on success and back to null on load failure, dismissal or a failed show, so
     * each loaded ad is shown at most once.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                Log.i(TAG, "onAdLoaded");
                // The full-screen callback is attached as soon as the ad arrives, before any show
                // call, so a dismissal or failed show always drops the used ad.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        Log.d(TAG, "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        Log.d(TAG, "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                interstitialAd = null;
            }

        });
    }

    /**
     * Looks up every view field by id; it must run after setContentView and before any listener,
     * restore or reset call, since all of them dereference these fields. adsLayout is the one
     * field left to calculate.
     */
    @SuppressLint("WrongConstant")
    public void bindViews() {
        salarioEdit = findViewById(R.id.edSalario);
        horaNoturnaEdit = findViewById(R.id.edHoraNoturna);
        minutoNoturnoEdit = findViewById(R.id.edMinutoNoturno);
        diasNoturnoEdit = findViewById(R.id.edDiasNoturno);
        noturnoOutroPercentEdit = findViewById(R.id.edNoturnoOutroPercentual);
        horaExtra1Edit = findViewById(R.id.edHoraExtra1);
        minutoExtra1Edit = findViewById(R.id.edMinutoExtra1);
        percentualExtra1Edit = findViewById(R.id.edPorcentagemHoraExtra1);
        horaExtra2Edit = findViewById(R.id.edHoraExtra2);
        minutoExtra2Edit = findViewById(R.id.edMinutoExtra2);
        percentualExtra2Edit = findViewById(R.id.edPorcentagemHoraExtra2);
        horaExtra3Edit = findViewById(R.id.edHoraExtra3);
        minutoExtra3Edit = findViewById(R.id.edMinutoExtra3);
        percentualExtra3Edit = findViewById(R.id.edPorcentagemHoraExtra3);
        dependentesSalarioFamiliaEdit = findViewById(R.id.edDependentesSalarioFamilia);
        outroAdicionalEdit = findViewById(R.id.edOutroAdicional);
        outroAdicionalDescricaoEdit = findViewById(R.id.edOutroAdicionalDescricao);
        faltasEdit = findViewById(R.id.edFaltas);
        adiantamentoEdit = findViewById(R.id.edAdiantamento);
        valeTransporteDiarioEdit = findViewById(R.id.edValeTransporteDiario);
        valeTransporteDiasMesEdit = findViewById(R.id.edValeTransporteDiasMes);
        ticketRefeicaoEdit = findViewById(R.id.edTicketRefeicao);
        planoSaudeEdit = findViewById(R.id.edPlanoSaude);
        outroDescontoEdit = findViewById(R.id.edOutroDesconto);
        outroDescontoDescricaoEdit = findViewById(R.id.edOutroDescontoDescricao);
        dependentesIREdit = findViewById(R.id.edDependentesIR);
        diasUteisEdit = findViewById(R.id.edDiasUteis);
        diasDFEdit = findViewById(R.id.edDiasDF);

        periculosidadeSimRadio = findViewById(R.id.rdPericulosidadeSim);
        periculosidadeNaoRadio = findViewById(R.id.rdPericulosidadeNao);
        insalubridade10Radio = findViewById(R.id.rdInsalubridade10);
        insalubridade20Radio = findViewById(R.id.rdInsalubridade20);
        insalubridade40Radio = findViewById(R.id.rdInsalubridade40);
        noturnoUrbanoRadio = findViewById(R.id.rdUrbano);
        noturnoRuralRadio = findViewById(R.id.rdRural);
        noturnoOutroRadio = findViewById(R.id.rdNoturnoOutro);
        salarioFamiliaSimRadio = findViewById(R.id.rdSalarioFamiliaSim);
        salarioFamiliaNaoRadio = findViewById(R.id.rdSalarioFamiliaNao);

        descontosCheckBox = findViewById(R.id.ckAdiconalDescontos);
        dsrCheckBox = findViewById(R.id.ckAdiconalDSR);

        calcButton = findViewById(R.id.btCal);
        cleanButton = findViewById(R.id.btClean);

        salarioDialogButton = findViewById(R.id.btDialogSalario);
        periculosidadeDialogButton = findViewById(R.id.btDialogPericulosidade);
        insalubridadeDialogButton = findViewById(R.id.btDialogInsalubridade);
        noturnoDialogButton = findViewById(R.id.btDialogNoturno);
        horaExtraDialogButton = findViewById(R.id.btDialoghHoraExtra);
        horaExtra2DialogButton = findViewById(R.id.btDialogHoraExtra2);
        horaExtra3DialogButton = findViewById(R.id.btDialogHoraExtra3);
        salarioFamiliaDialogButton = findViewById(R.id.btDialogSalarioFamilia);
        outrosAdicionaisDialogButton = findViewById(R.id.btDialogOutrosA);
        faltasDialogButton = findViewById(R.id.btDialogFaltas);
        adiantamentoDialogButton = findViewById(R.id.btDialogAdiantamento);
        valeDialogButton = findViewById(R.id.btDialogVale);
        ticketDialogButton = findViewById(R.id.btDialogTicket);
        planoSaudeDialogButton = findViewById(R.id.btDialogPlanoSaude);
        outrosDescontosDialogButton = findViewById(R.id.btDialogOutrosD);
        dependentesDialogButton = findViewById(R.id.btDialogDependentes);
        dsrDialogButton = findViewById(R.id.btDialogDRS);
        calculoProporcionalDialogButton = findViewById(R.id.btDialogCalculoProporcinal);

        insalubridadeBaseSimRadio = findViewById(R.id.rdInsalubridadeBaseSim);
        insalubridadeBaseNaoRadio = findViewById(R.id.rdInsalubridadeBaseNao);
        noturnoOptionsDialogButton = findViewById(R.id.btDialogNoturnoOptions);
        possuiAdicionaisSimRadio = findViewById(R.id.rdPossuiAdicionaisSim);
        possuiAdicionaisNaoRadio = findViewById(R.id.rdPossuiAdicionaisNao);

        adicionaisContainer = findViewById(R.id.containerAdicionais);

        openHr2Container = findViewById(R.id.containerOpenHr2);
        openHr3Container = findViewById(R.id.containerOpenHr3);

        closeHr2Container = findViewById(R.id.containerCloseHr2);
        closeHr3Container = findViewById(R.id.containerCloseHr3);

        hr2Container = findViewById(R.id.containerHr2);
        hr3Container = findViewById(R.id.containerHr3);

        dependentesSalarioFamiliaText = findViewById(R.id.tvDependentesSalariofamilia);

        faltasSimRadio = findViewById(R.id.rdFaltasSim);
        faltasNaoRadio = findViewById(R.id.rdFaltasNao);
        faltasQtdText = findViewById(R.id.tvFaltasQtd);

        calculoProporcionalSimRadio = findViewById(R.id.rdCalculoProporcinalSim);
        calculoProporcionalNaoRadio = findViewById(R.id.rdCalculoProporcinalNao);
        calculoProporcionalQtdText = findViewById(R.id.tvCalculoProporcionalQtd);
        calculoProporcionalEdit = findViewById(R.id.edCalculoProporcional);
        percentNoturnoText = findViewById(R.id.tvPercentNoturno);
        insalubridadeNaoRadio = findViewById(R.id.rdInsalubridadeNao);
        baseInsalubridadeText = findViewById(R.id.tvBaseInsalubridade);
        insalubridadeBaseGroup = findViewById(R.id.rdgInsalubridadeBase);
    }

    /**
     * Shows the notice for periculosidade chosen with insalubridade; show() returns at once, so
     * calculate carries on without waiting for OK.
     */
    private void dupla_marcacao() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getString(R.string.dialog_dupla_marcacao_content));
        dialog.setPositiveButton(getString(R.string.ok), MainActivity::onDuplaMarcacaoOkClick);

        AlertDialog alert = dialog.create();
        alert.show();
    }

    private static void onDuplaMarcacaoOkClick(DialogInterface dialog, int which) {

    }

    /**
     *
     * inicio rating dialog
     */

    public void checkRatingPrompt() {
        // promptDay stores a day of the month: the first launch only records today's day, and a
        // later launch on a different day shows the dialog unless rating was dismissed. Recorded
        // on the 5th, another launch on the 5th shows nothing and one on the 6th shows the dialog;
        // since only the day of the month is compared, the 5th of a later month counts as the same
        // day.
        int promptDay = PreferencesHelper.getInt(MainActivity.this, "folha", PreferenceKeys.promptDayKey, 0);
        boolean ratingDismissed = PreferencesHelper.getBoolean(MainActivity.this, "folha", PreferenceKeys.ratingDismissedKey, false);
        if (promptDay > 0 && promptDay != day && !ratingDismissed) {
            showRatingDialog();
        }
        if (promptDay == 0) {
            PreferencesHelper.putInt(MainActivity.this, "folha", PreferenceKeys.promptDayKey, day);
        }
    }

    /**
     * Builds a new dialog from dialog_rating on every call and keeps it in ratingDialog; its three
     * buttons are plain views, so each handler dismisses the dialog itself after acting.
     */
    public void showRatingDialog() {
        ratingDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_rating, null);

        Button btnRating = root.findViewById(R.id.btRating);
        Button btnNotNow = root.findViewById(R.id.btNotNow);
        Button btnNeverAskAgain = root.findViewById(R.id.btNeverAskAgain);

        btnRating.setOnClickListener(v -> onRateClick(v));
        btnNotNow.setOnClickListener(v -> onPostponeRatingClick(v));
        btnNeverAskAgain.setOnClickListener(v -> onNeverAskRatingClick(v));

        ratingDialogBuilder.setView(root);

        ratingDialog = ratingDialogBuilder.create();
        ratingDialog.show();
    }

    private void onRateClick(View view) {
        rateApp();
        ratingDialog.dismiss();
    }

    private void onNeverAskRatingClick(View view) {
        neverAskRatingAgain();
        ratingDialog.dismiss();
    }

    private void onPostponeRatingClick(View view) {
        postponeRating();
        ratingDialog.dismiss();
    }

    /**
     * Marks rating as dismissed before leaving for the store, so checkRatingPrompt never shows the
     * prompt again.
     */
    public void rateApp() {
        PreferencesHelper.putBoolean(MainActivity.this, "folha", PreferenceKeys.ratingDismissedKey, true);
        openPlayStore();
    }

    public void neverAskRatingAgain() {
        PreferencesHelper.putBoolean(MainActivity.this, "folha", PreferenceKeys.ratingDismissedKey, true);
        // Also records the day as a formatted date; Calendar months are 0-based, hence month + 1.
        PreferencesHelper.putString(MainActivity.this, "folha", PreferenceKeys.lastDateKey, EditTextHelper.formatDate(year, (month+1), day));
    }

    public void postponeRating() {
        // Stores today's day as the new prompt day, so the prompt returns on the next launch that
        // falls on another day of the month.
        PreferencesHelper.putInt(MainActivity.this, "folha", PreferenceKeys.promptDayKey, day);
    }

    /**
     * Opens the app's store listing with ACTION_VIEW, leaving the choice of handler app to the
     * system.
     */
    private void openPlayStore() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telbetia.indi.folhadepagamento"));
        startActivity(rateIntent);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected or connecting; with
        // no active network it returns false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     *
     * fim rating dialog
     */

    private String getTodayDate () {
        // Builds day/month/year text without zero padding; Calendar.MONTH is 0-based, so it is
        // incremented first, and the fifth day of March gives "5/3/" followed by the year.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        mMonth++;
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        return mDay+"/"+mMonth+"/"+mYear;
    }
}
