/*
 * Help menu screen. Each of five buttons starts ExibirAjudaActivity with a title and text from
 * string resources plus an integer topic number. All five open methods build the same three extras
 * (titulo, texto and imagem) and differ only in the resources used and in imagem, which runs from
 * 1 to 5 in button order. onCreate loads a banner ad and then binds bt1 through bt5 to those
 * methods through small click handlers.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetia.indi.folhadepagamento.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class AjudaActivity extends AppCompatActivity {

    //Buttons
    Button bt1, bt2, bt3, bt4, bt5;

    private void openInfo1Help() {
        //This method opens the first help topic
        Intent info1 = new Intent(AjudaActivity.this, ExibirAjudaActivity.class);

        String titulo = getResources().getString(R.string.info1_title);
        String texto = getResources().getString(R.string.info1_content);
        info1.putExtra("titulo", titulo);
        info1.putExtra("texto", texto);
        // Topic number 1. Each of the other open methods passes its own number, 2 to 5, under this
        // same key.
        info1.putExtra("imagem", 1);
        startActivity(info1);
    }

    private void openSavingHelp() {
        Intent info2 = new Intent(AjudaActivity.this, ExibirAjudaActivity.class);

        String title = getResources().getString(R.string.info_salvando_title);
        String content = getResources().getString(R.string.info_salvando_content);
        info2.putExtra("titulo", title);
        info2.putExtra("texto", content);
        // Same extras as the first topic, with topic number 2.
        info2.putExtra("imagem", 2);
        startActivity(info2);
    }

    private void openSharingHelp() {
        Intent info3 = new Intent(AjudaActivity.this, ExibirAjudaActivity.class);

        String title = getResources().getString(R.string.info_compartilhando_title);
        String content = getResources().getString(R.string.info_compartilhando_content);
        info3.putExtra("titulo", title);
        info3.putExtra("texto", content);
        // Same extras as the first topic, with topic number 3.
        info3.putExtra("imagem", 3);
        startActivity(info3);
    }

    private void openRecordHoursHelp() {
        Intent info4 = new Intent(AjudaActivity.this, ExibirAjudaActivity.class);

        String title = getResources().getString(R.string.info_registro_horas_title);
        String content = getResources().getString(R.string.info_registro_horas_content);
        info4.putExtra("titulo", title);
        info4.putExtra("texto", content);
        // Same extras as the first topic, with topic number 4.
        info4.putExtra("imagem", 4);
        startActivity(info4);
    }

    private void openRemoveHelp() {
        Intent info5 = new Intent(AjudaActivity.this, ExibirAjudaActivity.class);

        String title = getResources().getString(R.string.info_remover_title);
        String content = getResources().getString(R.string.info_remover_content);
        info5.putExtra("titulo", title);
        info5.putExtra("texto", content);
        // Same extras as the first topic, with topic number 5.
        info5.putExtra("imagem", 5);
        startActivity(info5);
    }

    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
        //Nothing to do once the initialization completes
    }

    private void onHelp1Click(View v) {
        openInfo1Help();
    }

    private void onHelp2Click(View v) {
        openSavingHelp();
    }

    private void onHelp3Click(View v) {
        openSharingHelp();
    }

    private void onHelp4Click(View v) {
        openRecordHoursHelp();
    }

    private void onHelp5Click(View v) {
        openRemoveHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajuda);

        AdView mAdView = findViewById(R.id.adView);
        // The initialization status is ignored, and the banner is requested immediately rather
        // than after initialization completes.
        MobileAds.initialize(this, AjudaActivity::onMobileAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // These IDs must exist in activity_ajuda, or the listener calls below throw a
        // NullPointerException.
        bt1 = findViewById(R.id.bt1);
        bt2 = findViewById(R.id.bt2);
        bt3 = findViewById(R.id.bt3);
        bt4 = findViewById(R.id.bt4);
        bt5 = findViewById(R.id.bt5);

        // bt1 through bt5 open topics 1 through 5, in the same order as the imagem values.
        bt1.setOnClickListener(v -> onHelp1Click(v));
        bt2.setOnClickListener(v -> onHelp2Click(v));
        bt3.setOnClickListener(v -> onHelp3Click(v));
        bt4.setOnClickListener(v -> onHelp4Click(v));
        bt5.setOnClickListener(v -> onHelp5Click(v));
    }
}
