/*
 * Tracks overtime records month by month. The activity holds the full record list delivered by a
 * view model, filters it to the selected month and year, and shows the filtered list along with
 * hour totals per overtime rate. onCreate binds views, converts the zero-based Calendar month to
 * 1–12, registers click handlers and starts observing the view model, whose emissions land in
 * onRecordsChanged. Each reload runs loadRecords, which resets the counters, fills up to three
 * percentage buckets plus an overflow bucket, rebuilds the RecyclerView adapter and calls
 * updateSummary to write the totals. The arrows shift mes and ano and reload from the cached list,
 * while the register button opens the add screen after a short delay and then shows an
 * interstitial if one has loaded.
 */
package com.telbetia.indi.folhadepagamento.activities;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.indi.folhadepagamento.R.id;
import com.telbetia.indi.folhadepagamento.R.layout;
import com.telbetia.indi.folhadepagamento.R.string;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import adapters.RegistrosHorasAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import payslip.RegistroDeHoras;
import viewmodel.RegistroDeHorasViewModel;

public class RegistroHorasActivity extends AppCompatActivity {

    /**
     * Calendar.MONTH is zero-based, with January as 0, so mes holds 0–11 until onCreate increments
     * it to the 1–12 range that the title, the navigation and the record comparison use.
     */
    Calendar          c = Calendar.getInstance();
    int       mes = c.get(Calendar.MONTH);
    int       ano = c.get(Calendar.YEAR);
    /**
     * perc1 to perc3 hold up to three distinct percentages found in the selected month, each with
     * its own hour and minute total. horasPerc4 and minutosPerc4 collect records whose rate
     * matched none of them, and a percentage of 0 marks a bucket as still free.
     */
    int perc1 = 0;
    int horasPerc1 = 0;
    int minutosPerc1 = 0;

    int perc2 = 0;
    int horasPerc2 = 0;
    int minutosPerc2 = 0;

    int perc3 = 0;
    int horasPerc3 = 0;
    int minutosPerc3 = 0;

    int horasPerc4 = 0;
    int minutosPerc4 = 0;

    /**
     * Summary lines composed by updateSummary and then written into tvPerc1 to tvPerc4.
     */
    String strPerc1 = "";
    String strPerc2 = "";
    String strPerc3 = "";
    String strPerc4 = "";

    /**
     * These record the starting month and year after onCreate's conversion, while navigation
     * changes only mes and ano.
     */
    int todayMonth = 0;
    int todayYear = 0;

    TextView tvMes;
    TextView tvAnterior;
    TextView tvProximo;

    Button btRegister;

    RecyclerView recyclerView;

    TextView tvPerc1;
    TextView tvPerc2;
    TextView tvPerc3;
    TextView tvPerc4;

    private InterstitialAd interstitialAd;
    private String TAG = "RegistroHorasActivity";

    /**
     * Full list last delivered by the view model. Month navigation filters this cached list
     * instead of querying again.
     */
    List<RegistroDeHoras> registroDeHoras = new ArrayList<>();

    /**
     * The super call finishes this activity first, and a MainActivity is then started with a plain
     * intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent  intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    } //onBackPressed

    private void bindViews() {
        tvAnterior = findViewById(id.tvAnterior);
        tvProximo = findViewById(id.tvProximo);
        tvMes = findViewById(id.tvMes);

        btRegister = findViewById(id.btRegister);

        recyclerView = findViewById(id.recyclerView);

        tvPerc1 = findViewById(id.tvPerc1);
        tvPerc2 = findViewById(id.tvPerc2);
        tvPerc3 = findViewById(id.tvPerc3);
        tvPerc4 = findViewById(id.tvPerc4);
    }

    /**
     * Relies on mes already being in 1–12. Any other value leaves mesAtual empty, so the title
     * shows only a space and the year.
     */
    private void updateMonthTitle() {
        String mesAtual = "";

        if (mes == 1) {
            mesAtual = getString(string.janeiro);
        } else if (mes == 2) {
            mesAtual = getString(string.fevereiro);
        } else if (mes == 3) {
            mesAtual = getString(string.marco);
        } else if (mes == 4) {
            mesAtual = getString(string.abril);
        } else if (mes == 5) {
            mesAtual = getString(string.maio);
        } else if (mes == 6) {
            mesAtual = getString(string.junho);
        } else if (mes == 7) {
            mesAtual = getString(string.julho);
        } else if (mes == 8) {
            mesAtual = getString(string.agosto);
        } else if (mes == 9) {
            mesAtual = getString(string.setembro);
        } else if (mes == 10) {
            mesAtual = getString(string.outubro);
        } else if (mes == 11) {
            mesAtual = getString(string.novembro);
        } else if (mes == 12) {
            mesAtual = getString(string.dezembro);
        }

        tvMes.setText(mesAtual + " " + ano);
    }

    /**
     * Moves one month back: mes 1 becomes 12 and ano drops by one. The titles here are literal
     * Portuguese month names, not the string resources used by updateMonthTitle.
     */
    private void goToPreviousMonth() {
        if (mes == 1) {
            mes = 12;
            ano--;
            tvMes.setText("Dezembro " + ano);
        } else if (mes == 2) {
            mes = 1;
            tvMes.setText("Janeiro " + ano);
        } else if (mes == 3) {
            mes = 2;
            tvMes.setText("Fevereiro " + ano);
        } else if (mes == 4) {
            mes = 3;
            tvMes.setText("Março "+ ano);
        } else if (mes == 5) {
            mes = 4;
            tvMes.setText("Abril "+ ano);
        } else if (mes == 6) {
            mes = 5;
            tvMes.setText("Maio "+ ano);
        } else if (mes == 7) {
            mes = 6;
            tvMes.setText("Junho "+ ano);
        } else if (mes == 8) {
            mes = 7;
            tvMes.setText("Julho "+ ano);
        } else if (mes == 9) {
            mes = 8;
            tvMes.setText("Agosto "+ ano);
        } else if (mes == 10) {
            mes = 9;
            tvMes.setText("Setembro "+ ano);
        } else if (mes == 11) {
            mes = 10;
            tvMes.setText("Outubro "+ ano);
        } else if (mes == 12) {
            mes = 11;
            tvMes.setText("Novembro "+ ano);
        }

        // loadRecords filters the cached list for the new mes and ano and refreshes the summary.
        resetTotals();
        loadRecords(mes, ano, registroDeHoras);
        updateSummary();
    }

    /**
     * Mirror of goToPreviousMonth: mes 12 wraps to 1 and ano rises by one.
     */
    private void goToNextMonth() {
        if (mes == 1) {
            mes = 2;
            tvMes.setText("Fevereiro " + ano);
        } else if (mes == 2) {
            mes = 3;
            tvMes.setText("Março " + ano);
        } else if (mes == 3) {
            mes = 4;
            tvMes.setText("Abril " + ano);
        } else if (mes == 4) {
            mes = 5;
            tvMes.setText("Maio " + ano);
        } else if (mes == 5) {
            mes = 6;
            tvMes.setText("Junho " + ano);
        } else if (mes == 6) {
            mes = 7;
            tvMes.setText("Julho " + ano);
        } else if (mes == 7) {
            mes = 8;
            tvMes.setText("Agosto " + ano);
        } else if (mes == 8) { //9
            mes = 9;
            tvMes.setText("Setembro " + ano);
        } else if (mes == 9) {  //10
            mes = 10;
            tvMes.setText("Outubro " + ano);
        } else if (mes == 10) { //11
            mes = 11;
            tvMes.setText("Novembro " + ano);
        } else if (mes == 11) {  //12
            mes = 12;
            tvMes.setText("Dezembro " + ano);
        } else if (mes == 12) {
            mes = 1;
            ano++;
            tvMes.setText("Janeiro " + ano);
        }

        resetTotals();
        loadRecords(mes, ano, registroDeHoras);
        updateSummary();
    }

    /**
     * Builds one "H:MM" line per bucket and decides which summary rows are shown. Minutes are
     * zero-padded to two digits, so 2 hours and 5 minutes reads "2:05". The plural "Horas" is used
     * only when hours exceed 1, so 1:30 still reads "Hora".
     */
    public void updateSummary() {
        String minutosStrPerc1 = String.valueOf(minutosPerc1);
        String minutosStrPerc2 = String.valueOf(minutosPerc2);
        String minutosStrPerc3 = String.valueOf(minutosPerc3);
        String minutosStrPerc4 = String.valueOf(minutosPerc4);

        /*Format minutes for display*/
        if (minutosStrPerc1.length() < 2) {
            minutosStrPerc1 = "0" + minutosStrPerc1;
        }
        if (minutosStrPerc2.length() < 2) {
            minutosStrPerc2 = "0" + minutosStrPerc2;
        }
        if (minutosStrPerc3.length() < 2) {
            minutosStrPerc3 = "0" + minutosStrPerc3;
        }
        if (minutosStrPerc4.length() < 2) {
            minutosStrPerc4 = "0" + minutosStrPerc4;
        }

        if (horasPerc1 > 1) {
            strPerc1 = horasPerc1 + ":" + minutosStrPerc1 + " Horas \u00e1 " + perc1 + "%";
        } else {
            strPerc1 = horasPerc1 + ":" + minutosStrPerc1 + " Hora \u00e1 " + perc1 + "%";
        }

        if (horasPerc2 > 1) {
            strPerc2 = horasPerc2 + ":" + minutosStrPerc2 + " Horas \u00e1 " + perc2 + "%";
        } else {
            strPerc2 = horasPerc2 + ":" + minutosStrPerc2 + " Hora \u00e1 " + perc2 + "%";
        }

        if (horasPerc3 > 1) {
            strPerc3 = horasPerc3 + ":" + minutosStrPerc3 + " Horas \u00e1 " + perc3 + "%";
        } else {
            strPerc3 = horasPerc3 + ":" + minutosStrPerc3 + " Hora \u00e1 " + perc3 + "%";
        }

        if (horasPerc4 > 1) {
            strPerc4 = horasPerc4 + ":" + minutosStrPerc4 + " Horas \u00e1 outros percentuais";
        } else {
            strPerc4 = horasPerc4 + ":" + minutosStrPerc4 + " Hora outros percentuais";
        }

        // When no first percentage was claimed and perc1 is 0, the first row shows a fixed heading
        // instead of a total.
        if (perc1 > 0) {
            tvPerc1.setText(strPerc1);
        } else {
            tvPerc1.setText("Total de horas extras no mês");
        }

        // Rows 2 and 3 appear only when their percentage bucket was claimed, and row 4 only when
        // the overflow bucket holds at least one whole hour.
        if (perc2 > 0) {
            tvPerc2.setVisibility(View.VISIBLE);
        } else {
            tvPerc2.setVisibility(View.GONE);
        }
        if (perc3 > 0) {
            tvPerc3.setVisibility(View.VISIBLE);
        } else {
            tvPerc3.setVisibility(View.GONE);
        }
        if (horasPerc4 > 0) {
            tvPerc4.setVisibility(View.VISIBLE);
        } else {
            tvPerc4.setVisibility(View.GONE);
        }

        tvPerc2.setText(strPerc2);
        tvPerc3.setText(strPerc3);
        tvPerc4.setText(strPerc4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_add_registro_de_horas);

        // Views must be bound before the listeners are set and before any loadRecords call, since
        // that method writes into tvPerc1 to tvPerc4 and the RecyclerView.
        bindViews();

        AdView mAdView = findViewById(id.adView);
        MobileAds.initialize(
                this,
                RegistroHorasActivity::onMobileAdsInitialized
        );
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest); //Load the Ad for display

        // Converts the zero-based month into 1–12 before anything reads it, so any code placed
        // above this line that used mes would be one month behind.
        mes++;
        todayMonth = mes;
        todayYear = ano;

        tvAnterior.setOnClickListener(view -> onPreviousMonthClick(view));
        tvProximo.setOnClickListener(view -> onNextMonthClick(view));

        //Register OT button
        btRegister.setOnClickListener(view -> onRegisterClick(view));

        // Sets the initial title from the string resources. The list itself is filled once the
        // observed data reaches onRecordsChanged.
        updateMonthTitle();

        //Observe the records from the view model
        new ViewModelProvider(this).get(RegistroDeHorasViewModel.class).getRegistros().observe(this, this::onRecordsChanged);

        // Starts loading one interstitial now, so it may be ready by the time the register
        // button's delayed handler calls showInterstitialAd.
        loadInterstitialAd();

    } //On Create

    private static void onMobileAdsInitialized(InitializationStatus status) {
    }

    /**
     * Does nothing if no ad has loaded yet, or if the last one was dismissed or failed to show,
     * since those callbacks clear the field.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(RegistroHorasActivity.this);
        }
    }

    private void onPreviousMonthClick(View view) {
        goToPreviousMonth();
    }

    private void onNextMonthClick(View view) {
        goToNextMonth();
    }

    private void onRegisterClick(View v) {
        openAddRecordAfterDelay();
    }

    /**
     * Caches the full list and reloads the currently selected month, so an add or delete is
     * reflected without changing mes or ano.
     */
    private void onRecordsChanged(List<RegistroDeHoras> rds) {
        registroDeHoras = rds;
        loadRecords(mes, ano, registroDeHoras);
    }

    private void confirmDelete(int posicao) {
        showDeleteDialog(posicao);
    }

    /**
     * Runs after the 600 ms delay: it starts the add screen first, then shows the interstitial if
     * one is held.
     */
    private void onAddRecordDone() {
        openAddRecord();
        showInterstitialAd();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
    }

    /**
     * Passes the position reported by the adapter straight to the view model. The display is
     * refreshed when the view model's updated list reaches onRecordsChanged.
     */
    private void deleteRecord(int posicao, DialogInterface dialog, int which) {
        new ViewModelProvider(this).get(RegistroDeHorasViewModel.class).deleteRegistro(posicao);

        resetTotals();
    }

    /**
     * Asks for confirmation. Only the positive button deletes, and the negative button just closes
     * the dialog.
     */
    public void showDeleteDialog(int posicao) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(string.dialog_excluir_registro_title));
        builder.setMessage(getString(string.dialog_excluir_registro_text));
        builder.setPositiveButton(getString(string.sim), (dialog, which) -> deleteRecord(posicao, dialog, which));
        builder.setNegativeButton(getString(string.nao), (dialog, which) -> onDeleteCancelled(dialog, which));

        builder.show();

    } //showDeleteDialog

    /**
     * Zeroes every bucket and hides rows 2 to 4, which updateSummary later shows again where there
     * is data. Setting perc1 to perc3 back to 0 is what lets loadRecords claim the buckets afresh.
     */
    public void resetTotals() {
        perc1 = 0;
        horasPerc1 = 0;
        minutosPerc1 = 0;

        perc2 = 0;
        horasPerc2 = 0;
        minutosPerc2 = 0;

        perc3 = 0;
        horasPerc3 = 0;
        minutosPerc3 = 0;

        horasPerc4 = 0;
        minutosPerc4 = 0;

        tvPerc2.setVisibility(View.GONE);
        tvPerc3.setVisibility(View.GONE);
        tvPerc4.setVisibility(View.GONE);
    }

    /**
     * The parameters shadow the fields of the same names, and callers pass those fields. A record
     * is kept only when both its year and month match. Each kept record may first claim a free
     * percentage bucket and then adds its time to the bucket whose percentage it matches.
     */
    public void loadRecords(int mes, int ano, List<RegistroDeHoras> registroDeHoras) {

        resetTotals();

        List <RegistroDeHoras> registroDeHorasMes = new ArrayList<>();

        for (RegistroDeHoras horas : registroDeHoras) {
            if (horas.getAno() == ano && horas.getMes() == mes) {
                registroDeHorasMes.add(horas);
                // Buckets are claimed in order of first appearance. With month records at 50%,
                // 100%, 50%, 75% and 60%, perc1 becomes 50, perc2 100 and perc3 75, and the 60%
                // record finds no free bucket.
                if (horas.getPercentual() != 0 && perc1 == 0) {
                    perc1 = horas.getPercentual();
                } else if (horas.getPercentual() != perc1 && perc2 == 0) {
                    perc2 = horas.getPercentual();
                } else if (horas.getPercentual() != perc1 && horas.getPercentual() != perc2 && perc3 == 0) {
                    perc3 = horas.getPercentual();
                }

                // Whole hours in the minutes carry into the hours, so 1:40 plus 0:30 is held as 2
                // hours and 10 minutes.
                if (horas.getPercentual() == perc1) {
                    minutosPerc1 += horas.getMinutos();
                    horasPerc1 += horas.getHoras() + minutosPerc1 / 60;
                    minutosPerc1 %= 60;
                } else if (horas.getPercentual() == perc2) {
                    minutosPerc2 += horas.getMinutos();
                    horasPerc2 += horas.getHoras() + minutosPerc2 / 60;
                    minutosPerc2 %= 60;
                } else if (horas.getPercentual() == perc3) {
                    minutosPerc3 += horas.getMinutos();
                    horasPerc3 += horas.getHoras() + minutosPerc3 / 60;
                    minutosPerc3 %= 60;
                } else {
                    minutosPerc4 += horas.getMinutos();
                    horasPerc4 += horas.getHoras() + minutosPerc4 / 60;
                    minutosPerc4 %= 60;
                }

            }
        }

        // A new adapter is built over the filtered month list on every reload. A delete request
        // from a row comes back through confirmDelete with that row's position.
        RegistrosHorasAdapter adapter = new RegistrosHorasAdapter(registroDeHorasMes, posicao -> confirmDelete(posicao));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        // Called only after every record is summed, so the rows show the completed totals.
        updateSummary();
    }

    public void openAddRecord(){
        Intent addRecordIntent = new Intent(this, AddRegistroDeHoraActivity.class);
        startActivity(addRecordIntent);
    }

    /**
     * Requests one interstitial for the ad unit id in the string resources. On success the ad is
     * stored in the field and given full-screen callbacks, and on a failed load, a dismissal or a
     * failed show the field is set back to null. None of these callbacks requests a new load, so
     * at most one interstitial is shown per load.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The parameter shadows the field, so the outer instance is named
                        // explicitly to store the loaded ad.
                        RegistroHorasActivity.this.interstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                RegistroHorasActivity.this.interstitialAd = null;
                                Log.d(TAG, "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                RegistroHorasActivity.this.interstitialAd = null;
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

    /**
     * Handler() binds to the calling thread's looper, which is the main thread for a click, and
     * onAddRecordDone runs 600 milliseconds later.
     */
    public void openAddRecordAfterDelay() {
        new Handler().postDelayed(
                this::onAddRecordDone,
            600
        );
    }

}
