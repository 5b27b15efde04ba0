/*
 * Shows the splash layout for 1.2 seconds, then starts MainActivity and finishes itself.
 */
package com.telbetia.indi.folhadepagamento.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.telbetia.indi.folhadepagamento.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(this::openMainDelayed, 1200);
    }

    private void openMainDelayed() {
        openMainActivity();
    }

    private void openMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
