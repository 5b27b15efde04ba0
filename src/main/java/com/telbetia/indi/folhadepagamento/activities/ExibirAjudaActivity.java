/*
 * Shows a help page whose title, body text and picture are chosen by the launching intent, along
 * with a banner ad. onCreate loads the ad and puts the "titulo" and "texto" string extras into the
 * two text views. It then maps the integer "imagem" extra to an image resource. Only image type 5
 * also makes the remove button visible, and a click on that button calls removeAds.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetia.indi.folhadepagamento.R;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class ExibirAjudaActivity extends AppCompatActivity {

    TextView titleView;
    TextView textView;
    ImageView imageView;
    Button removeButton;
    int imageType;

    private static void onMobileAdsInitialized(InitializationStatus status) {
    }

    private void onRemoveButtonClick(View view) {
        removeAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exibir_ajuda);

        AdView mAdView = findViewById(R.id.adView);
        // The banner request below is built and loaded right after initialization starts, without
        // waiting for this callback to run.
        MobileAds.initialize(
                this,
                ExibirAjudaActivity::onMobileAdsInitialized
        );
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest); //Load the Ad for display

        titleView = findViewById(R.id.tvTitulo);
        textView = findViewById(R.id.tvText);
        imageView = findViewById(R.id.ivImage);
        removeButton = findViewById(R.id.btRemove);

        titleView.setText(getIntent().getStringExtra("titulo"));
        textView.setText(getIntent().getStringExtra("texto"));

        // A missing extra yields 0, which falls through to the final else and shows the launcher
        // icon, the same picture as type 1.
        imageType = getIntent().getIntExtra("imagem", 0);

        if (imageType == 1) {
            imageView.setImageResource(R.mipmap.ic_launcher);
        } else if (imageType == 2) {
            imageView.setImageResource(R.drawable.ic_ajuda_holerite);
        } else if (imageType == 3) {
            imageView.setImageResource(R.mipmap.ic_ajuda_extrair);
        } else if (imageType == 4) {
            imageView.setImageResource(R.drawable.ic_ajuda_hora_extra);
        } else if (imageType == 5) {
            imageView.setImageResource(R.mipmap.ic_ajuda_remover_anuncios);
            // This is the only branch that touches the button, so every other type leaves it with
            // whatever visibility the layout gives it.
            removeButton.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.mipmap.ic_launcher);
        }

        removeButton.setOnClickListener(view -> onRemoveButtonClick(view));

    } //On Create

    public void removeAds() {
    } //Remove Ads
}
