/*
 * Detail screen for one payslip passed in the "contracheque" Intent extra. showPayslip copies each
 * field into its TextView, hides lines that are empty or start with the empty-value text, and
 * records whether a proportional-calculation line exists. The share and extract buttons both
 * rebuild a plain-text payslip from the TextViews' current text, open a chooser and then show an
 * interstitial ad if one is loaded. The ad is requested once in onCreate, and the field holding it
 * is cleared on failure or dismissal. The delete button removes the payslip by id through
 * PayslipViewModel and closes the screen.
 */
package com.telbetia.indi.folhadepagamento.activities;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import viewmodel.PayslipViewModel;

import payslip.Payslip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telbetia.indi.folhadepagamento.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class ContrachequeDetalheActivity extends AppCompatActivity {

    /**
     * Holds the interstitial stored by loadInterstitialAd. It is null before loading finishes,
     * after a load failure, and once the ad is dismissed or fails to show; showInterstitialAd does
     * nothing while it is null. An ad is requested only from onCreate, so at most one interstitial
     * is shown per creation of this screen.
     */
    private InterstitialAd interstitialAd;

    /**
     * One TextView per payslip line. They also supply the share text: sharePayslip reads getText
     * from each, so a line hidden by showPayslip still contributes whatever text it was given.
     */
    TextView
            dateText,
            grossSalaryText,
            proportionalText,
            hazardPayText,
            unhealthyPayText,
            nightPayText,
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
    Button shareButton;
    Button deleteButton;
    Button extractButton;

    /**
     * Set true by showPayslip when the payslip has a non-empty proportional-calculation text.
     * sharePayslip uses it to pick the message variant that includes that line.
     */
    private boolean hasProportional = false;

    private String logTag = ContrachequeDetalheActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contracheque_detalhe);

        bindViews();

        // The banner request is built and loaded right after MobileAds.initialize is called.
        // onAdsInitialized is an empty callback, so nothing waits for initialization to finish.
        AdView mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, ContrachequeDetalheActivity::onAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Put here by the list screen's openPayslipDetail. It is null if the extra is missing, so
        // the delete handler checks it and the views are filled only when it is present.
        Payslip payslip = getIntent().getParcelableExtra("contracheque");

        shareButton.setOnClickListener(this::onShareClicked);
        deleteButton.setOnClickListener(view -> onDeleteClicked(payslip, view));
        extractButton.setOnClickListener(this::onExtractClicked);

        // Requested at creation because loading is asynchronous; the ad is shown only if it
        // finished loading before the user shares.
        loadInterstitialAd();

        if (payslip != null) {
            showPayslip(payslip);
        }
    }

    /**
     * Uses the activity-scoped PayslipViewModel and calls finish right after asking for the
     * delete, so the screen closes at once and control returns to the screen below it.
     */
    private void deletePayslip(final int payslipId) {
        PayslipViewModel payslipViewModel = new ViewModelProvider(this)
                .get(PayslipViewModel.class);

        payslipViewModel.delete(payslipId);

        finish();
    }

    /**
     * Must run after setContentView. Every view used by showPayslip and sharePayslip is looked up
     * here, so calling either one earlier would hit null fields.
     */
    private void bindViews() {
        dateText = findViewById(R.id.tvData);
        grossSalaryText = findViewById(R.id.tvSalarioBruto);
        proportionalText = findViewById(R.id.tvCalculoProporcional);
        hazardPayText = findViewById(R.id.tvPericulosidade);
        unhealthyPayText = findViewById(R.id.tvInsalubridade);
        nightPayText = findViewById(R.id.tvAdicionalNoturno);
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
        deleteButton = findViewById(R.id.btExcluir);
        extractButton = findViewById(R.id.btExtrair);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void onShareClicked(View view) {
        sharePayslip();
    }

    /**
     * Ignores the tap when no payslip arrived in the Intent, since there is no id to delete.
     */
    private void onDeleteClicked(Payslip payslip, View view) {
        if (payslip == null) {
            return;
        }

        deletePayslip(payslip.getPayslipId());

    }

    private void onExtractClicked(View view) {
        shareAsExtract();
    }

    /**
     * Builds the message in blocks separated by blank lines: header, a "contracheque - date" line,
     * gross salary, the additions one per line, total deductions, the deductions one per line, net
     * salary, then the footer. The two branches differ only in the proportional text, inserted
     * right after the date block when hasProportional is true. FLAG_ACTIVITY_NEW_DOCUMENT asks for
     * the receiving activity to open as its own entry in recents.
     */
    private void sharePayslip() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        if (hasProportional) {
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.cabecalho_compartilhamento) +
                            "\n\n" + getString(R.string.contracheque) + " - " + dateText.getText().toString() +
                            "\n\n" + proportionalText.getText().toString() +
                            "\n\n" + grossSalaryText.getText().toString() +
                            "\n\n" + hazardPayText.getText().toString() +
                            "\n" + unhealthyPayText.getText().toString() +
                            "\n" + nightPayText.getText().toString() +
                            "\n" + overtime1Text.getText().toString() +
                            "\n" + overtime2Text.getText().toString() +
                            "\n" + overtime3Text.getText().toString() +
                            "\n" + overtime4Text.getText().toString() +
                            "\n" + overtime5Text.getText().toString() +
                            "\n" + dsrText.getText().toString() +
                            "\n" + familyAllowanceText.getText().toString() +
                            "\n" + otherAdditionsText.getText().toString() +
                            "\n\n" + totalDeductionsText.getText().toString() +
                            "\n\n" + inssText.getText().toString() +
                            "\n" + irText.getText().toString() +
                            "\n" + absencesText.getText().toString() +
                            "\n" + advanceText.getText().toString() +
                            "\n" + transportVoucherText.getText().toString() +
                            "\n" + mealTicketText.getText().toString() +
                            "\n" + healthPlanText.getText().toString() +
                            "\n" + otherDeductionsText.getText().toString() +
                            "\n\n" + netSalaryText.getText().toString() +
                            "\n\n" + getString(R.string.rodape_compartilhamento));
        } else {
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.cabecalho_compartilhamento) +
                            "\n\n" + getString(R.string.contracheque) + " - " + dateText.getText().toString() +
                            "\n\n" + grossSalaryText.getText().toString() +
                            "\n\n" + hazardPayText.getText().toString() +
                            "\n" + unhealthyPayText.getText().toString() +
                            "\n" + nightPayText.getText().toString() +
                            "\n" + overtime1Text.getText().toString() +
                            "\n" + overtime2Text.getText().toString() +
                            "\n" + overtime3Text.getText().toString() +
                            "\n" + overtime4Text.getText().toString() +
                            "\n" + overtime5Text.getText().toString() +
                            "\n" + dsrText.getText().toString() +
                            "\n" + familyAllowanceText.getText().toString() +
                            "\n" + otherAdditionsText.getText().toString() +
                            "\n\n" + totalDeductionsText.getText().toString() +
                            "\n\n" + inssText.getText().toString() +
                            "\n" + irText.getText().toString() +
                            "\n" + absencesText.getText().toString() +
                            "\n" + advanceText.getText().toString() +
                            "\n" + transportVoucherText.getText().toString() +
                            "\n" + mealTicketText.getText().toString() +
                            "\n" + healthPlanText.getText().toString() +
                            "\n" + otherDeductionsText.getText().toString() +
                            "\n\n" + netSalaryText.getText().toString() +
                            "\n\n" + getString(R.string.rodape_compartilhamento));
        }

        // showInterstitialAd is called right after the chooser is started, not after the user
        // picks a target, because startActivity does not wait for the choice.
        startActivity(Intent.createChooser(share, getString(R.string.compartilhar_contracheque_)));

        showInterstitialAd();
    }

    /**
     * Delegates to sharePayslip, so the extract button produces the same text, chooser and
     * interstitial as the share button.
     */
    private void shareAsExtract() {
        sharePayslip();
    }

    /**
     * Fills each TextView from the matching getter. For the optional lines, it hides the view when
     * the value is empty or begins with the R.string.empty_value text. Apart from the proportional
     * line, views are only hidden here and never made visible again; this holds because the method
     * is called only from onCreate.
     */
    private void showPayslip(Payslip payslip) {
        dateText.setText(payslip.getData());
        grossSalaryText.setText(payslip.getSalarioBruto());
        // Payslips whose description is "banco_antigo" get only the hazard-pay line. The
        // unhealthy-pay line is hidden regardless of content and its getter is never read. Other
        // payslips show both lines under the usual empty check.
        if (payslip.getDescription().equals("banco_antigo")) {
            hazardPayText.setText(payslip.getValorPericulosidade());
            unhealthyPayText.setVisibility(View.GONE);
            if (payslip.getValorPericulosidade().isEmpty() || payslip.getValorPericulosidade().startsWith(getString(R.string.empty_value))) {
                hazardPayText.setVisibility(View.GONE);
            }
        } else {
            hazardPayText.setText(payslip.getValorPericulosidade());
            if (payslip.getValorPericulosidade().isEmpty() || payslip.getValorPericulosidade().startsWith(getString(R.string.empty_value))) {
                hazardPayText.setVisibility(View.GONE);
            }
            unhealthyPayText.setText(payslip.getValorInsalubridade());
            if (payslip.getValorInsalubridade().isEmpty() || payslip.getValorInsalubridade().startsWith(getString(R.string.empty_value))) {
                unhealthyPayText.setVisibility(View.GONE);
            }
        }
        // The text is set even when empty, but the line is made visible only when the text is
        // non-empty; otherwise its visibility stays as the layout set it. For example, an empty
        // proportional text leaves hasProportional false, and the share text goes straight from
        // the date to gross salary.
        proportionalText.setText(payslip.getCalculoProporcional());
        if (!payslip.getCalculoProporcional().isEmpty()) {
            proportionalText.setVisibility(View.VISIBLE);
            hasProportional = true;
        }

        nightPayText.setText(payslip.getValorAdicionalNoturno());
        if (payslip.getValorAdicionalNoturno().isEmpty() || payslip.getValorAdicionalNoturno().startsWith(getString(R.string.empty_value))) {
            nightPayText.setVisibility(View.GONE);
        }
        overtime1Text.setText(payslip.getValorHoraExtra1());
        if (payslip.getValorHoraExtra1().isEmpty() || payslip.getValorHoraExtra1().startsWith(getString(R.string.empty_value))) {
            overtime1Text.setVisibility(View.GONE);
        }
        overtime2Text.setText(payslip.getValorHoraExtra2());
        if (payslip.getValorHoraExtra2().isEmpty() || payslip.getValorHoraExtra2().startsWith(getString(R.string.empty_value))) {
            overtime2Text.setVisibility(View.GONE);
        }
        overtime3Text.setText(payslip.getValorHoraExtra3());
        if (payslip.getValorHoraExtra3().isEmpty() || payslip.getValorHoraExtra3().startsWith(getString(R.string.empty_value))) {
            overtime3Text.setVisibility(View.GONE);
        }

        overtime4Text.setText(payslip.getValorHoraExtra4());
        if (payslip.getValorHoraExtra4().isEmpty() || payslip.getValorHoraExtra4().startsWith(getString(R.string.empty_value))) {
            overtime4Text.setVisibility(View.GONE);
        }

        overtime5Text.setText(payslip.getValorHoraExtra5());
        if (payslip.getValorHoraExtra5().isEmpty() || payslip.getValorHoraExtra5().startsWith(getString(R.string.empty_value))) {
            overtime5Text.setVisibility(View.GONE);
        }

        dsrText.setText(payslip.getValorDRS());
        if (payslip.getValorDRS().isEmpty() || payslip.getValorDRS().startsWith(getString(R.string.empty_value))) {
            dsrText.setVisibility(View.GONE);
        }
        familyAllowanceText.setText(payslip.getValorSalarioFamilia());
        if (payslip.getValorSalarioFamilia().isEmpty() || payslip.getValorSalarioFamilia().startsWith(getString(R.string.empty_value))) {
            familyAllowanceText.setVisibility(View.GONE);
        }
        otherAdditionsText.setText(payslip.getValorOutrosAdicionais());
        if (payslip.getValorOutrosAdicionais().isEmpty() || payslip.getValorOutrosAdicionais().startsWith(getString(R.string.empty_value))) {
            otherAdditionsText.setVisibility(View.GONE);
        }
        // Total deductions follow the same hide rule. A hidden total still sends its text into the
        // share message, since sharing ignores visibility.
        totalDeductionsText.setText(payslip.getTotalDeDescontos());
        if (payslip.getTotalDeDescontos().isEmpty() || payslip.getTotalDeDescontos().startsWith(getString(R.string.empty_value))) {
            totalDeductionsText.setVisibility(View.GONE);
        }
        inssText.setText(payslip.getDescontoINSS());
        if (payslip.getDescontoINSS().isEmpty() || payslip.getDescontoINSS().startsWith(getString(R.string.empty_value))) {
            inssText.setVisibility(View.GONE);
        }
        irText.setText(payslip.getDescontoIR());
        if (payslip.getDescontoIR().isEmpty() || payslip.getDescontoIR().startsWith(getString(R.string.empty_value))) {
            irText.setVisibility(View.GONE);
        }
        absencesText.setText(payslip.getDescontoFaltas());
        if (payslip.getDescontoFaltas().isEmpty() || payslip.getDescontoFaltas().startsWith(getString(R.string.empty_value))) {
            absencesText.setVisibility(View.GONE);
        }
        advanceText.setText(payslip.getDescontoAdiantamento());
        if (payslip.getDescontoAdiantamento().isEmpty() || payslip.getDescontoAdiantamento().startsWith(getString(R.string.empty_value))) {
            advanceText.setVisibility(View.GONE);
        }
        transportVoucherText.setText(payslip.getDescontoValeTransporte());
        if (payslip.getDescontoValeTransporte().isEmpty() || payslip.getDescontoValeTransporte().startsWith(getString(R.string.empty_value))) {
            transportVoucherText.setVisibility(View.GONE);
        }
        mealTicketText.setText(payslip.getDescontoTicket());
        if (payslip.getDescontoTicket().isEmpty() || payslip.getDescontoTicket().startsWith(getString(R.string.empty_value))) {
            mealTicketText.setVisibility(View.GONE);
        }
        healthPlanText.setText(payslip.getDescontoPlanoDeSaude());
        if (payslip.getDescontoPlanoDeSaude().isEmpty() || payslip.getDescontoPlanoDeSaude().startsWith(getString(R.string.empty_value))) {
            healthPlanText.setVisibility(View.GONE);
        }
        otherDeductionsText.setText(payslip.getDescontoOutrosDescontos());
        if (payslip.getDescontoOutrosDescontos().isEmpty() || payslip.getDescontoOutrosDescontos().startsWith(getString(R.string.empty_value))) {
            otherDeductionsText.setVisibility(View.GONE);
        }
        // Net salary is set unconditionally and never hidden, unlike the lines above.
        netSalaryText.setText(payslip.getSalarioLiquido());
    }

    /**
     * Shows the ad over this activity only if one is loaded; with no ad, sharing simply proceeds
     * without one.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(ContrachequeDetalheActivity.this);
        }
    }

    /**
     * Requests an interstitial for the unit id in R.string.interstitial_ad_unit_id. Both callbacks
     * run later, so interstitialAd stays null until onAdLoaded stores the ad.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(ContrachequeDetalheActivity.this, getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load is only logged and the field is cleared so
                        // showInterstitialAd skips it; nothing requests another ad.
                        Log.i(logTag, adError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(logTag, "onAdLoaded");
                        // This callback clears the field after a dismissal or a show failure, so
                        // the same ad object is never shown twice. A successful show alone keeps
                        // the field set until the ad is dismissed.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d(logTag, "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                Log.d(logTag, "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(logTag, "The ad was shown.");
                            }
                        });
                    }
                });
    }
}
