// Stand-in for the monetisation SDK's splash screen (PremiumHelper, not served by a registry).
// Once "started" it hands on to the main screen the app configured, or to the intro screen while
// "intro_complete" is false.
package com.zipoapps.premiumhelper.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.mitenex.videostatus.videosaver.R;

import ga.g_2;
import jb.k_2;
import xa.z_2;

public class PHSplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ph_activity_splash);
        new Handler(Looper.getMainLooper()).post(() -> o(new z_2<k_2>()));
    }

    /** Called when the SDK has started. */
    public void o(z_2<k_2> result) {
        g_2 premiumHelper = g_2.u_3.a();
        boolean introComplete = premiumHelper.f.getBoolean("intro_complete", false);
        startActivity(new Intent(introComplete ? premiumHelper.g.mainIntent : premiumHelper.g.introIntent));
        finish();
    }
}
