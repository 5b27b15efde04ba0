/*
 * Form screen that records hours and minutes for one day of the current month and year, with a
 * percentage and a note. A save tap runs validateInput, which parses the form into the activity's
 * fields. When hours and percent are both filled, it disables the button, and 600 ms later
 * saveAndShowAd stores the record through RegistroDeHorasViewModel (only when a network is
 * reported), opens RegistroHorasActivity and shows the interstitial if one has loaded. The
 * interstitial is requested in onCreate, and its callbacks set or clear the interstitialAd field
 * that showInterstitial reads. The help buttons and the help icon open fixed dialogs through
 * showHelpDialog.
 */
package com.telbetia.indi.folhadepagamento.activities;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telbetia.indi.folhadepagamento.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import payslip.RegistroDeHoras;

import com.google.android.gms.ads.initialization.InitializationStatus;

import util.DateHelper;
import util.EditTextHelper;

import viewmodel.RegistroDeHorasViewModel;

public class AddRegistroDeHoraActivity extends AppCompatActivity {

    EditText edDia, edHoras, edMinutos, edPercentual, edObservacoes;
    TextView tvData;
    Button btSave, btDel, btData, btHoras, btPercentual;
    String observacoes;
    /**
     * Read once when the activity object is built. The three fields ending in Agora below are
     * taken from it at that moment and are not read again.
     */
    Calendar c = Calendar.getInstance();
    /**
     * dia starts at today and is overwritten by validateInput. mesAgora is still zero-based here
     * until onCreate adds one, so a record saved in the first month of the year gets month 1.
     */
    int diaAgora = c.get(Calendar.DAY_OF_MONTH), mesAgora = c.get(Calendar.MONTH), anoAgora = c.get(Calendar.YEAR), dia = diaAgora;
    /**
     * These are starting values only. Before any save, hours and percent must be filled and are
     * parsed from the form, and blank minutes become 0.
     */
    int hours = 0, minutes = 0, percent = 100;

    ImageView ivHelp;

    /**
     * Set by the load callback and cleared when the ad is dismissed or fails to show, so it is
     * non-null only while a loaded ad has not yet been used.
     */
    private InterstitialAd interstitialAd;

    /**
     * Log tag for the ad load and full-screen callbacks.
     */
    private String TAG = "AddRegistroDeHoraActivity";

    //This method waits briefly before saving the record and showing the ad

    private void scheduleSave() {
        // Posted to the calling thread's looper. The button stays off until the save runs, so a
        // second tap cannot schedule another one.
        btSave.setEnabled(false);
        // Handler() binds to the looper of the calling thread, here the UI thread that delivered
        // the click, so saveAndShowAd later runs on that same thread.
        new Handler().postDelayed(this::saveAndShowAd, 600);
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
            // Needs the activity as host. Once the ad is dismissed or fails to show, a callback
            // sets the field back to null, so a used ad is not shown again.
            interstitialAd.show(AddRegistroDeHoraActivity.this);
        }
    }

    /**
     * Parses the form into the fields. A save is scheduled only when both hours and percent are
     * filled. A blank optional field keeps whatever the field already held, except the notes,
     * which fall back to the default note.
     */
    private void validateInput() {
        //Check the optional inputs
        if (edMinutos.getText().length() > 0) {
            // Blank minutes keep the previous value at this point. The scheduling branch below
            // resets them to 0 before a save.
            minutes = Integer.parseInt(String.valueOf(edMinutos.getText()));
        }

        if (edPercentual.getText().length() > 0) {
            // A blank percent leaves the old value, but it also blocks the save below and marks
            // the field with an error.
            percent = Integer.parseInt(String.valueOf(edPercentual.getText()));
        }

        if (edObservacoes.getText().length() > 0) {
            observacoes = String.valueOf(edObservacoes.getText());
        } else {
            // An empty notes field is stored as the default note text.
            observacoes = getString(R.string.add_registro_sem_observacoes);
        }

        //Check the day's input
        if (edDia.getText().toString().isEmpty()) {
            // A blank day falls back to today's day of the month. Otherwise the typed number
            // becomes the record's day.
            dia = diaAgora;
        } else dia = Integer.parseInt(edDia.getText().toString());

        //Check the hours input
        if (edHoras.getText().length() > 0) {
            hours = Integer.parseInt(String.valueOf(edHoras.getText()));
        } else {
            // Marks the field but does not stop the method. The branch below decides whether to
            // save.
            edHoras.setError(getString(R.string.error_campo_horas_vazio));
        }

        //Schedule the save
        if (!edHoras.getText().toString().isEmpty() && !edPercentual.getText().toString().isEmpty()) {
            //Check the minutes value
            if (edMinutos.getText().toString().isEmpty()) {
                minutes = 0;
            }

            //Check the day value
            if (edDia.getText().toString().isEmpty()) {
                dia = diaAgora;
            }

            // Both required fields are non-empty here, so hours and percent hold freshly parsed
            // values.
            scheduleSave();
        } else {
            // No save is scheduled. Each empty required field gets its own error message, so both
            // messages can show at once.
            if (edHoras.getText().toString().isEmpty()) {
                edHoras.setError(getString(R.string.error_campo_horas_vazio));
            }

            if (edPercentual.getText().toString().isEmpty()) {
                edPercentual.setError(getString(R.string.error_campo_percentual_vazio));
            }

        }
    }

    //This method formats the date as year-month-day

    private String formatDate(int d, int m, int a) {
        // Reorders day, month, year into the year, month, day order the helper takes:
        // formatDate(d, m, a) calls EditTextHelper.formatDate(a, m, d).
        return EditTextHelper.formatDate(a, m, d);
    }

    /**
     * An AlertDialog button closes its dialog by itself, so the OK handlers in this class need no
     * body.
     */
    private static void onDialogOk(DialogInterface dialogInterface, int i) {
        //Does nothing
    }

    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
        //Nothing to do once the initialization completes
    }

    private void onSaveClick(View v) {
        validateInput();
    }

    private void onDeleteClick(View v) {
        resetForm();
    }

    private void onDateClick(View v) {
        showHelpDialog(1);
    }

    private void onHoursClick(View v) {
        showHelpDialog(2);
    }

    private void onPercentClick(View v) {
        showHelpDialog(3);
    }

    private void onHelpClick(View v) {
        showHelpDialog(4);
    }

    private static void onAlertOk(DialogInterface dialogInterface, int i) { }

    /**
     * Re-enables the save button first, so another save is possible even when the device is
     * offline and nothing is stored.
     */
    private void saveAndShowAd() {
        btSave.setEnabled(true);
        saveRecord();
        // Runs whether or not saveRecord stored anything.
        showInterstitial();
    }

    private void saveRecord() {
        if (isOnline()) {
            // The day comes from the form, but the month and year are fixed at activity creation,
            // with mesAgora already one-based here. The first constructor argument is passed as
            // null.
            RegistroDeHoras rh = new RegistroDeHoras(null, dia, mesAgora, anoAgora, hours, minutes, percent, observacoes, formatDate(dia, mesAgora, anoAgora));
            // A ViewModelProvider scoped to this activity returns the same view model instance on
            // each save.
            RegistroDeHorasViewModel mViewModel = new ViewModelProvider(this).get(RegistroDeHorasViewModel.class);
            mViewModel.insert(rh);
            // Starts the list screen on top without finishing this activity.
            startActivity(new Intent(AddRegistroDeHoraActivity.this, RegistroHorasActivity.class));
        } else {
            // Offline path: nothing is stored and the user stays on the form.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.ops_));
            builder.setMessage(getString(R.string.texto_sem_conexao));
            builder.setPositiveButton("Ok", (dialogInterface, i) -> onAlertOk(dialogInterface, i));

            builder.show();
        }
    }

    /**
     * Option 1 is the date help, 2 the hours help, 3 the percent help and 4 the help icon. Any
     * other value leaves the title and message empty but still shows the dialog.
     */
    public void showHelpDialog(int option) {
        AlertDialog.Builder alertDialog;
        String msg = "", title = "";

        if (option == 1) {
            title = getString(R.string.dialog_data_das_horas_title);
            msg = getString(R.string.dialog_data_das_horas_content);
        } else if (option == 2) {
            title = getString(R.string.dialog_quantidade_horas_title);
            msg = getString(R.string.dialog_quantidade_horas_content);
        } else if (option == 3) {
            title = getString(R.string.dialog_percentual_title);
            msg = getString(R.string.dialog_percentual_horas_content);
        } else if (option == 4) {
            title = getString(R.string.dialog_registtro_horas_title);
            msg = getString(R.string.dialog_registro_horas_content);
        }

        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> onDialogOk(dialogInterface, i));
        alertDialog.show();
    }

    //This method checks whether there is a network connection
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first. A network that is still connecting counts as online.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the list screen is started, so back leads to
        // RegistroHorasActivity.
        startActivity(new Intent(AddRegistroDeHoraActivity.this, RegistroHorasActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_add_registro);

        AdView mAdView = findViewById(R.id.adView);
        // The initialization callback ignores its status, and the banner request is made right
        // away without waiting for it.
        MobileAds.initialize(this, AddRegistroDeHoraActivity::onMobileAdsInitialized);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        edDia = findViewById(R.id.edDia);
        tvData = findViewById(R.id.tvData);
        edHoras = findViewById(R.id.edHoras);
        edMinutos = findViewById(R.id.edMinutos);
        edPercentual = findViewById(R.id.edPercentual);
        edObservacoes = findViewById(R.id.edObservacoes);
        btSave = findViewById(R.id.btSave);
        btDel = findViewById(R.id.btDelete);
        btData = findViewById(R.id.btData);
        btHoras = findViewById(R.id.btHoras);
        btPercentual = findViewById(R.id.btPercentual);
        ivHelp = findViewById(R.id.iv_help);

        observacoes = getString(R.string.add_registro_sem_observacoes);

        // Calendar months start at zero
        mesAgora = mesAgora + 1;

        edDia.setText(String.valueOf(diaAgora));

        // Uses the one-based month, so this line must stay after the increment above.
        tvData.setText("de " + DateHelper.monthName(mesAgora) + " de " + anoAgora);

        btSave.setOnClickListener(v -> onSaveClick(v));
        btDel.setOnClickListener(v -> onDeleteClick(v));
        btData.setOnClickListener(v -> onDateClick(v));
        btHoras.setOnClickListener(v -> onHoursClick(v));
        btPercentual.setOnClickListener(v -> onPercentClick(v));
        ivHelp.setOnClickListener(v -> onHelpClick(v));

        // The only call in this class that requests an interstitial, so after one ad is used,
        // later saves on this screen show none.
        loadInterstitial();
    }

    //This method resets the form, clearing all of the fields and filling by default those that possible
    public void resetForm() {
        // Resets only the text fields to defaults or blanks. The parsed hours, minutes and percent
        // keep their values until the next validateInput.
        edDia.setText(String.valueOf(diaAgora));
        edHoras.setText("");
        edMinutos.setText("00");
        edPercentual.setText("100");
        edObservacoes.setText("");
    }

    public void loadInterstitial() {
        // Request a new interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id),
            adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(TAG, loadAdError.getMessage());
                    // Leaves showInterstitial with nothing to show.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Stored before the full-screen callback is attached. showInterstitial can use
                    // the ad as soon as this field is set.
                    interstitialAd = ad;
                    Log.i(TAG, "onAdLoaded");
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
            });
    }
}
