/*
 * Lists every payslip from PayslipViewModel.getAll in a vertical RecyclerView, with a banner ad
 * and an empty-state message. Tapping an item opens ContrachequeDetalheActivity with that payslip
 * in the "contracheque" extra.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.indi.folhadepagamento.R;

import java.util.List;

import viewmodel.PayslipViewModel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import payslip.Payslip;

import adapter.PayslipAdapter;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class ContrachequeListaActivity extends AppCompatActivity {

    RecyclerView payslipList;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contracheque_lista);

        bindViews();

        AdView mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, ContrachequeListaActivity::onAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        PayslipViewModel payslipViewModel = new ViewModelProvider(this)
                .get(PayslipViewModel.class);

        // Observed with this activity as lifecycle owner, so showPayslips reruns for each list
        // that getAll emits while this screen's lifecycle allows delivery.
        payslipViewModel.getAll().observe(ContrachequeListaActivity.this, this::showPayslips);
    }

    private void bindViews() {
        payslipList =  findViewById(R.id.recyclerView);
        emptyText =  findViewById(R.id.tvEmpity);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * The Payslip travels as the "contracheque" extra, the key the detail screen reads back with
     * getParcelableExtra.
     */
    private void openPayslipDetail(Payslip payslip) {
        Intent intent = new Intent(ContrachequeListaActivity.this, ContrachequeDetalheActivity.class);
        intent.putExtra("contracheque", payslip);
        startActivity(intent);
    }

    /**
     * The empty message shows only while the list is empty.
     */
    private void showPayslips(List<Payslip> payslips) {
        emptyText.setVisibility(payslips.isEmpty() ? View.VISIBLE : View.GONE);
        // Each call builds a new adapter and layout manager and replaces the old ones. The list is
        // therefore rebuilt from scratch on every emission, and the scroll position is not carried
        // over.
        PayslipAdapter.PayslipClickListener payslipClickListener = ContrachequeListaActivity.this::openPayslipDetail;
        PayslipAdapter mAdapter = new PayslipAdapter(payslips, payslipClickListener);
        payslipList.setAdapter(mAdapter);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ContrachequeListaActivity.this,
                LinearLayoutManager.VERTICAL, false);
        payslipList.setLayoutManager(mLayoutManager);
    }
}
