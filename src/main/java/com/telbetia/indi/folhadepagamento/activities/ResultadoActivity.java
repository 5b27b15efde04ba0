/*
 * Shows a computed payslip passed in through Intent extras, writing each amount as Brazilian real
 * currency into a labelled TextView, and lets the user save or share it. onCreate binds the views,
 * starts the banner and interstitial ad loads, wires the three buttons and then fills the fields.
 * populateFields also sets periodLabel and isProportional, which sharePayslip reads later. Saving
 * reads the displayed texts back into a Payslip, inserts it through PayslipViewModel and opens the
 * list screen. Sharing builds a plain-text message from the same texts. Each button action waits
 * 600 ms, runs its task and then shows the interstitial if one has loaded.
 */
package com.telbetia.indi.folhadepagamento.activities;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import viewmodel.PayslipViewModel;
import payslip.Payslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telbetia.indi.folhadepagamento.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.NumberFormat;
import java.util.Locale;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class ResultadoActivity extends AppCompatActivity {

    /**
     * Becomes visible only when the intent flags a non-taxable additional; in every other case its
     * visibility is left untouched.
     */
    TextView nonTaxableText;
    /**
     * Each view holds the formatted text of one payslip line. saveRecord and sharePayslip read
     * this text back, so the lines must be filled by populateFields before either of them runs.
     */
    TextView dateText,
            proportionalCalcText,
            grossSalaryText,
            dangerPayText,
            unhealthPayText,
            nightShiftText,
            overtime1Text,
            overtime2Text,
            overtime3Text,
            overtime4Text,
            overtime5Text,
            dsrText,
            familyAllowanceText,
            otherAdditionsText,
            totalDeductionsText,
            inssText,
            irText,
            absencesText,
            advanceText,
            transportVoucherText,
            mealTicketText,
            healthPlanText,
            otherDeductionsText,
            netSalaryText;
    Button shareButton, saveButton, extractButton;
    /**
     * Comes from the "data" extra in populateFields and is used later in the header of the shared
     * message.
     */
    String periodLabel;
    /**
     * populateFields sets this to true only for a proportional day count from 1 to 29.
     * sharePayslip then adds the proportional-calculation line to the message.
     */
    private boolean isProportional = false;
    /**
     * Stays null until a load succeeds, and is set back to null when the ad is dismissed or fails
     * to show. loadInterstitialAd is called only from onCreate, so once this becomes null no
     * further interstitial appears on this screen.
     */
    private InterstitialAd interstitialAd;
    private String logTag = "ResultadoActivity";

    /**
     * Looks up the views this activity writes to. onCreate calls it right after setContentView,
     * because findViewById needs the inflated layout. The three button lookups are repeated in
     * onCreate, and the listeners are attached to those later assignments.
     */
    private void findViews() {
        dateText = findViewById(R.id.tvData);
        proportionalCalcText = findViewById(R.id.tvCalculoProporcional);
        grossSalaryText = findViewById(R.id.tvSalarioBruto);
        dangerPayText = findViewById(R.id.tvPericulosidade);
        unhealthPayText = findViewById(R.id.tvInsalubridade);
        nightShiftText = findViewById(R.id.tvAdicionalNoturno);
        overtime1Text = findViewById(R.id.tvHoraExtra1);
        overtime2Text = findViewById(R.id.tvHoraExtra2);
        overtime3Text = findViewById(R.id.tvHoraExtra3);
        overtime4Text = findViewById(R.id.tvHoraExtra4);
        overtime5Text = findViewById(R.id.tvHoraExtra5);
        dsrText = findViewById(R.id.tvDSR);
        familyAllowanceText = findViewById(R.id.tvSalarioFamilia);
        otherAdditionsText = findViewById(R.id.tvOutrosAdicionais);
        totalDeductionsText = findViewById(R.id.tvTotalDescontos);
        inssText = findViewById(R.id.tvINSS);
        irText = findViewById(R.id.tvIR);
        absencesText = findViewById(R.id.tvFaltas);
        advanceText = findViewById(R.id.tvAdiantamento);
        transportVoucherText = findViewById(R.id.tvValeTransporte);
        mealTicketText = findViewById(R.id.tvTicket);
        healthPlanText = findViewById(R.id.tvPlanoDeSaude);
        otherDeductionsText = findViewById(R.id.tvOutrosDescontos);
        netSalaryText = findViewById(R.id.tvSalarioLiquido);
        shareButton = findViewById(R.id.btShare);
        saveButton = findViewById(R.id.btExcluir);
        extractButton = findViewById(R.id.btExtrair);
        nonTaxableText = findViewById(R.id.tvAdicionalNaoTributado);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);
        findViews();

        // The banner request is sent right after MobileAds.initialize is called, without waiting
        // for the initialization callback.
        AdView mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, ResultadoActivity::onMobileAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reassigns the three buttons. saveButton now points at btSave, which is the view that
        // receives the save listener.
        saveButton = findViewById(R.id.btSave);
        extractButton = findViewById(R.id.btExtrair);
        shareButton = findViewById(R.id.btShare);

        saveButton.setOnClickListener(this::onSaveClick);
        extractButton.setOnClickListener(this::onExtractClick);
        shareButton.setOnClickListener(this::onShareClick);

        // The interstitial load runs asynchronously and starts before the fields are filled. It
        // only matters later, when a button action calls showInterstitialAd.
        loadInterstitialAd();
        populateFields();
    }

    private void onSaveClick(View v) {
        saveAfterDelay();
    }

    private void onExtractClick(View v) {
        extractAfterDelay();
    }

    private void onShareClick(View v) {
        shareAfterDelay();
    }

    /**
     * The initialization status is not used.
     */
    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Starts an asynchronous load of one interstitial, using the unit id from the string
     * resources. The callbacks store the ad in interstitialAd on success and set the field to null
     * on load failure, a failed show or dismissal.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        Log.i(logTag, "onAdLoaded");
                        // The full-screen callback is attached as soon as the ad loads, so that
                        // both dismissal and a failed show clear the field.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(logTag, "The ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                Log.d(logTag, "The ad failed to show.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d(logTag, "The ad was dismissed.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Setting the field to null on a failed load makes showInterstitialAd skip
                        // the ad.
                        Log.i(logTag, loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Posts saveAndShowAd to run 600 ms later on the looper of the calling thread, which is the
     * main thread when a click triggers it. The click returns at once, and each repeated click
     * queues its own run.
     */
    public void saveAfterDelay() {
        new Handler().postDelayed(this::saveAndShowAd, 600);
    }

    /**
     * After 600 ms it runs the same share-then-ad sequence as shareAfterDelay.
     */
    public void extractAfterDelay() {
        new Handler().postDelayed(this::shareThenShowAd, 600);
    }

    public void shareAfterDelay() {
        new Handler().postDelayed(this::shareAndShowAd, 600);
    }

    /**
     * Reads every payslip value from the launching Intent and writes each one, with its label,
     * into its TextView. Missing numeric extras default to 0, so an absent amount is shown as
     * zero.
     */
    public void populateFields() {
        // The pt-BR currency formatter produces strings such as "R$ 1.234,56", with dot thousands
        // separators and a comma decimal. Every amount below goes through it.
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

        // periodLabel is stored in a field because sharePayslip uses it after this method returns.
        periodLabel = getIntent().getStringExtra("data");
        double grossSalary = getIntent().getDoubleExtra("salarioBruto", 0);
        double baseSalary = getIntent().getDoubleExtra("salarioBase", 0);
        int proportionalDays = getIntent().getIntExtra("diasCalculoProporcional", 0);
        double dangerAdditional = getIntent().getDoubleExtra("adicionalPI", 0);
        double nightAdditional = getIntent().getDoubleExtra("adicionalN", 0);
        double overtime1Rate = getIntent().getDoubleExtra("por1", 0);
        String insalubrityOrDangerType = getIntent().getStringExtra("adc");
        double overtime1Amount = getIntent().getDoubleExtra("he1", 0);
        double overtime2Rate = getIntent().getDoubleExtra("por2", 0);
        double overtime2Amount = getIntent().getDoubleExtra("he2", 0);
        double overtime3Rate = getIntent().getDoubleExtra("por3", 0);
        double overtime3Amount = getIntent().getDoubleExtra("he3", 0);
        double dsr = getIntent().getDoubleExtra("dsr", 0);
        double familyAllowance = getIntent().getDoubleExtra("sf", 0);
        String otherAdditionsDescription = getIntent().getStringExtra("descricaoOutrosAdicionais");
        double otherAdditions = getIntent().getDoubleExtra("outrosAdicionais", 0);
        double totalDeductions = getIntent().getDoubleExtra("descontos", 0);
        double inss = getIntent().getDoubleExtra("INSS", 0);
        double ir = getIntent().getDoubleExtra("IR", 0);
        double unjustifiedAbsences = getIntent().getDoubleExtra("faltaDesc", 0);
        double advance = getIntent().getDoubleExtra("adiant", 0);
        double transportVoucher = getIntent().getDoubleExtra("valeDesconto", 0);
        double mealTicket = getIntent().getDoubleExtra("tick", 0);
        double healthPlan = getIntent().getDoubleExtra("pSaude", 0);
        String otherDeductionsDescription = getIntent().getStringExtra("descricaoOutrosDescontos");
        double otherDeductions = getIntent().getDoubleExtra("outrosD", 0);
        double netSalary = getIntent().getDoubleExtra("saliq", 0);
        boolean hasNonTaxableAdditional = getIntent().getBooleanExtra("possuiAdicionalNaoTributado", false);
        double inssBase = getIntent().getDoubleExtra("base_inss", 0);

        grossSalaryText.setText("Salário Bruto " + nf.format(grossSalary));

        // Only 1 to 29 days counts as proportional. For example, 15 shows the line with 15 days
        // and the base salary and sets isProportional. A count of 0 or 30 leaves the line
        // untouched and the flag false.
        if (proportionalDays > 0 && proportionalDays < 30) {
            proportionalCalcText.setVisibility(View.VISIBLE);
            proportionalCalcText.setText(getString(R.string.resultado_label_calculo_proporcional,
                    String.valueOf(proportionalDays), nf.format(baseSalary)));
            isProportional = true;
        }

        // The "adc" extra decides which additional line is shown: the matching line gets the
        // amount and the other line is hidden. Any other value hides the danger line and shows a
        // zero amount on the unhealth line.
        if (insalubrityOrDangerType.equals("Insalubridade")) {
            unhealthPayText.setText(nf.format(dangerAdditional) + " Adicional de " + insalubrityOrDangerType);
            dangerPayText.setVisibility(View.GONE);
        } else if (insalubrityOrDangerType.equals("Periculosidade")) {
            dangerPayText.setText(nf.format(dangerAdditional) + " Adicional de " + insalubrityOrDangerType);
            unhealthPayText.setVisibility(View.GONE);
        } else {
            dangerPayText.setVisibility(View.GONE);
            unhealthPayText.setText(nf.format(0) + " Adicional de Periculosidade ou Insabridade");
        }

        nightShiftText.setText(nf.format(nightAdditional) + " Adicional Noturno");

        // A positive rate goes into the label as a concatenated double. For example, rate 50.0
        // with amount 120 gives "R$ 120,00 Horas Extra a 50.0%". A rate of zero falls back to a
        // numbered option label.
        if (overtime1Rate > 0) {
            overtime1Text.setText(nf.format(overtime1Amount) + " Horas Extra a " + overtime1Rate + "%");
        } else {
            overtime1Text.setText(nf.format(overtime1Amount) + " Horas Extra Opção 1");
        }
        if (overtime2Rate > 0) {
            overtime2Text.setText(nf.format(overtime2Amount) + " Horas Extra a " + overtime2Rate + "%");
        } else {
            overtime2Text.setText(nf.format(overtime2Amount) + " Horas Extra Opção 2");
        }
        if (overtime3Rate > 0) {
            overtime3Text.setText(nf.format(overtime3Amount) + " Horas Extra a " + overtime3Rate + "%");
        } else {
            overtime3Text.setText(nf.format(overtime3Amount) + " Horas Extra Opção 3");
        }

        dsrText.setText(nf.format(dsr) + " DSR (desconto semanal remunerado)");
        familyAllowanceText.setText(nf.format(familyAllowance) + " Salário Família");

        // A null or empty description keeps the generic label; any other description replaces it.
        if (otherAdditionsDescription == null || otherAdditionsDescription.isEmpty()) {
            otherAdditionsText.setText(nf.format(otherAdditions) + " Outros Adicionais");
        } else {
            otherAdditionsText.setText(nf.format(otherAdditions) + " " + otherAdditionsDescription);
        }

        totalDeductionsText.setText(nf.format(totalDeductions) + " Total de Descontos");

        // When there is a non-taxable additional, the INSS line gets an asterisk and the note
        // shows the INSS base amount from "base_inss".
        if (!hasNonTaxableAdditional) {
            inssText.setText(nf.format(inss) + " INSS");
        } else {
            inssText.setText(nf.format(inss) + " INSS*");
            nonTaxableText.setText(getString(R.string.observacao_adicional_nao_tributavel, nf.format(inssBase)));
            nonTaxableText.setVisibility(View.VISIBLE);
        }

        irText.setText(nf.format(ir) + " IR");
        absencesText.setText(nf.format(unjustifiedAbsences) + " Faltas Injustificadas");
        advanceText.setText(nf.format(advance) + " Adiantamento");
        transportVoucherText.setText(nf.format(transportVoucher) + " Vale Transporte");
        mealTicketText.setText(nf.format(mealTicket) + " Ticket Refeição");
        healthPlanText.setText(nf.format(healthPlan) + " Plano de Saúde");

        if (otherDeductionsDescription == null || otherDeductionsDescription.isEmpty()) {
            otherDeductionsText.setText(nf.format(otherDeductions) + " Outros Descontos");
        } else {
            otherDeductionsText.setText(nf.format(otherDeductions) + " " + otherDeductionsDescription);
        }

        netSalaryText.setText("Salário Líquido " + nf.format(netSalary));
        // The net salary line is made visible after it is filled.
        netSalaryText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a Payslip from the texts currently shown, not from the raw numbers, so a saved record
     * holds formatted, labelled strings. The constructor gets null and an empty string first, then
     * the view texts in the order listed, then the date label read again from the Intent.
     */
    private void saveRecord() {
        String dateLabel = getIntent().getStringExtra("data");

        Payslip payslip = new Payslip(
                null,
                "",
                grossSalaryText.getText().toString(),
                proportionalCalcText.getText().toString(),
                dangerPayText.getText().toString(),
                unhealthPayText.getText().toString(),
                nightShiftText.getText().toString(),
                overtime1Text.getText().toString(),
                overtime2Text.getText().toString(),
                overtime3Text.getText().toString(),
                overtime4Text.getText().toString(),
                overtime5Text.getText().toString(),
                dsrText.getText().toString(),
                familyAllowanceText.getText().toString(),
                otherAdditionsText.getText().toString(),
                totalDeductionsText.getText().toString(),
                inssText.getText().toString(),
                irText.getText().toString(),
                absencesText.getText().toString(),
                advanceText.getText().toString(),
                transportVoucherText.getText().toString(),
                mealTicketText.getText().toString(),
                healthPlanText.getText().toString(),
                otherDeductionsText.getText().toString(),
                netSalaryText.getText().toString(),
                dateLabel);

        // The insert goes through the activity-scoped PayslipViewModel, and the list screen is
        // opened right after the call returns.
        new ViewModelProvider(this).get(PayslipViewModel.class).insert(payslip);
        openPayslipList();
    }

    /**
     * Joins the header string, the period label, each displayed line and the footer into one
     * plain-text message, then opens a chooser for apps that handle ACTION_SEND. The two branches
     * differ only in whether the proportional-calculation line follows the period header.
     */
    public void sharePayslip() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_DOCUMENT asks for the target to open as its own entry in the recent
        // tasks list.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        if (isProportional) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    (getString(R.string.cabecalho_compartilhamento) + "\n\n" +
                            getString(R.string.contracheque) + " - " + periodLabel + "\n\n" +
                            proportionalCalcText.getText().toString() + "\n\n" +
                            grossSalaryText.getText().toString() + "\n\n" +
                            dangerPayText.getText().toString() + "\n" +
                            unhealthPayText.getText().toString() + "\n" +
                            nightShiftText.getText().toString() + "\n" +
                            overtime1Text.getText().toString() + "\n" +
                            overtime2Text.getText().toString() + "\n" +
                            overtime3Text.getText().toString() + "\n" +
                            dsrText.getText().toString() + "\n" +
                            familyAllowanceText.getText().toString() + "\n" +
                            otherAdditionsText.getText().toString() + "\n\n" +
                            totalDeductionsText.getText().toString() + "\n\n" +
                            inssText.getText().toString() + "\n" +
                            irText.getText().toString() + "\n" +
                            absencesText.getText().toString() + "\n" +
                            advanceText.getText().toString() + "\n" +
                            transportVoucherText.getText().toString() + "\n" +
                            mealTicketText.getText().toString() + "\n" +
                            healthPlanText.getText().toString() + "\n" +
                            otherDeductionsText.getText().toString() + "\n\n" +
                            netSalaryText.getText().toString() + "\n\n" +
                            getString(R.string.rodape_compartilhamento)));
        } else {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    (getString(R.string.cabecalho_compartilhamento) + "\n\n" +
                            getString(R.string.contracheque) + " - " + periodLabel + "\n\n" +
                            grossSalaryText.getText().toString() + "\n\n" +
                            dangerPayText.getText().toString() + "\n" +
                            unhealthPayText.getText().toString() + "\n" +
                            nightShiftText.getText().toString() + "\n" +
                            overtime1Text.getText().toString() + "\n" +
                            overtime2Text.getText().toString() + "\n" +
                            overtime3Text.getText().toString() + "\n" +
                            dsrText.getText().toString() + "\n" +
                            familyAllowanceText.getText().toString() + "\n" +
                            otherAdditionsText.getText().toString() + "\n\n" +
                            totalDeductionsText.getText().toString() + "\n\n" +
                            inssText.getText().toString() + "\n" +
                            irText.getText().toString() + "\n" +
                            absencesText.getText().toString() + "\n" +
                            advanceText.getText().toString() + "\n" +
                            transportVoucherText.getText().toString() + "\n" +
                            mealTicketText.getText().toString() + "\n" +
                            healthPlanText.getText().toString() + "\n" +
                            otherDeductionsText.getText().toString() + "\n\n" +
                            netSalaryText.getText().toString() + "\n\n" +
                            getString(R.string.rodape_compartilhamento)));
        }

        startActivity(Intent.createChooser(shareIntent, getString(R.string.compartilhar_contracheque_)));
    }

    /**
     * Starts the list activity without finishing this one, so pressing back returns to this result
     * screen.
     */
    private void openPayslipList() {
        Intent intent = new Intent(ResultadoActivity.this, ContrachequeListaActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing when no ad has loaded, or when the last one was dismissed or failed to show.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(ResultadoActivity.this);
        }
    }

    /**
     * Both steps run in the same posted task: the chooser is started first, then the interstitial
     * is shown.
     */
    private void shareAndShowAd() {
        sharePayslip();
        showInterstitialAd();
    }

    /**
     * The record is inserted and the list screen started before the interstitial is shown.
     */
    private void saveAndShowAd() {
        saveRecord();
        showInterstitialAd();
    }

    /**
     * Runs the same sequence as shareAndShowAd; the extract button's delayed task calls it.
     */
    private void shareThenShowAd() {
        sharePayslip();
        showInterstitialAd();
    }

}
