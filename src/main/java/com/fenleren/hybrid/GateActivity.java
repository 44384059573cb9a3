package com.fenleren.hybrid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenleren.hybrid.com.BaseActivity;

/**
 * The intro screen of the framework: it shows its picture for a short pause, then calls
 * startHome() and closes.
 */
public abstract class GateActivity extends BaseActivity {
    private static final long INTRO_DELAY_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startHome();
                finish();
            }
        }, INTRO_DELAY_MS);
    }

    protected void setIntroBackground(int resId) {
        findViewById(R.id.areaIntro).setBackgroundResource(resId);
    }

    protected abstract void startHome();
}
