package com.telbetia.indi.folhadepagamento.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Help screen whose title, text and picture come from the launching intent's "titulo", "texto" and
 * "imagem" extras.
 */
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
        setContentView(com.telbetia.indi.folhadepagamento.R.layout.activity_exibir_ajuda);

        AdView mAdView = (AdView) findViewById(com.telbetia.indi.folhadepagamento.R.id.adView);
        MobileAds.initialize(
                this,
                ExibirAjudaActivity::onMobileAdsInitialized
        );
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest); //Load the Ad for display

        titleView = (TextView) findViewById(com.telbetia.indi.folhadepagamento.R.id.tvTitulo);
        textView = (TextView) findViewById(com.telbetia.indi.folhadepagamento.R.id.tvText);
        imageView = (ImageView) findViewById(com.telbetia.indi.folhadepagamento.R.id.ivImage);
        removeButton = (Button) findViewById(com.telbetia.indi.folhadepagamento.R.id.btRemove);

        // A missing extra yields null, which TextView shows as empty text.
        titleView.setText(this.getIntent().getStringExtra("titulo"));
        textView.setText(this.getIntent().getStringExtra("texto"));

        // An absent "imagem" extra defaults to 0, which falls through to the launcher icon below.
        imageType = this.getIntent().getIntExtra("imagem", 0);

        if (imageType == 1) {
            imageView.setImageResource(com.telbetia.indi.folhadepagamento.R.mipmap.ic_launcher);
        } else if (imageType == 2) {
            imageView.setImageResource(com.telbetia.indi.folhadepagamento.R.drawable.ic_ajuda_holerite);
        } else if (imageType == 3) {
            imageView.setImageResource(com.telbetia.indi.folhadepagamento.R.mipmap.ic_ajuda_extrair);
        } else if (imageType == 4) {
            imageView.setImageResource(com.telbetia.indi.folhadepagamento.R.drawable.ic_ajuda_hora_extra);
        } else if (imageType == 5) {
            imageView.setImageResource(com.telbetia.indi.folhadepagamento.R.mipmap.ic_ajuda_remover_anuncios);
            // Only type 5 reveals the remove button; other types leave its visibility as the
            // layout defines it.
            removeButton.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(com.telbetia.indi.folhadepagamento.R.mipmap.ic_launcher);
        }

        // The listener is attached for every image type, not just type 5.
        removeButton.setOnClickListener(view -> onRemoveButtonClick(view));

    } //On Create

    public void removeAds() {
    } //Remove Ads
}
