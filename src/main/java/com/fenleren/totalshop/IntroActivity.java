/*
 * Splash screen built on GateActivity: onCreate sets the intro drawable as the background, and
 * startHome launches MainActivity.
 */
package com.fenleren.totalshop;

import android.content.Intent;
import android.os.Bundle;

import com.fenleren.hybrid.GateActivity;

public class IntroActivity extends GateActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIntroBackground(R.drawable.intro);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void startHome() {
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
}
