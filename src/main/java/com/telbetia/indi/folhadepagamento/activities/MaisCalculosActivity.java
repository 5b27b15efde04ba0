/*
 * Offers a shortcut to a separate labour-calculation app and shows a banner ad. Tapping the button
 * asks the package manager for that app's launch intent and starts it when one exists. Otherwise
 * it opens the link held in AppLinks with a plain view intent, which the system hands to an app
 * that handles that URL.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetia.indi.folhadepagamento.R;

import com.google.android.gms.ads.AdView;

import util.AppLinks;
import com.google.android.gms.ads.AdRequest;

public class MaisCalculosActivity extends AppCompatActivity {

    private void onTrabalhistaClick(View view) {
        openLaunchablePackage();
    }

    private void openLaunchablePackage() {

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that null selects the link fallback below.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(AppLinks.TRABALHISTA_PACKAGE);
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//null pointer check in case package name was not found
            startActivity(launchIntent);
        } else {
            openUrl(AppLinks.TRABALHISTA_LINK);
        }

    }

    private void openUrl(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mais_calculos);

        Button trabalhistaButton = findViewById(R.id.bt_trabalhista);
        trabalhistaButton.setOnClickListener(view -> onTrabalhistaClick(view));

        AdView mAdView = findViewById(R.id.adView);
        // The request is tagged with a request agent string, and this activity does not call
        // MobileAds.initialize before loading the banner.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest); //Load the Ad for display

    } //On Create
}
