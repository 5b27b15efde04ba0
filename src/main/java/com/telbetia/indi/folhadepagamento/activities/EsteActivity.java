/*
 * About screen: it loads a banner ad, shows a version label built from a fixed string, and wires
 * its buttons. The share image and the share button both send the same plain-text app
 * recommendation through a chooser. The rate button opens the app's Play Store page. Tapping the
 * collapsed container or the description text swaps which of the two is visible.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetia.indi.folhadepagamento.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class EsteActivity extends AppCompatActivity {

    ImageView shareImage;
    Button removeAdsButton;
    Button rateButton;
    Button shareButton;
    LinearLayout collapsedContainer;
    TextView descriptionText;
    TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_este);

        AdView mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, EsteActivity::onAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        shareImage = findViewById(R.id.ivShare);
        removeAdsButton = findViewById(R.id.btRemoveAds);
        rateButton = findViewById(R.id.btRate);
        shareButton = findViewById(R.id.btShare);
        collapsedContainer = findViewById(R.id.colapsedContainer);
        descriptionText = findViewById(R.id.tvTexto);
        versionText = findViewById(R.id.tv_version);

        // The version shown is the literal passed into the R.string.versao format, not read from
        // the package, so it changes only when this argument is edited.
        String versionFormatada = getString(R.string.versao, "3.7.2");
        versionText.setText(versionFormatada);

        shareImage.setOnClickListener(this::onShareImageClicked);
        shareButton.setOnClickListener(this::onShareClicked);
        rateButton.setOnClickListener(this::onRateClicked);
        // Expand and collapse are split across two views: the collapsed container opens the
        // description, and tapping the description itself closes it again.
        collapsedContainer.setOnClickListener(this::onExpandClicked);
        descriptionText.setOnClickListener(this::onCollapseClicked);

    }

    /**
     * Always sets one of the two views to VISIBLE and the other to GONE, so exactly one is shown
     * after any call.
     */
    private void toggleDescription(boolean needShowDescription) {
        if (needShowDescription) {
            collapsedContainer.setVisibility(View.GONE);
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
            collapsedContainer.setVisibility(View.VISIBLE);
        }
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void onShareImageClicked(View view) {
        shareApp();
    }

    private void onShareClicked(View view) {
        shareApp();
    }

    private void onRateClicked(View view) {
        openStoreListing();
    }

    private void onExpandClicked(View view) {
        toggleDescription(true);
    }

    private void onCollapseClicked(View view) {
        toggleDescription(false);
    }

    private void openStoreListing() {
        // ACTION_VIEW on an https Play Store link is handled by the store app or a browser;
        // startActivity throws ActivityNotFoundException if no app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telbetia.indi.folhadepagamento"));
        startActivity(intent);
    }

    private void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND); // create an intent object with action Intent.ACTION_SEND
        share.setType("text/plain"); // specify the MIME type
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The same string serves as the message subject and as the chooser title.
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.compartilhar_amigo));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.texto_compartilhamento));
        startActivity(Intent.createChooser(share, getString(R.string.compartilhar_amigo)));
    }
}
