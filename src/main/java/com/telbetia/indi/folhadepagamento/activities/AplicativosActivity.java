/*
 * Screen listing other apps. Tapping a container starts the matching app if its package is
 * installed, or else opens that app's link from AppLinks with a view intent. Each open method
 * follows the same pattern: ask the package manager for a launch intent, start it in a new task
 * when one exists, and fall back to openUrl when it is null. On each visit until the user confirms
 * with the box ticked, onCreate shows an info dialog whose confirm button stores the checkbox
 * state under PreferenceKeys.INFO_DIALOG_SHOWN in the "folha" preferences. The infoDialog field
 * links showInfoDialog to the confirm handler that dismisses the dialog.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetia.indi.folhadepagamento.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;

import core.PreferenceKeys;

import com.google.android.gms.ads.initialization.InitializationStatus;

import util.AppLinks;
import util.PreferencesHelper;

public class AplicativosActivity extends AppCompatActivity {

    //Containers
    ViewGroup trabalhistaContainer, contadorContainer, calculatorContainer, listaContainer, rescisaoContainer,
        concursosContainer, listaFlexContainer;

    /**
     * Holds the last dialog built by showInfoDialog, so the confirm handler can dismiss it.
     */
    AlertDialog infoDialog;

    AlertDialog.Builder infoDialogBuilder;

    //This method opens the calculator app

    private void openCalculatorApp() {
        // Returns null when the package is not installed or has no launchable activity, which
        // selects the link branch below.
        Intent calculatorIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.CALCULATOR_PACKAGE);

        if (calculatorIntent != null) {
            // Starts the other app in its own task instead of on top of this activity's task.
            calculatorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(calculatorIntent);
        } else {
            //If we don't find the app, open its link instead
            openUrl(AppLinks.CALCULATOR_LINK);
        }
    }

    //This method opens the contador app

    private void openContadorApp() {
        // Same install-or-link pattern as openCalculatorApp, using the CONTADOR package and link.
        Intent contadorIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.CONTADOR_PACKAGE);

        if (contadorIntent != null) {
            contadorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(contadorIntent);
        } else {
            //If we don't find the app, open its link instead
            openUrl(AppLinks.CONTADOR_LINK);
        }
    }

    //This method shows an InfoDialog the first time when the user open's this activity
    private void showInfoDialog(String title, String content, final String EXTRA) {

        infoDialogBuilder = new AlertDialog.Builder(AplicativosActivity.this);
        // Inflated with no parent, because the builder attaches the view when the dialog is
        // created.
        View infoDialogView = getLayoutInflater().inflate(R.layout.dialog_info, null);

        TextView tvTitle = infoDialogView.findViewById(R.id.tvTitle);
        TextView tvContent = infoDialogView.findViewById(R.id.tvContent);
        CheckBox ckOption = infoDialogView.findViewById(R.id.ckOption);
        Button btConfirm = infoDialogView.findViewById(R.id.btConfirm);

        //Set Title
        tvTitle.setText(title);
        //Set Content
        tvContent.setText(content);
        // The checkbox and key are captured here but read only when the button is pressed, so the
        // stored value is the checkbox state at that moment.
        btConfirm.setOnClickListener(v -> saveOptionAndDismiss(ckOption, EXTRA, v));

        infoDialogBuilder.setView(infoDialogView);
        infoDialog = infoDialogBuilder.create();

        infoDialog.show();
    }

    private void saveOptionAndDismiss(CheckBox ckOption, String EXTRA, View v) {
        // An unticked confirm writes false, so onCreate shows the dialog again on the next visit.
        PreferencesHelper.putBoolean(this, "folha", EXTRA, ckOption.isChecked());
        // Dismisses the dialog held in the field. This is the dialog this button belongs to,
        // because onCreate builds only one dialog per screen.
        infoDialog.dismiss();
    }

    private static void onMobileAdsInitialized(InitializationStatus initializationStatus){
        //Nothing to do once the initialization completes
    }

    // Each container opens the app its name refers to.
    private void onTrabalhistaClick(View v) {
        openTrabalhistaApp();
    }

    private void onListaClick(View v) {
        openListaApp();
    }

    private void onRescisaoClick(View v) {
        openRescisaoApp();
    }

    private void onCalculatorClick(View v) {
        openCalculatorApp();
    }

    private void onContadorClick(View v) {
        openContadorApp();
    }

    private void onConcursosClick(View v) {
        openConcursosApp();
    }

    private void onListaFlexClick(View v) {
        openListaFlexApp();
    }

    private void openListaApp() {
        // Same install-or-link pattern, using the LISTA package and link.
        Intent listaIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.LISTA_PACKAGE);

        if (listaIntent != null) {
            listaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(listaIntent);
        } else {
            //If we don't find the app, open its link instead
            openUrl(AppLinks.LISTA_LINK);
        }
    }

    private void openListaFlexApp() {
        // Same pattern, using the LISTA_FLEX package and link.
        Intent listaFlexIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.LISTA_FLEX_PACKAGE);

        if (listaFlexIntent != null) {
            listaFlexIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(listaFlexIntent);
        } else {
            //If we don't find the app, open its link instead
            openUrl(AppLinks.LISTA_FLEX_LINK);
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse is lenient, and the system picks whichever installed app handles the view
        // action for this URI.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void openConcursosApp() {
        // Same pattern, using the CONCURSOS package and link.
        Intent concursosIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.CONCURSOS_PACKAGE);

        if (concursosIntent != null) {
            concursosIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(concursosIntent);
        } else {
            //If we don't find the app, open its link instead
            openUrl(AppLinks.CONCURSOS_LINK);
        }
    }

    private void openRescisaoApp() {
        // Same pattern, using the RESCISAO package and link.
        Intent rescisaoIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.RESCISAO_PACKAGE);

        if (rescisaoIntent != null) {
            rescisaoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(rescisaoIntent);
        } else {
            //If we don't find the app, open its link instead
            openUrl(AppLinks.RESCISAO_LINK);
        }
    }

    private void openTrabalhistaApp() {
        // Same pattern, using the TRABALHISTA package and link.
        Intent trabalhistaIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.TRABALHISTA_PACKAGE);

        if (trabalhistaIntent != null) {
            trabalhistaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(trabalhistaIntent);
        } else {
            //If we don't find the app, open its link instead
            openUrl(AppLinks.TRABALHISTA_LINK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aplicativos);

        AdView mAdView = findViewById(R.id.adView);
        // The initialization status is ignored, and the banner is requested without waiting for
        // initialization.
        MobileAds.initialize(this, AplicativosActivity::onMobileAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Containers
        trabalhistaContainer = findViewById(R.id.containerTrabalhista);
        listaContainer = findViewById(R.id.containerLista);
        rescisaoContainer = findViewById(R.id.containerRescisao);
        calculatorContainer = findViewById(R.id.containerCalculator);
        contadorContainer = findViewById(R.id.containerContador);
        concursosContainer = findViewById(R.id.containerConcursos);
        listaFlexContainer = findViewById(R.id.containerListaFlex);

        //Set Listeners
        trabalhistaContainer.setOnClickListener(v -> onTrabalhistaClick(v));
        listaContainer.setOnClickListener(v -> onListaClick(v));
        rescisaoContainer.setOnClickListener(v -> onRescisaoClick(v));
        calculatorContainer.setOnClickListener(v -> onCalculatorClick(v));
        contadorContainer.setOnClickListener(v -> onContadorClick(v));
        concursosContainer.setOnClickListener(v -> onConcursosClick(v));
        listaFlexContainer.setOnClickListener(v -> onListaFlexClick(v));

        // Defaults to false, so a missing key means the dialog has not been confirmed and will be
        // shown.
        final boolean SHOWED_UP = PreferencesHelper.getBoolean(this, "folha", PreferenceKeys.INFO_DIALOG_SHOWN, false);

        if (!SHOWED_UP) {
            // Passes the preference key as EXTRA, which saveOptionAndDismiss later writes with the
            // checkbox result.
            showInfoDialog(
                getString(R.string.ola_),
                getString(R.string.dialog_desvio_para_play_store_content),
                PreferenceKeys.INFO_DIALOG_SHOWN);
        }
    }
}
