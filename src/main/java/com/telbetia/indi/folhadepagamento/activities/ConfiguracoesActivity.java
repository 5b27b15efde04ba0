/*
 * Settings screen holding one switch for the "manter_campos" flag in the "config" preferences
 * group, plus a banner ad. onCreate reads the stored flag (default true) and unchecks the switch
 * only when the flag is false. Only after that does it attach the listener, which writes every
 * later toggle straight back through PreferencesHelper. Pressing back runs the default handling
 * and then opens MainActivity.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetia.indi.folhadepagamento.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;

import util.PreferencesHelper;

public class ConfiguracoesActivity extends AppCompatActivity {

    Switch keepFieldsSwitch;
    boolean keepFields;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so leaving settings always starts MainActivity as
        // the next screen.
        startActivity(new Intent(ConfiguracoesActivity.this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracoes);

        keepFieldsSwitch = findViewById(R.id.swAlertaVencidas);

        AdView mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, ConfiguracoesActivity::onAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        keepFields = PreferencesHelper.getBoolean(ConfiguracoesActivity.this, "config", "manter_campos", true);

        if (!keepFields) {
            keepFieldsSwitch.setChecked(false);
        }

        // Attached after the stored value is applied, so the setChecked(false) call above does not
        // fire the listener and write back the value just read.
        keepFieldsSwitch.setOnCheckedChangeListener(this::onKeepFieldsChanged);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void onKeepFieldsChanged(CompoundButton compoundButton, boolean isChecked) {
        PreferencesHelper.putBoolean(ConfiguracoesActivity.this, "config", "manter_campos", isChecked);
    }
}
